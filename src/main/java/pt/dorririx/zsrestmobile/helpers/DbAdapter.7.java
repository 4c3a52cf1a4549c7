package pt.dorririx.zsrestmobile.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.preference.PreferenceManager;
import java.util.ArrayList;
import java.util.Iterator;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.entidades.Comentario;
import pt.dorririx.zsrestmobile.entidades.Complementar;
import pt.dorririx.zsrestmobile.entidades.Consumo;

public class DbAdapter {
    private final Context mCtx;
    private SQLiteDatabase db;

    /**
     * Stores a consumo together with its comments and complementares, and returns the id it was
     * stored under. When transaction is true, all writes are committed together.
     */
    public int insertConsumo(Consumo consumo, boolean smsConsumo, Alerts alerts, boolean transaction) {
        if (transaction)
            db.beginTransaction();

        int id;
        // A non-zero id2 marks the record as a child of another consumo. Only id2 == 0 is stored
        // as a row of its own in the consumo table. Any other value becomes either a comment or a
        // complementar attached to that parent.
        if (consumo.getId2() == 0) {
            // An id of 0 asks for a fresh id. A non-zero id is reused, either to update that row
            // or, with smsConsumo, to insert under that id.
            if (consumo.getId() == 0)
                id = getNewId();
            else
                id = consumo.getId();

            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("mesa", consumo.getMesa());
            values.put("lugar", consumo.getLugar());
            values.put("codigo", consumo.getCodigo());
            values.put("descricao", consumo.getDescricao());
            values.put("qtd", consumo.getQtd());
            values.put("iva", consumo.getIva());
            values.put("valor", consumo.getValor());
            values.put("valor_deposito_sdr", consumo.getValorDepositoSdr());
            values.put("deleted", consumo.getDeleted());
            values.put("selected", consumo.getSelected());
            values.put("desconto", consumo.getDesconto());
            values.put("preco", consumo.getPreco());
            values.put("complemento", consumo.getComplemento());
            values.put("json", consumo.getMenuStructure());
            values.put("estrutura", consumo.getZSRestMenuStructure());
            values.put("novo", consumo.isNovo());
            values.put("anulado", consumo.isAnulado());
            values.put("impstatus", consumo.getImpstatus());
            values.put("id_preconfirmacao", consumo.getId_preconfirmacao());
            values.put("tiposaft", consumo.getTiposaft());
            values.put("ordempedido", consumo.getOrdempedido());

            // A row is inserted when no id was supplied or when the caller passes smsConsumo, so a
            // consumo that already carries an id is still inserted as a new row in the smsConsumo
            // case. Otherwise the existing row is overwritten in place.
            if (consumo.getId() == 0 || smsConsumo)
                db.insert("consumo", null, values);
            else {
                db.update("consumo", values, "id=?", new String[]{
                        String.valueOf(consumo.getId())
                });
                // Comments for an updated consumo are deleted here and then written again from the
                // object below, so the comment list on the object fully replaces what was stored.
                db.delete("comentarios", "id2=?", new String[]{
                        String.valueOf(consumo.getId())
                });
            }

            if (consumo.getComentarios() != null) {
                Iterator iter = consumo.getComentarios().iterator();
                while (iter.hasNext()) {
                    Comentario comentario = (Comentario) iter.next();
                    // Comments are bound to the id actually used for this row. That id may have
                    // come from getNewId() rather than from the object.
                    comentario.setId2(id);
                    insertComentario(comentario);
                }
            }

            if (consumo.getComplementares() != null) {
                Complementar complementar2;
                int id2;
                Iterator iter = consumo.getComplementares().iterator();
                while (iter.hasNext()) {
                    complementar2 = (Complementar) iter.next();
                    // Only complementares without an id are written. One that already has an id is
                    // skipped, together with its comments and sub-complementares.
                    if (complementar2.getId() == 0) {
                        // o campo incidencia indica se tem de se desdobrar no consumo.
                        if (complementar2.getIncidencia() == 1) {
                            id2 = insertConsumoComplementar(complementar2, id);
                        } else { // insere como se fosse um produto
                            Consumo consumo2 = new Consumo();
                            consumo2.setAnulado(consumo.isAnulado());
                            consumo2.setCodigo(complementar2.getCodigo());
                            consumo2.setDeleted(0);
                            consumo2.setDescricao(complementar2.getDescricao());
                            consumo2.setId(0);
                            consumo2.setId2(0);
                            consumo2.setIdobs(0);
                            consumo2.setLugar(consumo.getLugar());
                            consumo2.setMesa(consumo.getMesa());
                            consumo2.setNovo(consumo.isNovo());
                            consumo2.setQtd(complementar2.getQtd());
                            consumo2.setSelected(0);
                            consumo2.setValor(complementar2.getValor());
                            // The unit price is derived from the total and the quantity. For
                            // example, valor 3.00 with qtd 2 gives preco 1.50. A qtd of 0 yields
                            // an infinite or NaN price rather than an exception, because this is
                            // double division.
                            double preco = complementar2.getValor() / complementar2.getQtd();
                            consumo2.setPreco(preco);
                            consumo2.setDesconto(0);
                            consumo2.setComplemento(1);
                            consumo2.setImpstatus(complementar2.getImpstatus());
                            consumo2.setId_preconfirmacao(0);
                            consumo2.setTiposaft("");
                            consumo2.setOrdempedido(complementar2.getOrdempedido());
                            // This is a recursive call with transaction false, so the child row
                            // joins the caller's transaction instead of opening a nested one.
                            // Alerts.ON means a sound or vibration alert may fire once for each
                            // expanded complementar, as well as for the parent.
                            id2 = insertConsumo(consumo2, false, Alerts.ON, false);
                        }

                        if (complementar2.getComentarios() != null
                                && !complementar2.getComentarios().isEmpty()) {
                            Iterator iter2 = complementar2.getComentarios().iterator();
                            while (iter2.hasNext()) {
                                Comentario comentario = (Comentario) iter2.next();
                                // Comments of a complementar are linked to the id returned for it,
                                // which is either its complementar row or the new consumo row.
                                // Setting this before insertion is what ties them to the right
                                // parent.
                                comentario.setId2(id2);
                                insertComentario(comentario);
                            }
                        }

                        if (complementar2.getComplementares() != null
                                && !complementar2.getComplementares().isEmpty()) {
                            // Sub-complementares are attached under id2, the just-written
                            // complementar, and they reuse the order position of their parent
                            // complementar.
                            insertSubComplementares(
                                    consumo,
                                    complementar2.getComplementares(),
                                    id2,
                                    complementar2.getOrdempedido()
                            );
                        }
                    }
                }
            }
        } else {
            id = consumo.getId();
            // For a child record, codigo 0 means free text, so it is stored as a comment. Any
            // other code is stored as a complementar under consumo.getId2().
            if (consumo.getCodigo() == 0) {
                Comentario comentario = new Comentario();
                comentario.setId2(consumo.getId2());
                comentario.setIdObs(consumo.getIdobs());
                comentario.setObs(consumo.getObs());
                comentario.setMesa(consumo.getMesa());
                comentario.setLugar(consumo.getLugar());
                // Observations longer than 50 characters are cut to their first 49. For example, a
                // 60-character text becomes its first 49 characters. Text of exactly 50 characters
                // is kept whole.
                if (comentario.getObs().length() > 50)
                    comentario.setObs(comentario.getObs().substring(0, 49));

                insertComentario(comentario);
            } else {
                Complementar complementar = new Complementar();
                complementar.setId(id);
                complementar.setId2(consumo.getId2());
                complementar.setCodigo(consumo.getCodigo());
                complementar.setDescricao(consumo.getDescricao());
                complementar.setQtd(consumo.getQtd());
                complementar.setQtdConfig(0);
                complementar.setMesa(consumo.getMesa());
                complementar.setLugar(consumo.getLugar());
                complementar.setNovo(consumo.isNovo());
                complementar.setImpstatus(consumo.getImpstatus());

                insertConsumoComplementar(complementar, consumo.getId2());
            }
        }

        // Alerts depend on user preferences, and both are off by default. An empty sound
        // preference falls back to "bip", just as a missing one does.
        if (alerts == Alerts.ON) {
            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mCtx);
            boolean vibrateConsumoAdded = sharedPref.getBoolean(mCtx.getString(R.string.pref_vibrate_consumo_added), false);
            boolean soundConsumoAdded = sharedPref.getBoolean(mCtx.getString(R.string.pref_sound_consumo_added), false);
            if (vibrateConsumoAdded)
                ExtensionsKt.vibrateALittle(mCtx);
            if (soundConsumoAdded) {
                String soundAlert = sharedPref.getString(mCtx.getString(R.string.prefAlertSound), "bip");
                if (soundAlert.isEmpty())
                    soundAlert = "bip";

                ExtensionsKt.playNotifySound(mCtx, soundAlert);
            }
        }

