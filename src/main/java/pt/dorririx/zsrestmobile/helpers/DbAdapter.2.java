package pt.dorririx.zsrestmobile.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import pt.dorririx.zsrestmobile.entidades.LicenseInfo;
import pt.dorririx.zsrestmobile.entidades.Mesa;
import pt.dorririx.zsrestmobile.entidades.Operator;
import pt.dorririx.zsrestmobile.entidades.Zona;

public class DbAdapter {
    /**
     * Plain holder for the serial and loja pair read from the session row.
     */
    public static class SerialLoja {
        public String serial;
        public int loja;

        public SerialLoja(String serial, int loja) {
            this.serial = serial;
            this.loja = loja;
        }
    }

    // Database fields
    private static final String TABLE_SESSION = "sessao";
    private static final String TABLE_ZONAS = "zonas";
    private static final String TABLE_MESAS = "mesas";
    private static final String TABLE_EMPZONAS = "empzonas";
    private static final String TABLE_ORDENS_PEDIDOS = "ordenspedidos";
    private static final String TABLE_PERMISSOES = "permissoes";
    private static final String TABLE_FAMILIAS = "familias";
    private static final String TABLE_SUBFAMILIAS = "subfamilias";
    private static final String TABLE_GRUPOS = "grupos";
    private static final String TABLE_FAMZONAS = "famzonas";
    private static final String TABLE_SUBFAMZONAS = "subfamzonas";
    private static final String TABLE_PRODUTOS = "produtos";
    private static final String TABLE_OPCOES = "opcoes";
    private static final String TABLE_ESGOTADOS = "esgotados";
    private static final String TABLE_TIPOS_PAGAMENTO = "tipos_pagamento";
    private static final String TABLE_TIPOS_PAGAMENTO_FAST_MODE = "tipos_pag_fast";
    private static final String TABLE_NIVEISMENU = "niveismenu";
    private static final String TABLE_NIVEISMENUEXT = "niveismenuext";
    private static final String TABLE_REQUESTS = "requests";
    private static final String TABLE_PRECOSZONA = "precoszona";
    private static final String TABLE_MOTIVOS_QUEBRA = "motivosquebra";
    private static final String TABLE_EMENTA_PRODUTOS = "ementa_produtos";
    private static final String TABLE_EMENTA_SUGERIDOS = "ementa_sugeridos";
    private static final String TABLE_EMENTA_TRADUCOES = "ementa_traducoes";
    private static final String TABLE_EMENTA_SECCOES = "ementa_seccoes";
    private static final String TABLE_EMENTA_PAISES = "ementa_paises";

    private static final String TABLE_QUESTIONARIO = "questionario";
    private static final String TABLE_QUESTIONARIO_PERGUNTAS = "questionario_perguntas";
    private static final String TABLE_QUESTIONARIO_OPCOES = "questionario_opcoes";
    private static final String TABLE_QUESTIONARIO_DADOS = "questionario_dados";

    private static DbAdapter mInstance = null;
    private SQLiteDatabase db;
    private final Context mCtx;


