/*
 * Reads and writes per-table data (zones with their tables, table details, locks, table groups,
 * card-to-table links and service charge), using either direct SQL or requests sent through Api.
 * Every method that has a direct path checks Global's UseDirectDB flag and the dbhost, dbuser and
 * dbpwd preferences, then opens a DBConnection and builds its SQL from the arguments. Read results
 * are turned into JSON rows and mapped onto entities with Gson, while the Api path sends a small
 * request object to an endpoint under "tables/". The zone, table info and lock methods fall back
 * to the Api after a failed or skipped SQL attempt; the group and card methods, once the flag is
 * set, never reach the Api. The class keeps no mutable instance state.
 */
package pt.dorririx.zsrestmobile.api;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;

import java.sql.ResultSet;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import pt.dorririx.zsrestmobile.entidades.TableInfo;
import pt.dorririx.zsrestmobile.entidades.Zona;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;

public class TablesComunicator {

    /**
     * Lazily created shared instance. The constructor stays public, so callers may also build
     * their own instances, which behave identically because none carries state.
     */
    private static TablesComunicator mInstance = null;
    /**
     * Prefix of every endpoint path; each call appends an action name, giving for example
     * "tables/getAll".
     */
    private static final String Interface = "tables/";
    /**
     * Class name passed to Api with most requests; the zone lookup uses ClassNameZona and
     * getAllZonas passes "mesa" directly.
     */
    private static final String ClassName = "table";
    private static final String ClassNameZona = "zona";

    public TablesComunicator() {
    }

    /**
     * Synchronized, so two threads racing on the first call still end up sharing a single
     * instance.
     */
    public static synchronized TablesComunicator getInstance() {
        if (null == mInstance) {
            mInstance = new TablesComunicator();
        }
        return mInstance;
    }

    /**
     * Has no direct-SQL path and always goes through Api. A null response or a response without a
     * zone list becomes an empty list, so callers can iterate without null checks.
     */
    public ArrayList<Zona> getAllZonas(final Context context, final boolean tabledesign)
    {
        final RequestTables request = new RequestTables(tabledesign);
        TopTables response = Api.getInstance(context).sendRequest("mesa", request, Interface+"getAll", TopTables.class);
        if ((response == null) || (response.getZones() == null))
            return new ArrayList<>();

        return response.getZones();
    }

    /**
     * Tries direct SQL first, and getZonaSQL falls back to the Api on its own.
     */
    public ArrayList<Zona> getZona(final Context context, final int zona, final boolean tabledesign)
    {
        return getZonaSQL(context,zona,tabledesign);
    }