        // The commit only happens if no exception was thrown earlier, because there is no finally.
        // When transaction is false, the caller owns begin, commit and end.
        if (transaction) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return id;
    }

    /**
     * Comments are ordered by idobs. Comments longer than 50 characters are cut to their first 49
     * when loaded.
     */
    private ArrayList<Comentario> getComentariosFromConsumo (Consumo consumo) {
        ArrayList<Comentario> lstComentarios = new ArrayList<Comentario>();
        Cursor cursor = db.query("comentarios", null, "id2=?", new String[]{
                String.valueOf(consumo.getId())
        }, null, null, "idobs");
        try {
            if (cursor.moveToFirst()) {
                do {
                    Comentario comentario = new Comentario();
                    comentario.setId2(
                            cursor.getInt(cursor.getColumnIndexOrThrow("id2"))
                    );
                    comentario.setIdObs(
                            cursor.getInt(cursor.getColumnIndexOrThrow("idobs"))
                    );
                    comentario.setObs(
                            cursor.getString(cursor.getColumnIndexOrThrow("obs"))
                    );
                    comentario.setMesa(
                            cursor.getInt(cursor.getColumnIndexOrThrow("mesa"))
                    );
                    comentario.setLugar(
                            cursor.getInt(cursor.getColumnIndexOrThrow("lugar"))
                    );
                    comentario.setNovo(
                            cursor.getInt(cursor.getColumnIndexOrThrow("novo"))
                    );
                    if (comentario.getObs().length() > 50)
                        comentario.setObs(comentario.getObs().substring(0, 49));

                    lstComentarios.add(comentario);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return lstComentarios;
    }

    private ArrayList<Comentario> getComentariosFromComplementar(int idConsumoComplementar) {
        ArrayList<Comentario> lstComentarios = new ArrayList<>();
        Cursor cursor = db.query(
                "comentarios",
                null,
                "id2=?",
                new String[]{
                        String.valueOf(idConsumoComplementar)
                },
                null,
                null,
                "idobs"
        );
        try {
            if (cursor.moveToFirst()) {
                do {
                    Comentario comentario = new Comentario();
                    comentario.setId2(cursor.getInt(cursor.getColumnIndexOrThrow("id2")));
                    comentario.setIdObs(cursor.getInt(cursor.getColumnIndexOrThrow("idobs")));
                    comentario.setObs(cursor.getString(cursor.getColumnIndexOrThrow("obs")));
                    comentario.setMesa(cursor.getInt(cursor.getColumnIndexOrThrow("mesa")));
                    comentario.setLugar(cursor.getInt(cursor.getColumnIndexOrThrow("lugar")));
                    comentario.setNovo(cursor.getInt(cursor.getColumnIndexOrThrow("novo")));
                    if (comentario.getObs().length() > 50)
                        comentario.setObs(comentario.getObs().substring(0, 49));
                    lstComentarios.add(comentario);
                } while (cursor.moveToNext());
                cursor.close();
            }
        } finally {
            cursor.close();
        }

        return lstComentarios;
    }

    /**
     * Loads complementares nested under another complementar, each with its own comments and
     * deeper levels. Fixo and nivel are not read at this level.
     */
    private ArrayList<Complementar> getComplementaresFromComplementar (int idComplementar) {
        ArrayList<Complementar> lstComplementares = new ArrayList<Complementar>();
        Cursor cursor = db.query(
                "complementares_consumo",
                null,
                "id2=?",
                new String[]{String.valueOf(idComplementar)},
                null,
                null,
                null
        );
        try {
            if (cursor.moveToFirst()) {
                do {
                    Complementar complementar = new Complementar();
                    complementar.setCodigo(
                            cursor.getInt(cursor.getColumnIndexOrThrow("codigo"))
                    );
                    complementar.setDescricao(
                            cursor.getString(cursor.getColumnIndexOrThrow("descricao"))
                    );
                    complementar.setQtd(
                            cursor.getDouble(cursor.getColumnIndexOrThrow("qtd"))
                    );
                    complementar.setId(
                            cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                    );
                    complementar.setId2(
                            cursor.getInt(cursor.getColumnIndexOrThrow("id2"))
                    );
                    complementar.setMesa(
                            cursor.getInt(cursor.getColumnIndexOrThrow("mesa"))
                    );
                    complementar.setLugar(
                            cursor.getInt(cursor.getColumnIndexOrThrow("lugar"))
                    );
                    complementar.setNovo(
                            cursor.getInt(cursor.getColumnIndexOrThrow("novo"))
                    );
                    complementar.setImpstatus(
                            cursor.getInt(cursor.getColumnIndexOrThrow("impstatus"))
                    );
                    complementar.setQtdConfig(
                            cursor.getInt(cursor.getColumnIndexOrThrow("qtd_config"))
                    );
                    complementar.setComentarios(
                            getComentariosFromComplementar(complementar.getId())
                    );
                    complementar.setOrdempedido(
                            cursor.getInt(cursor.getColumnIndexOrThrow("ordempedido"))
                    );
                    // Recursion follows id2 links down the tree. A complementar whose id leads
                    // back to one of its ancestors would recurse without end.
                    complementar.setComplementares(
                            getComplementaresFromComplementar(complementar.getId())
                    );
                    lstComplementares.add(complementar);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return lstComplementares;
    }

    /**
     * Top-level complementares are those whose id2 equals the consumo id. Unlike nested ones, they
     * also load fixo and nivel.
     */
    private ArrayList<Complementar> getComplementaresFromID (int idConsumo) {
        ArrayList<Complementar> lstComplementares = new ArrayList<Complementar>();
        Cursor cursor = db.query("complementares_consumo", null, "id2=?", new String[]{
                String.valueOf(idConsumo)
        }, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Complementar complementar = new Complementar();
                    complementar.setCodigo(
                            cursor.getInt(cursor.getColumnIndexOrThrow("codigo"))
                    );
                    complementar.setDescricao(
                            cursor.getString(cursor.getColumnIndexOrThrow("descricao"))
                    );
                    complementar.setQtd(
                            cursor.getDouble(cursor.getColumnIndexOrThrow("qtd"))
                    );
                    complementar.setId(
                            cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                    );
                    complementar.setId2(
                            cursor.getInt(cursor.getColumnIndexOrThrow("id2"))
                    );
                    complementar.setMesa(
                            cursor.getInt(cursor.getColumnIndexOrThrow("mesa"))
                    );
                    complementar.setLugar(
                            cursor.getInt(cursor.getColumnIndexOrThrow("lugar"))
                    );
                    complementar.setNovo(
                            cursor.getInt(cursor.getColumnIndexOrThrow("novo"))
                    );
                    complementar.setFixo(
                            cursor.getInt(cursor.getColumnIndexOrThrow("fixo"))
                    );
                    complementar.setNivel(
                            cursor.getInt(cursor.getColumnIndexOrThrow("nivel"))
                    );
                    complementar.setImpstatus(
                            cursor.getInt(cursor.getColumnIndexOrThrow("impstatus"))
                    );
                    complementar.setQtdConfig(
                            cursor.getInt(cursor.getColumnIndexOrThrow("qtd_config"))
                    );
                    complementar.setComentarios(
                            getComentariosFromComplementar(complementar.getId())
                    );
                    complementar.setOrdempedido(
                            cursor.getInt(cursor.getColumnIndexOrThrow("ordempedido"))
                    );
                    complementar.setComplementares(
                            getComplementaresFromComplementar(complementar.getId())
                    );
                    lstComplementares.add(complementar);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return lstComplementares;
    }

    private ArrayList<Complementar> getComplementaresFromConsumo (Consumo consumo) {
        return getComplementaresFromID(consumo.getId());
    }

    /**
     * Builds Consumo objects from the cursor and always closes it, including when the cursor is
     * null or empty. For each row, it queries comments and complementares separately.
     */
    private ArrayList<Consumo> getConsumoFromCursor(
            Cursor cursor,
            boolean agruparRegistos,
            boolean ignoraObsServico0e
    ) {
        ArrayList<Consumo> lstConsumo = new ArrayList<Consumo>();
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Consumo consumo = new Consumo();
                        consumo.setAnulado(
                                cursor.getInt(cursor.getColumnIndexOrThrow("anulado"))
                        );
                        consumo.setCodigo(cursor.getInt(cursor.getColumnIndexOrThrow("codigo")));
                        consumo.setDeleted(cursor.getInt(cursor.getColumnIndexOrThrow("deleted")));
                        consumo.setDescricao(
                                cursor.getString(cursor.getColumnIndexOrThrow("descricao"))
                        );
                        consumo.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                        consumo.setIva(cursor.getDouble(cursor.getColumnIndexOrThrow("iva")));
                        consumo.setLugar(cursor.getInt(cursor.getColumnIndexOrThrow("lugar")));
                        consumo.setMesa(cursor.getInt(cursor.getColumnIndexOrThrow("mesa")));
                        consumo.setNovo(cursor.getInt(cursor.getColumnIndexOrThrow("novo")));
                        consumo.setQtd(cursor.getDouble(cursor.getColumnIndexOrThrow("qtd")));
                        consumo.setSelected(cursor.getInt(cursor.getColumnIndexOrThrow("selected")));
                        consumo.setImpstatus(
                                cursor.getInt(cursor.getColumnIndexOrThrow("impstatus"))
                        );
                        consumo.setId_preconfirmacao(
                                cursor.getInt(cursor.getColumnIndexOrThrow("id_preconfirmacao"))
                        );
                        consumo.setTiposaft(
                                cursor.getString(cursor.getColumnIndexOrThrow("tiposaft"))
                        );
                        consumo.setValor(cursor.getDouble(cursor.getColumnIndexOrThrow("valor")));
                        consumo.setValorDepositoSdr(
                                cursor.getDouble(cursor.getColumnIndexOrThrow("valor_deposito_sdr"))
                        );
                        consumo.setDesconto(
                                cursor.getDouble(cursor.getColumnIndexOrThrow("desconto"))
                        );
                        consumo.setPreco(cursor.getDouble(cursor.getColumnIndexOrThrow("preco")));
                        consumo.setComplemento(
                                cursor.getInt(cursor.getColumnIndexOrThrow("complemento"))
                        );
                        consumo.setMenuStructure(
                                cursor.getString(cursor.getColumnIndexOrThrow("json"))
                        );
                        consumo.setZSRestMenuStructure(
                                cursor.getString(cursor.getColumnIndexOrThrow("estrutura"))
                        );
                        consumo.setOrdempedido(
                                cursor.getInt(cursor.getColumnIndexOrThrow("ordempedido"))
                        );
                        consumo.setComentarios(getComentariosFromConsumo(consumo));
                        consumo.setComplementares(getComplementaresFromConsumo(consumo));

                        // When requested, rows whose description starts with "@" and whose price
                        // is 0 are dropped from the result. Their comments and complementares have
                        // already been read by this point.
                        if (ignoraObsServico0e
                                && consumo.getDescricao().startsWith("@")
                                && consumo.getPreco() == 0)
                            continue;

                        // Grouping merges only plain rows: no comments, no complementares, not a
                        // complement, and novo == 0. Such a row is folded into earlier rows with
                        // the same codigo and description by summing qtd and valor.
                        if (agruparRegistos) {
                            if (consumo.getComentarios().isEmpty() &&
                                    consumo.getComplementares().isEmpty() &&
                                    consumo.getComplemento() == 0 &&
                                    consumo.isNovo() == 0) {
                                boolean exists = false;
                                int index = 0;
                                // Every matching earlier row receives the amounts, not only the
                                // first one. For example, rows of qtd 1 and then qtd 2 with the
                                // same code end up as a single row with qtd 3.
                                for (Consumo consumoTemp: lstConsumo) {
                                    if (consumoTemp.getCodigo() == consumo.getCodigo() &&
                                            consumoTemp.getDescricao().equals(consumo.getDescricao()) &&
                                            consumoTemp.getComentarios().isEmpty() &&
                                            consumoTemp.getComplementares().isEmpty()) {
                                        consumoTemp.setQtd(consumoTemp.getQtd() + consumo.getQtd());
                                        consumoTemp.setValor(consumoTemp.getValor() + consumo.getValor());
                                        lstConsumo.set(index, consumoTemp);
                                        exists = true;
                                    }

                                    index++;
                                }

                                if (!exists)
                                    lstConsumo.add(consumo);
                            } else
                                lstConsumo.add(consumo);
                        } else
                            lstConsumo.add(consumo);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return lstConsumo;
    }

    /**
     * Retorna o consumo atual da mesa.
     */
    public ArrayList<Consumo> getCurrentConsumoToDisplay(boolean agruparRegistos, boolean ignoraObsServico0e) {
        // Uses the mesa and lugar currently held in Global. Those values must be set before this
        // is called.
        return getConsumoToDisplay(Global.getInstance().mesa, Global.getInstance().lugar,
                agruparRegistos, ignoraObsServico0e
        );
    }

    /**
     * Retorna o consumo registado na mesa e lugar passado como parâmetro.
     */
    public ArrayList<Consumo> getConsumoToDisplay(
            final int mesa,
            final int lugar,
            boolean agruparRegistos,
            boolean ignoraObsServico0e
    ) {
        Cursor cursor;
        // Lugar 0 means the whole table (mesa) regardless of seat. Cancelled rows (anulado != 0)
        // are always excluded, and rows are returned in id order.
        if (lugar == 0) {
            cursor = db.query("consumo", null, "mesa=? and anulado=?", new String[]{
                    String.valueOf(mesa), String.valueOf(0)
            }, null, null, "id");
        } else {
            cursor = db.query("consumo", null, "mesa=? and lugar=? and anulado=?", new String[]{
                    String.valueOf(mesa), String.valueOf(lugar), String.valueOf(0)
            }, null, null, "id");
        }

        return getConsumoFromCursor(cursor, agruparRegistos, ignoraObsServico0e);
    }

    public ArrayList<Consumo> getConsumoToDisplaySemServicos(
            final int mesa,
            final int lugar,
            boolean agruparRegistos,
            boolean ignoraObsServico0e
    ) {
        Cursor cursor;
        if (lugar == 0) {
            // Same as getConsumoToDisplay, but rows with codigo -998 are also left out.
            cursor = db.query("consumo", null, "mesa=? and anulado=? AND codigo <> -998", new String[]{
                    String.valueOf(mesa), String.valueOf(0)
            }, null, null, "id");
        } else {
            cursor = db.query("consumo", null, "mesa=? and lugar=? and anulado=? AND codigo <> -998", new String[]{
                    String.valueOf(mesa), String.valueOf(lugar), String.valueOf(0)
            }, null, null, "id");
        }

        return getConsumoFromCursor(cursor, agruparRegistos, ignoraObsServico0e);
    }

    /**
     * Returns true if the table, or one seat when lugar is non-zero, has at least one uncancelled
     * row whose codigo is not -998. LIMIT 1 stops the query at the first match.
     */
    public boolean hasConsumo(final int mesa, final int lugar) {
        Cursor cur;
        if (lugar == 0) {
            cur = db.rawQuery(
                    "SELECT 1 FROM consumo WHERE mesa =? AND anulado = 0 AND codigo <> -998 LIMIT 1",
                    new String[]{String.valueOf(mesa)});
        } else {
            cur = db.rawQuery("SELECT 1 FROM consumo WHERE mesa =? AND lugar =? AND anulado = 0 AND codigo <> -998 LIMIT 1",
                    new String[]{String.valueOf(mesa), String.valueOf(lugar)});
        }

        try {
            return cur.getCount() > 0;
        } finally {
            cur.close();
        }
    }

    /**
     * Counts quantities by absolute value, so negative quantities add to the total instead of
     * cancelling it. For example, qtd 2 and -1 give 3. With no matching rows SUM returns NULL, and
     * getDouble reads that as 0.
     */
    public double getProductCountFromConsumo (int codigo, int mesa, int lugar) {
        double count = 0;
        Cursor cursor = db.query(
                "consumo",
                new String[]{"SUM(ABS(qtd))",},
                "codigo=? AND anulado=0 AND mesa=? AND lugar=?",
                new String[]{
                        String.valueOf(codigo),
                        String.valueOf(mesa),
                        String.valueOf(lugar)
                },
                null,
                null,
                null
        );

        try {
            if (cursor.moveToFirst()) {
                count = cursor.getDouble(0);
            }
        } finally {
            cursor.close();
        }

        return count;
    }
}
