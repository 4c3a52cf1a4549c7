package pt.dorririx.zsrestmobile.helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import pt.dorririx.zsrestmobile.entidades.Cartao;
import pt.dorririx.zsrestmobile.entidades.Familia;
import pt.dorririx.zsrestmobile.entidades.Mesa;
import pt.dorririx.zsrestmobile.entidades.MotivoQuebra;
import pt.dorririx.zsrestmobile.entidades.OrdemPedido;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;

public class DbAdapter {

    private SQLiteDatabase db;

    /**
     * Best sellers are products with topo=1 and maisvendidospostos=1, ordered by description first
     * when OrdenacaoProdutos is 0, otherwise by ordemtop first. The limit string is
     * "offset,count", for example offset 40 with limit 20 gives "40,20", which means rows 41 to
     * 60.
     */
    private Cursor getMaisVendidos(int limit, int rowOffset) {

        String order = Global.getInstance().OrdenacaoProdutos == 0 ? "descricao COLLATE LOCALIZED,ordemtop" :
                "ordemtop,descricao COLLATE LOCALIZED";

        // Every product listing also excludes composto 3 and keeps only retalho=1; the other
        // queries repeat these two conditions.
        return db.query("produtos", null,
                "topo=? and maisvendidospostos=? " +
                        " AND composto <> 3 AND retalho=1",
                new String[]{"1", "1"}, null, null, order, rowOffset+"," + limit);
    }


    public ArrayList<Produto> getProducts(int familia, int subfamilia, int escondidaEspecial, int limit, int rowOffset) {
        Cursor cursor = null;

        // Family 0 with subfamily 0 means the best sellers list, not an empty filter.
        if (familia == 0 && subfamilia == 0) {
            cursor = getMaisVendidos(limit, rowOffset);
        } else {
            if (subfamilia > 0) {
                cursor = db.query("produtos" /* table */,
                        null,
                        "familia=? AND subfam=? " +
                                " AND composto <> 3 AND retalho=1",
                        new String[]{String.valueOf(familia), String.valueOf(subfamilia)},
                        null /* group by */,
                        null /* having */,
                        getProductOrder(),
                        rowOffset+"," + limit /* limit */);
            } else {

                // With no subfamily chosen, escondidaEspecial == 1 restricts the result to
                // products with subfam 0; any other value lists every product of the family,
                // including those in subfamilies.
                if (escondidaEspecial == 1) {
                    cursor = db.query("produtos" /* table */,
                            null,
                            "familia=? AND subfam=0 " +
                                    " AND composto <> 3 AND retalho=1",
                            new String[]{String.valueOf(familia)},
                            null /* group by */,
                            null /* having */,
                            getProductOrder(),
                            rowOffset+"," + limit /* limit */);
                } else {
                    cursor = db.query("produtos" /* table */,
                            null,
                            "familia=? " +
                                    " AND composto <> 3 AND retalho=1",
                            new String[]{String.valueOf(familia)},
                            null /* group by */,
                            null /* having */,
                            getProductOrder(),
                            rowOffset+"," + limit /* limit */);
                }
            }
        }

        return getProductsFromCursor(cursor);
    }

    public ArrayList<Produto> getProductsFromFamily(int familia) {
        Cursor cursor;

        if (familia == 0) {
            cursor = getMaisVendidos();
        } else {
            cursor = db.query("produtos", null, "familia=?  AND composto <> 3 AND retalho=1", new String[]{String.valueOf(familia)}, null, null, getProductOrder());
        }

        return getProductsFromCursor(cursor);
    }

    public ArrayList<Produto> getProductsFromSubFamily(int subfamilia) {
        Cursor cursor;

        if (subfamilia == 0) {
            cursor = getMaisVendidos();
        } else {
            cursor = db.query("produtos", null, "subfam=?  AND composto <> 3 AND retalho=1", new String[]{String.valueOf(subfamilia)}, null, null, getProductOrder());
        }

        return getProductsFromCursor(cursor);
    }

