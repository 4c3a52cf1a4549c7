package pt.dorririx.zsrestmobile.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.Country;
import pt.dorririx.zsrestmobile.entidades.EmentaFamilia;
import pt.dorririx.zsrestmobile.entidades.EmentaIdioma;
import pt.dorririx.zsrestmobile.entidades.EmentaIdiomaTraducao;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;
import pt.dorririx.zsrestmobile.entidades.EmentaSeccao;
import pt.dorririx.zsrestmobile.entidades.Esgotado;
import pt.dorririx.zsrestmobile.entidades.GrupoOpcoes;
import pt.dorririx.zsrestmobile.entidades.Questionario;
import pt.dorririx.zsrestmobile.entidades.TipoPagamento;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;

public class DbAdapter {
	private SQLiteDatabase db;

	private final Context mCtx;

	public ArrayList<Country> getCountries(String searchParam){
		ArrayList<Country> countries = new ArrayList<>();
		// The search text is wrapped in % wildcards, so it matches anywhere in the name; an empty
		// string returns every country.
		Cursor cursor = db.query("country", null, "name LIKE ?", new String[]{"%" + searchParam + "%"}, null, null, null, null);
		try {
		if (cursor.moveToFirst()){
			do{
				Country c = new Country();
				c.setCode(cursor.getString(cursor.getColumnIndexOrThrow("id")));
				c.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
				countries.add(c);
				}while(cursor.moveToNext());
			}
		} finally {
			cursor.close();
		}
		return  countries;
	}

	private ArrayList<EmentaIdiomaTraducao> getTraducoesFromCursor(Cursor cursor){
		ArrayList<EmentaIdiomaTraducao> traducoes = new ArrayList<>();
		try {
			// A null cursor or one with no rows yields an empty list, never null.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					EmentaIdiomaTraducao traducao = new EmentaIdiomaTraducao();
					traducao.setId_country(cursor.getString(cursor.getColumnIndexOrThrow("id_country")));
					traducao.setTypeid(cursor.getInt(cursor.getColumnIndexOrThrow("typeid")));
					traducao.setId1(cursor.getInt(cursor.getColumnIndexOrThrow("id1")));
					traducao.setId2(cursor.getInt(cursor.getColumnIndexOrThrow("id2")));
					traducao.setField(cursor.getString(cursor.getColumnIndexOrThrow("field")));
					traducao.setValue(cursor.getString(cursor.getColumnIndexOrThrow("value")));
					// Stored values carry the two-character sequence backslash-n; it is turned
					// into the platform line separator here, so every list built from this cursor
					// already holds real line breaks.
					traducao.setValue(traducao.getValue().replace("\\n",System.lineSeparator()));
					traducoes.add(traducao);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return traducoes;
	}

	private ArrayList<EmentaIdiomaTraducao> getTraducoesSeccao(EmentaSeccao seccao) {
		// typeid selects the kind of entry a translation belongs to: sections use 0, families 1,
		// products 2, option groups 3, options 4, complementary products 5, product family
		// descriptions 6 and menu levels 7. For a section, id2 is always 0.
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=0 AND id1=? AND id2=0",	new String[] {String.valueOf(seccao.getCodigo())}, null, null, null);
		return getTraducoesFromCursor(cursor);
	}

	private ArrayList<EmentaIdiomaTraducao> getTraducoesFamilia(EmentaFamilia familia) {
		// For a family, id1 is the family code and id2 its section.
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=1 AND id1=? AND id2=?",	new String[] {String.valueOf(familia.getCodigo()),String.valueOf(familia.getSeccao())}, null, null, null);
		return getTraducoesFromCursor(cursor);
	}

	private ArrayList<EmentaIdiomaTraducao> getTraducoesProduto(EmentaProduto produto) {
		// For a product, id1 is the product code and id2 its family.
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=2 AND id1=? AND id2=?",	new String[] {String.valueOf(produto.getCod_produto()),String.valueOf(produto.getFamilia())}, null, null, null);
		return getTraducoesFromCursor(cursor);
	}

	public String getTraducaoProduto(int codProduto, String idCountry, String valueDefault){
		// The product's family is not filtered, so the first matching "nome" row for that product
		// code and country is used.
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=2 AND id1=? AND id_country=? AND field=?",
												new String[] {String.valueOf(codProduto),idCountry,"nome"}, null, null, null);
		String result = null;
		if (cursor.moveToFirst()) result = cursor.getString(cursor.getColumnIndexOrThrow("value"));
		cursor.close();
		// Both a missing row and an empty stored value fall back to valueDefault.
		if (result==null || result.isEmpty()) result=valueDefault;
		return result;
	}

