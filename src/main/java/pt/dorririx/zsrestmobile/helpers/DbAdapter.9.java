package pt.dorririx.zsrestmobile.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import pt.dorririx.zsrestmobile.entidades.EmentaFamilia;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;
import pt.dorririx.zsrestmobile.entidades.EmentaRegra;
import pt.dorririx.zsrestmobile.entidades.EmentaSeccao;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;

public class DbAdapter {

    // Database fields
    private SQLiteDatabase db;
    private final Context mCtx;

    public void insertEmentaProduto(EmentaProduto produto) {
        // The WHERE clause is built by concatenation, not bound arguments. It removes any earlier
        // row for the same product and family, so re-inserting replaces the row instead of
        // duplicating it.
        db.delete("ementa_produtos", "cod_produto = " + produto.getCod_produto() + " AND " +
                "familia = " + produto.getFamilia(), null);

        ContentValues values = new ContentValues();
        values.put("cod_produto", produto.getCod_produto());
        values.put("familia", produto.getFamilia());
        values.put("produto", produto.getProduto());
        values.put("imagem", produto.getImagem());
        values.put("precovenda", produto.getPrecovenda());
        values.put("precomeia", produto.getPrecomeia());
        values.put("descricao", produto.getDescricao());
        values.put("alergenios", produto.getAlergenios());
        values.put("sal", produto.getSal());
        values.put("gluten", produto.getGluten());
        values.put("lactose", produto.getLactose());
        values.put("picante", produto.getPicante());
        values.put("dieta", produto.getDieta());
        values.put("vegetariano", produto.getVegetariano());
        values.put("pessoas", produto.getPessoas());
        values.put("calorias", produto.getCalorias());
        values.put("tempo", produto.getTempo());
        values.put("highlight", produto.getHighlight());
        values.put("posicao", produto.getPosicao());
        db.insert("ementa_produtos", null, values);
        values.clear();
    }

    /**
     * No transaction is opened here. Each section, family and product row is its own write, so a
     * failure partway leaves the rows already written in place.
     */
    private void insertEmentaFamilias(ArrayList<EmentaFamilia> familias) {
        ContentValues values = new ContentValues();
        for (EmentaFamilia familia : familias) {
            values.put("codigo", familia.getCodigo());
            values.put("seccao", familia.getSeccao());
            values.put("descricao", familia.getDescricao());
            values.put("dose", familia.getDose());
            values.put("meiadose", familia.getMeiadose());
            values.put("posicao", familia.getPosicao());
            // The products of this family are inserted before the family row itself. The outer
            // loop reuses one ContentValues, which is only cleared after the insert.
            insertEmentaProdutos(familia.getProdutos());//Insert Familias Produtos
            db.insert("ementa_familias", null, values);
            values.clear();
        }
    }

