/*
 * Button handler that loads the new consumption of the current table and seat and sends it to the
 * server nine times at once from separate threads. The server version decides whether the old or
 * the new order call is used. When there is no new consumption, it only shows a short toast.
 */
package pt.dorririx.zsrestmobile.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.R;
import pt.dorririx.zsrestmobile.api.ConsumoComunicator;
import pt.dorririx.zsrestmobile.api.ServerVersion;
import pt.dorririx.zsrestmobile.helpers.DbAdapter;
import pt.dorririx.zsrestmobile.helpers.Global;

public class StressTester extends LanguagePackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stress_tester);
    }

    public void insertPedido(final View view) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        final DbAdapter db = DbAdapter.getInstance(this);
        final int mesa = Global.getInstance().mesa;
        final  int lugar = Global.getInstance().lugar;
        // The table and seat captured here are used only for this query; each thread reads
        // Global's mesa and lugar again when it sends.
        final ArrayList consumoNovo = db.getConsumoNovo(mesa, lugar, 0);


        if (consumoNovo != null && consumoNovo.size() > 0) {
            // Nine threads send the same list at the same time, with nothing limiting or joining
            // them.
            for (int i=0;i<9;i++) {
                new Thread(() -> {
                    if (ServerVersion.INSTANCE.isOlderThan("2016.1.1.11")) {
                        ConsumoComunicator.getInstance().insertPedidoOld(StressTester.this, consumoNovo, Global.getInstance().mesa, Global.getInstance().lugar);
                    } else {
                        int terminal = 1;
                        try{
                            // The terminal falls back to 1 when the preference is not a number.
                            terminal = Integer.parseInt(prefs.getString("prefTerminal", "1"));
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }

                        // The current time in ms is passed with each of the nine calls.
                        ConsumoComunicator.getInstance().insertPedido2(StressTester.this, terminal, System.currentTimeMillis(), consumoNovo, Global.getInstance().mesa, Global.getInstance().lugar);
                
                    }

                }).start();
            }
        }else{
            Toast.makeText(this, "Não existe consumo na mesa actual", Toast.LENGTH_SHORT).show();
        }
    }
}