    /**
     * Searches in three passes, by codigopp, then by referencia, then by a substring of descricao,
     * and returns the first pass that yields any row. An exact code match therefore hides every
     * description match, and an empty list means all three passes found nothing.
     */
    public ArrayList<Produto> getProducts(String input) {
        Cursor pesq = null;
        Mesa mesa = getMesaFromCodigo(Global.getInstance().mesa);
        Cartao cartao = null;
        int zone = 0;

        if (mesa != null) {
            zone = mesa.getZona();
        } else if (Global.getInstance().mesa > 2000) {
            cartao = getCartao(Global.getInstance().mesa - 2000);

            if (cartao != null) {
                zone = cartao.getZona();
            }
        }

        // Se a mesa/cartão não tem zpna deve ser definida a zona do posto para poder bater as famílioas e subfamílias quanto a zona de visibilidade
        if (zone == 0 && Global.getInstance().zonasPosto.length > 0) {
            zone = Global.getInstance().zonasPosto[0];
        }

        // The same single argument feeds whichever of the three queries runs, and each query has
        // exactly one placeholder.
        String[] args = new String[]{String.valueOf(input)};

        // Pesquisa pelo código
        String pq_comp_code = "";
        if (zone == 0) {
            pq_comp_code = "SELECT DISTINCT produtos.* FROM produtos " +
                    "INNER JOIN familias ON familias.codigo = produtos.familia " +
                    "WHERE produtos.codigopp = ? " +
                    "AND composto <> 3 AND retalho = 1 ORDER BY " + getProductOrder();
        } else {
            // With a zone, a product is visible only when its family is mapped to that zone or to
            // zone 0, and its subfamily likewise, or it has no subfamily (subfam NULL or 0). The
            // subfamily joins are LEFT joins so products without a subfamily still pass the
            // filter.
            pq_comp_code = "SELECT DISTINCT produtos.* FROM produtos " +
                    "INNER JOIN familias ON familias.codigo = produtos.familia " +
                    "INNER JOIN famzonas ON famzonas.codigo = produtos.familia " +
                    " LEFT JOIN subfamilias ON produtos.subfam = subfamilias.codigo " +
                    "LEFT JOIN subfamzonas ON subfamzonas.codigo = subfamilias.codigo " +
                    "WHERE (famzonas.zona = " + zone + " OR famzonas.zona = 0) AND ((subfamzonas.zona = " + zone + " OR subfamzonas.zona = 0) OR (IFNULL(produtos.subfam,0) = 0)) " +
                    "AND produtos.codigopp = ? " +
                    "AND composto <> 3 AND retalho = 1 " +
                    "ORDER BY " + getProductOrder();
        }

        pesq = db.rawQuery(pq_comp_code, args);

        // moveToFirst moves the cursor to the first row before it is handed on, so
        // getProductsFromCursor must not rely on the cursor starting before the first row.
        if (pesq.moveToFirst()) {
            return getProductsFromCursor(pesq);
        }

        // Pesquisa pela referência
        if (zone == 0) {
            pq_comp_code = "SELECT DISTINCT produtos.* FROM produtos " +
                    "INNER JOIN familias ON familias.codigo = produtos.familia " +
                    "WHERE produtos.referencia = ? " +
                    "AND composto <> 3 AND retalho = 1 ORDER BY " + getProductOrder();
        } else {
            pq_comp_code = "SELECT DISTINCT produtos.* FROM produtos " +
                    "INNER JOIN familias ON familias.codigo = produtos.familia " +
                    "INNER JOIN famzonas ON famzonas.codigo = produtos.familia " +
                    " LEFT JOIN subfamilias ON produtos.subfam = subfamilias.codigo " +
                    "LEFT JOIN subfamzonas ON subfamzonas.codigo = subfamilias.codigo " +
                    "WHERE (famzonas.zona = " + zone + " OR famzonas.zona = 0) AND ((subfamzonas.zona = " + zone + " OR subfamzonas.zona = 0) OR (IFNULL(produtos.subfam,0) = 0)) " +
                    "AND produtos.referencia = ? " +
                    "AND composto <> 3 AND retalho = 1 " +
                    "ORDER BY " + getProductOrder();
        }

        pesq = db.rawQuery(pq_comp_code, args);

        if (pesq.moveToFirst()) {
            return getProductsFromCursor(pesq);
        }

        // Pesquisa pela descrição
        if (zone == 0) {
            pq_comp_code = "SELECT DISTINCT produtos.* FROM produtos " +
                    "INNER JOIN familias ON familias.codigo = produtos.familia " +
                    "WHERE produtos.descricao LIKE '%' || ? || '%' " +
                    "AND composto <> 3 AND retalho = 1 ORDER BY " + getProductOrder();
        } else {
            pq_comp_code = "SELECT DISTINCT produtos.* FROM produtos " +
                    "INNER JOIN familias ON familias.codigo = produtos.familia " +
                    "INNER JOIN famzonas ON famzonas.codigo = produtos.familia " +
                    " LEFT JOIN subfamilias ON produtos.subfam = subfamilias.codigo " +
                    "LEFT JOIN subfamzonas ON subfamzonas.codigo = subfamilias.codigo " +
                    "WHERE (famzonas.zona = " + zone + " OR famzonas.zona = 0) AND ((subfamzonas.zona = " + zone + " OR subfamzonas.zona = 0) OR (IFNULL(produtos.subfam,0) = 0)) " +
                    "AND produtos.descricao LIKE '%' || ? || '%' " +
                    "AND composto <> 3 AND retalho = 1 " +
                    "ORDER BY " + getProductOrder();
        }

        pesq = db.rawQuery(pq_comp_code, args);

        if (pesq.moveToFirst()) {
            return getProductsFromCursor(pesq);
        }

        return new ArrayList<>();
    }


