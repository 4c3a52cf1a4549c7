// Stand-in for com.solralio.platform.connection.ble.GattClientCallback of the Solralio payment-
// terminal SDK (a device SDK that no public registry serves; the terminal it drives is a device).
// Created by BLEGattService and handed to connectGatt (via getGattCallback) by ConnectingState.
package com.solralio.platform.connection.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import com.solralio.platform.LogLevel;
import com.solralio.platform.logger.Logger;

/**
 * Turns the GATT callbacks, which arrive on a binder thread, into state events queued on the
 * service's looper: link up/down, services discovered, a characteristic write completed (which
 * drives ConnectingState's init chain) and a notification received.
 */
public class GattClientCallback extends BluetoothGattCallback {

    public static final String TAG = GattClientCallback.class.getSimpleName();

    private final StateObjectListener listener;

    GattClientCallback(StateObjectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Logger.log(LogLevel.LOG_DEBUG, TAG + " onConnectionStateChange status " + status + " newState " + newState);
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            listener.processEvent(StateObject.Events.eventConnected, null);
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            listener.processEvent(StateObject.Events.eventDisconnected, null);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        Logger.log(LogLevel.LOG_DEBUG, TAG + " onServicesDiscovered status " + status);
        listener.processEvent(StateObject.Events.eventDiscoverServices, null);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Logger.log(LogLevel.LOG_TRACE, TAG + " onCharacteristicWrite Handler " + listener.getHandlerNum(characteristic) + " status " + status);
        listener.processEvent(StateObject.Events.eventInitCharacteristics, characteristic);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        Logger.log(LogLevel.LOG_TRACE, TAG + " onCharacteristicChanged Handler " + listener.getHandlerNum(characteristic)
                + " : <" + (value == null ? "" : StateObject.bytesToHex(value, value.length)) + ">");
        listener.processEvent(StateObject.Events.eventReadData, characteristic);
    }
}
