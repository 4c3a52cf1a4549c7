/*
 * Runs a background thread that keeps the locally stored product stock levels up to date. Data
 * comes from the API, or straight from the database server when direct access is enabled and host,
 * user and password are all saved. Global holds one instance, and StartSync interrupts the
 * previous one before starting a new one. Each cycle resets local stock and writes each product's
 * quantity and availability type. It then waits 10 s in availability mode or 60 s otherwise, or
 * less if updateASAP is set.
 */
package pt.dorririx.zsrestmobile.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import pt.dorririx.zsrestmobile.api.DBConnection;
import pt.dorririx.zsrestmobile.api.ProductsComunicator;
import pt.dorririx.zsrestmobile.entidades.produto.Produto;

public class SyncStocks extends Thread {
    private Context mContext;
    private static final long REFRESH_INTERVAL_STOCKS = 60000;              // 1 minutos
    private static final long REFRESH_INTERVAL_DISPONIBILIDADE = 10000;              // 10 segundos
    /**
     * Static flag other code can set to true to end the current wait early; it is polled every 100
     * ms and cleared after each sync.
     */
    public static boolean updateASAP = false;

    public static void StartSync(Context context) {
        if (Global.getInstance().syncStocks != null) {
            Global.getInstance().syncStocks.interrupt();
        }
        Global.getInstance().syncStocks = new SyncStocks(context);
        Global.getInstance().syncStocks.start();
    }

    public static void StopSync() {
        if (Global.getInstance().syncStocks != null) {
            Global.getInstance().syncStocks.interrupt();
        }
    }

    SyncStocks(Context context) {
        mContext = context;
        updateASAP = false;
    }

    /**
     * A null API result leaves local stock untouched; otherwise stock is reset first, so products
     * missing from the response keep the reset value.
     */
    private void getStocksFromApi() {
        ArrayList<Produto> dataProdutos = ProductsComunicator.getInstance().getStocks(mContext);
        if (dataProdutos != null) {
            DbAdapter.getInstance(mContext).resetProdutosStock();
            for (Produto p : dataProdutos) {
                DbAdapter.getInstance(mContext)
                        .updateProdutoStock(p.getCodigo(), p.getExistencia(), p.getTipo_disponibilidade());
            }
        }
    }

    @Override
    public void run() {
        // With stock display off, the thread ends at once without syncing, even if started.
        if (!Global.getInstance().showStocks) return;

        while (!Thread.currentThread().isInterrupted()) {
            try {
                SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                String dbHost = sharedpreferences.getString("dbhost", "");
                String dbUser = sharedpreferences.getString("dbuser", "");
                String dbPwd = sharedpreferences.getString("dbpwd", "");
                // Falls back to the API when any credential is blank or direct database use is
                // off.
                if (dbHost.isEmpty() || dbUser.isEmpty() || dbPwd.isEmpty() || !Global.getInstance().UseDirectDB) {
                    getStocksFromApi();
                } else {
                    DBConnection dbConn = new DBConnection(dbHost, dbUser, dbPwd);
                    String sql = "SELECT s.produto, SUM(s.qtd) AS qtd FROM stock_actual s INNER JOIN produtos p ON s.produto = p.codigo " +
                            "WHERE s.armazem = " + String.valueOf(Global.getInstance().armazem) + " AND p.composto <> 3 AND p.retalho <> 2 GROUP BY s.produto";
                	// In availability mode, a different table is queried and grouped by code and
                	// type, so the row loop below can read a tipo column.
                	if (Global.getInstance().useDisponibilidadeProdutos)
                		sql = "SELECT codigo as produto, SUM(qtd) AS qtd, tipo FROM produtos_disponibilidade GROUP BY codigo, tipo";

                    ResultSet rs = dbConn.GetResult(sql);
                    try {
                        // A null result set means the query gave nothing back, so the API is used
                        // instead for this cycle.
                        if (rs != null) {
                            DbAdapter.getInstance(mContext).resetProdutosStock();
                            while (rs.next()) {
                            	if (Global.getInstance().useDisponibilidadeProdutos)
                            		DbAdapter.getInstance(mContext).updateProdutoStock(rs.getInt("produto"), rs.getDouble("qtd"), rs.getInt("tipo"));
                            	else
                            		DbAdapter.getInstance(mContext).updateProdutoStock(rs.getInt("produto"), rs.getDouble("qtd"), 0);
                            }
                            rs.close();

                        } else
                            getStocksFromApi();
                    } catch (SQLException e) {
                    	Logger.w(e);
                    }
                }
            } catch (Exception e) {
            	Logger.w(e);
            }

            // Cleared before waiting, so only a request made during the wait ends it early.
            updateASAP = false;
            try {
            	long refresh = Global.getInstance().useDisponibilidadeProdutos ? REFRESH_INTERVAL_DISPONIBILIDADE : REFRESH_INTERVAL_STOCKS;
            	long deadline = System.currentTimeMillis() + refresh;
                // Sleeps in 100 ms steps so a raised updateASAP is seen within about 100 ms; with
                // the 60000 ms interval this loop runs up to 600 times.
                while (System.currentTimeMillis() < deadline && updateASAP == false)
                    Thread.sleep(100);
            } catch (Exception e) {
            	Logger.w(e);
                // An interrupt during sleep clears the flag, so it is set again here to make the
                // outer loop exit.
                Thread.currentThread().interrupt();
            }
        }
    }
}