    public void clearFamilias() {
        db.delete("familias", null, null);
        db.delete("subfamilias", null, null);
        db.delete("famzonas", null, null);
        db.delete("subfamzonas", null, null);
    }


    /**
     * All subfamilies of the family are deleted first, so a family with an empty list ends with no
     * subfamilies.
     */
    private void insertSubFamilias(Familia familia) {

        //Limpa sub-famílias da família
        db.delete("subfamilias", "familia=?", new String[]{String.valueOf(familia.getCodigo())});

        //Se essa familia tiver sub-Familias!!!!
        if (!familia.getSubfamilias().isEmpty()) {
            ContentValues cv = new ContentValues();
            for (Familia.SubFamilia sfamilia : familia.getSubfamilias()) {
                cv.put("descricao", sfamilia.getDescricao());
                cv.put("fundo", sfamilia.getFundo());
                cv.put("letra", sfamilia.getLetra());
                cv.put("codigo", sfamilia.getCodigo());
                cv.put("familia", sfamilia.getFamilia());
                cv.put("posicao", sfamilia.getPosicao());

                db.insert("subfamilias", null, cv);
                // The ContentValues object is reused, so it is cleared after each insert to keep
                // one row's values out of the next.
                cv.clear();
                // The zones of each subfamily are replaced right after that subfamily is inserted.
                insertSubFamZonas(sfamilia);
            }
        }

    }

    private void insertSubFamZonas(Familia.SubFamilia subFamilia) {
        // The delete uses the subfamily's code, but each inserted row takes its codigo from the
        // zone entry, so both must hold the same code for the next call to replace those rows.
        db.delete("subfamzonas", "codigo=?", new String[]{String.valueOf(subFamilia.getCodigo())});

        if (!subFamilia.getSubfamzonas().isEmpty()) {

            ContentValues cv = new ContentValues();
            for (Familia.SubFamilia.SubFamZona subFamZona : subFamilia.getSubfamzonas()) {
                cv.put("codigo", subFamZona.getSubfamilia());
                cv.put("zona", subFamZona.getZona());
                db.insert("subfamzonas", null, cv);
                cv.clear();
            }

        }
    }

    private void insertFamZonas(Familia familia) {
        // The delete uses the family's code, but the inserted rows take codigo from each zone
        // entry, so the two must agree for the rows to be replaced next time.
        db.delete("famzonas", "codigo=?", new String[]{String.valueOf(familia.getCodigo())});

        if (!familia.getFamzonas().isEmpty()) {
            ContentValues cv = new ContentValues();

            for (Familia.FamiliaZona famZona : familia.getFamzonas()) {
                cv.put("codigo", famZona.getFamilia());
                cv.put("zona", famZona.getZona());
                db.insert("famzonas", null, cv);
                cv.clear();
            }

        }
    }

    public void insertOrdensPedidos(ArrayList<OrdemPedido> ordensPedidos) {

        ContentValues cv = new ContentValues();
        for (OrdemPedido ordemPedido : ordensPedidos) {
            // Same upsert pattern keyed on ordem; the cursor is closed before the write.
            final Cursor cursor = db.query("ordenspedidos", new String[]{"ordem"}, "ordem=?", new String[]{String.valueOf(ordemPedido.getOrdem())}, null, null, null, null);
            boolean jaExiste = cursor.moveToFirst();
            cursor.close();

            cv.put("descricao", ordemPedido.getDescricao());
            cv.put("ordem", ordemPedido.getOrdem());

            if (jaExiste) {
                db.update("ordenspedidos", cv, "ordem=?", new String[]{String.valueOf(ordemPedido.getOrdem())});
            } else {
                db.insert("ordenspedidos", null, cv);
            }

            cv.clear();
        }

    }

