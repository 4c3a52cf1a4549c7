package pt.dorririx.zsrestmobile.helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.Iterator;
import pt.dorririx.zsrestmobile.entidades.Comentario;
import pt.dorririx.zsrestmobile.entidades.Complementar;
import pt.dorririx.zsrestmobile.entidades.Consumo;
import pt.dorririx.zsrestmobile.entidades.EmentaProduto;
import pt.dorririx.zsrestmobile.entidades.ServerRequest;

/**
 * Data access for the local SQLite order store: consumo rows, their complementares and
 * comentarios, queued server requests and the menu tables. The novo column moves 1 (pending) -> 2
 * (syncing) -> 0 (synced).
 */
public class DbAdapter {
    private SQLiteDatabase db;

    public double getPendingProductCountFromConsumo(int i, int i2, int i3) {
        // Sums absolute quantities, so half portions stored as negative qtd still add up. Returns
        // 0 when nothing matches, since SUM yields NULL.
        Cursor query = this.db.query("consumo", new String[]{"SUM(ABS(qtd))"}, "codigo=? AND anulado=0 AND novo=1 AND mesa=? AND lugar=?", new String[]{String.valueOf(i), String.valueOf(i2), String.valueOf(i3)}, null, null, null);
        try {
            return query.moveToFirst() ? query.getDouble(0) : 0.0d;
        } finally {
            query.close();
        }
    }

    public boolean anyPendingConsumo(int i, int i2) {
        Cursor rawQuery = this.db.rawQuery("SELECT 1 FROM consumo WHERE novo=1 AND mesa=? AND lugar=? LIMIT 1", new String[]{String.valueOf(i), String.valueOf(i2)});
        try {
            return rawQuery.getCount() > 0;
        } finally {
            rawQuery.close();
        }
    }

    /**
     * codigo -998 is excluded from the total, as in anyConsumoHasPendingQtd.
     */
    public double getTotalConsumo(int i, int i2) {
        // Each value is rounded to cents before summing
        Cursor query = this.db.query("consumo", new String[]{"SUM(CAST((valor * 100.0 + 0.5) AS INTEGER) / 100.0)"}, "mesa=? and lugar=? and anulado=0 and codigo <> -998", new String[]{String.valueOf(i), String.valueOf(i2)}, null, null, null);
        try {
            return query.moveToFirst() ? query.getDouble(0) : 0.0d;
        } finally {
            query.close();
        }
    }

    public void markConsumoDeleted(int i, int i2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("deleted", i2);
        this.db.update("consumo", contentValues, "id=?", new String[]{String.valueOf(i)});
    }

    public void markConsumoSelected(int i) {
        markConsumoSelected(i, true);
    }

