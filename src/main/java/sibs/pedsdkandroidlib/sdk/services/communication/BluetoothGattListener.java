/*
 * Handles the first GATT connection state change of a ConnectThread: it asks the link to connect,
 * begins and executes a reliable write, then clears the thread's gattConnecting flag, so later
 * changes go only to the base callback.
 */
package sibs.pedsdkandroidlib.sdk.services.communication;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

class BluetoothGattListener extends BluetoothGattCallback {

    final BluetoothConnection2.ConnectThread connectThread;

    BluetoothGattListener(BluetoothConnection2.ConnectThread thread) {
        this.connectThread = thread;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        if (connectThread.gattConnecting) {
            gatt.connect();
            gatt.beginReliableWrite();
            gatt.executeReliableWrite();
            connectThread.gattConnecting = false;
        }
    }
}
