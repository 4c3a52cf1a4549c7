package pt.dorririx.zsrestmobile.helpers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import pt.dorririx.zsrestmobile.entidades.UIProduto;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenu;
import pt.dorririx.zsrestmobile.entidades.produto.NiveisMenuExt;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;

public class DbAdapter
{

    private SQLiteDatabase db;

    /**
     * Returns the lowest level of the menu whose rows all have produtodefault summing to 0, i.e.
     * the first level with no default product; when every level has a default, or the menu has no
     * rows, the result stays 1.
     */
    public int getMaxNivelSemDefault(int menuId) {
        int maxnivel = 1;
        // The HAVING clause drops levels where any row has produtodefault set, and ORDER BY nivel
        // asc makes the first remaining row the lowest such level; for levels 1 (sum 1), 2 (sum
        // 0), 3 (sum 0) the result is 2.
        final Cursor cursor = db.rawQuery("select nivel as nivel, sum(produtodefault) as prodsdefault"
                        + " from niveismenuext"
                        + " where menu=?"
                        + " group by nivel"
                        + " having sum(produtodefault)=0"
                        + " order by nivel asc",
                new String[]{String.valueOf(menuId)});
        try {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    maxnivel = cursor.getInt(cursor.getColumnIndexOrThrow("nivel"));
                    // A stored level of 0 or less is clamped to 1, so callers always get a level
                    // of at least 1.
                    if (maxnivel <= 0) {
                        maxnivel = 1;
                    }
                }
            }
        } finally {
            cursor.close();
        }
        return maxnivel;
    }

    /**
     * Maps every row of a niveismenuext cursor to a NiveisMenuExt; a null or empty cursor gives an
     * empty list, and the cursor is always closed on return.
     */
    private ArrayList<NiveisMenuExt> getNiveisMenuExtFromCursor(Cursor cursor) {
        ArrayList<NiveisMenuExt> niveisMenuExtArrayList = new ArrayList<>();
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            NiveisMenuExt niveisMenuExt = new NiveisMenuExt();
                            niveisMenuExt.setMenu(cursor.getInt(cursor.getColumnIndexOrThrow("menu")));
                            niveisMenuExt.setNivel(cursor.getInt(cursor.getColumnIndexOrThrow("nivel")));
                            niveisMenuExt.setFixo(cursor.getInt(cursor.getColumnIndexOrThrow("fixo")));
                            niveisMenuExt.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                            niveisMenuExt.setPreco(cursor.getDouble(cursor.getColumnIndexOrThrow("preco")));
                            niveisMenuExt.setValcomplementos(cursor.getInt(cursor.getColumnIndexOrThrow("valcomplementos")));
                            niveisMenuExt.setProdutodefault(cursor.getInt(cursor.getColumnIndexOrThrow("produtodefault")));
                            niveisMenuExt.setOpcaopvp(cursor.getInt(cursor.getColumnIndexOrThrow("opcaopvp")));
                            // These columns are read with getColumnIndex instead of
                            // getColumnIndexOrThrow so a table without them still loads; the
                            // setters are skipped and the entity keeps its default values.
                            final int colProdObrig = cursor.getColumnIndex("prod_obrigatorio");
                            if (colProdObrig >= 0) niveisMenuExt.setProdObrigatorio(cursor.getInt(colProdObrig));
                            final int colQtdMin = cursor.getColumnIndex("qtd_minima");
                            if (colQtdMin >= 0) niveisMenuExt.setQtdMinima(cursor.getInt(colQtdMin));
                            final int colQtdMax = cursor.getColumnIndex("qtd_maxima");
                            if (colQtdMax >= 0) niveisMenuExt.setQtdMaxima(cursor.getInt(colQtdMax));
                            final int colPrecoVisivel = cursor.getColumnIndex("preco_visivel");
                            if (colPrecoVisivel >= 0) niveisMenuExt.setPrecoVisivel(cursor.getInt(colPrecoVisivel));
                            final int colPosicao = cursor.getColumnIndex("posicao");
                            if (colPosicao >= 0) niveisMenuExt.setPosicao(cursor.getInt(colPosicao));
                            final int colVisivel = cursor.getColumnIndex("visivel");
                            // A NULL in visivel counts as visible (1) rather than the 0 that
                            // getInt would return for NULL.
                            if (colVisivel >= 0) niveisMenuExt.setVisivel(cursor.isNull(colVisivel) ? 1 : cursor.getInt(colVisivel));
                            // Any row above level 1 is forced to fixo=1 even when the table stores
                            // 0, so only level-1 rows can come out with fixo=0.
                            if (niveisMenuExt.getNivel() > 1 && niveisMenuExt.getFixo() == 0) {
                                niveisMenuExt.setFixo(1);
                            }
                            niveisMenuExtArrayList.add(niveisMenuExt);
                        }
                        while (cursor.moveToNext());
                    }
                    // The cursor is closed here and again in finally; closing an already closed
                    // cursor has no effect, so the double close is harmless.
                    cursor.close();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return niveisMenuExtArrayList;
    }

    /**
     * Loads the options of one level of one menu, matched on both menu and nivel.
     */
    private ArrayList<NiveisMenuExt> getNiveisMenuExt(NiveisMenu menu) {
        Cursor cursor = db.query("niveismenuext", null,
                "menu=? AND nivel=?",
                new String[]{String.valueOf(menu.getMenu()), String.valueOf(menu.getNivel())},
                null, null, null);
        return getNiveisMenuExtFromCursor(cursor);
    }

    /**
     * Loads the levels of the menu whose id is the product's codigo, ordered by nivel, and fills
     * each level's options with a further query per level.
     */
    private ArrayList<NiveisMenu> getNiveisMenu(Produto produto) {
        ArrayList<NiveisMenu> niveisMenuArrayList = new ArrayList<>();
        Cursor cursor = db.query("niveismenu", null,
                "menu=?",
                new String[]{String.valueOf(produto.getCodigo())},
                null, null, "nivel ASC");
        try {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        NiveisMenu niveisMenu = new NiveisMenu();
                        niveisMenu.setMenu(cursor.getInt(cursor.getColumnIndexOrThrow("menu")));
                        niveisMenu.setNivel(cursor.getInt(cursor.getColumnIndexOrThrow("nivel")));
                        niveisMenu.setObrigatorio(cursor.getInt(cursor.getColumnIndexOrThrow("obrigatorio")));
                        niveisMenu.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                        niveisMenu.setOrdem(cursor.getInt(cursor.getColumnIndexOrThrow("ordempedido")));
                        // min_opcoes, max_opcoes and qtd_tipo are optional columns; when absent
                        // the level keeps its default values.
                        final int colMinOpcoes = cursor.getColumnIndex("min_opcoes");
                        if (colMinOpcoes >= 0) niveisMenu.setMinOpcoes(cursor.getInt(colMinOpcoes));
                        final int colMaxOpcoes = cursor.getColumnIndex("max_opcoes");
                        if (colMaxOpcoes >= 0) niveisMenu.setMaxOpcoes(cursor.getInt(colMaxOpcoes));
                        final int colQtdTipo = cursor.getColumnIndex("qtd_tipo");
                        if (colQtdTipo >= 0) niveisMenu.setQtdTipo(cursor.getInt(colQtdTipo));
                        // selectedExts starts empty for every level read here, so no selection
                        // carries over from an earlier load.
                        niveisMenu.selectedExts = new ArrayList<>();
                        niveisMenu.setProducts(getNiveisMenuExt(niveisMenu));
                        niveisMenuArrayList.add(niveisMenu);
                    }
                    while (cursor.moveToNext());
                }
            }
        } finally {
            cursor.close();
        }
        return niveisMenuArrayList;
    }

    /**
     * Builds a full Produto per row, including complementary products, bar codes, zone prices and
     * menu levels, each loaded by further queries, so every row costs several extra database
     * reads.
     */
    private ArrayList<Produto> getProductsFromCursor(Cursor result) {
        ArrayList<Produto> data = new ArrayList<>();
        try {
            if (result != null) {
                if (result.getCount() > 0) {
                    if (result.moveToFirst()) {
                        do {
                            Produto product = new Produto();
                            product.setCodigo(result.getInt(result.getColumnIndexOrThrow("codigo")));
                            product.setDescricao(result.getString(result.getColumnIndexOrThrow("descricao")));
                            product.setFamilia(result.getInt(result.getColumnIndexOrThrow("familia")));
                            product.setSubfam(result.getInt(result.getColumnIndexOrThrow("subfam")));
                            product.setUnidade(result.getInt(result.getColumnIndexOrThrow("unidade")));
                            product.setPrecovenda(result.getDouble(result.getColumnIndexOrThrow("precovenda")));
                            product.setTopo(result.getInt(result.getColumnIndexOrThrow("topo")));
                            product.setReferencia(result.getString(result.getColumnIndexOrThrow("referencia")));
                            product.setBalanca(result.getInt(result.getColumnIndexOrThrow("balanca")));
                            product.setMeiadose(result.getInt(result.getColumnIndexOrThrow("meiadose")));
                            product.setQtdmeia(result.getDouble(result.getColumnIndexOrThrow("qtdmeia")));
                            product.setOrdemtop(result.getInt(result.getColumnIndexOrThrow("ordemtop")));
                            product.setOrdem(result.getInt(result.getColumnIndexOrThrow("ordem")));
                            product.setOrdemlocal(result.getInt(result.getColumnIndexOrThrow("ordemlocal")));
                            product.setCodbarras(result.getString(result.getColumnIndexOrThrow("codbarras")));
                            product.setFundo(result.getString(result.getColumnIndexOrThrow("fundo")));
                            product.setLetra(result.getString(result.getColumnIndexOrThrow("letra")));
                            product.setDescricaocurta(result.getString(result.getColumnIndexOrThrow("descricaocurta")));
                            product.setCodigopp(result.getInt(result.getColumnIndexOrThrow("codigopp")));
                            product.setDosedesc(result.getString(result.getColumnIndexOrThrow("dosedesc")));
                            product.setMeiadosedesc(result.getString(result.getColumnIndexOrThrow("meiadosedesc")));
                            product.setGrupo(result.getInt(result.getColumnIndexOrThrow("grupo")));
                            product.setComposto(result.getInt(result.getColumnIndexOrThrow("composto")));
                            product.setCozinha(result.getInt(result.getColumnIndexOrThrow("cozinha")));
                            product.setMaisvendidospostos(result.getInt(result.getColumnIndexOrThrow("maisvendidospostos")));
                            product.setRetalho(result.getInt(result.getColumnIndexOrThrow("retalho")));
                            product.setPrecomeia(result.getDouble(result.getColumnIndexOrThrow("precomeia")));
                            product.setVendersemstock(result.getInt(result.getColumnIndexOrThrow("vendersemstock")));
                            product.setStocks(result.getInt(result.getColumnIndexOrThrow("stocks")));
                            product.setTipo_disponibilidade(result.getInt(result.getColumnIndexOrThrow("tipo_disponibilidade")));
                            product.setExistencia(result.getDouble(result.getColumnIndexOrThrow("existencia")));
                            product.setMin_complementos(result.getDouble(result.getColumnIndexOrThrow("min_complementos")));
                            product.setMax_complementos(result.getDouble(result.getColumnIndexOrThrow("max_complementos")));
                            product.setPvp2(result.getDouble(result.getColumnIndexOrThrow("pvp2")));
                            product.setPvp3(result.getDouble(result.getColumnIndexOrThrow("pvp3")));
                            product.setPvp4(result.getDouble(result.getColumnIndexOrThrow("pvp4")));
                            product.setPvp5(result.getDouble(result.getColumnIndexOrThrow("pvp5")));
                            product.setPvp6(result.getDouble(result.getColumnIndexOrThrow("pvp6")));
                            product.setPvp7(result.getDouble(result.getColumnIndexOrThrow("pvp7")));
                            product.setPvp8(result.getDouble(result.getColumnIndexOrThrow("pvp8")));
                            product.setPvp9(result.getDouble(result.getColumnIndexOrThrow("pvp9")));
                            product.setPvp10(result.getDouble(result.getColumnIndexOrThrow("pvp10")));
                            product.setPvpmeia2(result.getDouble(result.getColumnIndexOrThrow("pvpmeia2")));
                            product.setPvpmeia3(result.getDouble(result.getColumnIndexOrThrow("pvpmeia3")));
                            product.setPvpmeia4(result.getDouble(result.getColumnIndexOrThrow("pvpmeia4")));
                            product.setPvpmeia5(result.getDouble(result.getColumnIndexOrThrow("pvpmeia5")));
                            product.setPvpmeia6(result.getDouble(result.getColumnIndexOrThrow("pvpmeia6")));
                            product.setPvpmeia7(result.getDouble(result.getColumnIndexOrThrow("pvpmeia7")));
                            product.setPvpmeia8(result.getDouble(result.getColumnIndexOrThrow("pvpmeia8")));
                            product.setPvpmeia9(result.getDouble(result.getColumnIndexOrThrow("pvpmeia9")));
                            product.setPvpmeia10(result.getDouble(result.getColumnIndexOrThrow("pvpmeia10")));
                            product.setPoliticapreco(result.getInt(result.getColumnIndexOrThrow("politicapreco")));
                            product.setOrdempedido(result.getInt(result.getColumnIndexOrThrow("ordempedido")));
                            product.setUnidade_descricao(result.getString(result.getColumnIndexOrThrow("unidadedesc")));
                            // These nested loads run while this cursor is still open, and each
                            // opens and closes its own cursor.
                            product.setComplementares(getProdutosComplementares(product));
                            product.setCodigosbarras(getCodigosBarras(product));
                            product.setPrecoszona(getPrecoZonasProdutos(product));
                            product.setNiveismenu(getNiveisMenu(product));
                            product.setMaxopcoes(result.getInt(result.getColumnIndexOrThrow("max_opcoes")));
                            product.setConsumominimo(result.getInt(result.getColumnIndexOrThrow("consumominimo")));
                            product.setRestricted(result.getInt(result.getColumnIndexOrThrow("restricted")));
                            product.setTiposaft(result.getString(result.getColumnIndexOrThrow("tiposaft")));
                            data.add(product);
                            // Check if Interrupted by another Thread
                            if (Thread.currentThread().isInterrupted()) {
                                // If Interrupted break the while and return
                                break;
                            }
                        } while (result.moveToNext());
                    }
                }
            }
        } finally {
            if (result != null) {
                result.close();
            }
        }
        // If Interrupted empty the ArrayList, that could be already populated and return it
        if (Thread.currentThread().isInterrupted()) {
            data.clear();
        }
        return data;
    }

    /**
     * Returns stock on hand minus the quantity already in new lines for this product; for a null
     * product, or one that neither tracks stock nor has tipo_disponibilidade above 1, it returns
     * 0.
     */
    public double getExistenciaProduto(Produto product) {
        if (product == null) {
            return 0;
        }
        if (product.getStocks() == 1 || product.getTipo_disponibilidade() > 1) {
            double existencia = 0;
            try {
                Cursor c = db.query("produtos",
                        new String[]{"existencia"},
                        "codigo=?",
                        new String[]{String.valueOf(product.getCodigo())},
                        null, null, null);
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        // For existencia 10 and 3 units in new lines, the result is 7; it can go
                        // below zero when more is ordered than is stored.
                        existencia = c.getDouble(c.getColumnIndexOrThrow("existencia"))
                                - getTotalNewQtdFromCodigo(product.getCodigo());
                    }
                }
                c.close();
                return existencia;
            } catch (Exception e) {
                Logger.e(e);
                return existencia;
            }
        }
        return 0;
    }

    private boolean productExists(int codigo) {
        Cursor cursor = db.query("produtos",
                new String[]{ "codigo" },
                "codigo=?",
                new String[]{ String.valueOf(codigo) },
                null, null, null);
        boolean exists =  cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Returns the first product with this codigo, fully loaded, or null when none matches; when no
     * row matches, the cursor is returned without being closed.
     */
    public Produto getProduct(int codigo) {
        Cursor productsCursor = db.query("produtos",
                null,
                "codigo=?",
                new String[]{String.valueOf(codigo)},
                null, null, null);
        if (productsCursor.getCount() > 0) {
            // getProductsFromCursor closes the cursor; get(0) throws if the thread was
            // interrupted, since the list is then cleared.
            return getProductsFromCursor(productsCursor).get(0);
        }
        return null;
    }

    /**
     * The code is passed as a text argument, so matching relies on SQLite comparing it against the
     * codigo column; null input returns null without a query.
     */
    public String getProductNameByCode(String codigo) {
        if (codigo == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = db.query("produtos",
                    new String[]{"descricao"},
                    "codigo=?",
                    new String[]{codigo},
                    null, null, null);
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow("descricao"));
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Indica se o produto está excluído do consumo mínimo (coluna consumominimo igual a 1).
     */
    public boolean productExcludedFromMinimumConsumption(int codigo) {
        Cursor cursor = db.query("produtos",
                new String[]{"consumominimo"},
                "codigo=?",
                new String[]{String.valueOf(codigo)},
                null, null, null);
        int excluded = 0;
        if (cursor.getCount() > 0) {
            // moveToFirst cannot fail here because the count was checked above; an unknown code
            // gives false.
            cursor.moveToFirst();
            excluded = cursor.getInt(cursor.getColumnIndexOrThrow("consumominimo"));
        }
        cursor.close();
        return excluded == 1;
    }

    /**
     * Reads only the four columns UIProduto needs; an unknown code gives an empty UIProduto rather
     * than null.
     */
    public UIProduto getUIProduct(int codigo) {
        Cursor productsCursor = db.query("produtos",
                new String[]{
                        "codigo",
                        "cozinha",
                        "composto",
                        "politicapreco"},
                "codigo=?",
                new String[]{String.valueOf(codigo)},
                null, null, null);
        if (productsCursor.getCount() > 0) {
            return getUIProductFromCursor(productsCursor);
        }
        return new UIProduto();
    }

    /**
     * Uses only the first row and closes the cursor whether or not a row was found.
     */
    private UIProduto getUIProductFromCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return new UIProduto(
                            cursor.getInt(cursor.getColumnIndexOrThrow("codigo")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("cozinha")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("composto")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("politicapreco")));
                }
            } finally {
                cursor.close();
            }
        }
        return new UIProduto();
    }

    /**
     * PLU lookup on codigopp; with several matches only the first row in query order is returned.
     */
    public Produto getProductByPLU(int codigopp) {
        Cursor productsCursor = db.query("produtos",
                null,
                "codigopp=?",
                new String[]{String.valueOf(codigopp)},
                null, null, null);
        if (productsCursor.getCount() > 0) {
            return getProductsFromCursor(productsCursor).get(0);
        }
        return null;
    }

    /**
     * Public entry point that always passes true as the flag.
     */
    public Produto getProductByBarCode(String codigo) {
        return getProductByBarCode(codigo, true);
    }

    /**
     * The flag is not read; the result is the first product with a matching codbarras column or
     * null.
     */
    private Produto getProductByBarCode(String codigoBarras, boolean flag) {
        Cursor productsCursor;
        productsCursor = db.query("produtos",
                null ,
                "codbarras=?",
                new String[]{ String.valueOf(codigoBarras) },
                null, null, null,null);
        // If no row matches, the cursor is returned without being closed; otherwise
        // getProductsFromCursor closes it.
        if (productsCursor.moveToFirst()) {
            ArrayList<Produto> productsFromCursor = getProductsFromCursor(productsCursor);
            // The list can be empty despite a row existing when the thread was interrupted, so
            // this check avoids get(0) throwing.
            if (!productsFromCursor.isEmpty()) {
                return productsFromCursor.get(0);
            }
        }
        return null;
    }

    /**
     * OrdenacaoProdutos 0 sorts by description first; any other value sorts by the ordem column
     * first.
     */
    private String getProductOrder() {
        if (Global.getInstance().OrdenacaoProdutos == 0) {
            // COLLATE LOCALIZED is the Android SQLite collation that orders text by the current
            // locale.
            return "descricao COLLATE LOCALIZED,ordem";
        }
        return "ordem,descricao COLLATE LOCALIZED";
    }

    /**
     * Best sellers: products with topo=1 and maisvendidospostos=1, using ordemtop in place of
     * ordem for sorting.
     */
    private Cursor getMaisVendidos() {
        String ordem;
        if (Global.getInstance().OrdenacaoProdutos == 0) {
            ordem = "descricao COLLATE LOCALIZED,ordemtop";
        } else {
            ordem = "ordemtop,descricao COLLATE LOCALIZED";
        }
        return db.query("produtos",
                null ,
                "topo=? and maisvendidospostos=?  AND composto <> 3 AND retalho=1",
                new String[]{"1", "1"},
                null, null, ordem);
    }

    /**
     * familia and subfamilia both 0 selects best sellers; a subfamily above 0 narrows to that
     * subfamily; otherwise flag 1 keeps only products with subfam 0 and any other flag lists the
     * whole family.
     */
    public ArrayList<Produto> getProducts(int familia, int subfamilia, int flag) {
        Cursor productsCursor;
        // A subfamily with familia 0 falls through to the subfamilia branch, querying familia=0.
        if (familia == 0 && subfamilia == 0) {
            productsCursor = getMaisVendidos();
        } else if (subfamilia > 0) {
            productsCursor = db.query("produtos",
                    null,
                    "familia=? AND subfam=?  AND composto <> 3 AND retalho=1",
                    new String[]{ String.valueOf(familia), String.valueOf(subfamilia) },
                    null, null, getProductOrder());
        } else if (flag == 1) {
            productsCursor = db.query("produtos",
                    null,
                    "familia=? AND subfam=0  AND composto <> 3 AND retalho=1",
                    new String[]{ String.valueOf(familia) },
                    null, null, getProductOrder());
        } else {
            productsCursor = db.query("produtos",
                    null,
                    "familia=?  AND composto <> 3 AND retalho=1",
                    new String[]{String.valueOf(familia)},
                    null, null, getProductOrder());
        }
        return getProductsFromCursor(productsCursor);
    }
}
