// Stand-in for com.solralio.platform.connection.ble.StateObjectListener of the Solralio payment-
// terminal SDK (a device SDK that no public registry serves; the terminal it drives is a device).
// Used by platform/connection/ble (StateObject and its states, GattClientCallback; implemented by
// BLEGattService).
package com.solralio.platform.connection.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import com.solralio.platform.connection.ConnectionError;
import java.util.HashMap;

/** What a BLE connection state may ask of the service that runs it. */
public interface StateObjectListener {
    void setState(String statename);

    void processEvent(StateObject.Events evt, Object obj);

    void setError(ConnectionError error);

    BluetoothGattCallback getGattCallback();

    HashMap<String, String> getConnectionParameters();

    void setGatt(BluetoothGatt gatt);

    BluetoothGatt getGatt();

    void setChannels(HashMap<String, BluetoothGattCharacteristic> channels);

    HashMap<String, BluetoothGattCharacteristic> getChannels();

    void connected();

    void disconnected();

    void writeUnlock();

    void readUnlock(byte[] data);

    /** Channel number (2 to 5) of a characteristic in the current state, 0 if none. */
    int getHandlerNum(BluetoothGattCharacteristic characteristics);
}