    public void clearOrdensPedidos() {
        db.delete("ordenspedidos", null, null);
    }

    private ArrayList<OrdemPedido> getOrdensPedidosFromCursor(Cursor cursor) {
        ArrayList<OrdemPedido> ordensPedidos = new ArrayList<>();

        // Se o cursor estiver null simplesmente devolve a lista vazia
        if (cursor != null) {
            try {
                // Se houverem resultados
                if (cursor.moveToFirst()) {
                    // Ciclo para todos os resultados
                    do {
                        // new OrdemPedido vazia
                        OrdemPedido ordemPedido = new OrdemPedido();

                        // Ajuste de cada um dos campos
                        ordemPedido.setOrdem(cursor.getInt(cursor.getColumnIndexOrThrow("ordem")));
                        ordemPedido.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                        // adiciona ordem à lista
                        ordensPedidos.add(ordemPedido);

                    }
                    while (cursor.moveToNext()); // Enquanto houver registos
                }
            } finally {
                // Ao finalizar fechar o cursor
                cursor.close();
            }
        }

        return ordensPedidos;
    }

    public ArrayList<OrdemPedido> getOrdensPedidos() {

        // Cursor com todas as ordens de pedido
        Cursor pesq = db.rawQuery("SELECT * FROM ordenspedidos ORDER BY ordem ASC", null);
        return getOrdensPedidosFromCursor(pesq);
    }


    public boolean hasOrdensPedidos() {
        // Cursor que indica se existe alguma ordem de pedido
        Cursor pesq = db.rawQuery("SELECT EXISTS (SELECT 1 FROM ordenspedidos LIMIT 1)", null);

        try {
            // EXISTS always returns one row, holding 1 or 0.
            return pesq.moveToFirst() && pesq.getInt(0) == 1;
        } finally {
            pesq.close();
        }

    }


    public void insertMotivosQuebra(ArrayList<MotivoQuebra> motivosQuebra) {

        ContentValues cv = new ContentValues();
        for (MotivoQuebra modQuebra : motivosQuebra) {
            // Upsert keyed on codigo; reposicao is written as well as descricao.
            final Cursor cursor = db.query("motivosquebra", new String[]{"codigo"}, "codigo=?", new String[]{String.valueOf(modQuebra.getCodigo())}, null, null, null, null);
            boolean jaExiste = cursor.moveToFirst(); // primeiro resultado caso exista
            cursor.close();

            cv.put("descricao", modQuebra.getDescricao());
            cv.put("codigo", modQuebra.getCodigo());
            cv.put("reposicao", modQuebra.getReposicao());

            if (jaExiste) {
                db.update("motivosquebra", cv, "codigo=?", new String[]{String.valueOf(modQuebra.getCodigo())});
            } else {
                db.insert("motivosquebra", null, cv);
            }

            cv.clear();


        }

    }


    private ArrayList<MotivoQuebra> getMotivosQuebraFromCursor(Cursor cursor) {
        ArrayList<MotivoQuebra> motivosQuebra = new ArrayList<>();

        // Se o cursor estiver null simplesmente devolve a lista vazia
        if (cursor != null) {
            try {
                // Se houverem resultados
                if (cursor.moveToFirst()) {
                    // Ciclo para todos os resultados
                    do {
                        // new MotivoQuebra vazio
                        MotivoQuebra motivoQuebra = new MotivoQuebra();

                        // Ajuste de cada um dos campos
                        motivoQuebra.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                        motivoQuebra.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                        motivoQuebra.setReposicao(cursor.getInt(cursor.getColumnIndexOrThrow("reposicao")));
                        motivosQuebra.add(motivoQuebra);

                    }
                    while (cursor.moveToNext()); // Enquanto houver registos
                }
            } finally {
                // Ao finalizar fechar o cursor
                cursor.close();
            }
        }

        return motivosQuebra;
    }

