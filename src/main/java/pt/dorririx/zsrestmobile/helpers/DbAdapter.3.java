package pt.dorririx.zsrestmobile.helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import pt.dorririx.zsrestmobile.entidades.Mesa;
import pt.dorririx.zsrestmobile.entidades.Operator;
import pt.dorririx.zsrestmobile.entidades.Zona;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenu;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenuExt;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;
import pt.dorririx.zsrestmobile.entidades.produto.ProdutoComplementar;

public class DbAdapter {

    private SQLiteDatabase db;

    /**
     * Reads the row the cursor is already on; the caller positions the cursor and closes it.
     * getColumnIndexOrThrow throws if any of these columns is missing from the query, so the
     * SELECT must return all of them.
     */
    private Mesa getMesaFromCursor(Cursor cursor) {
        Mesa m= new Mesa();
        m.setEstado(cursor.getInt(cursor.getColumnIndexOrThrow("estado")));
        m.setEstado2(cursor.getInt(cursor.getColumnIndexOrThrow("estado2")));
        m.setLugares(cursor.getInt(cursor.getColumnIndexOrThrow("lugares")));
        m.setNome(cursor.getString(cursor.getColumnIndexOrThrow("nomeobjecto")));
        m.setNomeMesa(cursor.getString(cursor.getColumnIndexOrThrow("nome_mesa")));
        m.setNumeroobjecto(cursor.getInt(cursor.getColumnIndexOrThrow("numeroobjecto")));
        m.setPessoas(cursor.getInt(cursor.getColumnIndexOrThrow("pessoas")));
        m.setSubcontas(cursor.getInt(cursor.getColumnIndexOrThrow("subcontas")));
        m.setSuspensos(cursor.getInt(cursor.getColumnIndexOrThrow("suspensos")));
        m.setTotal(cursor.getDouble(cursor.getColumnIndexOrThrow("total")));
        m.setZona(cursor.getInt(cursor.getColumnIndexOrThrow("zona")));
        m.setImagem(cursor.getString(cursor.getColumnIndexOrThrow("imagem")));
        m.setPosx(cursor.getInt(cursor.getColumnIndexOrThrow("pos_x")));
        m.setPosy(cursor.getInt(cursor.getColumnIndexOrThrow("pos_y")));
        m.setLargura(cursor.getInt(cursor.getColumnIndexOrThrow("width")));
        m.setAltura(cursor.getInt(cursor.getColumnIndexOrThrow("height")));
        m.setFontx(cursor.getInt(cursor.getColumnIndexOrThrow("font_x")));
        m.setFonty(cursor.getInt(cursor.getColumnIndexOrThrow("font_y")));
        m.setFntsize(cursor.getInt(cursor.getColumnIndexOrThrow("font_size")));
        m.setFntcolor(cursor.getString(cursor.getColumnIndexOrThrow("font_color")));
        m.setEstadox(cursor.getInt(cursor.getColumnIndexOrThrow("status_x")));
        m.setEstadoy(cursor.getInt(cursor.getColumnIndexOrThrow("status_y")));
        return m;
    }

