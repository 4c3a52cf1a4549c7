package pt.dorririx.zsrestmobile.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Receives the system's connectivity changes and passes them on inside the app as a local
 * CONNECTIVITY_ACTION broadcast with a boolean "isConnected" extra, which the main screen uses to
 * start or stop the sync.
 */
public class WifiReceiver extends BroadcastReceiver {

    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered here is dropped, so in-app listeners only ever receive the
        // connectivity broadcast.
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }

        // The state is read again through ConnectionChecker rather than taken from the system
        // intent's extras.
        boolean isConnected = new ConnectionChecker(context.getApplicationContext()).isConnected();
        Logger.log("WifiReceiver", "Connectivity changed, connected: " + isConnected);

        // The local broadcast reuses the system action name, so in-app listeners register this
        // action with LocalBroadcastManager.
        Intent localIntent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        localIntent.putExtra("isConnected", isConnected);
        LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
    }
}
