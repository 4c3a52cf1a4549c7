/*
 * Base class for the connection states. Each state receives events posted through a shared
 * listener, can queue characteristic writes and can map characteristics back to channel numbers.
 * Events travel as Handler messages by ordinal, so the order of declaration defines the message
 * codes. The state name strings are the keys the service uses to select the current state.
 */
package com.solralio.platform.connection.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class StateObject {

    /**
     * Adding or reordering constants changes the ordinals that the service also uses to remove
     * queued messages.
     */
    enum Events {
        eventConnect,
        eventPowerOn,
        eventConnectPeriferal,
        eventConnectedPeriferal,
        eventDiscoverServices,
        eventDiscoverCharacteristics,
        eventInitCharacteristics,
        eventConnected,
        eventDisconnect,
        eventDisconnected,
        eventWriteData,
        eventReadData,
        eventWriteInternal,
        eventStartWrite,
        eventSetChannels,
        eventContinueWrite,
        eventCompletedWriteData
    }
    
    static String STATE_DISCONNECTED  = "Disconnected";
    static String STATE_CONNECTING    = "Connecting";
    static String STATE_CONNECTED     = "Connected";
    static String STATE_WRITE         = "Write";
    static String STATE_DISCONNECTING = "Disconnecting";
    /**
     * This state's own view of the channel map; findChannel returns 0 while it is null.
     */
    HashMap<String, BluetoothGattCharacteristic> mChannels;
    protected String name;
    protected Lock _lock = new ReentrantLock();
    protected StateObjectListener listener ;

    StateObject(String _name, StateObjectListener il)
    {
        name     = _name;
        listener = il;

    }
    public abstract void  processEvent(Events evt, Object obj);


    /**
     * Sends a single byte as a one-element array, e.g. -1 becomes {-1}.
     */
    protected void setCharacteristicValue(String channel, byte val) {
        byte [ ] vv = new byte[1];
        vv[0] = val;
        setCharacteristicValue(channel, vv);
    }

    /**
     * Queues the write as eventWriteInternal instead of writing now, so it runs on the looper
     * thread after the events already queued.
     */
    synchronized void setCharacteristicValue(String channel, byte[] val) {
        BLEGattService.SendEvent ev = new BLEGattService.SendEvent(channel, val);
        listener.processEvent(Events.eventWriteInternal, ev);
    }

    /**
     * Compares UUID strings against channels 2 to 5 and returns the first match, or 0. When the
     * map is set, it must hold all four keys.
     */
    protected int findChannel(BluetoothGattCharacteristic chr){
        int ret = 0;
        if(mChannels != null) {
            for (int i = 2; i < 6; i++) {
                BluetoothGattCharacteristic cc = mChannels.get(String.valueOf(i));
                if (cc.getUuid().toString().equals(chr.getUuid().toString())) {
                    ret = i;
                    break;
                }
            }
        }
        return ret;
    }

    protected final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Same encoding as the service's helper: two uppercase hex digits per byte, limited to
     * numBytes.
     */
    public static String bytesToHex(byte[] bytes,int numBytes) {
        char[] hexChars = new char[numBytes * 2];
        for ( int j = 0; j < bytes.length && j < numBytes; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
}