    /**
     * Clears selected on every consumo row in the table first, so at most one row is selected
     * afterwards. The logged count is 0 when no row has that id.
     */
    public void markConsumoSelected(int i, boolean z) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("selected", 0);
        this.db.update("consumo", contentValues, null, null);
        contentValues.clear();
        contentValues.put("selected", z ? 1 : 0);
        Logger.log("MarkConsumoSelected: " + this.db.update("consumo", contentValues, "id=?", new String[]{String.valueOf(i)}) + " rows updated");
    }

    public void unselectAllConsumo() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("selected", 0);
        this.db.update("consumo", contentValues, null, null);
    }

    public boolean anyConsumoHasPendingQtd(int i, int i2) {
        // mesa and lugar are concatenated as ints rather than bound; only int values reach the SQL
        // text.
        Cursor rawQuery = this.db.rawQuery("SELECT 1 FROM consumo WHERE qtd =0 AND codigo <> -998 AND mesa = " + i + " AND lugar = " + i2 + " LIMIT 1", null);
        try {
            return rawQuery.getCount() > 0;
        } finally {
            rawQuery.close();
        }
    }

    public boolean anyConsumoIsSuspended(int i, int i2) {
        Cursor rawQuery = this.db.rawQuery("SELECT 1 FROM consumo WHERE impstatus =2 AND mesa = " + i + " AND lugar = " + i2 + " LIMIT 1", null);
        try {
            return rawQuery.getCount() > 0;
        } finally {
            rawQuery.close();
        }
    }

    /**
     * When z is true the row is also flagged altered and pending, so the new order is queued for
     * sync.
     */
    public void SetConsumoOrdemPedido(int i, int i2, boolean z) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("ordempedido", i2);
        if (z) {
            contentValues.put("alterado", 1);
            contentValues.put("novo", 1);
        }
        this.db.update("consumo", contentValues, "id=?", new String[]{String.valueOf(i)});
    }

    public void setConsumoAlterado(int i) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("alterado", 1);
        contentValues.put("novo", 1);
        this.db.update("consumo", contentValues, "id=?", new String[]{String.valueOf(i)});
    }

    /**
     * Removes the row, comentarios keyed by id2 = consumo id, and the whole complementar tree.
     * Complementares are taken from the object, not queried, so rows not loaded into it stay.
     */
    public void deleteConsumo(Consumo consumo) {
        this.db.delete("consumo", "id=?", new String[]{String.valueOf(consumo.getId())});
        this.db.delete("comentarios", "id2=?", new String[]{String.valueOf(consumo.getId())});
        if (consumo.getComplementares() == null || consumo.getComplementares().isEmpty()) {
            return;
        }
        deleteComplementares(consumo.getComplementares());
    }

    /**
     * Returns true when the row was physically deleted, false when it was only flagged for
     * annulment. Rows still pending (novo 1) or with codigo and id2 both 0 are deleted.
     */
    public boolean anularConsumo(Consumo consumo) {
        if (consumo.isNovo() == 1) {
            deleteConsumo(consumo);
            return true;
        } else if (consumo.getCodigo() != 0 || consumo.getId2() != 0) {
            // Flagged rows keep existing and get novo 1 so the annulment is sent; setConsumoSynced
            // deletes them once synced.
            ContentValues contentValues = new ContentValues();
            contentValues.put("novo", 1);
            contentValues.put("anulado", 1);
            this.db.update("consumo", contentValues, "id=?", new String[]{String.valueOf(consumo.getId())});
            return false;
        } else {
            deleteConsumo(consumo);
            return true;
        }
    }

    public boolean hasNewConsumo(int i, int i2) {
        // novo 2 (in flight) counts as new, unlike anyPendingConsumo which checks only novo 1.
        Cursor rawQuery = this.db.rawQuery("SELECT 1 FROM consumo WHERE mesa=? AND lugar=? AND (novo=1 OR novo=2) LIMIT 1", new String[]{String.valueOf(i), String.valueOf(i2)});
        try {
            return rawQuery.getCount() > 0;
        } finally {
            rawQuery.close();
        }
    }

    public boolean hasConsumoAnulado(int i, int i2) {
        Cursor rawQuery = this.db.rawQuery("SELECT 1 FROM consumo WHERE mesa=? AND lugar=? AND anulado=1 AND novo =1 LIMIT 1", new String[]{String.valueOf(i), String.valueOf(i2)});
        try {
            return rawQuery.getCount() > 0;
        } finally {
            rawQuery.close();
        }
    }

    public boolean hasConsumoAlterado(int i, int i2) {
        Cursor rawQuery = this.db.rawQuery("SELECT 1 FROM consumo WHERE mesa=? AND lugar=? AND novo=? AND anulado=? AND alterado=? LIMIT 1", new String[]{String.valueOf(i), String.valueOf(i2), "1", "0", "1"});
        try {
            return rawQuery.getCount() > 0;
        } finally {
            rawQuery.close();
        }
    }

    /**
     * Queues one request per distinct (tipo, origin, destination); a duplicate is skipped
     * entirely, including motivoquebra and the consumo state change. The lookup and insert share a
     * transaction so they are applied together.
     */
    public void insertRequest(int i, int i2, int i3, int i4, int i5, int i6) {
        this.db.beginTransaction();
        Cursor query = this.db.query("requests", null, "tipo=? AND mesaorigem = ? AND lugarorigem = ? AND mesadestino = ? AND lugardestino = ?", new String[]{String.valueOf(i), String.valueOf(i2), String.valueOf(i3), String.valueOf(i4), String.valueOf(i5)}, null, null, null, null);
        boolean moveToFirst = query.moveToFirst();
        query.close();
        if (!moveToFirst) {
            // tipo 2 takes annulled new consumos, tipo 1 non-annulled new ones, tipo 3 altered
            // ones; each is moved from novo 1 to novo 2 before the request row is written.
            if (i == 2) {
                setConsumoSyncing(getConsumoNovo(i2, i3, 1));
            } else if (i == 1) {
                setConsumoSyncing(getConsumoNovo(i2, i3, 0));
            } else if (i == 3) {
                setConsumoSyncing(getConsumoAlterado(i2, i3));
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("tipo", Integer.valueOf(i));
            contentValues.put("mesaorigem", Integer.valueOf(i2));
            contentValues.put("lugarorigem", Integer.valueOf(i3));
            contentValues.put("mesadestino", Integer.valueOf(i4));
            contentValues.put("lugardestino", Integer.valueOf(i5));
            contentValues.put("created", Long.valueOf(System.currentTimeMillis()));
            contentValues.put("motivoquebra", Integer.valueOf(i6));
            this.db.insert("requests", null, contentValues);
        }
        // Not in a finally block, so an exception before here leaves the transaction open.
        this.db.setTransactionSuccessful();
        this.db.endTransaction();
    }

    /**
     * Requests come back in id order, which is insertion order. Any exception is logged and yields
     * the rows read so far, possibly an empty list.
     */
    public ArrayList<ServerRequest> getPedidosRequest() {
        ArrayList<ServerRequest> arrayList = new ArrayList<>();
        try {
            Cursor query = this.db.query("requests", null, null, null, null, null, "id");
            try {
                if (query.moveToFirst()) {
                    do {
                        ServerRequest serverRequest = new ServerRequest();
                        serverRequest.setId(query.getInt(query.getColumnIndexOrThrow("id")));
                        serverRequest.setLugarDestino(query.getInt(query.getColumnIndexOrThrow("lugardestino")));
                        serverRequest.setLugarOrigem(query.getInt(query.getColumnIndexOrThrow("lugarorigem")));
                        serverRequest.setMesaDestino(query.getInt(query.getColumnIndexOrThrow("mesadestino")));
                        serverRequest.setMesaOrigem(query.getInt(query.getColumnIndexOrThrow("mesaorigem")));
                        serverRequest.setTipoRequest(query.getInt(query.getColumnIndexOrThrow("tipo")));
                        serverRequest.setMotivoQuebra(query.getInt(query.getColumnIndexOrThrow("motivoquebra")));
                        serverRequest.setCreated(query.getLong(query.getColumnIndexOrThrow("created")));
                        arrayList.add(serverRequest);
                    } while (query.moveToNext());
                }
            } finally {
                query.close();
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return arrayList;
    }

    // Collects, recursively, every complementar in the tree whose codigo matches
    private ArrayList<Complementar> getAllComplementaresWithCodigo(int i, ArrayList<Complementar> arrayList) {
        ArrayList<Complementar> result = new ArrayList<>();
        if (arrayList != null && !arrayList.isEmpty()) {
            for (Complementar complementar : arrayList) {
                if (complementar.getCodigo() == i) {
                    result.add(complementar);
                }
                result.addAll(getAllComplementaresWithCodigo(i, complementar.getComplementares()));
            }
        }
        return result;
    }

    private double getTotalNewQtdFromComplementaresWithCodigo(int i) {
        double d = 0.0d;
        // Scans every pending or syncing, non-annulled consumo across all tables and seats, not
        // one mesa/lugar.
        Iterator<Consumo> it = getConsumoFromCursor(this.db.query("consumo", null, "(novo = 1 OR novo = 2) AND (anulado = 0)", null, null, null, "id"), false, false).iterator();
        while (it.hasNext()) {
            Consumo next = it.next();
            ArrayList<Complementar> allComplementaresWithCodigo = getAllComplementaresWithCodigo(i, next.getComplementares());
            if (!allComplementaresWithCodigo.isEmpty()) {
                // Complementar quantities scale by the parent's absolute qtd, so a half-portion
                // parent (negative qtd) still counts positively.
                double abs = Math.abs(next.getQtd());
                for (Complementar complementar : allComplementaresWithCodigo) {
                    if (complementar.getCodigo() == i) {
                        // A complementar with qtd 0 or less counts as one per parent unit.
                        // Example: parent qtd -2, complementar qtd 0 adds 2; complementar qtd 1.5
                        // adds 3.
                        if (complementar.getQtd() > 0.0d) {
                            d += complementar.getQtd() * abs;
                        } else {
                            d += abs;
                        }
                    }
                }
            }
        }
        return d;
    }

    private double getTotalNewQtdFromCodigo(int i) {
        double d;
        // full_qtd takes positive quantities and every complement row at ABS(qtd); half_qtd takes
        // only negative quantities of non-complement rows, so the two sums never overlap.
        Cursor rawQuery = this.db.rawQuery("SELECT SUM(CASE WHEN qtd > 0 OR complemento = 1 THEN ABS(qtd) ELSE 0 END) as full_qtd, SUM(CASE WHEN qtd < 0 AND complemento = 0 THEN ABS(qtd) ELSE 0 END) as half_qtd FROM consumo WHERE (novo = 1 OR novo = 2) and (codigo=?) AND (anulado = 0)", new String[]{String.valueOf(i)});
        // An aggregate query always returns one row; with no matching rows the SUMs are NULL and
        // getDouble reads them as 0.
        if (rawQuery.getCount() <= 0 || !rawQuery.moveToNext()) {
            d = 0.0d;
        } else {
            double d2 = rawQuery.getDouble(rawQuery.getColumnIndexOrThrow("full_qtd"));
            double d3 = rawQuery.getDouble(rawQuery.getColumnIndexOrThrow("half_qtd"));
            double qtdMeia = getQtdMeia(i);
            // Half portions (negative qtd on a non-complement row) count qtdmeia units each; if
            // the product has no positive qtdmeia they count 1. Example: full 3, half 2, qtdmeia
            // 0.5 gives 0.5*2+3 = 4.
            d = (!(qtdMeia > 0.0d) ? 1.0d : qtdMeia) * d3 + d2;
        }
        rawQuery.close();
        // Adds uses of the same codigo nested as complementares inside other pending consumos.
        return d + getTotalNewQtdFromComplementaresWithCodigo(i);
    }

    private double getQtdMeia(int i) {
        Cursor query = this.db.query("produtos", new String[]{"qtdmeia"}, "codigo=?", new String[]{String.valueOf(i)}, null, null, null);
        double d = query.moveToFirst() ? query.getDouble(query.getColumnIndexOrThrow("qtdmeia")) : 0.0d;
        query.close();
        return d;
    }

    /**
     * i3 selects annulled (1) or non-annulled (0) rows; altered rows are excluded and returned by
     * getConsumoAlterado instead.
     */
    public ArrayList<Consumo> getConsumoNovo(int i, int i2, int i3) {
        return getConsumoFromCursor(this.db.query("consumo", null, "mesa=? and lugar=? and (novo=1 OR novo=2) and anulado=? AND alterado = 0", new String[]{String.valueOf(i), String.valueOf(i2), String.valueOf(i3)}, null, null, "id"), false, false);
    }

    public ArrayList<Consumo> getConsumoAlterado(int i, int i2) {
        return getConsumoFromCursor(this.db.query("consumo", null, "mesa=? and lugar=? and (novo=1 OR novo=2) and anulado=0 and alterado=1", new String[]{String.valueOf(i), String.valueOf(i2)}, null, null, "id"), false, false);
    }

    /**
     * Recurses depth-first; each complementar's comentarios are keyed by its own id in id2.
     */
    private void deleteComplementares(ArrayList<Complementar> arrayList) {
        Iterator<Complementar> it2 = arrayList.iterator();
        while (it2.hasNext()) {
            Complementar next = it2.next();
            this.db.delete("complementares_consumo", "id = ?", new String[]{String.valueOf(next.getId())});
            this.db.delete("comentarios", "id2 = ?", new String[]{String.valueOf(next.getId())});
            if (next.getComplementares() != null && !next.getComplementares().isEmpty()) {
                deleteComplementares(next.getComplementares());
            }
        }
    }

    private void setComplementaresSynced(ArrayList<Complementar> arrayList) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("novo", 0);
        for (Complementar complementar : arrayList) {
            this.db.update("complementares_consumo", contentValues, "id = ?", new String[]{String.valueOf(complementar.getId())});
            // Comentarios of a complementar are marked synced here by id2 and again below by
            // setComentariosSynced.
            this.db.update("comentarios", contentValues, "id2 = ?", new String[]{String.valueOf(complementar.getId())});
            if (complementar.getComplementares() != null && !complementar.getComplementares().isEmpty()) {
                setComplementaresSynced(complementar.getComplementares());
            }
            if (complementar.getComentarios() != null && !complementar.getComentarios().isEmpty()) {
                setComentariosSynced(complementar.getComentarios());
            }
        }
    }

    private void setComentariosSynced(ArrayList<Comentario> arrayList) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("novo", 0);
        for (Comentario comentario : arrayList) {
            this.db.update("comentarios", contentValues, "id2 = ?", new String[]{String.valueOf(comentario.getId2())});
        }
    }

    /**
     * Puts rows back to pending (novo 1), such as after a failed send; null or empty input does
     * nothing.
     */
    public void setConsumoNew(ArrayList<Consumo> arrayList) {
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("novo", 1);
        Iterator<Consumo> it = arrayList.iterator();
        while (it.hasNext()) {
            this.db.update("consumo", contentValues, "id=?", new String[]{String.valueOf(it.next().getId())});
        }
    }

    public void setConsumoSynced(ArrayList<Consumo> arrayList) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("novo", 0);
        Iterator<Consumo> it = arrayList.iterator();
        while (it.hasNext()) {
            Consumo next = it.next();
            // Annulled rows are removed only after the server has them; the rest are set to novo 0
            // along with their comentarios and nested complementares.
            if (next.isAnulado() == 1) {
                deleteConsumo(next);
            } else {
                this.db.update("consumo", contentValues, "id=?", new String[]{String.valueOf(next.getId())});
                if (next.getComentarios() != null && !next.getComentarios().isEmpty()) {
                    setComentariosSynced(next.getComentarios());
                }
                if (next.getComplementares() != null && !next.getComplementares().isEmpty()) {
                    setComplementaresSynced(next.getComplementares());
                }
            }
        }
    }

    private void setConsumoSyncing(ArrayList<Consumo> arrayList) {
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("novo", 2);
        Iterator<Consumo> it = arrayList.iterator();
        while (it.hasNext()) {
            // The novo = 1 guard leaves rows already at 2 (or reset to 0) untouched, so
            // re-queueing does not disturb state.
            this.db.update("consumo", contentValues, "id=? AND novo = 1", new String[]{String.valueOf(it.next().getId())});
        }
    }

    public void deleteRequest(ServerRequest serverRequest) {
        if (serverRequest.getTipoRequest() == 2) {
            Logger.log("log", "Deleting anulacao request : " + serverRequest.getId());
        }
        if (serverRequest.getTipoRequest() == 1) {
            Logger.log("log", "Deleting pedido request : " + serverRequest.getId());
        }
        this.db.delete("requests", "id=?", new String[]{String.valueOf(serverRequest.getId())});
    }

    /**
     * Empties every menu table before a reload; no transaction is opened here.
     */
    public void clearEmenta() {
        this.db.delete("ementa_seccoes", null, null);
        this.db.delete("ementa_familias", null, null);
        this.db.delete("ementa_produtos", null, null);
        this.db.delete("ementa_sugeridos", null, null);
        this.db.delete("ementa_paises", null, null);
        this.db.delete("ementa_traducoes", null, null);
        this.db.delete("ementas_regras", null, null);
    }

    private void insertEmentaProdutosSugeridos(ArrayList<EmentaProduto.ProdutoSugerido> arrayList) {
        ContentValues contentValues = new ContentValues();
        if (arrayList != null) {
            // One ContentValues is reused and cleared after each insert so fields from the
            // previous row do not carry over.
            for (EmentaProduto.ProdutoSugerido produtoSugerido : arrayList) {
                contentValues.put("codigo", Integer.valueOf(produtoSugerido.getCodigo()));
                contentValues.put("familia", Integer.valueOf(produtoSugerido.getFamilia()));
                contentValues.put("cod_sugerido", Integer.valueOf(produtoSugerido.getCod_sugerido()));
                contentValues.put("fam_sugerido", Integer.valueOf(produtoSugerido.getFam_sugerido()));
                this.db.insert("ementa_sugeridos", null, contentValues);
                contentValues.clear();
            }
        }
    }

    private void insertEmentaProdutos(ArrayList<EmentaProduto> arrayList) {
        ContentValues contentValues = new ContentValues();
        for (EmentaProduto ementaProduto : arrayList) {
            contentValues.put("cod_produto", Integer.valueOf(ementaProduto.getCod_produto()));
            contentValues.put("familia", Integer.valueOf(ementaProduto.getFamilia()));
            contentValues.put("produto", ementaProduto.getProduto());
            contentValues.put("imagem", ementaProduto.getImagem());
            contentValues.put("precovenda", Double.valueOf(ementaProduto.getPrecovenda()));
            contentValues.put("precomeia", Double.valueOf(ementaProduto.getPrecomeia()));
            contentValues.put("descricao", ementaProduto.getDescricao());
            contentValues.put("alergenios", Integer.valueOf(ementaProduto.getAlergenios()));
            contentValues.put("sal", Integer.valueOf(ementaProduto.getSal()));
            contentValues.put("gluten", Integer.valueOf(ementaProduto.getGluten()));
            contentValues.put("lactose", Integer.valueOf(ementaProduto.getLactose()));
            contentValues.put("picante", Integer.valueOf(ementaProduto.getPicante()));
            contentValues.put("dieta", Integer.valueOf(ementaProduto.getDieta()));
            contentValues.put("vegetariano", Integer.valueOf(ementaProduto.getVegetariano()));
            contentValues.put("pessoas", Integer.valueOf(ementaProduto.getPessoas()));
            contentValues.put("calorias", Integer.valueOf(ementaProduto.getCalorias()));
            contentValues.put("tempo", Integer.valueOf(ementaProduto.getTempo()));
            contentValues.put("highlight", Integer.valueOf(ementaProduto.getHighlight()));
            contentValues.put("posicao", Integer.valueOf(ementaProduto.getPosicao()));
            // Suggestions are inserted before the product row itself, each keyed by its own codigo
            // and familia.
            insertEmentaProdutosSugeridos(ementaProduto.getSugeridos());
            this.db.insert("ementa_produtos", null, contentValues);
            contentValues.clear();
        }
    }
}
