/*
 * Runs SQL directly against a SQL Server database through the jTDS driver, gated by Global's
 * UseDirectDB flag. GetResult and ExecSQL each open a new connection through Connect and run the
 * query only while the flag is true. A failed connection clears the flag for the whole app, so
 * later calls still try to connect but skip the query. getJson turns a ResultSet, such as one from
 * GetResult, into a JSON array of row objects keyed by column name. Errors are logged and
 * swallowed, so callers see null, an empty array or nothing.
 */
package pt.dorririx.zsrestmobile.api;

import android.util.Base64;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.dorririx.zsrestmobile.helpers.Global;
import pt.dorririx.zsrestmobile.helpers.Logger;

public class DBConnection {

    private String hostdb;
    private String user;
    private String pwd;

    public DBConnection(String hostdb, String user, String pwd){
        this.hostdb = hostdb;
        this.user = user;
        this.pwd = pwd;
    }

    /**
     * Returns a live ResultSet, or null when the flag is off, the connection failed or the query
     * threw. The connection and statement stay open, because closing the statement would close its
     * ResultSet before the caller reads it.
     */
    public ResultSet GetResult(String query){

        ResultSet result = null;

        try
        {
            Connection con = Connect();

            // The flag is checked after Connect, so a failed connection, which clears the flag and
            // returns null, stops the query before con is used.
            if(Global.getInstance().UseDirectDB) {

                Statement stmt = con.createStatement();

                result = stmt.executeQuery(query);
                Logger.log("log","DirectDB GetResult OK : " + query);
            }
        }
        catch (SQLException ex)
        {
            Logger.w(ex);
        }
        return result;

    }

    /**
     * Errors are only logged and the caller gets no success flag. The connection is closed after each call.
     */
    void ExecSQL(String query){

        try
        {
            Connection con = Connect();
            Statement stmt = null;

            try {
                if(Global.getInstance().UseDirectDB) {

                    stmt = con.createStatement();

                    stmt.executeUpdate(query);
                    Logger.log("log","DirectDB ExecSQL OK : " + query);
                }
            }
            finally {
                // The nested finally closes the statement first and still closes the connection if
                // closing the statement throws.
                try {
                    if (stmt != null) stmt.close();
                }
                finally {
                    if (con != null) con.close();
                }
            }
        }
        catch (SQLException ex)
        {
            Logger.w(ex);
        }
    }

    /**
     * Loading the jTDS class registers its driver, so DriverManager can resolve the jtds URL. Any
     * failure here, such as a missing driver, a network error or a rejected login, logs the
     * message, turns UseDirectDB off app-wide and returns null.
     */
    private Connection Connect()
    {

        try {

            // Java connection string, \"net.sourceforge.jtds.jdbc.Driver\" is compulsory.
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            String ConnectionURL = "jdbc:jtds:sqlserver://"+ hostdb;
            Logger.log("log",  "Attempting DirectDB connection with URI : '"+ ConnectionURL + "'");

            return DriverManager.getConnection(ConnectionURL, user, pwd);
        }
        catch (Exception ex) {
            Logger.log("log",  ex.getMessage());
            Global.getInstance().UseDirectDB = false;
            return null;
        }
    }

    /**
     * Builds one JSONObject per row and reads each column with a getter chosen by its SQL type.
     * BIGINT, INTEGER, SMALLINT and TINYINT are read with getInt, so a SQL NULL becomes 0. For
     * example, a row with id INTEGER 5 and nome VARCHAR 'Sopa' becomes {"id":5,"nome":"Sopa"}. A
     * null rs gives an empty array. Any exception while reading is logged, and the rows built so
     * far are returned.
     */
    JSONArray getJson(ResultSet rs) throws SQLException, JSONException
    {
        JSONArray json = new JSONArray();

        if (rs != null) {
            try {

                ResultSetMetaData rsmd = rs.getMetaData();
                int numColumns = rsmd.getColumnCount();

                while(rs.next()) {
                    JSONObject obj = new JSONObject();

                    // JDBC column indexes start at 1, hence the range 1 to numColumns inclusive.
                    for (int i = 1; i < numColumns+1; i++) {
                        String column_name = rsmd.getColumnName(i);

                        if(rsmd.getColumnType(i)==java.sql.Types.ARRAY){
                            obj.put(column_name, rs.getArray(column_name));
                        }
                        else if(rsmd.getColumnType(i)== Types.BIGINT){
                            obj.put(column_name, rs.getInt(column_name));
                        }
                        else if(rsmd.getColumnType(i)==java.sql.Types.BOOLEAN){
                            obj.put(column_name, rs.getBoolean(column_name));
                        }
                        else if(rsmd.getColumnType(i)==java.sql.Types.BLOB) {

                            try {
                                Blob b = rs.getBlob(column_name);
                                // Blob offsets start at 1, and the whole blob is read in one call.
                                // Base64.DEFAULT inserts line breaks into the encoded text.
                                byte[] stringBytes = b.getBytes(1, (int) b.length());
                                obj.put(column_name, Base64.encodeToString(stringBytes, Base64.DEFAULT));
                            }
                            catch(Exception e){
                                Logger.w(e);
                                // An unreadable blob becomes an empty string instead of ending the
                                // row. This includes a NULL column, where getBlob returns null and
                                // b.length() throws.
                                obj.put(column_name, "");
                            }
                        }
                        else if(rsmd.getColumnType(i)== Types.DOUBLE){
                            obj.put(column_name, rs.getDouble(column_name));
                        }
                        else if(rsmd.getColumnType(i)== Types.FLOAT){
                            obj.put(column_name, rs.getFloat(column_name));
                        }
                        else if(rsmd.getColumnType(i)== Types.INTEGER) {
                            obj.put(column_name, rs.getInt(column_name));
                        }
                        else if(rsmd.getColumnType(i)== Types.NVARCHAR) {
                            obj.put(column_name, rs.getNString(column_name));
                        }
                        else if(rsmd.getColumnType(i)== Types.VARCHAR) {
                            obj.put(column_name, rs.getString(column_name));
                        }
                        else if(rsmd.getColumnType(i)== Types.TINYINT) {
                            obj.put(column_name, rs.getInt(column_name));
                        }
                        else if(rsmd.getColumnType(i)== Types.SMALLINT) {
                            obj.put(column_name, rs.getInt(column_name));
                        }
                        else if(rsmd.getColumnType(i)== Types.DATE) {
                            obj.put(column_name, rs.getDate(column_name));
                        }
                        else if(rsmd.getColumnType(i)== Types.TIMESTAMP){
                            obj.put(column_name, rs.getTimestamp(column_name));
                        }
                        else{
                            // Any other type, for example DECIMAL or CHAR, is stored as whatever
                            // object the driver returns.
                            obj.put(column_name, rs.getObject(column_name));
                        }
                    }

                    json.put(obj);
                }

            } catch (Exception e) {
                Logger.w(e);
            }
        }
        return json;
    }

}