    /**
     * Builds a single-zone result from two queries. The zone row comes from zonas, and the rows of
     * its tables are attached under the key "mesas". The result is then wrapped as {"zonas":
     * [...]} so Gson can fill TopTables. For zona = 3 the first query is "SELECT * from zonas
     * WHERE codigo = 3". If that returns a row, the table query for zone 3 and the current Posto
     * is attached to it, and the method returns a one-element list.
     */
    private ArrayList<Zona> getZonaSQL(final Context context, final int zona, final boolean tabledesign)
    {
        if (Global.getInstance().UseDirectDB) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            String sqlhost = sharedPref.getString("dbhost", "");
            String sqluser = sharedPref.getString("dbuser", "");
            String sqlpwd = sharedPref.getString("dbpwd", "");
            // All three credentials must be non-empty; otherwise the SQL attempt is skipped and
            // control drops to the Api call at the end.
            if (!sqlhost.isEmpty() && !sqluser.isEmpty() && !sqlpwd.isEmpty()) {
                try {
                    DBConnection db = new DBConnection(sqlhost, sqluser, sqlpwd);

                    JSONObject jsonObj = new JSONObject();
                    JSONArray jsonArray;
                    // zona is an int, so the concatenated value is always a plain number.
                    String Query = "SELECT * from zonas WHERE codigo = " + zona;
                    ResultSet res = db.GetResult(Query);
                    if (res != null) {
                        jsonArray = db.getJson(res);
                        // The rows were already copied into jsonArray, so the cursor can be closed
                        // before the second query runs.
                        res.close();
                        // With no matching zone row, no tables are attached and the method returns
                        // the empty "zonas" list produced by Gson. It does not fall back to the
                        // Api.
                        if (jsonArray.length() > 0)
                        {
                            // For each table object (tipoobjecto = 0) in the zone that is linked
                            // to this Posto through postoszonas, the query sums and counts its
                            // consumo lines and reads the party size from mesas. suspensos is 1
                            // when any consumo line of that table has impstatus 2, otherwise 0.
                            // The LEFT JOINs keep tables with no consumption; for those, total is
                            // NULL and linhas is 0.
                            String Query_mesas = "SELECT m.numeroobjecto,m.nomeobjecto as nome, m.subcontas, m.zona, m.estado, m.lugares, SUM(c.valor) as total, COUNT(c.valor) as linhas, m2.pessoas as pessoas, " +
                                    "CASE WHEN 2 IN (SELECT c2.impstatus FROM consumo c2 WHERE m.numeroobjecto = c2.mesa) THEN 1 ELSE 0 END AS suspensos " +
                                    "FROM mapamesas m INNER JOIN postoszonas p ON m.zona = p.zona LEFT JOIN consumo c ON c.mesa = m.numeroobjecto LEFT JOIN mesas m2 on m2.mesa = m.numeroobjecto " +
                                    "WHERE m.tipoobjecto = 0 AND p.posto = " + Global.getInstance().Posto +
                                    " AND p.zona = " + zona + " GROUP BY m.numeroobjecto,m.nomeobjecto, m.subcontas, m.zona, m.estado, m.lugares, m2.pessoas";
                            ResultSet td = db.GetResult(Query_mesas);
                            if (td != null) {
                                JSONArray jsonMesas = db.getJson(td);
                                // Only the first zone row receives the tables. The query filters
                                // on the zone code, so a single row is expected.
                                jsonArray.getJSONObject(0).put("mesas",jsonMesas);
                            }
                        }
                        jsonObj.put("zonas",jsonArray);
                        Gson gson = new Gson();
                        // Gson maps the JSON keys onto the field names of TopTables and Zona, so
                        // column aliases such as "nome", "total" and "linhas" have to match those
                        // fields.
                        TopTables response = gson.fromJson(jsonObj.toString(), TopTables.class);
                        if (response != null) {
                            return response.getZones();
                        }
                    }
                } catch (Exception ex) {
                    Logger.w(ex);
                }
            }
        }
        // Reached when direct DB is off, credentials are missing, the zone query returned null,
        // the mapping returned null, or an exception was thrown.
        return getZonaAPI(context,zona, tabledesign);
    }

    private ArrayList<Zona> getZonaAPI(final Context context, final int zona, final boolean tabledesign)
    {
        final RequestTablesZona request = new RequestTablesZona(zona, tabledesign);
        // Uses ClassNameZona ("zona") as the class name instead of "table". As in getAllZonas, a
        // null response or a null list becomes an empty list.
        TopTables response = Api.getInstance(context).sendRequest(ClassNameZona, request, Interface+"getTablesFromZona", TopTables.class);
        if ((response == null) || (response.getZones() == null))
            return new ArrayList<>();

        return response.getZones();
    }

    /**
     * Delegates counting entirely to Api, with the "table" class name and the "tables/" prefix.
     */
    public int getCount(final Context context) {
        return Api.getInstance(context).getCount(ClassName, Interface);
    }

    /**
     * Public entry point that goes to getTableInfoSQL, which handles its own fallback to the Api.
     */
    public TableInfo getTableInfo(Context context, int mesa,int lugar, String terminal){
        return getTableInfoSQL(context,mesa,lugar,terminal);
    }

    /**
     * Returns the table linked to a card number, or 0 when there is no link or the lookup fails.
     * With direct DB enabled, every failure, including missing credentials, yields 0 without
     * trying the Api.
     */
    public int getTableNumberFromCartoesAssociados(Context context, int cartao)
    {
        if (Global.getInstance().UseDirectDB) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            String sqlhost = sharedPref.getString("dbhost", "");
            String sqluser = sharedPref.getString("dbuser", "");
            String sqlpwd = sharedPref.getString("dbpwd", "");
            if (!sqlhost.isEmpty() && !sqluser.isEmpty() && !sqlpwd.isEmpty()) {
                try {
                    DBConnection db = new DBConnection(sqlhost, sqluser, sqlpwd);
                    String Query = "SELECT mesa FROM cartoes_associados WHERE cartao = " + cartao;
                    ResultSet res = db.GetResult(Query);
                    // Only the first matching row is used. If a card were linked twice, the
                    // database's row order decides which table wins.
                    if ((res != null) && res.next()) {
                        int tablenumber = res.getInt("mesa");
                        res.close();
                        return tablenumber;
                    }
                } catch (Exception ex) {
                    Logger.w(ex);
                }
            }
            // Ends the direct-DB branch even when the credentials were empty, so the Api call
            // below runs only when UseDirectDB is off.
            return 0;
        }
        return getTableNumberFromCartoesAssociadosAPI(context, cartao);
    }

    /**
     * Sends the card number inside a TableGroup, so it travels in the mesagrupo field. The reply's
     * mesa field holds the table, and a null reply becomes 0.
     */
    public int getTableNumberFromCartoesAssociadosAPI(Context context, int cartao)
    {
        final TableGroup request = new TableGroup(cartao);
        final Table response = Api.getInstance(context).sendRequest(ClassName, request, Interface+"getTableNumberFromCartoesAssociados", Table.class);
        if (response != null)
            return response.getMesa();
        return 0;
    }

    /**
     * Finds a table belonging to a group number. If several tables share the group, the first row
     * returned wins. A missing row or an error gives 0, and with UseDirectDB set the Api is never
     * consulted.
     */
    public int getTableNumberFromGrupo(Context context, int mesagrupo)
    {
        if (Global.getInstance().UseDirectDB) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            String sqlhost = sharedPref.getString("dbhost", "");
            String sqluser = sharedPref.getString("dbuser", "");
            String sqlpwd = sharedPref.getString("dbpwd", "");
            if (!sqlhost.isEmpty() && !sqluser.isEmpty() && !sqlpwd.isEmpty()) {
                try {
                    DBConnection db = new DBConnection(sqlhost, sqluser, sqlpwd);
                    String Query = "SELECT mesa FROM mesas WHERE mesagrupo = " + mesagrupo;
                    ResultSet res = db.GetResult(Query);
                    if ((res != null) && res.next()) {
                        int tablenumber = res.getInt("mesa");
                        res.close();
                        return tablenumber;
                    }
                } catch (Exception ex) {
                    Logger.w(ex);
                }
            }
            return 0;
        }
        return getTableNumberFromGrupoAPI(context, mesagrupo);
    }

    /**
     * Same request shape as the card lookup: the group number goes in a TableGroup, and the table
     * number comes back in a Table. A null reply becomes 0.
     */
    public int getTableNumberFromGrupoAPI(Context context, int mesagrupo)
    {
        final TableGroup request = new TableGroup(mesagrupo);
        final Table response = Api.getInstance(context).sendRequest(ClassName, request, Interface+"getTableNumberFromGrupo", Table.class);
        if (response != null)
            return response.getMesa();

        return 0;
    }

    /**
     * Reverse lookup from table number to group number, with the same 0-on-failure rule and no Api
     * fallback once direct DB is on.
     */
    public int getMesaGrupoFromTableNumber(Context context, int mesa)
    {
        if (Global.getInstance().UseDirectDB) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            String sqlhost = sharedPref.getString("dbhost", "");
            String sqluser = sharedPref.getString("dbuser", "");
            String sqlpwd = sharedPref.getString("dbpwd", "");
            if (!sqlhost.isEmpty() && !sqluser.isEmpty() && !sqlpwd.isEmpty()) {
                try {
                    DBConnection db = new DBConnection(sqlhost, sqluser, sqlpwd);
                    String Query = "SELECT mesagrupo FROM mesas WHERE mesa = " + mesa;
                    ResultSet res = db.GetResult(Query);
                    if ((res != null) && res.next()) {
                        int mesagrupo = res.getInt("mesagrupo");
                        res.close();
                        return mesagrupo;
                    }
                } catch (Exception ex) {
                    Logger.w(ex);
                }
            }
            return 0;
        }
        return getMesaGrupoFromTableNumberAPI(context, mesa);
    }

    /**
     * Request and reply types are swapped compared with getTableNumberFromGrupoAPI: a Table
     * carries the table number out, and a TableGroup carries the group back.
     */
    public int getMesaGrupoFromTableNumberAPI(Context context, int mesa)
    {
        final Table request = new Table();
        request.mesa = mesa;
        final TableGroup response = Api.getInstance(context).sendRequest(ClassName, request, Interface+"getMesaGrupoFromTableNumber", TableGroup.class);
        if (response != null)
            return response.getMesagrupo();

        return 0;
    }

    /**
     * Updates the group of a table that already exists in mesas, or inserts a new row. On update
     * only mesagrupo changes, so numpessoas, emp and lugar are written only when the row is
     * created.
     */
    public void setTableGroup(Context context, int mesa, int mesagrupo, int numpessoas, int emp,int lugar)
    {
        if (Global.getInstance().UseDirectDB) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            String sqlhost = sharedPref.getString("dbhost", "");
            String sqluser = sharedPref.getString("dbuser", "");
            String sqlpwd = sharedPref.getString("dbpwd", "");
            if (!sqlhost.isEmpty() && !sqluser.isEmpty() && !sqlpwd.isEmpty()) {
                try {
                    DBConnection db = new DBConnection(sqlhost, sqluser, sqlpwd);
                    // The existence check matches on mesa alone, not on lugar, so any seat row of
                    // that table counts as existing.
                    String Query = "SELECT mesa FROM mesas WHERE mesa = " + mesa;
                    ResultSet res = db.GetResult(Query);
                    // res is used without a null check here, so a null result ends in the catch
                    // block, where it is logged and the method returns without writing.
                    if (res.next()) {
                        String UpdateQuery = "UPDATE mesas SET mesagrupo = " + mesagrupo + " WHERE mesa = " + mesa;
                        db.ExecSQL(UpdateQuery);
                    } else {
                        String UpdateQuery = "INSERT INTO mesas (mesa, mesagrupo, pessoas, emp, lugar) VALUES (" + mesa + ", " + mesagrupo + ", " + numpessoas + ", " + emp + ", " + lugar + ")";
                        db.ExecSQL(UpdateQuery);
                    }
                    res.close();
                } catch (Exception ex) {
                    Logger.w(ex);
                }
            }
            return;
        }
        // Only reached when UseDirectDB is off. The Api response is requested but ignored.
        setTableGroupAPI(context,mesa,mesagrupo,numpessoas,emp,lugar);
    }

    /**
     * Copies every argument into the request. Unlike the direct path, the Api receives all five
     * values even when the row already exists.
     */
    public void setTableGroupAPI(Context context, int mesa, int mesagrupo, int numpessoas, int emp, int lugar)
    {
        final RequestSetTableGroup request = new RequestSetTableGroup();
        request.mesa = mesa;
        request.lugar = lugar;
        request.emp = emp;
        request.mesagrupo = mesagrupo;
        request.numpessoas = numpessoas;
        Api.getInstance(context).sendRequest(ClassName, request, Interface+"setTableGroup", ResponseMessage.class);
    }

    /**
     * Links a card to a table: updates the link if the card already has one, or inserts a new
     * link. Each card therefore maps to a single table through this method, while a table can hold
     * several cards.
     */
    public void setTableCartaoAssociado(Context context, int mesa, int cartao)
    {
        if (Global.getInstance().UseDirectDB) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            String sqlhost = sharedPref.getString("dbhost", "");
            String sqluser = sharedPref.getString("dbuser", "");
            String sqlpwd = sharedPref.getString("dbpwd", "");
            if (!sqlhost.isEmpty() && !sqluser.isEmpty() && !sqlpwd.isEmpty()) {
                try {
                    DBConnection db = new DBConnection(sqlhost, sqluser, sqlpwd);
                    String Query = "SELECT cartao FROM cartoes_associados WHERE cartao = " + cartao;
                    ResultSet res = db.GetResult(Query);
                    if (res.next()) {
                        String UpdateQuery = "UPDATE cartoes_associados SET mesa = " + mesa + " WHERE cartao = " + cartao;
                        db.ExecSQL(UpdateQuery);
                    } else {
                        String UpdateQuery = "INSERT INTO cartoes_associados (mesa, cartao) VALUES (" + mesa + ", " + cartao + ")";
                        db.ExecSQL(UpdateQuery);
                    }
                    // The cursor is closed only after the write, so an exception during ExecSQL
                    // leaves it open and goes straight to the log.
                    res.close();
                } catch (Exception ex) {
                    Logger.w(ex);
                }
            }
            return;
        }
        // Api path only when direct DB is off. Any failure on the direct path is silent apart from
        // the log.
        setTableCartaoAssociadoAPI(context, mesa, cartao);
    }

    public void setTableCartaoAssociadoAPI(Context context, int mesa, int cartao)
    {
        final RequestAssociacaoCartao request = new RequestAssociacaoCartao();
        request.mesa = mesa;
        request.cartao = cartao;
        Api.getInstance(context).sendRequest(ClassName, request, Interface+"setTableCartaoAssociado", ResponseMessage.class);
    }

    /**
     * Removes every link for the card. Deleting a card that has no link affects no rows and raises
     * no error.
     */
    public void deleteTableCartaoAssociado(Context context, int cartao)
    {
        if (Global.getInstance().UseDirectDB) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            String sqlhost = sharedPref.getString("dbhost", "");
            String sqluser = sharedPref.getString("dbuser", "");
            String sqlpwd = sharedPref.getString("dbpwd", "");
            if (!sqlhost.isEmpty() && !sqluser.isEmpty() && !sqlpwd.isEmpty()) {
                try {
                    DBConnection db = new DBConnection(sqlhost, sqluser, sqlpwd);
                    String Query = "DELETE FROM cartoes_associados WHERE cartao = " + cartao;
                    db.ExecSQL(Query);
                } catch (Exception ex) {
                    Logger.w(ex);
                }
            }
            return;
        }
        deleteTableCartaoAssociadoAPI(context, cartao);
    }

    public void deleteTableCartaoAssociadoAPI(Context context, int cartao)
    {
        final RequestAssociacaoCartao request = new RequestAssociacaoCartao();
        // The table number is irrelevant to a delete by card, so 0 is sent to fill the field.
        request.mesa = 0;
        request.cartao = cartao;
        Api.getInstance(context).sendRequest(ClassName, request, Interface+"deleteTableCartaoAssociado", ResponseMessage.class);
    }

    /**
     * Assembles a TableInfo from four queries merged into one JSON object. The first query gives
     * the seat row from mesas with the waiter's name. The second counts consumo lines, the third
     * reads estado, lugares and subcontas from mapamesas, and the fourth derives the "locked"
     * flag. Later queries overwrite keys of the same name, so mapamesas values take precedence
     * over any same-named columns from mesas.
     */
    private TableInfo getTableInfoSQL(Context context, int mesa,int lugar, String terminal) {
        if (Global.getInstance().UseDirectDB) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            String sqlhost = sharedPref.getString("dbhost", "");
            String sqluser = sharedPref.getString("dbuser", "");
            String sqlpwd = sharedPref.getString("dbpwd", "");
            if (!sqlhost.isEmpty() && !sqluser.isEmpty() && !sqlpwd.isEmpty()) {
                try {
                    DBConnection db = new DBConnection(sqlhost, sqluser, sqlpwd);
                    // The INNER JOIN on empregados drops seat rows whose emp code has no employee.
                    // In that case the object starts with just {"mesa": mesa}.
                    String Query = "SELECT mesas.*, empregados.nome AS empname FROM mesas INNER JOIN empregados ON mesas.emp = empregados.codigo WHERE mesas.mesa = " + mesa + " AND mesas.lugar = "+lugar;
                    ResultSet res = db.GetResult(Query);
                    JSONObject jsonObj = new JSONObject();
                    if (res != null) {
                        JSONArray jsonArray = db.getJson(res);
                        res.close();
                        if (jsonArray.length() > 0) {
                            jsonObj = jsonArray.getJSONObject(0);
                        } else {
                            jsonObj.put("mesa",mesa);
                        }
                    }
                    else {
                        jsonObj.put("mesa",mesa);
                    }
                    // Counts lines for the whole table, not for the seat, so every seat of a table
                    // reports the same linhas.
                    Query = "SELECT COUNT(id) as linhas FROM consumo where mesa="+mesa;
                    res = db.GetResult(Query);
                    int linhas = 0;
                    if ((res != null) && (res.next())) {
                        linhas = res.getInt("linhas");
                        res.close();
                    }
                    jsonObj.put("linhas",linhas);

                    // Filters on the table number without a posto condition. The postoszonas join
                    // still requires the table's zone to be linked to some posto, otherwise no row
                    // comes back and the three keys stay as they were.
                    Query = "SELECT m.numeroobjecto, m.subcontas, m.estado, m.lugares,m.subcontas, SUM(c.valor) as valor FROM mapamesas m INNER JOIN postoszonas p ON m.zona = p.zona LEFT JOIN consumo c ON c.mesa = m.numeroobjecto WHERE m.tipoobjecto = 0 AND m.numeroobjecto = " + mesa +
                    " GROUP BY m.numeroobjecto, m.subcontas, m.estado, m.lugares";
                    res = db.GetResult(Query);
                    if ((res != null) && (res.next())) {
                        jsonObj.put("estado",res.getInt("estado"));
                        jsonObj.put("lugares",res.getInt("lugares"));
                        jsonObj.put("subcontas",res.getInt("subcontas"));
                        res.close();
                    }
                    // Decides the lock state of the seat. With no lock row the seat is unlocked
                    // (0). With a row, it counts as unlocked only when both the row's posto equals
                    // Global's Posto and its terminal equals Global.getDeviceID(). For example,
                    // posto 2 with the same device id gives 0, while posto 2 with another device
                    // gives 1. The terminal argument itself is not used for this check.
                    Query = "SELECT TOP 1 * FROM mesasbloqueadas WHERE mesa = " + mesa + " AND lugar = " + lugar;
                    res = db.GetResult(Query);
                    if ((res != null) && (res.next())) {
                        // equals is called on the stored terminal, so a NULL terminal column
                        // throws, and the whole SQL result is abandoned in favour of the Api.
                        if ((res.getInt("posto") == Global.getInstance().Posto) && (res.getString("terminal").equals(Global.getDeviceID())))
                            jsonObj.put("locked",0);
                        else
                            jsonObj.put("locked",1);
                        res.close();
                    }
                    else
                        jsonObj.put("locked",0);

                    Gson gson = new Gson();
                    TableInfo response = gson.fromJson(jsonObj.toString(), TableInfo.class);
                    if (response != null)
                        return response;

                } catch (Exception ex) {
                    // The error is logged twice, at two levels, and control then falls through to
                    // the Api call.
                    Logger.e(ex);
                    Logger.w(ex);
                }
            }
        }
        // Reached when direct DB is off, credentials are missing, Gson returned null, or any step
        // threw.
        return getTableInfoAPI(context,mesa,lugar,terminal);
    }

    private TableInfo getTableInfoAPI(Context context, int mesa,int lugar, String terminal) {
        final RequestTableInfo request = new RequestTableInfo();
        request.setMesa(mesa);
        request.setLugar(lugar);
        request.setTerminal(terminal);
        // The Api result is returned as-is, so this path can hand a null TableInfo to callers.
        return Api.getInstance(context).sendRequest(ClassName,request, Interface + "getTableInfo", TableInfo.class);
    }

    /**
     * Has no direct-SQL path. The table name is set through the field, because RequestSetTableInfo
     * has no setter for it, and the TableInfo the Api returns is discarded.
     */
    public void setTableInfo(Context context, int mesa, String nomeMesa, int lugar, int pessoas, int numEmpregado){
        final RequestSetTableInfo request = new RequestSetTableInfo();
        request.setMesa(mesa);
        request.setEmp(numEmpregado);
        request.setPessoas(pessoas);
        request.setLugar(lugar);
        request.nomeMesa = nomeMesa;
        Api.getInstance(context).sendRequest(ClassName,request, Interface+"setTableInfo", TableInfo.class);
    }

    /**
     * Public entry point that goes to setTableLockSQL, which falls back to the Api on its own.
     */
    public void setTableLock(Context context, int mesa,int lugar, String terminal)
    {
        setTableLockSQL(context,mesa,lugar,terminal);
    }

    /**
     * Moves this terminal's lock. First it drops every lock held by the terminal. Then, unless
     * mesa is 0, it clears any lock on the target seat, whoever holds it, and inserts one for this
     * Posto and terminal. Calling it with mesa 0 therefore only releases locks.
     */
    private void setTableLockSQL(Context context, int mesa,int lugar, String terminal)
    {
        if (Global.getInstance().UseDirectDB) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            String sqlhost = sharedPref.getString("dbhost", "");
            String sqluser = sharedPref.getString("dbuser", "");
            String sqlpwd = sharedPref.getString("dbpwd", "");
            if (!sqlhost.isEmpty() && !sqluser.isEmpty() && !sqlpwd.isEmpty()) {
                try {
                    DBConnection db = new DBConnection(sqlhost, sqluser, sqlpwd);
                    // escape quotes so the terminal id cannot break out of the SQL literal
                    String safeTerminal = terminal == null ? null : terminal.replace("'", "''");
                    // A null terminal is concatenated as the text null, so the statement compares
                    // against the literal 'null'.
                    String DeleteQuery = "DELETE FROM mesasbloqueadas WHERE terminal LIKE '" + safeTerminal + "'";
                    db.ExecSQL(DeleteQuery);
                    // mesa 0 means "release only", so no new lock row is created.
                    if (mesa != 0 ) {
                        DeleteQuery = "DELETE FROM mesasbloqueadas WHERE mesa = " + mesa + " AND lugar = "+lugar;
                        db.ExecSQL(DeleteQuery);
                        String Query = "INSERT INTO mesasbloqueadas (mesa,lugar, posto,terminal) VALUES (" + mesa + ","+lugar+"," + Global.getInstance().Posto + ",'" + safeTerminal + "')";
                        db.ExecSQL(Query);
                    }
                    // Returning inside the try keeps a successful SQL run from also calling the
                    // Api. An exception skips this return and reaches the fallback.
                    return;
                } catch (Exception ex) {
                    Logger.w(ex);
                }
            }
        }
        setTableLockAPI(context,mesa,lugar,terminal);
    }

    /**
     * Sends the same mesa, lugar and terminal triple used by getTableInfoAPI and freeTable, but to
     * the "setTableLock" action. The reply is ignored.
     */
    private void setTableLockAPI(final Context context, int mesa,int lugar, String terminal)
    {
        final RequestTableInfo request = new RequestTableInfo();
        request.setMesa(mesa);
        request.setLugar(lugar);
        request.setTerminal(terminal);
        Api.getInstance(context).sendRequest(ClassName,request, Interface+"setTableLock", ResponseMessage.class);
    }

    /**
     * Api only, with no direct-SQL path. The terminal goes along so the Api receives which
     * terminal releases the seat.
     */
    public void freeTable(final Context context, int mesa, int lugar, String terminal)
    {
        final RequestTableInfo request = new RequestTableInfo();
        request.setMesa(mesa);
        request.setLugar(lugar);
        request.setTerminal(terminal);
        Api.getInstance(context).sendRequest(ClassName,request, Interface+"freeTable", ResponseMessage.class);
    }

    /**
     * Returns the Api's ResponseTaxaServico for the seat, or whatever null the Api yields.
     */
    public ResponseTaxaServico getTaxaServico(final Context context, int mesa,int lugar)
    {
        final RequestGetTaxaServico request = new RequestGetTaxaServico();
        request.setMesa(mesa);
        request.setLugar(lugar);
        return Api.getInstance(context).sendRequest(ClassName,request, Interface+"getTaxaServico", ResponseTaxaServico.class);
    }

    /**
     * Reuses the request shape of getTaxaServico. It only triggers the action and ignores the
     * reply.
     */
    public void addTaxaToConsumo(final Context context, int mesa,int lugar)
    {
        final RequestGetTaxaServico request = new RequestGetTaxaServico();
        request.setMesa(mesa);
        request.setLugar(lugar);
        Api.getInstance(context).sendRequest(ClassName,request, Interface+"addTaxaToConsumo", ResponseMessage.class);
    }

    /**
     * Sends the percentage, the charge amount and the total together. This method does not derive
     * any of the three from the others, so callers must pass values that agree.
     */
    public ResponseTaxaServico setTaxaServico(final Context context, int mesa,int lugar,double taxa, double valortaxa, double valortotal)
    {
        final RequestSetTaxaServico request = new RequestSetTaxaServico();
        request.setMesa(mesa);
        request.setLugar(lugar);
        request.setTaxaservicopercent(taxa);
        request.setTaxaservicovalor(valortaxa);
        request.setValortotal(valortotal);
        return Api.getInstance(context).sendRequest(ClassName,request, Interface+"setTaxaServico", ResponseTaxaServico.class);
    }


    /**
     * Wrapper matching the top-level {"zonas": [...]} JSON of the zone endpoints and of
     * getZonaSQL. The no-arg constructor starts with an empty list, so a reply without the key
     * still yields an empty list.
     */
    private static class TopTables {
        private final ArrayList<Zona> zonas;
        protected TopTables()
        {
            zonas = new ArrayList<>();
        }
        ArrayList<Zona> getZones() {
            return zonas;
        }
    }

    /**
     * Reply of the service-charge actions. It is public because getTaxaServico and setTaxaServico
     * return it to callers.
     */
    public static class ResponseTaxaServico
    {
        public double subtotal;
        public double taxavalor;
        public double taxapercent;
    }

    /**
     * Request body of setTaxaServico. Only the mesa and lugar fields have getters; the charge
     * values are write-only.
     */
    private static class RequestSetTaxaServico
    {
        int mesa;
        int lugar;
        double taxaservicopercent;
        double taxaservicovalor;
        double valortotal;

        public int getMesa() {
            return mesa;
        }
        public void setMesa(int mesa) {
            this.mesa = mesa;
        }

        public int getLugar() {
            return lugar;
        }
        public void setLugar(int lugar) {
            this.lugar = lugar;
        }

        void setTaxaservicopercent(double taxa) {
            this.taxaservicopercent = taxa;
        }
        void setTaxaservicovalor(double taxa) {
            this.taxaservicovalor = taxa;
        }
        void setValortotal(double valortotal) {
            this.valortotal = valortotal;
        }
    }

    /**
     * Request shape identifying a single seat, shared by getTaxaServico and addTaxaToConsumo.
     */
    private static class RequestGetTaxaServico
    {
        int mesa;
        int lugar;

        public int getMesa() {
            return mesa;
        }
        public void setMesa(int mesa) {
            this.mesa = mesa;
        }

        public int getLugar() {
            return lugar;
        }
        public void setLugar(int lugar) { this.lugar = lugar; }
    }


    /**
     * Seat-plus-terminal request shared by getTableInfoAPI, setTableLockAPI and freeTable.
     */
    private static class RequestTableInfo {
        int mesa;
        int lugar;
        String terminal;


        public int getMesa() {
            return mesa;
        }

        public void setMesa(int mesa) {
            this.mesa = mesa;
        }

        public int getLugar() {
            return lugar;
        }
        public void setLugar(int lugar) {
            this.lugar = lugar;
        }

        public String getTerminal() {
            return terminal;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }
    }

    /**
     * Request body of setTableInfo. nomeMesa and pessoas have no getters, and nomeMesa has no
     * setter, so it is assigned directly.
     */
    private static class RequestSetTableInfo{
        int mesa;
        int emp;
        int pessoas;
        int lugar;
        String  nomeMesa;

        public RequestSetTableInfo() {
        }

        public int getMesa() { return mesa; }
        public void setMesa(int mesaNum) { mesa = mesaNum; }

        public int getEmp() {
            return emp;
        }
        void setEmp(int numEmp) {emp = numEmp;}

        public void setPessoas(int pessoas) {
            this.pessoas = pessoas;
        }

        public void setLugar(int lugar) { this.lugar = lugar;}
        public int getLugar() { return lugar;}
    }

    /**
     * Request body of getAllZonas; the flag is passed unchanged from the caller.
     */
    private static class RequestTables
    {
        boolean tableDesign;
        public RequestTables(boolean tabledesign)
        {
            tableDesign = tabledesign;
        }
        public void setTableDesign(boolean tabledesign)
        {
            tableDesign = tabledesign;
        }
    }

    /**
     * Request body of getZonaAPI, carrying the zone code together with the design flag.
     */
    private static class RequestTablesZona
    {
        int zona;
        boolean tableDesign;
        public RequestTablesZona(int zona,boolean tabledesign)
        {
            this.zona = zona;
            this.tableDesign = tabledesign;
        }
        public void setTableDesign(boolean tabledesign)
        {
            tableDesign = tabledesign;
        }
        public int getZona()
        {
            return zona;
        }
        public void setZona(int zona) {
            this.zona = zona;
        }
    }

    /**
     * Carries a table number, as the reply of the two lookups that return a table and as the
     * request of getMesaGrupoFromTableNumberAPI.
     */
    private static class Table {
        int mesa;
        Table()
        {
        }
        public int getMesa() {
            return mesa;
        }
    }

    /**
     * Used both to link a card to a table and to delete a link, where mesa is sent as 0.
     */
    private static class RequestAssociacaoCartao {
        int cartao;
        int mesa;
    }

    private static class RequestSetTableGroup {
        int mesa;
        int emp;
        int mesagrupo;
        int numpessoas;
        int lugar;
    }

    /**
     * Carries a single int in mesagrupo. Depending on the call, that value is a group number or a
     * card number.
     */
    private static class TableGroup {
        int mesagrupo;
        TableGroup(int mesagrupo) {
            this.mesagrupo = mesagrupo;
        }
        public int getMesagrupo() { return mesagrupo; }
        public void setMesagrupo(int mesagrupo) { this.mesagrupo = mesagrupo; }
    }
}
