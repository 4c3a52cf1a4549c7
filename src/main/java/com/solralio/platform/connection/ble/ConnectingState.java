/*
 * Drives a new connection from the GATT connect request through service discovery and
 * characteristic setup to the connected state. The GATT is opened on eventConnect and services are
 * discovered once the link is up. The matching service's four characteristics are then mapped to
 * channel keys "2" to "5" and shared with the listener. Setup enables notifications on each
 * channel and writes a one-byte -1 value to the channels in a fixed chain, where each
 * eventInitCharacteristics step triggers the next write. Any failure posts a disconnect and
 * records an error code.
 */
package com.solralio.platform.connection.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.solralio.platform.AppContext;
import com.solralio.platform.LogLevel;
import com.solralio.platform.connection.ConnectionError;
import com.solralio.platform.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ConnectingState extends StateObject {

    public static final String TAG = ConnectingState.class.getSimpleName();
    private BluetoothGatt mGatt;
    /**
     * Default service UUIDs; either one is accepted when no serviceUUID parameter is given.
     */
    private static String SERVICE_UUID_SDI = "064247ae-9857-4afc-ae59-119119067076";
    private static String SERVICE_UUID_SDI_REVERSED = "76700619-9111-59ae-fc4a-5798ae474206";

    /**
     * Default characteristic UUIDs per channel key, used when the connection parameters have no
     * entry for that key.
     */
    private static Map<String, String> CHARACTERISTICS_UUID_SDI;


    ConnectingState(StateObjectListener list) {
        super(STATE_CONNECTING, list);
        CHARACTERISTICS_UUID_SDI = new HashMap<String, String>(4);
        CHARACTERISTICS_UUID_SDI.put("2", "b938a15c-cba6-11e7-abc4-cec278b6b50a");
        CHARACTERISTICS_UUID_SDI.put("3", "b938a6fc-cba6-11e7-abc4-cec278b6b50a");
        CHARACTERISTICS_UUID_SDI.put("4", "b938a8aa-cba6-11e7-abc4-cec278b6b50a");
        CHARACTERISTICS_UUID_SDI.put("5", "b938aa3a-cba6-11e7-abc4-cec278b6b50a");
    }


    /**
     * Writes the enable-notification value to each descriptor of the channel's characteristic that
     * matches the fixed UUID, then turns on local notification delivery for it. The key must be
     * present in mChannels.
     */
    private void enableNotification(String key) {

        BluetoothGattCharacteristic characteristic = mChannels.get(key);
        List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
        for (BluetoothGattDescriptor dd : descriptors) {
            String ud = dd.getUuid().toString();
            if (ud.compareToIgnoreCase("00002902-0000-1000-8000-00805f9b34fb") == 0) {
                Logger.log(LogLevel.LOG_DEBUG, TAG + "descriptor -> " + ud);
                dd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                mGatt.writeDescriptor(dd);
            }
        }
        mGatt.setCharacteristicNotification(characteristic, true);
    }

    @Override
    public void processEvent(Events evt, Object obj) {
        switch (evt) {
            case eventConnect:
                BluetoothDevice bd = (BluetoothDevice) obj;
                // autoConnect is false, so this is a direct connect attempt; GATT callbacks go to
                // the service's callback object.
                mGatt = bd.connectGatt(AppContext.get(), false, listener.getGattCallback());
                break;
            case eventConnected:
                // Service discovery starts only once the link is reported up.
                mGatt.discoverServices();
                break;

            case eventDiscoverServices:
                List<BluetoothGattService> serviceList = mGatt.getServices();
                for (BluetoothGattService s : serviceList) {
                    String       uuid       = s.getUuid().toString();
                    Logger.log(LogLevel.LOG_DEBUG, TAG + " service -> " + uuid);
                    HashMap<String, String> connParams = listener.getConnectionParameters();
                    String               serviceUUID = connParams.get("serviceUUID");
                    // A serviceUUID parameter, when present, replaces both defaults; the
                    // comparison ignores case.
                    if(serviceUUID != null ? (uuid.compareToIgnoreCase(serviceUUID) == 0) :
                            ((uuid.compareToIgnoreCase(SERVICE_UUID_SDI) == 0) ||
                                    (uuid.compareToIgnoreCase(SERVICE_UUID_SDI_REVERSED) == 0)))
                    {

                        HashMap<String,BluetoothGattCharacteristic> characteristics = new HashMap<String,BluetoothGattCharacteristic>();
                        // Every channel from 2 through 5 must resolve. A parameter entry overrides
                        // the default UUID for that key, and a malformed UUID string makes
                        // fromString throw.
                        for (int i = 2; i < 6; i++) {
                            String key         = String.valueOf(i);
                            String characteristicsUUID = connParams.get(key);
                            if (characteristicsUUID == null)
                                characteristicsUUID = CHARACTERISTICS_UUID_SDI.get(key);
                            BluetoothGattCharacteristic cc = s.getCharacteristic(java.util.UUID.fromString(characteristicsUUID));
                            if(cc != null)
                                characteristics.put(key,cc);
                            else {
                                Logger.log(LogLevel.LOG_DEBUG ,  TAG+" Cant get characteristic "+characteristicsUUID+" for channel "+i+"from service.");
                                // The first missing characteristic aborts setup with
                                // CE_INVALID_PARAMETER and leaves mChannels unset.
                                listener.processEvent(Events.eventDisconnect,null);
                                listener.setError(ConnectionError.CE_INVALID_PARAMETER);
                                return;
                            }
                        }
                        // The map is stored here and on the listener before notifications are
                        // enabled, because enableNotification and later findChannel calls read it.
                        mChannels = characteristics;
                        listener.setChannels(characteristics);
                        listener.setGatt(mGatt);
                        enableNotification("2");
                        enableNotification("3");
                        enableNotification("4");
                        enableNotification("5");
                        // Starts the setup chain by queuing a -1 write on channel 3.
                        setCharacteristicValue("3",(byte)-1);
                        return;
                    }
                }
                // Reached only when no service matched.
                listener.processEvent(Events.eventDisconnect,null);
                listener.setError(ConnectionError.CE_DEVICE_NOT_FOUND);
                break;
            case eventInitCharacteristics:
                // The chain runs 3, 5, 2, 4: each handled channel queues a -1 write to the next
                // one, and channel 4 finishes setup. An unknown characteristic gives 0 and does
                // nothing.
                int key = findChannel((BluetoothGattCharacteristic) obj);
                switch (key) {
                    case 2:
                        setCharacteristicValue("4", (byte)-1);
                        break;
                    case 3:
                        setCharacteristicValue("5", (byte) -1);
                        break;
                    case 4:
                        // The state is switched before eventConnected is posted, so the connected
                        // state handles it and releases the connect lock.
                        listener.setState(STATE_CONNECTED);
                        listener.setError(ConnectionError.CE_SUCCESS);
                        listener.processEvent(Events.eventConnected, mChannels);
                        break;

                    case 5:
                        setCharacteristicValue("2", (byte) -1);
                        break;
                }
                break;

            case eventDisconnected:
                Logger.log(LogLevel.LOG_ERROR  ,  TAG+" eventDisconnected.");
                mChannels = null;
                listener.setState(STATE_DISCONNECTED);
                listener.disconnected();
                break;

            // Only logged; the state stays connecting until the link-down event arrives.
            case eventDisconnect:
                Logger.log(LogLevel.LOG_ERROR  ,  TAG+" eventDisconnect.");
                break;
        }
    }

}
