/*
 * One-shot receiver that passes the SCAN_RESULT string extra of a local broadcast to a callback.
 */
package pt.dorririx.zsrestmobile.helpers.localbroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ScanQRCodeLocalBroadcast extends BroadcastReceiver {

	private OnDataScan callback;

	public interface OnDataScan {
		void onData(String data);
	}

	/**
	 * Saves a reference to the callback
	 */
	public ScanQRCodeLocalBroadcast(OnDataScan callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Unregistering first means it handles one broadcast per registration; the extra is null
		// when the intent lacks it.
		LocalBroadcastManager.getInstance(context.getApplicationContext() ).unregisterReceiver(this);
		callback.onData( intent.getStringExtra("SCAN_RESULT"));
		// Dropping the callback releases whatever it references once the scan is delivered.
		callback = null;
	}
}