	public ArrayList<EmentaIdiomaTraducao> getTraducoesFamiliaProduto(int codProduto){
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=6 AND id1=? AND field=?",
				new String[] {String.valueOf(codProduto),"descricao"}, null, null, null);
		return getTraducoesFromCursor(cursor);
	}


	private ArrayList<EmentaIdiomaTraducao> getTraducoesGrupo(GrupoOpcoes grupoOpcoes) {
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=3 AND id1=?",	new String[] {String.valueOf(grupoOpcoes.getCodigo())}, null, null, null);
		return getTraducoesFromCursor(cursor);
	}

	private ArrayList<EmentaIdiomaTraducao> getTraducoesOpcao(GrupoOpcoes.Opcao opcao) {
		// For an option, id1 is the group and id2 the option code.
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=4 AND id1=? AND id2=?",	new String[] {String.valueOf(opcao.getGrupo()),String.valueOf(opcao.getCodigo())}, null, null, null);
		return getTraducoesFromCursor(cursor);
	}

	private ArrayList<EmentaIdiomaTraducao> getTraducoesComplementar(ProdutoComplementar complementar) {
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=5 AND id1=? AND id2=0",	new String[] {String.valueOf(complementar.getCodigo())}, null, null, null);
		return getTraducoesFromCursor(cursor);
	}

	public String getTraducaoComplementar(int codProduto, String idCountry, String valueDefault){
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=5 AND id1=? AND id2=0 AND field=? AND id_country=?",
				new String[] {String.valueOf(codProduto),"descricao",idCountry}, null, null, null);
		String result = null;
		if (cursor.moveToFirst()) result = cursor.getString(cursor.getColumnIndexOrThrow("value"));
		cursor.close();
		if (result==null || result.isEmpty()) result=valueDefault;
		return result;
	}

	public String getTraducaoGeral(String idCountry, String field, String valueDefault) {
		ArrayList<EmentaIdiomaTraducao> traducoes;
		// General texts use typeid 0 with both ids 0, which sets them apart from section
		// translations that share typeid 0.
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=0 AND id1=0 AND id2=0 AND field=? AND id_country=?",  new String[] {String.valueOf(field),String.valueOf(idCountry)}, null, null, null);
		traducoes = getTraducoesFromCursor(cursor);
		String traducao=valueDefault;
		// Only the first matching row is used when several exist.
		if (!traducoes.isEmpty()) {
			traducao=traducoes.get(0).getValue();
		}
		// The default value gets the same backslash-n replacement as a stored translation, so
		// callers may pass defaults that use the escaped form.
		traducao=traducao.replace("\\n",System.lineSeparator());
		return traducao;
	}

	public String getNivelMenuTraducao(String idCountry, int familia, int subFamilia, String valueDefault) {
		ArrayList<EmentaIdiomaTraducao> traducoes;
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=7 AND id1=? AND id2=? AND field=? AND id_country=?",  new String[] {String.valueOf(familia),String.valueOf(subFamilia),"nome",String.valueOf(idCountry)}, null, null, null);
		traducoes = getTraducoesFromCursor(cursor);
		String traducao=valueDefault;
		if (!traducoes.isEmpty()) {
			traducao=traducoes.get(0).getValue();
		}
		// The default value gets the same backslash-n replacement as a stored translation.
		traducao=traducao.replace("\\n",System.lineSeparator());
		return traducao;
	}


	public String getComentarioTraducao(int id1, int id2, String idCountry, String valueDefault){
		// Comments share typeid 4 with options, and no field filter is applied, so the first row
		// for that pair and country is returned.
		Cursor cursor = db.query("ementa_traducoes", null, "typeid=4 AND id1=? AND id2=? AND id_country=?",  new String[] {String.valueOf(id1),String.valueOf(id2),idCountry}, null, null, null);
		String result = null;
		if (cursor.moveToFirst()) result = cursor.getString(cursor.getColumnIndexOrThrow("value"));
		cursor.close();
		if (result==null || result.isEmpty()) result=valueDefault;
		return result;
	}

	private void insertIdiomaTraducoes(ArrayList<EmentaIdiomaTraducao> traducoes) {
		if (traducoes == null) return;

        // One ContentValues is reused across rows; clear() after each insert stops a field from
        // one row leaking into the next.
        ContentValues values = new ContentValues();
		for (EmentaIdiomaTraducao t : traducoes) {
			values.put("id_country",t.getId_country());
			values.put("id1",t.getId1());
			values.put("id2",t.getId2());
			values.put("typeid",t.getTypeid());
			values.put("field",t.getField());
			values.put("value",t.getValue());
			db.insert("ementa_traducoes",null,values);
			// This method opens no transaction of its own and relies on the caller's;
			// insertIdiomas is the caller shown.
			values.clear();
		}

	}

	public void insertIdiomas(ArrayList<EmentaIdioma> idiomas) {
		if (idiomas == null) return;
		db.beginTransaction();
		final ContentValues values = new ContentValues();
		for(EmentaIdioma idioma : idiomas) {
			if(idioma == null) {
				continue;
			}
			values.put("id", idioma.getId());
			values.put("name", idioma.getName());
			values.put("flag", idioma.getFlag());
			values.put("visivel", idioma.getVisivel());
			// Translations are written before their language row, and inside the same transaction,
			// so one commit stores a language together with its translations.
			insertIdiomaTraducoes(idioma.getTraducoes());
			db.insert("ementa_paises", null, values);
			values.clear();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}


	private ArrayList<EmentaIdioma> getIdiomasFromCursor(Cursor cursor){
		ArrayList<EmentaIdioma> idiomas = new ArrayList<>();
		try {
			if (cursor != null && cursor.moveToFirst()) {
				do {
					EmentaIdioma i = new EmentaIdioma();
					i.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
					i.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
					i.setVisivel(cursor.getInt(cursor.getColumnIndexOrThrow("visivel")));
					i.setFlag(cursor.getString(cursor.getColumnIndexOrThrow("flag")));
					idiomas.add(i);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return idiomas;
	}

	public ArrayList<EmentaIdioma> getIdiomas() {
		ArrayList<EmentaIdioma> idiomas;
        Cursor cursor = db.query("ementa_paises",null,null,null,null,null,null);
        idiomas=getIdiomasFromCursor(cursor);
		return idiomas;
	}



	private void clearPagamentos(){
		db.delete("tipos_pagamento",null,null);
	}

	public void insertPagamentos(ArrayList<TipoPagamento> tiposPag) {
		// Every existing payment type is deleted first; the list fully replaces the table.
		clearPagamentos();
        ContentValues values = new ContentValues();
        for(TipoPagamento tipoPagamento : tiposPag) {
			values.put("codigo", tipoPagamento.codigo);
			values.put("descricao", tipoPagamento.descricao);
			values.put("bill", tipoPagamento.bill);
			values.put("sale", tipoPagamento.sale);
			db.insert("tipos_pagamento", null, values);
			values.clear();
        }

	}

	private ArrayList<TipoPagamento> getTiposPagamentoFromCursor(Cursor cursor){
		ArrayList<TipoPagamento> tiposPagamento = new ArrayList<>();
		try {
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String descricao;
					int codigo=cursor.getInt(cursor.getColumnIndexOrThrow("codigo"));
					switch (codigo) {
						// Codes 1 to 4 always take their description from the app's string
						// resources, so they follow the device locale; any other code uses the
						// stored descricao.
						case 1 -> descricao = mCtx.getString(R.string.PagDinheiro);
						case 2 -> descricao = mCtx.getString(R.string.PagCheque);
						case 3 -> descricao = mCtx.getString(R.string.PagMB);
						case 4 -> descricao = mCtx.getString(R.string.PagCredito);
						default -> descricao = cursor.getString(cursor.getColumnIndexOrThrow("descricao"));
					}
					int bill=cursor.getInt(cursor.getColumnIndexOrThrow("bill"));
					int sale=cursor.getInt(cursor.getColumnIndexOrThrow("sale"));
					tiposPagamento.add(new TipoPagamento(codigo,descricao,bill,sale));
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return tiposPagamento;
	}
	public ArrayList<TipoPagamento> getTiposPagamento(TipoPagamento.TiposPagamentoTarget target, boolean temQueDarTroco) {
		// When target is neither BILL nor SALE the column name is the literal null, so the
		// selection becomes "null=1"; callers are expected to pass BILL or SALE.
		String query = ((target == TipoPagamento.TiposPagamentoTarget.BILL) ? "bill" : ((target == TipoPagamento.TiposPagamentoTarget.SALE) ? "sale" : null)) + "=1";

		if (!temQueDarTroco){
			// Payment type 3 is left out whenever change does not have to be given; the result is
			// still ordered by codigo.
			query = query+" and "+"codigo<> 3"; // exclui o tipo de pagamento 3
		}
        Cursor cursor = db.query("tipos_pagamento",null,query,null,null,null,"codigo");
        return getTiposPagamentoFromCursor(cursor);
	}

	public List<TipoPagamento> getTiposPagamentoFastMode() {
		// try-with-resources closes the cursor even if reading a column throws.
		try (Cursor cursor = db.query("tipos_pag_fast", null, null, null, null, null, "codigo")) {
			List<TipoPagamento> tiposPagamento = new ArrayList<>();
			if (cursor.moveToFirst()) {
				do {
					int codigo = cursor.getInt(cursor.getColumnIndexOrThrow("codigo"));
					String descricao = cursor.getString(cursor.getColumnIndexOrThrow("descricao"));
					tiposPagamento.add(new TipoPagamento(codigo, descricao));
				} while (cursor.moveToNext());
			}
			return tiposPagamento;
		}
	}

	public void savePagamentosFastMode(List<TipoPagamento> tiposPagamento) {
		// Fast-mode payment types are replaced in full, in the same way as the regular table.
		db.delete("tipos_pag_fast", null, null);
		ContentValues values = new ContentValues();
		for (TipoPagamento t : tiposPagamento) {
			values.put("codigo", t.codigo);
			values.put("descricao", t.descricao);
			db.insert("tipos_pag_fast", null, values);
			values.clear();
		}
	}

	/**
	 * All four questionnaire tables are emptied together, so no orphan options or data survive a
	 * replace.
	 */
	private void deleteQuestionario() {
		db.delete("questionario", null, null);
		db.delete("questionario_perguntas", null, null);
		db.delete("questionario_opcoes", null, null);
		db.delete("questionario_dados", null, null);
	}

	private void insertQuestionarioOpcoes(Questionario.Pergunta pergunta) {
		ContentValues values = new ContentValues();
		for (Questionario.Pergunta.Opcao opcao : pergunta.getOpcoes()) {
			values.put("pergunta", pergunta.getCodigo());
			values.put("opcao", opcao.getOpcao());
			values.put("descricao", opcao.getDescricao());
			db.insert("questionario_opcoes", null, values);
			values.clear();
		}
	}

	private void insertQuestionarioPerguntas(ArrayList<Questionario.Pergunta> perguntas) {
		ContentValues values = new ContentValues();
		for (Questionario.Pergunta pergunta : perguntas) {
			// Options are inserted before their question; both rows are keyed by the question's
			// codigo, so reading back through getQuestionarioOpcoes joins them on that value.
			insertQuestionarioOpcoes(pergunta);
			values.put("codigo", pergunta.getCodigo());
			values.put("questao", pergunta.getQuestao());
			db.insert("questionario_perguntas", null, values);
			values.clear();
		}
	}

	private void insertQuestionarioDados(ArrayList<Questionario.Dados> dados) {
		if (dados == null) return;
		ContentValues values = new ContentValues();
		for (Questionario.Dados d : dados) {
			values.put("id_campo", d.getId_campo());
			values.put("campo", d.getCampo());
			values.put("tipo_dados", d.getTipo_dados());
			db.insert("questionario_dados", null, values);
			values.clear();
		}
	}

	public void insertQuestionario(Questionario questionario) {
		// Delete and insert share one transaction, so readers never see an empty questionnaire
		// between the two steps.
		db.beginTransaction();
		deleteQuestionario();
		// With a null questionnaire the tables are only emptied, and getQuestionario then returns
		// null.
		if (questionario != null) {
			insertQuestionarioPerguntas(questionario.getPerguntas());
			insertQuestionarioDados(questionario.getDados());
			ContentValues values = new ContentValues();
			values.put("logotipo", questionario.getLogotipo());
			values.put("header", questionario.getHeader());
			values.put("footer", questionario.getFooter());
			db.insert("questionario", null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	private ArrayList<Questionario.Pergunta.Opcao> getQuestionarioOpcoes(Questionario.Pergunta pergunta) {
		ArrayList<Questionario.Pergunta.Opcao> opcoes = new ArrayList<>();
		// Options come back ordered by their opcao number.
		Cursor cursor = db.query("questionario_opcoes", null, "pergunta=?", new String[] {String.valueOf(pergunta.getCodigo())}, null, null, "opcao");
		if (cursor.moveToFirst()) {
			do {
				// Opcao is an inner class, so each option is created bound to the question it
				// belongs to.
				Questionario.Pergunta.Opcao opcao = pergunta.new Opcao();
				opcao.setOpcao(cursor.getInt(cursor.getColumnIndexOrThrow("opcao")));
				opcao.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
				opcoes.add(opcao);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return opcoes;
	}

	private ArrayList<Questionario.Pergunta> getQuestionarioPerguntas() {
		ArrayList<Questionario.Pergunta> perguntas = new ArrayList<>();
		Cursor cursor = db.query("questionario_perguntas", null, null, null, null, null, "codigo");
		if (cursor.moveToFirst()) {
			do {
				Questionario.Pergunta pergunta = new Questionario.Pergunta();
				pergunta.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
				pergunta.setQuestao(cursor.getString(cursor.getColumnIndexOrThrow("questao")));
				// A nested query runs per question while the outer cursor is still open.
				pergunta.setOpcoes(getQuestionarioOpcoes(pergunta));
				perguntas.add(pergunta);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return perguntas;
	}

	private ArrayList<Questionario.Dados> getQuestionarioDados() {
		ArrayList<Questionario.Dados> dados = new ArrayList<>();
		// Data fields come back ordered by id_campo.
		Cursor cursor = db.query("questionario_dados", null, null, null, null, null, "id_campo");
		if (cursor.moveToFirst()) {
			do {
				Questionario.Dados d = new Questionario.Dados();
				d.setId_campo(cursor.getInt(cursor.getColumnIndexOrThrow("id_campo")));
				d.setCampo(cursor.getString(cursor.getColumnIndexOrThrow("campo")));
				d.setTipo_dados(cursor.getString(cursor.getColumnIndexOrThrow("tipo_dados")));
				dados.add(d);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return dados;
	}

	/**
	 * Returns null when the questionario table has no row; only the first row is read when there
	 * are several.
	 */
	public Questionario getQuestionario() {
		Questionario q = null;
		Cursor cursor = db.query("questionario", null, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			q = new Questionario();
			q.setLogotipo(cursor.getString(cursor.getColumnIndexOrThrow("logotipo")));
			q.setHeader(cursor.getString(cursor.getColumnIndexOrThrow("header")));
			q.setFooter(cursor.getString(cursor.getColumnIndexOrThrow("footer")));
			q.setPerguntas(getQuestionarioPerguntas());
			q.setDados(getQuestionarioDados());
		}
		cursor.close();
		return q;
	}

	public void insertProdutosEsgotados(ArrayList<Esgotado> esgotados) {
		// The table is emptied before the null or empty check, so passing null or an empty list
		// clears every sold-out product.
		db.delete("esgotados",null,null);
		if (esgotados == null || esgotados.isEmpty()) return;
		for (Esgotado esgotado : esgotados) {
			ContentValues values = new ContentValues();
			values.put("codigo", esgotado.getCodigo());
			db.insert("esgotados", null, values);
		}
	}

	public boolean isProdutoEsgotado(int produto) {
		Cursor cursor = db.query("esgotados", null, "codigo=?", new String[] {String.valueOf(produto)}, null, null, null);
		// A product counts as sold out when at least one row with its code exists; duplicates make
		// no difference.
		boolean esgotado = cursor.moveToFirst();
		cursor.close();
		return esgotado;
	}


}