    /**
     * Lazily creates the one shared adapter; synchronized so concurrent first calls cannot open
     * two connections. The context passed on the first call is kept for the life of the process,
     * and later calls ignore their argument.
     */
    public static synchronized DbAdapter getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new DbAdapter(ctx).open();
            // Runs only once, right after the first open. It changes a static field, so only
            // cursor windows created afterwards get the larger size.
            updateCursorSize();
        }
        return mInstance;
    }

    // Enlarges the CursorWindow size through reflection
    private static void updateCursorSize() {
        try {
            Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            field.setAccessible(true);
            // 4 * 1024 * 1024 = 4194304 bytes per window. If reflection fails, the error is only
            // logged and the platform default size stays.
            field.set(null, 4 * 1024 * 1024); // 4MB
        } catch (Exception e) {
            Logger.e("updateCursorSize fails", e);
        }
    }

    public DbAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    public DbAdapter open() throws SQLException {
        DatabaseHelper dbHelper = new DatabaseHelper(mCtx);
        db = dbHelper.getWritableDatabase();

        // Write-ahead logging is enabled on the helper after the database is obtained, and it
        // applies to the already open connection too.
        dbHelper.setWriteAheadLoggingEnabled(true);
        // With write-ahead logging, synchronous NORMAL means a commit may be lost on power failure
        // but the file stays consistent. The setting lasts only for this connection, so it must
        // run on every open.
        db.execSQL("PRAGMA synchronous = NORMAL");
        return this;
    }

    /**
     * Clears mesas along with zonas, because mesas are only loaded through their zones.
     */
    public void clearZonas() {
        db.delete(TABLE_ZONAS, null, null);
        db.delete(TABLE_MESAS, null, null);
    }

    public LicenseInfo getLicenseInSession() {
        // Contribuinte and designacao default to empty strings when there is no session row. Loja,
        // serial and myPOS then keep the LicenseInfo defaults.
        LicenseInfo licenseInfo = new LicenseInfo();
        licenseInfo.setContribuinte("");
        licenseInfo.setDesignacao("");

        Cursor c = db.query(TABLE_SESSION, null, null, null, null, null, null, null);

        try {
            // Only the first row is read, since the session table holds one row after
            // setUserInSession.
            if (c.moveToFirst()) {
                licenseInfo.setContribuinte(c.getString(c.getColumnIndexOrThrow("contribuinte")));
                licenseInfo.setDesignacao(c.getString(c.getColumnIndexOrThrow("designacao")));
                licenseInfo.setLoja(c.getInt(c.getColumnIndexOrThrow("loja")));
                licenseInfo.setSerial(c.getString(c.getColumnIndexOrThrow("serial")));
                licenseInfo.setMyPOS(c.getInt(c.getColumnIndexOrThrow("myPOS")));
            }
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            c.close();
        }

        return licenseInfo;
    }

    public String getDesignacaoLoja() {
        String designacao = "";

        Cursor c = db.query(TABLE_SESSION, null, null, null, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                designacao = c.getString(c.getColumnIndexOrThrow("designacao"));

                // A NULL column is turned into an empty string, so callers never get null.
                if (designacao == null) {
                    designacao = "";
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            c.close();
        }

        return designacao;
    }

    private ArrayList<Operator.EmpZonas> getZonasInSession() {
        ArrayList<Operator.EmpZonas> zonas = new ArrayList<>();


        Cursor c = db.query(TABLE_EMPZONAS, null, null, null, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                do {
                    Operator.EmpZonas zona = new Operator.EmpZonas();
                    zona.setZona(c.getInt(c.getColumnIndexOrThrow("zona")));

                    zonas.add(zona);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            c.close();
        }

        return zonas;
    }

    private ArrayList<Operator.EmpPermissoes> getPermissoesInSession() {
        ArrayList<Operator.EmpPermissoes> permissoes = new ArrayList<>();

        Cursor c = db.query(TABLE_PERMISSOES, null, null, null, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                do {
                    Operator.EmpPermissoes permissao = new Operator.EmpPermissoes();
                    permissao.setOperador(c.getInt(c.getColumnIndexOrThrow("operador")));
                    permissao.setPermissao(c.getInt(c.getColumnIndexOrThrow("permissao")));

                    permissoes.add(permissao);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            c.close();
        }

        return permissoes;
    }

    public Operator getUserInSession() {
        Operator operator = new Operator();
        // Codigo 0 marks "no session". Zones and permissions are loaded only when a session row
        // exists.
        operator.setCodigo(0);

        Cursor c = db.query(TABLE_SESSION, null, null, null, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                operator.setCodigo(c.getInt(c.getColumnIndexOrThrow("empid")));
                operator.setNome_empregado(c.getString(c.getColumnIndexOrThrow("nome")));
                operator.setFoto(c.getString(c.getColumnIndexOrThrow("foto")));
                operator.setPassword(c.getString(c.getColumnIndexOrThrow("password")));
                operator.setGestaocaixa(c.getInt(c.getColumnIndexOrThrow("gestaocaixa")));

                operator.setZonas(getZonasInSession());
                operator.setPermissoes(getPermissoesInSession());
            }
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            c.close();
        }

        return operator;
    }

    public String getNifInSession() {
        String nif = "";

        Cursor c = db.rawQuery("SELECT contribuinte FROM " + TABLE_SESSION + " LIMIT 1", null);

        try {
            if (c.moveToFirst()) {
                nif = c.getString(c.getColumnIndexOrThrow("contribuinte"));

                // A NULL contribuinte is returned as an empty string. The result is also empty
                // when there is no session.
                if (nif == null) {
                    nif = "";
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            c.close();
        }

        return nif;
    }

    public SerialLoja getSerialLoja() {
        Cursor c = null;

        try {
            c = db.query(TABLE_SESSION, new String[]{"serial", "loja"}, null, null, null, null, null);

            // Returns null both when there is no session row and when the query fails.
            if (c.moveToFirst())
                return new SerialLoja(c.getString(c.getColumnIndexOrThrow("serial")), c.getInt(c.getColumnIndexOrThrow("loja")));
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return null;
    }

    private void setZonasInSession(Operator operator) {
        // Deletes unconditionally, so a null operator or empty list leaves the table empty.
        db.delete(TABLE_EMPZONAS, null, null);

        if (operator != null && operator.getZonas() != null && !operator.getZonas().isEmpty()) {
            ContentValues values = new ContentValues();

            for (Operator.EmpZonas zona : operator.getZonas()) {
                values.put("zona", zona.getZona());

                db.insert(TABLE_EMPZONAS, null, values);
                // The same ContentValues is reused for each row, so it is cleared to avoid
                // carrying columns into the next insert.
                values.clear();
            }
        }
    }


    private void setPermissoesInSession(Operator operator) {
        // Deletes unconditionally, so a null operator or empty list leaves the table empty.
        db.delete(TABLE_PERMISSOES, null, null);

        if (operator != null && operator.getPermissoes() != null && !operator.getPermissoes().isEmpty()) {
            ContentValues values = new ContentValues();

            for (Operator.EmpPermissoes permissao : operator.getPermissoes()) {
                values.put("operador", permissao.getOperador());
                values.put("permissao", permissao.getPermissao());

                db.insert(TABLE_PERMISSOES, null, values);
                values.clear();
            }
        }
    }

    /**
     * Does nothing when operator is null. licenseInfo must then be non-null. If anything in the
     * block throws, the error is logged and the transaction rolls back, keeping the previous
     * session row.
     */
    public void setUserInSession(Operator operator, LicenseInfo licenseInfo) {

        if (operator != null) {
            db.beginTransaction();
            try {
                db.delete(TABLE_SESSION, null, null);

                ContentValues values = new ContentValues();

                values.put("empid", operator.getCodigo());
                values.put("nome", operator.getNome_empregado());
                values.put("designacao", licenseInfo.getDesignacao());
                values.put("contribuinte", licenseInfo.getContribuinte());
                values.put("foto", operator.getFoto());
                values.put("password", operator.getPassword());
                values.put("loja", licenseInfo.getLoja());
                values.put("serial", licenseInfo.getSerial());
                values.put("gestaocaixa", operator.getGestaocaixa());
                // The boolean is stored as 1/0, and getLicenseInSession reads it back with getInt.
                values.put("myPOS", licenseInfo.isMyPOS());

                db.insert(TABLE_SESSION, null, values);

                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.e(e);
            } finally {
                db.endTransaction();
            }

            // Zones and permissions are written after the session row commits and outside its
            // transaction. A failure here leaves the new session with the old or partial lists.
            setZonasInSession(operator);
            setPermissoesInSession(operator);
        }
    }

    // Updates the mesa if it already exists, otherwise inserts it
    private void insertMesa(Mesa mesa) {
        // Mesas are keyed by numeroobjecto across all zones, so the same number in another zone
        // overwrites this row.
        Cursor cursor = db.query(TABLE_MESAS, new String[]{"numeroobjecto"}, "numeroobjecto=?",
                new String[]{String.valueOf(mesa.getNumeroobjecto())}, null, null, null, null);

        boolean exists = cursor.moveToFirst();

        cursor.close();

        ContentValues values = new ContentValues();
        values.put("numeroobjecto", mesa.getNumeroobjecto());
        values.put("lugares", mesa.getLugares());
        values.put("estado", mesa.getEstado());
        values.put("estado2", mesa.getEstado2());
        values.put("zona", mesa.getZona());
        values.put("subcontas", mesa.getSubcontas());
        values.put("total", mesa.getTotal());
        values.put("pessoas", mesa.getPessoas());
        // nomeobjecto and nome both receive getNome(). nome_mesa holds the separate display name.
        values.put("nomeobjecto", mesa.getNome());
        values.put("suspensos", mesa.getSuspensos());
        values.put("imagem", mesa.getImagem());
        values.put("pos_x", mesa.getPosx());
        values.put("pos_y", mesa.getPosy());
        values.put("width", mesa.getLargura());
        values.put("height", mesa.getAltura());
        values.put("nome", mesa.getNome());
        values.put("nome_mesa", mesa.getNomeMesa());
        values.put("font_x", mesa.getFontx());
        values.put("font_y", mesa.getFonty());
        values.put("font_size", mesa.getFntsize());
        values.put("font_color", mesa.getFntcolor());
        values.put("status_x", mesa.getEstadox());
        values.put("status_y", mesa.getEstadoy());

        if (exists) {
            db.update(TABLE_MESAS, values, "numeroobjecto=?", new String[]{String.valueOf(mesa.getNumeroobjecto())});
        } else {
            db.insert(TABLE_MESAS, null, values);
        }
    }

    public void setMesaUpdating(int nomeObjecto, boolean isUpdating) {
        Mesa mesa = getMesaFromCodigo(nomeObjecto);

        // Does nothing when no mesa with this numeroobjecto exists.
        if (mesa != null) {
            ContentValues values = new ContentValues();
            values.put("numeroobjecto", mesa.getNumeroobjecto());
            values.put("lugares", mesa.getLugares());

            if (isUpdating) {
                // Only estado is changed here: 10 while updating, 11 otherwise. The other listed
                // columns are written back with their stored values, and estado2 and the layout
                // columns are left as they are.
                values.put("estado", 10);
            } else values.put("estado", 11);

            values.put("zona", mesa.getZona());
            values.put("subcontas", mesa.getSubcontas());
            values.put("total", mesa.getTotal());
            values.put("pessoas", mesa.getPessoas());

            db.update(TABLE_MESAS, values, "numeroobjecto=?", new String[]{String.valueOf(mesa.getNumeroobjecto())});
        }
    }

    public void insertZones(List<Zona> zones) {
        if(zones!=null && !zones.isEmpty()) {
            long time = System.currentTimeMillis();

            // One transaction covers every zone and its mesas. They are committed together, which
            // also avoids a separate disk sync per row.
            db.beginTransaction();

            for (Zona z : zones) {
                insertZona(z);
            }

            db.setTransactionSuccessful();
            db.endTransaction();

            Logger.w("insertZones: " + (System.currentTimeMillis() - time) + "ms");
        }
    }

    public void insertZonasWithClear(List<Zona> zonasList) {
        // Deletes all zonas and mesas first, so mesas of zones missing from the new list
        // disappear. This delete runs outside the insert transaction.
        clearZonas();

        insertZones(zonasList);
    }

    private void insertZona(Zona zona) {
        // Zonas are keyed by codigo: an existing row is updated in place, otherwise a new one is
        // inserted.
        Cursor cursor = db.query(TABLE_ZONAS, new String[]{"codigo"}, "codigo=?",
                new String[]{String.valueOf(zona.getCodigo())}, null, null, null, null);

        boolean exists = cursor.moveToFirst();

        cursor.close();

        ContentValues values = new ContentValues();
        values.put("codigo", zona.getCodigo());
        values.put("id", zona.getId());
        values.put("tabelaiva", zona.getTabelaiva());
        values.put("printercontas", zona.getPrintercontas());
        values.put("printerdocs", zona.getPrinterdocs());
        values.put("centroproducao", zona.getCentroproducao());
        values.put("precozona", zona.getPrecozona());
        values.put("descricao", zona.getDescricao());
        values.put("background", zona.getBackground());
        values.put("width", zona.getWidth());
        values.put("height", zona.getHeight());

        if (exists) {
            db.update(TABLE_ZONAS, values, "codigo=?", new String[]{String.valueOf(zona.getCodigo())});
        } else {
            db.insert(TABLE_ZONAS, null, values);
        }

        if (zona.getMesas() != null) {
            for (Mesa mesa : zona.getMesas()) {
                // estado is copied into estado2 on every sync. setMesaUpdating rewrites only
                // estado, so estado2 keeps the value last received, and mesaHasContaPedida reads
                // that value.
                mesa.setEstado2(mesa.getEstado());

                insertMesa(mesa);
            }
        }
    }

    public ArrayList<Mesa> getMesasFromZona(int codigoZona) {
        ArrayList<Mesa> mesas = new ArrayList<>();

        // codigoZona is an int, so concatenating it cannot break the SQL. The result is sorted by
        // numeroobjecto and is empty when the zone has no mesas.
        String selectQuery = "SELECT * FROM " + TABLE_MESAS + " WHERE zona = " + codigoZona + " ORDER BY numeroobjecto ASC";
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                do {
                    mesas.add(getMesaFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return mesas;
    }




    // Checks whether the mesa has estado2 = 6
    public boolean mesaHasContaPedida(int nomeObjecto) {
        String selectQuery = "SELECT 1 FROM " + TABLE_MESAS + " WHERE numeroobjecto = " + nomeObjecto + " AND estado2 = 6 LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, null);

        boolean hasConta = false;

        try {
            hasConta = cursor.moveToFirst();
        } finally {
            cursor.close();
        }

        return hasConta;
    }

    public String getTableDisplayMameFromCode(int codeMesa) {
        String displayName;
        String selectQuery = "SELECT nome, numeroobjecto, nome_mesa FROM " + TABLE_MESAS + " WHERE numeroobjecto = " + codeMesa + " LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, null);

        String nome = null;
        String displayNome = null;
        int numeroObjecto = 0;

        try {
            if (cursor.moveToFirst()) {
                nome = cursor.getString(cursor.getColumnIndexOrThrow("nome"));
                numeroObjecto = cursor.getInt(cursor.getColumnIndexOrThrow("numeroobjecto"));
                displayNome = cursor.getString(cursor.getColumnIndexOrThrow("nome_mesa"));
            }
        } finally {
            cursor.close();
        }

        // Display name precedence is nome_mesa, then nome, then the number. An unknown code yields
        // "0", because numeroObjecto stays 0.
        if (displayNome != null && !displayNome.isEmpty()) {
            displayName = displayNome;
        } else if (nome != null && !nome.isEmpty()) {
            displayName = nome;
        } else displayName = String.valueOf(numeroObjecto);

        return displayName;
    }



    public Mesa getMesaFromCodigo(int codigo) {
        // Returns null when no mesa has this number.
        String selectQuery = "SELECT * FROM " + TABLE_MESAS + " WHERE numeroobjecto = " + codigo + " LIMIT 1";

        Mesa mesa = null;
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            if (cursor.moveToFirst()) {
                mesa = getMesaFromCursor(cursor);
            }
        } finally {
            cursor.close();
        }

        return mesa;
    }


}
