// Stand-in for com.solralio.platform.connection.ble.DisconnectingState of the Solralio payment-
// terminal SDK (a device SDK that no public registry serves; the terminal it drives is a device).
// Created by BLEGattService, whose disconnect() switches to it and queues eventDisconnect.
package com.solralio.platform.connection.ble;

import android.bluetooth.BluetoothGatt;

import com.solralio.platform.LogLevel;
import com.solralio.platform.logger.Logger;

public class DisconnectingState extends StateObject {

    public static final String TAG = DisconnectingState.class.getSimpleName();

    DisconnectingState(StateObjectListener list) {
        super(STATE_DISCONNECTING, list);
    }

    @Override
    public void processEvent(Events evt, Object obj) {
        BluetoothGatt gatt = listener.getGatt();
        switch (evt) {
            case eventDisconnect:
                Logger.log(LogLevel.LOG_DEBUG, TAG + " eventDisconnect.");
                // The link is closed once GattClientCallback reports eventDisconnected.
                if (gatt != null) {
                    gatt.disconnect();
                }
                break;
            case eventDisconnected:
                Logger.log(LogLevel.LOG_DEBUG, TAG + " eventDisconnected.");
                if (gatt != null) {
                    gatt.close();
                }
                mChannels = null;
                listener.setState(STATE_DISCONNECTED);
                listener.disconnected();
                break;
        }
    }
}