    /**
     * Recolhe uma zona especifica da base de dados, podendo ter as mesas ou não.
     *
     * @param codigo - o codigo da zona.
     * @param comMesas - variável que indica se devem ser incluidas as mesas.
     * @return - a zona com o respetivo código, ou colocando false em comMesas, sem a lista de mesas.
     */
    public Zona getZona(int codigo, boolean comMesas){
        Zona z= null;
        // Builds the SQL by concatenating the int code; this is possible only because codigo is an
        // int, so any string key here would need a bound argument like the other queries use.
        // LIMIT 1 means at most one zone is read even if codes repeat.
        Cursor cursor= db.rawQuery("SELECT * FROM zonas WHERE codigo = "+codigo+" ORDER BY codigo ASC LIMIT 1", null);
        try {
            // If no zone has this code, z stays null and null is returned, so callers must check
            // for it.
            if (cursor.moveToFirst()) {
                z= new Zona();
                z.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                z.setTabelaiva(cursor.getInt(cursor.getColumnIndexOrThrow("tabelaiva")));
                z.setPrintercontas(cursor.getInt(cursor.getColumnIndexOrThrow("printercontas")));
                z.setPrinterdocs(cursor.getInt(cursor.getColumnIndexOrThrow("printerdocs")));
                z.setCentroproducao(cursor.getInt(cursor.getColumnIndexOrThrow("centroproducao")));
                z.setPrecozona(cursor.getInt(cursor.getColumnIndexOrThrow("precozona")));
                z.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                z.setBackground(cursor.getString(cursor.getColumnIndexOrThrow("background")));
                z.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow("width")));
                z.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("height")));
                // With comMesas false the zone's table list is never set, so it keeps whatever
                // default Zona gives it.
                if(comMesas)
                    z.setMesas(getMesasFromZona(z.getCodigo()));
            }
        } finally {
            cursor.close();
        }
        return  z;
    }

    /**
     * Same as getZona(codigo, true): the zone is always loaded with its tables.
     */
    public Zona getZona(int codigo){
        return getZona(codigo, true);
    }

    /**
     * Returns only zones that the operator can see and that have at least one table. A null
     * operator yields an empty list.
     */
    public ArrayList<Zona> getZonas(Operator op){
        ArrayList<Zona> zonas= new ArrayList<>();
        Cursor cursor= db.rawQuery("SELECT * FROM zonas ORDER BY codigo ASC", null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Zona z= null;
                    int codigo= cursor.getInt(cursor.getColumnIndexOrThrow("codigo"));
                    // The tables are queried for every zone row, including zones the operator
                    // cannot see.
                    ArrayList<Mesa> mesas=getMesasFromZona(codigo);
                    if(op!= null && op.isZonaVisible(codigo)) {
                        if(!mesas.isEmpty()){
                            z= new Zona();
                            z.setCodigo(codigo);
                            z.setTabelaiva(cursor.getInt(cursor.getColumnIndexOrThrow("tabelaiva")));
                            z.setPrintercontas(cursor.getInt(cursor.getColumnIndexOrThrow("printercontas")));
                            z.setPrinterdocs(cursor.getInt(cursor.getColumnIndexOrThrow("printerdocs")));
                            z.setCentroproducao(cursor.getInt(cursor.getColumnIndexOrThrow("centroproducao")));
                            z.setPrecozona(cursor.getInt(cursor.getColumnIndexOrThrow("precozona")));
                            z.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                            z.setBackground(cursor.getString(cursor.getColumnIndexOrThrow("background")));
                            z.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow("width")));
                            z.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow("height")));
                            z.setMesas(mesas);
                            zonas.add(z);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            cursor.close();
        }
        return zonas;
    }

    /* ---------------PRODUTOS --------------------*/
    /**
     * Apaga todos os produtos presentes.
     */
    public void clearProdutos() {
        // Empties the product table and its five child tables. These deletes run outside a
        // transaction, so a failure part way leaves some tables cleared and others not.
        this.db.delete("produtos", null, null);
        this.db.delete("complementares", null, null);
        this.db.delete("codigosbarras", null, null);
        this.db.delete("precoszona", null, null);
        this.db.delete("niveismenu", null, null);
        this.db.delete("niveismenuext", null, null);
    }

    /**
     * Insere os complementares do produto, apagando o previamente existente.
     * @param p O produto, onde vão ser buscados os complementares.
     */
    private void insertComplementares(Produto p) {
        // Delete old entries
        this.db.delete("complementares", "prodorigem =?", new String[]{String.valueOf(p.getCodigo())});
        // Unlike the other helpers, there is no null check here, so getComplementares() must not
        // return null.
        if(!p.getComplementares().isEmpty()) {
            ContentValues contentValues = new ContentValues();
            for (ProdutoComplementar c : p.getComplementares()) {
                contentValues.put("prodorigem", c.getProdorigem());
                contentValues.put("codigo", c.getCodigo());
                contentValues.put("preco", c.getPreco());
                contentValues.put("obrigatorio", c.getObrigatorio());
                contentValues.put("qtd", c.getQtd());
                contentValues.put("incidencia", c.getIncidencia());
                contentValues.put("fixed_qtd", c.getFixed_qtd());
                contentValues.put("max_qtd", c.getMax_qtd());
                this.db.insert("complementares", null, contentValues);
                // Cleared after each insert so that no field from one row carries over into the
                // next.
                contentValues.clear();
            }
        }
    }

    /**
     * Insere os preços por zonas do produto, apagando o previamente existente
     * @param p O produto, onde vão ser buscados os preços.
     */
    private void insertPrecosZona(Produto p) {
        // Delete old entries
        this.db.delete("precoszona", "codigo =?", new String[]{String.valueOf(p.getCodigo())});
        if (p.getPrecoszona()!= null && !p.getPrecoszona().isEmpty()) {
            ContentValues contentValues = new ContentValues();
            for (Produto.PrecoZona pz : p.getPrecoszona()) {
                contentValues.put("codigo", pz.getCodigo());
                contentValues.put("valor", pz.getValor());
                contentValues.put("meiadose", pz.getMeiadose());
                contentValues.put("zona", pz.getZona());
                this.db.insert("precoszona", null, contentValues);
                contentValues.clear();
            }
        }
    }

    /**
     * Insere os codigos de barras do produto, apagando os previamente existentes.
     * @param p O produto, onde vão ser buscados os códigos de barras.
     */
    private void insertCodigosBarras(Produto p) {
        //Delete old entries if exists
        this.db.delete("codigosbarras", "codigo =?", new String[]{String.valueOf(p.getCodigo())});
        if (p.getCodigosbarras()!= null && !p.getCodigosbarras().isEmpty()) {
            ContentValues contentValues = new ContentValues();
            for (Produto.CodigoBarras codbarras : p.getCodigosbarras()) {
                contentValues.put("codigo", codbarras.getCodigo());
                contentValues.put("codbarras", codbarras.getCodbarras());
                this.db.insert("codigosbarras", null, contentValues);
                contentValues.clear();
            }
        }
    }

    /**
     * Insere os produtos dos menus dos produtos, apagando os previamente existentes.
     * @param n O menu que contém os produtos.
     */
    private void insertMenusExt(NiveisMenu n) {
        //Delete old entries
        this.db.delete("niveismenuext", "menu =? AND nivel=?", new String[]{String.valueOf(n.getMenu()),String.valueOf(n.getNivel())});
        if (n.getProducts() != null && !n.getProducts().isEmpty()) {
            ContentValues contentValues = new ContentValues();
            for (NiveisMenuExt m : n.getProducts()) {
                contentValues.put("codigo", m.getCodigo());
                contentValues.put("fixo", m.getFixo());
                contentValues.put("nivel", m.getNivel());
                contentValues.put("menu", m.getMenu());
                contentValues.put("preco", m.getPreco());
                contentValues.put("valcomplementos", m.getValcomplementos());
                contentValues.put("produtodefault", m.getProdutodefault());
                contentValues.put("opcaopvp", m.getOpcaopvp());
                contentValues.put("prod_obrigatorio", m.getProdObrigatorio());
                contentValues.put("qtd_minima", m.getQtdMinima());
                contentValues.put("qtd_maxima", m.getQtdMaxima());
                contentValues.put("preco_visivel", m.getPrecoVisivel());
                contentValues.put("posicao", m.getPosicao());
                contentValues.put("visivel", m.getVisivel());
                this.db.insert("niveismenuext", null, contentValues);
                contentValues.clear();
            }
        }
    }

    /**
     * Insere os níveis dos menus do produto e os respetivos produtos, apagando os previamente existentes.
     * @param p O produto, onde estão os menus.
     */
    private void insertMenus(Produto p) {
        //Delete old entries
        this.db.delete("niveismenu", "menu =?", new String[]{String.valueOf(p.getCodigo())});
        if (p.getNiveismenu() != null && !p.getNiveismenu().isEmpty()) {
            ContentValues contentValues = new ContentValues();
            for (NiveisMenu n : p.getNiveismenu()) {
                contentValues.put("menu", n.getMenu());
                contentValues.put("nivel", n.getNivel());
                contentValues.put("obrigatorio", n.getObrigatorio());
                contentValues.put("descricao", n.getDescricao());
                contentValues.put("ordempedido", n.getOrdem());
                contentValues.put("min_opcoes", n.getMinOpcoes());
                contentValues.put("max_opcoes", n.getMaxOpcoes());
                contentValues.put("qtd_tipo", n.getQtdTipo());
                this.db.insert("niveismenu", null, contentValues);
                // Called after the level row is inserted but before clear(), and it uses its own
                // ContentValues.
                insertMenusExt(n);
                contentValues.clear();
            }
        }
    }

    /**
     * Insere uma lista de novos produtos.
     * @param ps A lista de produtos a ser inserida.
     */
    public void insertProdutos(ArrayList<Produto> ps) {
        // Guardar em disco as imagens
        for (Produto p : ps) {
            if (p.getFoto() != null && !p.getFoto().isEmpty()) {
                Global.saveProductImageToCache(p.getFoto(), p.getCodigo());
            }
        }
        // Wraps all products in a single transaction, so either the whole list is stored or none
        // of it is. This also avoids committing once per insert.
        this.db.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            for (Produto p : ps) {
                contentValues.put("codigo", p.getCodigo());
                contentValues.put("codbarras", p.getCodbarras());
                contentValues.put("descricao", p.getDescricao());
                contentValues.put("familia", p.getFamilia());
                contentValues.put("subfam", p.getSubfam());
                contentValues.put("unidade", p.getUnidade());
                // The photo column is always stored empty. The image is kept in the cache under
                // the product code instead.
                contentValues.put("foto", "");
                contentValues.put("topo", p.getTopo());
                contentValues.put("referencia", p.getReferencia());
                contentValues.put("balanca", p.getBalanca());
                contentValues.put("ordemtop", p.getOrdemtop());
                contentValues.put("ordem", p.getOrdem());
                contentValues.put("ordemlocal", p.getOrdemlocal());
                contentValues.put("fundo", p.getFundo());
                contentValues.put("letra", p.getLetra());
                contentValues.put("descricaocurta", p.getDescricaocurta());
                contentValues.put("precovenda", p.getPrecovenda());
                contentValues.put("meiadose", p.getMeiadose());
                contentValues.put("precomeia", p.getPrecomeia());
                contentValues.put("qtdmeia", p.getQtdmeia());
                contentValues.put("codigopp", p.getCodigopp());
                contentValues.put("dosedesc", p.getDosedesc());
                contentValues.put("meiadosedesc", p.getMeiadosedesc());
                contentValues.put("grupo", p.getGrupo());
                contentValues.put("composto", p.getComposto());
                contentValues.put("cozinha", p.getCozinha());
                contentValues.put("maisvendidospostos", p.getMaisvendidospostos());
                contentValues.put("retalho", p.getRetalho());
                contentValues.put("vendersemstock", p.getVendersemstock());
                contentValues.put("stocks", p.getStocks());
                contentValues.put("min_complementos", p.getMin_complementos());
                contentValues.put("max_complementos", p.getMax_complementos());
                contentValues.put("pvp2", p.getPvp2());
                contentValues.put("pvp3", p.getPvp3());
                contentValues.put("pvp4", p.getPvp4());
                contentValues.put("pvp5", p.getPvp5());
                contentValues.put("pvp6", p.getPvp6());
                contentValues.put("pvp7", p.getPvp7());
                contentValues.put("pvp8", p.getPvp8());
                contentValues.put("pvp9", p.getPvp9());
                contentValues.put("pvp10", p.getPvp10());
                contentValues.put("pvpmeia2", p.getPvpmeia2());
                contentValues.put("pvpmeia3", p.getPvpmeia3());
                contentValues.put("pvpmeia4", p.getPvpmeia4());
                contentValues.put("pvpmeia5", p.getPvpmeia5());
                contentValues.put("pvpmeia6", p.getPvpmeia6());
                contentValues.put("pvpmeia7", p.getPvpmeia7());
                contentValues.put("pvpmeia8", p.getPvpmeia8());
                contentValues.put("pvpmeia9", p.getPvpmeia9());
                contentValues.put("pvpmeia10", p.getPvpmeia10());
                contentValues.put("politicapreco", p.getPoliticapreco());
                contentValues.put("unidadedesc", p.getUnidade_descricao());
                contentValues.put("ordempedido", p.getOrdempedido());
                contentValues.put("max_opcoes", p.getMaxopcoes());
                contentValues.put("consumominimo", p.getConsumominimo());
                contentValues.put("restricted", p.getRestricted());
                contentValues.put("tiposaft", p.getTiposaft());
                // When the new row conflicts with an existing one, REPLACE deletes the old row and
                // inserts this one. Columns not put here, such as existencia and
                // tipo_disponibilidade, go back to their column defaults, so stock set earlier by
                // updateProdutoStock is lost on reinsert.
                this.db.insertWithOnConflict("produtos", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                // The values are cleared before the child inserts, so the same ContentValues can
                // be reused for the next product.
                contentValues.clear();
                // Each helper first deletes the product's old child rows and then inserts the new
                // ones. Because this runs inside the transaction, an exception rolls back both the
                // product row and its children.
                insertComplementares(p);
                insertCodigosBarras(p);
                insertPrecosZona(p);
                insertMenus(p);
            }
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Updates by product code; if no product has that code, no row changes and nothing reports it.
     */
    public void updateProdutoStock(int codProduto, double existencia, int tipo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("existencia", existencia);
        contentValues.put("tipo_disponibilidade", tipo);
        this.db.update("produtos", contentValues, "codigo=?", new String[]{String.valueOf(codProduto)});
        contentValues.clear();
    }


    /**
     * Sets stock and availability to 0 on every product row.
     */
    public void resetProdutosStock(){
        ContentValues contentValues = new ContentValues();
        contentValues.put("existencia", 0);
        contentValues.put("tipo_disponibilidade", 0);
        this.db.update("produtos", contentValues, null, null);
        contentValues.clear();
    }
    public ArrayList<ProdutoComplementar> getProdutosComplementares(Produto produto) {
        ArrayList<ProdutoComplementar> complementares = new ArrayList<>();
        // The inner join drops complementares whose product is not in produtos. descricao comes
        // from the product, and codigo is the complementar's column, since only c supplies it.
        Cursor cursor = this.db.rawQuery("select c.*, p.descricao from complementares c inner join produtos p on c.codigo= p.codigo left join familias f on p.familia = f.codigo where c.prodorigem=?", new String[]{String.valueOf(produto.getCodigo())});
        try {
            if (cursor.moveToFirst()) {
                do {
                    ProdutoComplementar c = new ProdutoComplementar();
                    c.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                    c.setProdorigem(cursor.getInt(cursor.getColumnIndexOrThrow("prodorigem")));
                    c.setObrigatorio(cursor.getInt(cursor.getColumnIndexOrThrow("obrigatorio")));
                    c.setPreco(cursor.getDouble(cursor.getColumnIndexOrThrow("preco")));
                    c.setQtd(cursor.getInt(cursor.getColumnIndexOrThrow("qtd")));
                    c.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                    c.setIncidencia(cursor.getInt(cursor.getColumnIndexOrThrow("incidencia")));
                    c.setFixed_qtd(cursor.getDouble(cursor.getColumnIndexOrThrow("fixed_qtd")));
                    c.setMax_qtd(cursor.getDouble(cursor.getColumnIndexOrThrow("max_qtd")));
                    // Runs one more lookup per complementar, so the cost grows with the number of
                    // rows.
                    c.setTraducoes(getTraducoesComplementar(c));
                    complementares.add(c);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return complementares;
    }

    private ArrayList<Produto.CodigoBarras> getCodigosBarras(Produto p){
        ArrayList<Produto.CodigoBarras> codigos= new ArrayList<>();
        Cursor cursor= this.db.query("codigosbarras", null, "codigo=?", new String[]{String.valueOf(p.getCodigo())}, null, null, null);
        try {
            // When there are no rows, an empty list is returned, never null.
            if(cursor.getCount()>0) {
                if (cursor.moveToFirst()) {
                    do {
                        Produto.CodigoBarras c= new Produto.CodigoBarras();
                        c.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                        c.setCodbarras(cursor.getString(cursor.getColumnIndexOrThrow("codbarras")));
                        codigos.add(c);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            cursor.close();
        }
        return codigos;
    }

    private ArrayList<Produto.PrecoZona> getPrecoZonasProdutos(Produto p){
        ArrayList<Produto.PrecoZona> pzs= new ArrayList<>();
        Cursor cursor = this.db.query("precoszona", null, "codigo=?", new String[]{String.valueOf(p.getCodigo())}, null, null, null);
        try {
            // When a product has no zone prices, an empty list is returned, never null.
            if(cursor.getCount()>0) {
                if (cursor.moveToFirst()) {
                    do {
                        Produto.PrecoZona pz = new Produto.PrecoZona();
                        pz.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                        pz.setMeiadose(cursor.getDouble(cursor.getColumnIndexOrThrow("meiadose")));
                        pz.setValor(cursor.getDouble(cursor.getColumnIndexOrThrow("valor")));
                        pz.setZona(cursor.getInt(cursor.getColumnIndexOrThrow("zona")));
                        pzs.add(pz);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            cursor.close();
        }
        return pzs;
    }
}
