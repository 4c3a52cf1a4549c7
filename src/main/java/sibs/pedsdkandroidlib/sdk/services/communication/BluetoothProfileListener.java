/*
 * Tracks the A2DP profile proxy requested in the BluetoothConnection2 constructor, storing it on
 * the connection when the service connects and clearing it on disconnect; callbacks for other
 * profiles are ignored.
 */
package sibs.pedsdkandroidlib.sdk.services.communication;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;

class BluetoothProfileListener implements BluetoothProfile.ServiceListener {

    final BluetoothConnection2 connection;

    BluetoothProfileListener(BluetoothConnection2 connection) {
        this.connection = connection;
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        if (profile == BluetoothProfile.A2DP) {
            connection.a2dpProfile = (BluetoothA2dp) proxy;
        }
    }

    @Override
    public void onServiceDisconnected(int profile) {
        if (profile == BluetoothProfile.A2DP) {
            connection.a2dpProfile = null;
        }
    }
}
