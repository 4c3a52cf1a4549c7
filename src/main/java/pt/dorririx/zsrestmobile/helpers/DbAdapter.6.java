package pt.dorririx.zsrestmobile.helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.Iterator;
import pt.dorririx.zsrestmobile.entidades.Cartao;
import pt.dorririx.zsrestmobile.entidades.Comentario;
import pt.dorririx.zsrestmobile.entidades.Complementar;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.GrupoOpcoes;

public class DbAdapter {

    private SQLiteDatabase db;

    public void insertCartoes(ArrayList<Cartao> cartoes) {

        db.beginTransaction();

        boolean exists;

        ContentValues newValues = new ContentValues();

        Iterator<Cartao> itercartoes = cartoes.iterator();

        while (itercartoes.hasNext()) {

            Cartao c = itercartoes.next();

            // Upsert keyed on numero: a row with the same numero is updated in place and any other
            // is inserted, so repeated syncs never create duplicate cards.
            Cursor c2 = db.query("cartoes", new String[]{"numero"}, "numero=?", new String[]{String.valueOf(c.getNumero())}, null, null, null, null);
            if (c2.moveToFirst()) {
                exists = true;
            } else {
                exists = false;
            }
            c2.close();

            newValues.put("estado", c.getEstado());
            newValues.put("numero", c.getNumero());
            newValues.put("zona", c.getZona());
            newValues.put("mingrupo", c.getMingrupo());
            newValues.put("maxcredito", c.getMaxcredito());
            newValues.put("perfil", c.getPerfil());
            newValues.put("maximo", c.getMaximo());
            newValues.put("motivo", c.getMotivo());
            newValues.put("maxgrupo", c.getMaxgrupo());
            newValues.put("creditos", c.getCreditos());
            newValues.put("serie", c.getSerie());
            newValues.put("saldo", c.getSaldo());
            newValues.put("data", c.getData());
            newValues.put("minimo", c.getMinimo());
            newValues.put("cliente", c.getCliente());
            newValues.put("prepago", c.getPrepago());
            newValues.put("gravacao", c.getGravacao());
            newValues.put("restricted", c.isRestricted());


            if (exists) {
                //Chave a editar
                String whereClause = "numero=?";
                //Chave a substituir
                String[] whereParams = new String[]{String.valueOf(c.getNumero())};

                db.update("cartoes", newValues, whereClause, whereParams);
            } else {
                db.insert("cartoes", null, newValues);
            }

            // The same ContentValues is reused for every card, so it must be cleared or the next
            // card would carry over any key it does not set itself.
            newValues.clear();

        }
        // All cards are written in one transaction. If anything throws before this line,
        // endTransaction is never reached here.
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Looks a card up by its numero given as text. Returns null when no row matches.
     */
    public Cartao getCartao(String numero) {

        Cursor c2;
        Cartao cartao = null;

        c2 = db.query("cartoes", null, "numero = ?", new String[]{numero}, null, null, null);

        try {

            if (c2.moveToFirst()) {
                cartao = new Cartao();
                getCartaoFromCursor(cartao, c2);
            }

        } finally {
            c2.close();
        }

        return cartao;

    }

    public Cartao getCartao(int numero) {

        Cursor c2;
        Cartao cartao = null;

        c2 = db.query("cartoes", null, "numero=?", new String[]{String.valueOf(numero)}, null, null, null);

        try {

            if (c2.moveToFirst()) {
                cartao = new Cartao();
                getCartaoFromCursor(cartao, c2);
            }

        } finally {
            c2.close();
        }

        return cartao;

    }

    /**
     * Fills every Cartao field from the current cursor row. getColumnIndexOrThrow throws
     * IllegalArgumentException if the table lacks any of these columns.
     */
    private void getCartaoFromCursor(Cartao cartao, Cursor c2) {
        cartao.setNumero(c2.getInt(c2.getColumnIndexOrThrow("numero")));
        cartao.setEstado(c2.getInt(c2.getColumnIndexOrThrow("estado")));
        cartao.setZona(c2.getInt(c2.getColumnIndexOrThrow("zona")));
        cartao.setMingrupo(c2.getDouble(c2.getColumnIndexOrThrow("mingrupo")));
        cartao.setMaxcredito(c2.getDouble(c2.getColumnIndexOrThrow("maxcredito")));
        cartao.setPerfil(c2.getInt(c2.getColumnIndexOrThrow("perfil")));
        cartao.setMaximo(c2.getDouble(c2.getColumnIndexOrThrow("maximo")));
        cartao.setMotivo(c2.getString(c2.getColumnIndexOrThrow("motivo")));
        cartao.setMaxgrupo(c2.getDouble(c2.getColumnIndexOrThrow("maxgrupo")));
        cartao.setCreditos(c2.getInt(c2.getColumnIndexOrThrow("creditos")));
        cartao.setSerie(c2.getInt(c2.getColumnIndexOrThrow("serie")));
        cartao.setSaldo(c2.getDouble(c2.getColumnIndexOrThrow("saldo")));
        cartao.setData(c2.getString(c2.getColumnIndexOrThrow("data")));
        cartao.setMinimo(c2.getDouble(c2.getColumnIndexOrThrow("minimo")));
        cartao.setCliente(c2.getInt(c2.getColumnIndexOrThrow("cliente")));
        cartao.setPrepago(c2.getInt(c2.getColumnIndexOrThrow("prepago")));
        cartao.setGravacao(c2.getString(c2.getColumnIndexOrThrow("gravacao")));
        cartao.setRestricted(c2.getInt(c2.getColumnIndexOrThrow("restricted")));
    }

    /**
     * Only the first row whose gravacao matches is used. Its numero is then passed to
     * getCartao(int), so the card is read again with the full column set.
     */
    public Cartao getCartaoByGravacao(String gravacao) {

        Cursor c2;
        Cartao cartao = null;

        c2 = db.query("cartoes", null, "gravacao = ?", new String[]{gravacao}, null, null, null);

        try {

            if (c2.moveToFirst()) {
                cartao = getCartao(c2.getInt(c2.getColumnIndexOrThrow("numero")));
            }

        } finally {
            c2.close();
        }

        return cartao;
    }

    /**
     * Options are cleared together with groups so that no opcoes row is left pointing at a removed
     * grupo.
     */
    public void clearGrupos() {
        db.delete("grupos", null, null);
        db.delete("opcoes", null, null);
    }

    /**
     * Replaces all options of one group: existing rows for this grupo code are deleted first, so
     * only the options in gruposele remain. If the list is empty, the group is left with no
     * options.
     */
    private void insertOpcoes(GrupoOpcoes gruposele) {

        db.delete("opcoes", "grupo=?", new String[]{String.valueOf(gruposele.getCodigo())});

        if (!gruposele.getOpcoes().isEmpty()) {

            ContentValues newValues = new ContentValues();

            for (GrupoOpcoes.Opcao o : gruposele.getOpcoes()) {
                newValues.put("descricao", o.getDescricao());
                newValues.put("codigo", o.getCodigo());
                newValues.put("grupo", o.getGrupo());

                db.insert("opcoes", null, newValues);

                newValues.clear();

            }
        }

    }

    public void insertGrupos(ArrayList<GrupoOpcoes> grupos) {

        db.beginTransaction();

        boolean exists;

        ContentValues newValues = new ContentValues();

        Iterator<GrupoOpcoes> itergrupos = grupos.iterator();

        while (itergrupos.hasNext()) {

            GrupoOpcoes g = itergrupos.next();

            Cursor c2 = db.query("grupos", new String[]{"codigo"}, "codigo=?", new String[]{String.valueOf(g.getCodigo())}, null, null, null, null);
            if (c2.moveToFirst()) {
                exists = true;
            } else {
                exists = false;
            }
            c2.close();

            newValues.put("codigo", g.getCodigo());
            newValues.put("descricao", g.getDescricao());
            newValues.put("comentauto", g.getComentauto());

            // Options are replaced before the group row is upserted. Both steps happen inside the
            // caller's transaction.
            insertOpcoes(g);

            if (exists) {
                //Chave a editar
                String whereClause = "codigo=?";
                //Chave a substituir
                String[] whereParams = new String[]{String.valueOf(g.getCodigo())};

                db.update("grupos", newValues, whereClause, whereParams);
            } else {
                db.insert("grupos", null, newValues);
            }

            newValues.clear();

        }
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Options come back ordered by descricao, each with its translations loaded. An empty list
     * means the group has no options.
     */
    public ArrayList<GrupoOpcoes.Opcao> getOpcoesGrupo(GrupoOpcoes gruposele) {

        Logger.log("GrupoOpcoes", "Loading opcoes from '" + gruposele.getDescricao() + "'...");

        Cursor c2;
        ArrayList<GrupoOpcoes.Opcao> opcoes = new ArrayList<>();

        c2 = db.query("opcoes", null, "grupo=?", new String[]{String.valueOf(gruposele.getCodigo())}, null, null, "descricao");

        try {

            if (c2.moveToFirst()) {
                do {

                    GrupoOpcoes.Opcao opcao = new GrupoOpcoes.Opcao();

                    opcao.setCodigo(c2.getInt(c2.getColumnIndexOrThrow("codigo")));
                    opcao.setDescricao(c2.getString(c2.getColumnIndexOrThrow("descricao")));
                    opcao.setGrupo(c2.getInt(c2.getColumnIndexOrThrow("grupo")));

                    opcao.setTraducoes(getTraducoesOpcao(opcao));

                    opcoes.add(opcao);

                } while (c2.moveToNext());
            }
        } finally {
            c2.close();
        }

        return opcoes;
    }

    /**
     * With inclui_opcoes false, each group gets an empty option list rather than null, so callers
     * can iterate without a null check.
     */
    public ArrayList<GrupoOpcoes> getGrupos(boolean inclui_opcoes) {

        Cursor c2;
        ArrayList<GrupoOpcoes> grupos = new ArrayList<>();

        c2 = db.query("grupos", null, null, null, null, null, "descricao");

        try {
            if (c2.moveToFirst()) {
                do {

                    GrupoOpcoes g = new GrupoOpcoes();

                    g.setCodigo(c2.getInt(c2.getColumnIndexOrThrow("codigo")));
                    g.setComentauto(c2.getInt(c2.getColumnIndexOrThrow("comentauto")));
                    g.setDescricao(c2.getString(c2.getColumnIndexOrThrow("descricao")));

                    //Traduções
                    g.setTraducoes(getTraducoesGrupo(g));

                    if (inclui_opcoes) {
                        g.setOpcoes(getOpcoesGrupo(g));
                    } else {
                        g.setOpcoes(new ArrayList<GrupoOpcoes.Opcao>());
                    }

                    grupos.add(g);

                } while (c2.moveToNext());
                c2.close();
            }
        } finally {
            c2.close();
        }

        return grupos;
    }

    public GrupoOpcoes getGrupo(int codigo) {

        Cursor c2;
        GrupoOpcoes g = null;

        c2 = db.query("grupos", null, "codigo=?", new String[]{String.valueOf(codigo)}, null, null, null);

        try {
            if (c2.moveToFirst()) {

                g = new GrupoOpcoes();

                g.setCodigo(c2.getInt(c2.getColumnIndexOrThrow("codigo")));
                g.setComentauto(c2.getInt(c2.getColumnIndexOrThrow("comentauto")));
                g.setDescricao(c2.getString(c2.getColumnIndexOrThrow("descricao")));

                //Traduções
                g.setTraducoes(getTraducoesGrupo(g));

                g.setOpcoes(getOpcoesGrupo(g));
            }
        } finally {
            c2.close();
        }

        return g;
    }

    /**
     * Ids are shared between consumo and complementares_consumo, so the next id is one above the
     * largest in either table. Example: consumo max 7 and complementares max 12 gives 13. With
     * both tables empty the result is 1.
     */
    private int getNewId() {

        int id = 0;

        {
            Cursor cursor = db.query("consumo", new String[]{"max(id) as ultimo"}, null, null, null, null, null);

            try {
                if (cursor.moveToFirst()) {
                    if (!cursor.isNull(0)) {
                        id = cursor.getInt(0);
                    }
                }
            } finally {
                cursor.close();
            }
        }

        {
            Cursor cursor = db.query("complementares_consumo", new String[]{"max(id) as ultimo"}, null, null, null, null, null);

            try {
                if (cursor.moveToFirst()) {
                    if (!cursor.isNull(0)) {
                        int idComplementar = cursor.getInt(0);

                        if (idComplementar > id) {
                            id = idComplementar;
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }

        id++;

        return id;

    }

    private void insertComentario(Comentario comentario) {

        int idObs = 0;

        // An idobs of 0 means a new comment, which gets the next number for its id2. Example:
        // existing idobs 1 and 2 for that id2 give 3. With no comment for that id2 yet, the first
        // is 1.
        if (comentario.getIdObs() == 0) {
            Cursor cursor = db.query("comentarios", new String[]{"max(idobs) as ultimo"}, "id2=?", new String[]{String.valueOf(comentario.getId2())}, null, null, null);

            idObs = 1;
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    idObs = cursor.getInt(0) + 1;
                }
            }

            cursor.close();

        } else {
            idObs = comentario.getIdObs();
        }

        ContentValues newValues = new ContentValues();
        newValues.put("id2", comentario.getId2());
        newValues.put("idobs", idObs);
        newValues.put("obs", comentario.getObs());
        newValues.put("mesa", comentario.getMesa());
        newValues.put("lugar", comentario.getLugar());
        newValues.put("novo", comentario.getNovo());

        db.insert("comentarios", null, newValues);

    }

    //Apaga os itens com novo=0 da mesa/lugar
    public void clearConsumo(int mesa, int lugar) {

        db.delete("consumo", "mesa=? and lugar=? and novo=?", new String[]{String.valueOf(mesa), String.valueOf(lugar), String.valueOf(0)});
        db.delete("comentarios", "mesa=? and lugar=? and novo=?", new String[]{String.valueOf(mesa), String.valueOf(lugar), String.valueOf(0)});
        db.delete("complementares_consumo", "mesa=? and lugar=? and novo=?", new String[]{String.valueOf(mesa), String.valueOf(lugar), String.valueOf(0)});

        getConsumoToDisplay(mesa, lugar, false, false).size();//resultado ignorado

    }

    /**
     * The delete and the reinsert run in one transaction. insertConsumoListFromAPI opens a nested
     * one, and the whole replacement commits only if both reach setTransactionSuccessful.
     */
    public void replaceConsumoFromAPI(int mesa, int lugar, ArrayList<Consumo> cons) {

        db.beginTransaction();

        try {

            clearConsumo(mesa, lugar);

            //Insert em modo API
            insertConsumoListFromAPI(cons);

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

    }

    public void ClearAllConsumo() {
        db.delete("consumo", null, null);
        db.delete("comentarios", null, null);
        db.delete("complementares_consumo", null, null);
    }

    /**
     * A Complementar with id 0 is new and takes its id from getNewId; otherwise its existing id is
     * kept. The id actually stored is returned so children and comments can reference it.
     */
    private int insertConsumoComplementar(Complementar c, int id2) {

        ContentValues newValues = new ContentValues();

        int complid = c.getId();

        //é um novo consumo
        if (complid == 0) {
            complid = getNewId();//Define o ID
        }

        newValues.put("id", complid);
        newValues.put("id2", id2);
        newValues.put("codigo", c.getCodigo());
        newValues.put("descricao", c.getDescricao());
        newValues.put("qtd", c.getQtd());

        newValues.put("qtd_config", c.getQtdConfig());
        newValues.put("mesa", c.getMesa());
        newValues.put("lugar", c.getLugar());
        newValues.put("novo", c.getNovo());
        newValues.put("fixo", c.getFixo());
        newValues.put("nivel", c.getNivel());
        newValues.put("impstatus", c.getImpstatus());
        newValues.put("ordempedido", c.getOrdempedido());

        db.insert("complementares_consumo", null, newValues);

        return complid;

    }

    /**
     * Walks a complement tree, giving every node the same ordempedido. With incidencia 1, a node
     * is stored as a complement, and its comments and children are attached to the id it received.
     * Any other incidencia turns the node into a separate consumo line under id2.
     */
    private void insertSubComplementares(Consumo c, ArrayList<Complementar> subcomplementares, int id2, int ordempedido) {

        for (Complementar sub : subcomplementares) {

            sub.setOrdempedido(ordempedido);

            if (sub.getIncidencia() == 1) {
                int parentid = insertConsumoComplementar(sub, id2);

                // A null comment list is skipped as well as an empty one.
                if (sub.getComentarios() != null) {
                    if (!sub.getComentarios().isEmpty()) {
                        for (Comentario comentario : sub.getComentarios()) {
                            comentario.setId2(parentid);
                            insertComentario(comentario);
                        }
                    }
                }

                if (sub.getComplementares() != null) {

                    if (!sub.getComplementares().isEmpty()) {
                        insertSubComplementares(c, sub.getComplementares(), parentid, ordempedido);
                    }
                }
            } else {
                // The new line inherits anulado, novo, mesa and lugar from the parent consumo but
                // takes codigo, descricao, qtd and valor from the sub-item.
                Consumo consumo = new Consumo();

                consumo.setAnulado(c.isAnulado());
                consumo.setCodigo(sub.getCodigo());
                consumo.setDeleted(0);
                consumo.setDescricao(sub.getDescricao());
                consumo.setId(0);
                consumo.setId2(id2);
                consumo.setIdobs(0);
                consumo.setLugar(c.getLugar());
                consumo.setMesa(c.getMesa());
                consumo.setNovo(c.isNovo());
                consumo.setQtd(sub.getQtd());
                consumo.setSelected(0);
                consumo.setValor(sub.getValor());
                // The unit price is derived from the total. Example: valor 6.0 with qtd 3 gives
                // preco 2.0.
                consumo.setPreco(sub.getValor() / sub.getQtd());
                consumo.setDesconto(0.0);
                consumo.setComplemento(1);
                consumo.setOrdempedido(sub.getOrdempedido());

                insertConsumo(consumo, false, Alerts.ON, false);

            }
        }

    }

    public int insertConsumo(Consumo c, Alerts alerts) {

        return insertConsumo(c, false, alerts, true);

    }

    /**
     * Each item is inserted in API mode with alerts on. The batch commits as one transaction.
     */
    public void insertConsumoListFromAPI(ArrayList<Consumo> consumos) {

        db.beginTransaction();

        for (Consumo c : consumos) {
            insertConsumo(c, true, Alerts.ON, false);
        }

        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Applies only to the current global mesa/lugar when mesa is above 2000; otherwise it returns
     * false.
     */
    public boolean cardHasConsumoMinimoOnly() {

        Global global = Global.getInstance();
        int mesa = global.mesa;
        int lugar = global.lugar;
        if (mesa <= 2000) {
            return false;
        }

        // total counts all lines and minimo_count counts those with codigo 0. The result is true
        // only when there is at least one line and every line has codigo 0. Example: 2 lines, both
        // codigo 0, gives true; 2 lines, one with codigo 5, gives false; no lines gives false.
        String sql = "SELECT COUNT(*) AS total, "
                + "SUM(CASE WHEN codigo = 0 THEN 1 ELSE 0 END) AS minimo_count "
                + "FROM consumo "
                + "WHERE mesa = ? AND lugar = ?";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(mesa), String.valueOf(lugar)});

        boolean temMinimo = false;
        if (cursor.moveToFirst()) {
            int total = cursor.getInt(cursor.getColumnIndexOrThrow("total"));
            int minimoCountVal = cursor.getInt(cursor.getColumnIndexOrThrow("minimo_count"));
            if (total > 0 && total == minimoCountVal) {
                temMinimo = true;
            }
        }

        cursor.close();
        return temMinimo;
    }

    /**
     * Compares against the displayed lines without services for the same mesa/lugar, using
     * Consumo.isSimilar.
     */
    public boolean hasSimilarConsumption(Consumo conI) {

        ArrayList<Consumo> consumos = getConsumoToDisplaySemServicos(conI.getMesa(), conI.getLugar(), false, false);

        if (consumos.isEmpty()) {
            return false;
        }

        for (Consumo conT : consumos) {
            if (conI.isSimilar(conT)) {
                return true;
            }
        }

        return false;

    }

    /**
     * Returns the index of the first similar line in that same list, or -1 when the list is empty
     * or nothing matches.
     */
    public int getConsumptionPosition(Consumo conI) {

        ArrayList<Consumo> consumos = getConsumoToDisplaySemServicos(conI.getMesa(), conI.getLugar(), false, false);

        if (consumos.isEmpty()) {
            return -1;
        }

        for (int x = 0; x < consumos.size(); x++) {

            if (conI.isSimilar(consumos.get(x))) {
                return x;
            }

        }

        return -1;
    }

}