    public ArrayList<MotivoQuebra> getMotivosQuebra() {

        // Cursor com todos os motivos de quebra
        Cursor pesq = db.rawQuery("SELECT * FROM motivosquebra ORDER BY descricao ASC", null);
        return getMotivosQuebraFromCursor(pesq);
    }

    public void clearMotivos() {
        db.delete("motivosquebra", null, null);
    }

    /**
     * The whole batch, including subfamilies and zones, runs in one transaction so readers never
     * see a family without its zones. The transaction is only marked successful after the loop, so
     * if an exception escapes the loop it is never marked successful.
     */
    public void insertFamilias(ArrayList<Familia> familias) {
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        for (Familia myFamilia : familias) {

            // Upsert by codigo: a lookup query first, then update or insert. Families missing from
            // the list are left in the table; clearFamilias removes them all.
            final Cursor cursor = db.query("familias", new String[]{"codigo"}, "codigo=?", new String[]{String.valueOf(myFamilia.getCodigo())}, null, null, null, null);
            boolean jaExiste = cursor.moveToFirst(); // primeiro resultado caso exista
            cursor.close();

            cv.put("descricao", myFamilia.getDescricao());
            cv.put("codigo", myFamilia.getCodigo());
            cv.put("fundo", myFamilia.getFundo());
            cv.put("letra", myFamilia.getLetra());
            cv.put("posicaofront", myFamilia.getPosicaofront());

            if (jaExiste) {
                db.update("familias", cv, "codigo=?", new String[]{String.valueOf(myFamilia.getCodigo())});
            } else {
                db.insert("familias", null, cv);
            }

            cv.clear();
            // Subfamilies and family zones are deleted and rewritten for each family, so they
            // always mirror the latest list rather than merging with older rows.
            insertSubFamilias(myFamilia);
            insertFamZonas(myFamilia);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // Transforma o Cursor numa Lista de Famílias
    private ArrayList<Familia> getFamiliesFromCursor(Cursor cursor) {
        ArrayList<Familia> familias = new ArrayList<>();

        // Se o cursor estiver null simplesmente devolve a lista vazia
        if (cursor != null) {
            try {
                // Se houverem resultados
                if (cursor.moveToFirst()) {
                    // Ciclo para todos os resultados
                    do {
                        // Familia vazia
                        Familia familia = new Familia();

                        // Ajuste de cada um dos campos
                        familia.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                        familia.setFundo(cursor.getString(cursor.getColumnIndexOrThrow("fundo")));
                        familia.setLetra(cursor.getString(cursor.getColumnIndexOrThrow("letra")));
                        familia.setPosicaofront(cursor.getInt(cursor.getColumnIndexOrThrow("posicaofront")));
                        familia.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                        // Subfamilies are loaded with zone 0, that is every subfamily of the
                        // family whatever its zone.
                        familia.setSubfamilias(getSubFamilias(familia, 0));

                        // adiciona família à lista
                        familias.add(familia);
                    }
                    while (cursor.moveToNext()); // Enquanto houver registos
                }
            } finally {
                // Ao finalizar fechar o cursor
                cursor.close();
            }
        }

        return familias;
    }

    public Familia getFamilia(int codigo) {

        // Cursor com a família do código indicado
        Cursor pesq = db.query("familias", null, "codigo=?", new String[]{String.valueOf(codigo)}, null, null, null);
        // getFamiliesFromCursor closes the cursor, and an unknown code yields null.
        ArrayList<Familia> familias = getFamiliesFromCursor(pesq); // Tem que vir com as sub-familias!

        if (!familias.isEmpty()) {
            return familias.get(0);
        }

        return null;
    }

    private ArrayList<Familia.SubFamilia> getSubFamilias(Familia familia, int zona) {
        ArrayList<Familia.SubFamilia> subFamilias = new ArrayList<>();

        String sqlZona = "";
        // Zone 0 lists every subfamily of the family; any other zone keeps only subfamilies mapped
        // to that zone or to zone 0, so a subfamily with no zone rows is hidden.
        if (zona == 0) {
            sqlZona = "SELECT * FROM subfamilias WHERE familia = " + familia.getCodigo() + " ORDER BY posicao ASC, descricao ASC";


        } else {
            sqlZona = "SELECT * FROM subfamilias INNER JOIN subfamzonas ON subfamzonas.codigo = subfamilias.codigo " +
                    "WHERE (subfamzonas.zona=" + zona + " OR subfamzonas.zona=0) and subfamilias.familia = " + familia.getCodigo() + " ORDER BY posicao ASC, descricao ASC";

        }

        Cursor cursor = db.rawQuery(sqlZona, null);

        try {
            // Se houverem resultados
            if (cursor.moveToFirst()) {
                // Ciclo para todos os resultados
                do {
                    // Sub-família vazia
                    Familia.SubFamilia subFamilia = new Familia.SubFamilia();

                    // Ajuste de cada um dos campos
                    subFamilia.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                    subFamilia.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                    subFamilia.setFundo(cursor.getString(cursor.getColumnIndexOrThrow("fundo")));
                    subFamilia.setLetra(cursor.getString(cursor.getColumnIndexOrThrow("letra")));
                    subFamilia.setPosicao(cursor.getInt(cursor.getColumnIndexOrThrow("posicao")));
                    subFamilia.setFamilia(cursor.getInt(cursor.getColumnIndexOrThrow("familia")));

                    // adiciona subFamilia à lista
                    subFamilias.add(subFamilia);
                }
                while (cursor.moveToNext()); // Enquanto houver registos
            }
        } finally {
            // Ao finalizar fechar o cursor
            cursor.close();
        }

        return subFamilias;
    }


    /**
     * Zone resolution follows the same rules as the product search: table, then card at code -
     * 2000, then the first terminal zone.
     */
    public ArrayList<Familia> getFamiliasFromZona(int mesaid) {
        Mesa mesa = getMesaFromCodigo(mesaid);
        Cartao cartao = null;
        ArrayList<Familia> familias = new ArrayList<>();

        int zona = 0;
        if (mesa != null) {
            zona = mesa.getZona();
        } else if (mesaid > 2000) {
            // Verifica se tem zona
            cartao = getCartao(mesaid - 2000);

            if (cartao != null) {
                zona = cartao.getZona();
            }
        }

        // Se a mesa/cartão não tem zpna deve ser definida a zona do posto para poder bater as famílioas e subfamílias quanto a zona de visibilidade
        if (zona == 0 && Global.getInstance().zonasPosto.length > 0) {
            zona = Global.getInstance().zonasPosto[0];
        }

        // With a zone, only families mapped to that zone or to zone 0 are listed, so a family with
        // no famzonas row is hidden. The zone also filters the subfamilies of each family.
        String sqlZona = "SELECT DISTINCT * FROM familias INNER JOIN famzonas ON famzonas.codigo = familias.codigo WHERE famzonas.zona=" + zona + " OR famzonas.zona=0 ORDER BY posicaofront ASC, descricao ASC";
        String sqlFamilias = "";
        Cursor cursor = null;


        if (zona == 0) {
            sqlFamilias = "SELECT DISTINCT * FROM familias ORDER BY posicaofront ASC, descricao ASC";


        } else {
            sqlFamilias = sqlZona;
        }

        cursor = db.rawQuery(sqlFamilias, null);


        try {
            if (cursor.moveToFirst()) {
                // Ciclo para todos os resultados
                do {
                    // Familia vazia
                    Familia familia = new Familia();

                    //.-> Ajuste de cada um dos campos
                    familia.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                    familia.setDescricao(cursor.getString(cursor.getColumnIndexOrThrow("descricao")));
                    familia.setFundo(cursor.getString(cursor.getColumnIndexOrThrow("fundo")));
                    familia.setLetra(cursor.getString(cursor.getColumnIndexOrThrow("letra")));
                    familia.setPosicaofront(cursor.getInt(cursor.getColumnIndexOrThrow("posicaofront")));
                    // The resolved zone is passed down so the subfamilies are filtered by the same
                    // zone as their family.
                    familia.setSubfamilias(getSubFamilias(familia, zona)); // subfamilias

                    // adiciona família à lista
                    familias.add(familia);
                }
                while (cursor.moveToNext()); // Enquanto houver registos


            } // checking if is first
        } finally {
            // Ao finalizar fechar o cursor
            cursor.close();
        }

        return familias;
    }

    public void clearCartoes() {
        db.delete("cartoes", null, null);
    }

    public void clearCartoesByGravacao(final String gravacaoId) {
        // Only cards from the given gravacao are removed; clearCartoes removes them all.
        db.delete("cartoes", "gravacao = ?", new String[] {gravacaoId});
    }
}
