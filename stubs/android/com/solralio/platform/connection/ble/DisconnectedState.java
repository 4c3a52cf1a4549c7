// Stand-in for com.solralio.platform.connection.ble.DisconnectedState of the Solralio payment-
// terminal SDK (a device SDK that no public registry serves; the terminal it drives is a device).
// Created by BLEGattService as the state it starts in; it takes BLEGattService.connect's request.
package com.solralio.platform.connection.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.solralio.platform.LogLevel;
import com.solralio.platform.connection.ConnectionError;
import com.solralio.platform.logger.Logger;

public class DisconnectedState extends StateObject {

    public static final String TAG = DisconnectedState.class.getSimpleName();

    DisconnectedState(StateObjectListener list) {
        super(STATE_DISCONNECTED, list);
    }

    @Override
    public void processEvent(Events evt, Object obj) {
        switch (evt) {
            case eventConnect:
                // BLEGattService.connect passes the device address; ConnectingState expects the
                // BluetoothDevice, so it is resolved here before the event is handed on.
                String address = (String) obj;
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
                    Logger.log(LogLevel.LOG_ERROR, TAG + " No device for address " + address);
                    listener.setError(ConnectionError.CE_DEVICE_NOT_FOUND);
                    listener.disconnected();
                    break;
                }
                BluetoothDevice device = adapter.getRemoteDevice(address);
                // The state is switched before eventConnect is queued again, so ConnectingState
                // receives it.
                listener.setState(STATE_CONNECTING);
                listener.processEvent(Events.eventConnect, device);
                break;
            case eventDisconnect:
            case eventDisconnected:
                Logger.log(LogLevel.LOG_DEBUG, TAG + " already disconnected.");
                break;
        }
    }
}