    /**
     * All rules are inserted in one transaction. endTransaction is not in a finally block, so an
     * exception thrown mid-loop leaves the transaction open on this connection.
     */
    public void insertEmentaRegras(ArrayList<EmentaRegra> ementas) {
        db.beginTransaction();
        ContentValues values = new ContentValues();
        for (EmentaRegra regra : ementas) {
            values.put("codigo", regra.getCodigo());
            values.put("ordem", regra.getOrdem());
            values.put("pvp", regra.getPvp());
            values.put("servico", regra.getServico());
            values.put("app", regra.getApp());
            values.put("ementa", regra.getEmenta());
            values.put("zona", regra.getZona());
            values.put("inicio", regra.getInicio());
            values.put("fim", regra.getFim());
            db.insert("ementas_regras", null, values);
            values.clear();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns every stored rule ordered by ordem. The list is empty when the table has no rows,
     * never null.
     */
    public ArrayList<EmentaRegra> getEmentasRegras() {
        ArrayList<EmentaRegra> ementas = new ArrayList<>();
        Cursor cursor = db.query("ementas_regras", null, null, null, null, null, "ordem");

        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    EmentaRegra regra = new EmentaRegra();
                    regra.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                    regra.setApp(cursor.getInt(cursor.getColumnIndexOrThrow("app")));
                    regra.setEmenta(cursor.getInt(cursor.getColumnIndexOrThrow("ementa")));
                    regra.setOrdem(cursor.getInt(cursor.getColumnIndexOrThrow("ordem")));
                    regra.setServico(cursor.getInt(cursor.getColumnIndexOrThrow("servico")));
                    regra.setPvp(cursor.getInt(cursor.getColumnIndexOrThrow("pvp")));
                    regra.setZona(cursor.getInt(cursor.getColumnIndexOrThrow("zona")));
                    regra.setInicio(cursor.getString(cursor.getColumnIndexOrThrow("inicio")));
                    regra.setFim(cursor.getString(cursor.getColumnIndexOrThrow("fim")));
                    ementas.add(regra);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return ementas;
    }

    /**
     * Walks the whole tree: each section inserts its families, and each family inserts its
     * products. Sections and families are appended without deleting existing rows, so calling this
     * twice with the same data duplicates them. Only products replace by key.
     */
    public void insertEmentaSeccao(ArrayList<EmentaSeccao> seccoes) {
        ContentValues values = new ContentValues();
        for (EmentaSeccao seccao : seccoes) {
            values.put("codigo", seccao.getCodigo());
            values.put("descricao", seccao.getDescricao());
            values.put("imagem", seccao.getImagem());
            values.put("ementa", seccao.getEmenta());
            values.put("posicao", seccao.getPosicao());
            insertEmentaFamilias(seccao.getFamilias());
            db.insert("ementa_seccoes", null, values);
            values.clear();
        }
    }

    /**
     * Returns null when no section has this codigo. If several rows share it, only the first by
     * posicao is read. With comImagem false the image field stays at its default.
     */
    public EmentaSeccao getEmentaSeccao(int id, boolean comImagem) {
        EmentaSeccao seccao = null;
        Cursor cursor = db.query("ementa_seccoes", null, "codigo=?", new String[]{String.valueOf(id)}, null, null, "posicao");

        try {
            if (cursor.moveToFirst()) {
                seccao = new EmentaSeccao();
                seccao.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                seccao.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                if (comImagem) {
                    seccao.setImagem(cursor.getString(cursor.getColumnIndexOrThrow("imagem")));
                }
                seccao.setEmenta(cursor.getInt(cursor.getColumnIndexOrThrow("ementa")));
                // Translations are looked up from the section, so codigo must be set before this
                // call.
                seccao.setTraducoes(getTraducoesSeccao(seccao));
                seccao.setPosicao(cursor.getInt(cursor.getColumnIndexOrThrow("posicao")));
            }
        } finally {
            cursor.close();
        }

        return seccao;
    }

    /**
     * Sections with no families that have products are dropped from the result. A section needs at
     * least one family that itself has one listed product.
     */
    public ArrayList<EmentaSeccao> getSeccoes(int ementa, int nrCasasDecimais) {
        ArrayList<EmentaSeccao> seccoes = new ArrayList<>();
        Cursor cursor = db.query("ementa_seccoes", null, "ementa=?", new String[]{String.valueOf(ementa)}, null, null, "posicao");

        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    EmentaSeccao seccao = new EmentaSeccao();
                    seccao.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                    seccao.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                    seccao.setImagem(cursor.getString(cursor.getColumnIndexOrThrow("imagem")));
                    seccao.setTraducoes(getTraducoesSeccao(seccao));
                    // Images are never loaded for families and products here, regardless of the
                    // section image. The call cascades one query per family and several per
                    // product.
                    seccao.setFamilias(getEmentaFamiliasFromSeccao(seccao, false, nrCasasDecimais));
                    if (seccao.getFamilias() != null && !seccao.getFamilias().isEmpty()) {
                        seccoes.add(seccao);
                    }
                    // posicao is set after the add. It still takes effect because the list holds
                    // the same object reference.
                    seccao.setPosicao(cursor.getInt(cursor.getColumnIndexOrThrow("posicao")));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return seccoes;
    }

    /**
     * Looks up a menu product within one family. Returns null when there is no match. familia is
     * taken from the argument, not the row.
     */
    public EmentaProduto getEmentaProduto(int id, int familia, boolean comImagem, int nrCasasDecimais) {
        EmentaProduto produto = null;
        Cursor cursor = db.query("ementa_produtos", null, "familia=? AND cod_produto=?", new String[]{String.valueOf(familia), String.valueOf(id)}, null, null, "cod_produto");

        try {
            if (cursor.moveToFirst()) {
                produto = new EmentaProduto();
                produto.setCod_produto(cursor.getInt(cursor.getColumnIndexOrThrow("cod_produto")));
                produto.setFamilia(familia);
                produto.setPrecomeia(cursor.getDouble(cursor.getColumnIndexOrThrow("precomeia")), nrCasasDecimais, mCtx);
                produto.setPrecovenda(cursor.getDouble(cursor.getColumnIndexOrThrow("precovenda")), nrCasasDecimais, mCtx);

                if (comImagem) {
                    produto.setImagem(cursor.getString(cursor.getColumnIndexOrThrow("imagem")));
                } else {
                    produto.setImagem("");
                }

                // Stored descriptions keep line breaks as the literal four characters backslash-n
                // backslash-r. The regex turns each such pair into a real CRLF. A lone "\n" or the
                // reversed order "\r\n" written as literals is left untouched.
                produto.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")).replaceAll("\\\\n\\\\r", "\r\n"));
                produto.setProduto(cursor.getString(cursor.getColumnIndexOrThrow("produto")));

                produto.setAlergenios(cursor.getInt(cursor.getColumnIndexOrThrow("alergenios")));
                produto.setSal(cursor.getInt(cursor.getColumnIndexOrThrow("sal")));
                produto.setGluten(cursor.getInt(cursor.getColumnIndexOrThrow("gluten")));
                produto.setDieta(cursor.getInt(cursor.getColumnIndexOrThrow("dieta")));
                produto.setPicante(cursor.getInt(cursor.getColumnIndexOrThrow("picante")));
                produto.setLactose(cursor.getInt(cursor.getColumnIndexOrThrow("lactose")));
                produto.setVegetariano(cursor.getInt(cursor.getColumnIndexOrThrow("vegetariano")));
                produto.setPessoas(cursor.getInt(cursor.getColumnIndexOrThrow("pessoas")));
                produto.setTempo(cursor.getInt(cursor.getColumnIndexOrThrow("tempo")));
                produto.setCalorias(cursor.getInt(cursor.getColumnIndexOrThrow("calorias")));

                // Stock data comes from the separate product table keyed by the same code. When no
                // such product exists, stocks, availability and existencia keep the EmentaProduto
                // defaults.
                Produto pa = getProduct(id);
                if (pa != null) {
                    produto.setStocks(pa.getStocks());
                    produto.setVendersemstock(pa.getVendersemstock());
                    produto.setTipoDisponibilidade(pa.getTipo_disponibilidade());
                    produto.setExistencia(getExistenciaProduto(pa));
                }

                // Suggestions are looked up by cod_produto and familia, so the family must already
                // be set on the object at this point.
                produto.setSugeridos(getEmentaSugeridosFromProduto(produto));
                produto.setTraducoes(getTraducoesProduto(produto));
                produto.setHighlight(cursor.getInt(cursor.getColumnIndexOrThrow("highlight")));
                produto.setPosicao(cursor.getInt(cursor.getColumnIndexOrThrow("posicao")));
            }
        } finally {
            cursor.close();
        }

        return produto;
    }

    /**
     * Same as the family-scoped lookup, but matches only on cod_produto. If the product appears in
     * several families, the first row wins and its familia is used.
     */
    public EmentaProduto getEmentaProduto(int id, boolean comImagem, int nrCasasDecimais) {
        EmentaProduto produto = null;
        Cursor cursor = db.query("ementa_produtos", null, "cod_produto=?", new String[]{String.valueOf(id)}, null, null, "cod_produto");

        try {
            if (cursor.moveToFirst()) {
                produto = new EmentaProduto();
                produto.setCod_produto(cursor.getInt(cursor.getColumnIndexOrThrow("cod_produto")));
                produto.setFamilia(cursor.getInt(cursor.getColumnIndexOrThrow("familia")));
                produto.setPrecomeia(cursor.getDouble(cursor.getColumnIndexOrThrow("precomeia")), nrCasasDecimais, mCtx);
                produto.setPrecovenda(cursor.getDouble(cursor.getColumnIndexOrThrow("precovenda")), nrCasasDecimais, mCtx);

                if (comImagem) {
                    produto.setImagem(cursor.getString(cursor.getColumnIndexOrThrow("imagem")));
                } else {
                    produto.setImagem("");
                }

                produto.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")).replaceAll("\\\\n\\\\r", "\r\n"));
                produto.setProduto(cursor.getString(cursor.getColumnIndexOrThrow("produto")));

                produto.setAlergenios(cursor.getInt(cursor.getColumnIndexOrThrow("alergenios")));
                produto.setSal(cursor.getInt(cursor.getColumnIndexOrThrow("sal")));
                produto.setGluten(cursor.getInt(cursor.getColumnIndexOrThrow("gluten")));
                produto.setDieta(cursor.getInt(cursor.getColumnIndexOrThrow("dieta")));
                produto.setPicante(cursor.getInt(cursor.getColumnIndexOrThrow("picante")));
                produto.setLactose(cursor.getInt(cursor.getColumnIndexOrThrow("lactose")));
                produto.setVegetariano(cursor.getInt(cursor.getColumnIndexOrThrow("vegetariano")));
                produto.setPessoas(cursor.getInt(cursor.getColumnIndexOrThrow("pessoas")));
                produto.setTempo(cursor.getInt(cursor.getColumnIndexOrThrow("tempo")));
                produto.setCalorias(cursor.getInt(cursor.getColumnIndexOrThrow("calorias")));

                Produto pa = getProduct(id);
                if (pa != null) {
                    produto.setStocks(pa.getStocks());
                    produto.setVendersemstock(pa.getVendersemstock());
                    produto.setTipoDisponibilidade(pa.getTipo_disponibilidade());
                    produto.setExistencia(getExistenciaProduto(pa));
                }

                produto.setSugeridos(getEmentaSugeridosFromProduto(produto));
                produto.setTraducoes(getTraducoesProduto(produto));
                produto.setHighlight(cursor.getInt(cursor.getColumnIndexOrThrow("highlight")));
                produto.setPosicao(cursor.getInt(cursor.getColumnIndexOrThrow("posicao")));
            }
        } finally {
            cursor.close();
        }

        return produto;
    }

    /**
     * Only the listed columns are fetched. Fields such as alergenios or calorias are therefore
     * never set by this method. Rows whose product code is not found by productExists are skipped.
     */
    public ArrayList<EmentaProduto> getEmentaProdutosFromFamilia(int familia, boolean imagem, int nrCasasDecimais) {
        ArrayList<EmentaProduto> produtos = new ArrayList<>();
        Cursor cursor;
        if (imagem) {
            // The imagem column is only fetched when images are wanted. That keeps large image
            // strings out of the cursor for list views.
            cursor = db.query("ementa_produtos", new String[]{"cod_produto", "precomeia", "precovenda", "imagem", "descricao", "produto", "highlight", "posicao"}, "familia=?", new String[]{String.valueOf(familia)}, null, null, "cod_produto");
        } else {
            cursor = db.query("ementa_produtos", new String[]{"cod_produto", "precomeia", "precovenda", "descricao", "produto", "highlight", "posicao"}, "familia=?", new String[]{String.valueOf(familia)}, null, null, "cod_produto");
        }

        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    EmentaProduto produto = new EmentaProduto();
                    produto.setPosicao(cursor.getInt(cursor.getColumnIndexOrThrow("posicao")));
                    produto.setCod_produto(cursor.getInt(cursor.getColumnIndexOrThrow("cod_produto")));
                    produto.setFamilia(familia);
                    produto.setPrecomeia(cursor.getDouble(cursor.getColumnIndexOrThrow("precomeia")), nrCasasDecimais, mCtx);
                    produto.setPrecovenda(cursor.getDouble(cursor.getColumnIndexOrThrow("precovenda")), nrCasasDecimais, mCtx);

                    // Must match the projection above. Reading "imagem" when it was not selected
                    // would throw from getColumnIndexOrThrow.
                    if (imagem) {
                        produto.setImagem(cursor.getString(cursor.getColumnIndexOrThrow("imagem")));
                    } else {
                        produto.setImagem("");
                    }

                    // A NULL descricao makes getString return null, and replaceAll then throws.
                    produto.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")).replaceAll("\\\\n\\\\r", "\r\n"));
                    produto.setProduto(cursor.getString(cursor.getColumnIndexOrThrow("produto")));
                    produto.setHighlight(cursor.getInt(cursor.getColumnIndexOrThrow("highlight")));
                    produto.setSugeridos(getEmentaSugeridosFromProduto(produto));
                    produto.setTraducoes(getTraducoesProduto(produto));
                    if (productExists(produto.getCod_produto())) {
                        produtos.add(produto);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return produtos;
    }

    /**
     * Returns suggestions for a product within its family. Any entry that suggests the product
     * itself, matched by code only, is left out.
     */
    private ArrayList<EmentaProduto.ProdutoSugerido> getEmentaSugeridosFromProduto(EmentaProduto produto) {
        ArrayList<EmentaProduto.ProdutoSugerido> sugeridos = new ArrayList<>();

        Cursor cursor = db.query("ementa_sugeridos", null, "codigo=? AND familia=?", new String[]{String.valueOf(produto.getCod_produto()), String.valueOf(produto.getFamilia())}, null, null, "codigo");
        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    EmentaProduto.ProdutoSugerido sugerido = new EmentaProduto.ProdutoSugerido();
                    sugerido.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                    sugerido.setFamilia(cursor.getInt(cursor.getColumnIndexOrThrow("familia")));
                    sugerido.setCod_sugerido(cursor.getInt(cursor.getColumnIndexOrThrow("cod_sugerido")));
                    sugerido.setFam_sugerido(cursor.getInt(cursor.getColumnIndexOrThrow("fam_sugerido")));
                    if (produto.getCod_produto() != sugerido.getCod_sugerido()) {
                        sugeridos.add(sugerido);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return sugeridos;
    }

    /**
     * Families with no surviving products are omitted. The seccao field is copied from the
     * argument rather than read from the row.
     */
    public ArrayList<EmentaFamilia> getEmentaFamiliasFromSeccao(EmentaSeccao seccao, boolean comImagem, int nrCasasDecimais) {
        ArrayList<EmentaFamilia> familias = new ArrayList<>();
        Cursor cursor = db.query("ementa_familias", null, "seccao=?", new String[]{String.valueOf(seccao.getCodigo())}, null, null, "posicao");

        try {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    EmentaFamilia familia = new EmentaFamilia();
                    familia.setSeccao(seccao.getCodigo());
                    familia.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                    familia.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                    familia.setDose(cursor.getString(cursor.getColumnIndexOrThrow("dose")));
                    familia.setMeiadose(cursor.getString(cursor.getColumnIndexOrThrow("meiadose")));
                    familia.setTraducoes(getTraducoesFamilia(familia));
                    familia.setProdutos(getEmentaProdutosFromFamilia(familia.getCodigo(), comImagem, nrCasasDecimais));
                    familia.setPosicao(cursor.getInt(cursor.getColumnIndexOrThrow("posicao")));
                    if (familia.getProdutos() != null && !familia.getProdutos().isEmpty()) {
                        familias.add(familia);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return familias;
    }

    /**
     * Returns null when no family has this codigo. Products are not loaded here, unlike
     * getEmentaFamiliasFromSeccao.
     */
    public EmentaFamilia getEmentaFamilia(int id) {
        EmentaFamilia familia = null;
        Cursor cursor = db.query("ementa_familias", null, "codigo=?", new String[]{String.valueOf(id)}, null, null, "posicao");

        try {
            if (cursor.moveToFirst()) {
                familia = new EmentaFamilia();
                familia.setSeccao(cursor.getInt(cursor.getColumnIndexOrThrow("seccao")));
                familia.setCodigo(id);
                familia.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                familia.setDose(cursor.getString(cursor.getColumnIndexOrThrow("dose")));
                familia.setMeiadose(cursor.getString(cursor.getColumnIndexOrThrow("meiadose")));
                familia.setTraducoes(getTraducoesFamilia(familia));
                familia.setPosicao(cursor.getInt(cursor.getColumnIndexOrThrow("posicao")));
            }
        } finally {
            cursor.close();
        }

        return familia;
    }

}
