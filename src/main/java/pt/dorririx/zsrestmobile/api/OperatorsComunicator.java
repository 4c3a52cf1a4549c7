/*
 * Loads the operator list, preferring a direct database read when Global enables it and
 * credentials are stored. Otherwise, or when that read fails or finds nothing, it falls back to
 * the employees/getAll endpoint of the shared Api object. The database path queries the operators
 * of the current Posto, attaches each one's zones and permissions as JSON, and parses the
 * assembled document with Gson into the same wrapper the endpoint reply uses. It also starts and
 * stops an operator, changes a password and gets the count, all through Api.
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

import pt.dorririx.zsrestmobile.entidades.Operator;
import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;

public class OperatorsComunicator {

    private static OperatorsComunicator mInstance;
    private static final String Interface = "employees/";
    private static final String ClassName = "employee";

    public static synchronized OperatorsComunicator getInstance() {
        if (mInstance == null) {
            mInstance = new OperatorsComunicator();
            return mInstance;
        }
        else {
            return mInstance;
        }
    }

    /**
     * The database attempt below decides whether the endpoint is used.
     */
    public ArrayList<Operator> getAllOperators(Context ctx) {
        return getAllOperatorsSQL(ctx);
    }

    private ArrayList<Operator> getAllOperatorsSQL(Context ctx) {

        // The database is tried only when Global enables direct access; otherwise control drops to
        // the endpoint call at the end.
        if (Global.getInstance().UseDirectDB) {
            SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(ctx);
            String mHost = sh.getString("dbhost", "");
            String mUsername = sh.getString("dbuser", "");
            String mPassword = sh.getString("dbpwd", "");

            // Host, user and password come from default shared preferences with empty defaults. If
            // any one is empty, the database is skipped.
            if (mHost.isEmpty() || mUsername.isEmpty() || mPassword.isEmpty()) {
                return getAllOperatorsAPI(ctx);
            }

            try {

                DBConnection dbconn = new DBConnection(mHost, mUsername, mPassword);

                // Selects operators linked to the Posto held in Global through emppostos, not
                // bloqueado, with frontoffice 0 or null, ordered by nome.
                String sql = "SELECT empregados.* FROM empregados INNER JOIN emppostos ON codigo = emppostos.empregado WHERE (emppostos.posto = " + String.valueOf(Global.getInstance().Posto) + ") AND (bloqueado = 0) AND ((frontoffice = 0) OR (frontoffice IS NULL)) ORDER BY nome";

                ResultSet rs = dbconn.GetResult(sql);
                if (rs != null) {

                    JSONArray result = dbconn.getJson(rs);
                    rs.close();

                    // With no matching operators, the try block ends without returning and the
                    // method falls through to the endpoint call.
                    if (result.length() > 0) {

                        // Get zones
                        sql = "SELECT codigo AS zona FROM zonas";

                        // Collects every zone code under the key zona, for operators whose zone
                        // list starts with -1.
                        rs = dbconn.GetResult(sql);
                        JSONArray zones = dbconn.getJson(rs);
                        rs.close();

                        // Now add TODAS AS ÀREAS
                        JSONObject itemTemp = new JSONObject();
                        // Codes 0 and 100 are added to the rows of zonas.
                        itemTemp.put("zona",0);
                        JSONObject itemTemp2 = new JSONObject();
                        itemTemp2.put("zona",100);
                        zones.put(itemTemp);
                        zones.put(itemTemp2);

                        // Wrapper whose employees key matches the field of TopEmpregados, so Gson
                        // parses it the same way as an endpoint reply.
                        JSONObject memberJson = new JSONObject();

                        // Get zones and permissions for each emp
                        for (int j = 0; j < result.length(); j++) {
                            JSONObject entity = result.getJSONObject(j);

                            int eId = entity.getInt("codigo");
                            // Every operator read from the database gets #000000 as its cor, since
                            // the query does not supply it.
                            entity.put("cor", "#000000");

                            // Get zones
                            sql = "SELECT zona FROM empzonas WHERE empregado = " + String.valueOf(eId) + " AND nivel = 1 ORDER BY zona";
                            rs = dbconn.GetResult(sql);
                            if (rs != null) {
                                JSONArray zonesEmp = dbconn.getJson(rs);
                                rs.close();
                                // Only level-1 zones are read, ordered ascending. If the first row
                                // is -1 the operator gets the full zone list; for rows -1 and 3,
                                // -1 comes first, so all zones are used. Otherwise its own rows
                                // are used. With no rows, zonas stays unset.
                                if (zonesEmp.length() > 0) {
                                    JSONObject item = zonesEmp.getJSONObject(0);
                                    if (item != null && item.getInt("zona") == -1) {
                                        // Get all zones
                                        entity.put("zonas", zones);
                                    } else {
                                        entity.put("zonas", zonesEmp);
                                    }
                                }
                            }

                            // Get permissions
                            sql = "SELECT * FROM permissoesop WHERE operador = " + String.valueOf(eId);
                            rs = dbconn.GetResult(sql);
                            if (rs != null) {
                                JSONArray permissionsEmp = dbconn.getJson(rs);
                                rs.close();
                                // Permissions are attached only when at least one row exists;
                                // otherwise permissoes stays unset.
                                if (permissionsEmp.length() > 0) {
                                    entity.put("permissoes", permissionsEmp);
                                }
                            }
                        }

                        // Update json
                        memberJson.put("employees", result);

                        // Now parse data
                        Gson gson = new Gson();
                        // Parses a document shaped like
                        // {"employees":[{"codigo":..,"cor":"#000000","zonas":[..],"permissoes":[..]}]}
                        // into Operator objects.
                        TopEmpregados topEmp = gson.fromJson(memberJson.toString(), TopEmpregados.class);

                        // A null parse result falls back to the endpoint.
                        if (topEmp != null) {
                            return topEmp.getEmpregados();
                        } else {
                            return getAllOperatorsAPI(ctx);
                        }

                    }
                }
                else {
                    return getAllOperatorsAPI(ctx);
                }
            }
            catch (Exception ex) {
                // Any exception from the connection, a query or the JSON handling is logged, and
                // the endpoint is used instead.
                Logger.w(ex);
                return getAllOperatorsAPI(ctx);

            }

        }

        return getAllOperatorsAPI(ctx);
    }

    private ArrayList<Operator> getAllOperatorsAPI(Context ctx) {
        // Endpoint path. A null reply gives null, so getAllOperators can return null.
        TopEmpregados result = Api.getInstance(ctx).sendRequest(ClassName, null, Interface+"getAll", TopEmpregados.class);
        if (result != null) {
            return result.getEmpregados();
        }
        else {
            return null;
        }

    }


    public int getCount(Context ctx) {

        return Api.getInstance(ctx).getCount(ClassName, Interface);
    }

    /**
     * Sends the operator id to startEmp; the reply is discarded, as it is in stopEmp.
     */
    public void startEmp(Context ctx, int empid) {

        Request request = new Request();
        request.setEmpid(empid);
        Api.getInstance(ctx).sendRequest(ClassName, request, Interface + "startEmp", ResponseMessage.class);
    }

    public void stopEmp(Context ctx, int empid) {

        Request request = new Request();
        request.setEmpid(empid);

        Api.getInstance(ctx).sendRequest(ClassName, request, Interface + "stopEmp", ResponseMessage.class);
    }

    public boolean changePassword(Context ctx, int empid, String newPassword) {

        ChangePasswordRequest request = new ChangePasswordRequest();
        request.setEmpid(empid);
        request.setNewPassword(newPassword);

        ResponseMessage response = Api.getInstance(ctx).sendRequest(ClassName, request, Interface + "changePassword", ResponseMessage.class);
        // Success is reported only when a reply arrives with error code 201. A null reply or any
        // other code gives false.
        if (response != null && response.getErrorcode() == 201)
            return true;
        else
            return false;
    }




    /**
     * Both the database path and the endpoint parse into this wrapper, so its employees field name
     * must match the employees key.
     */
    private static class TopEmpregados {

        private ArrayList<Operator> employees;

        ArrayList<Operator> getEmpregados() {
            return employees;
        }

    }



}
