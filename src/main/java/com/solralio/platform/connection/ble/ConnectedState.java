/*
 * Handles events while the link is up. It releases the connect lock once the channel map arrives,
 * frames outgoing data with a one-byte sequence number and hands it to the write state, and
 * unwraps incoming channel 2 notifications. The sequence number changes only to the value carried
 * by eventCompletedWriteData and is reset to 0 on a disconnect request.
 */
package com.solralio.platform.connection.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import com.solralio.platform.LogLevel;
import com.solralio.platform.logger.Logger;

import java.util.HashMap;

public class ConnectedState extends StateObject {

    public static final String  TAG      = ConnectedState.class.getSimpleName();
    /**
     * Prefixed to every outgoing payload; replaced by the byte reported when a write completes.
     */
    byte writeSequence = 0;

    ConnectedState(StateObjectListener list)
    {
        super(STATE_CONNECTED,list);

    }

    @Override
    public synchronized  void  processEvent(Events evt,Object obj){
        switch (evt){
            case eventConnected:
                // The channel map arrives as the event object, posted by the connecting state when
                // setup finishes.
                mChannels = (HashMap<String,BluetoothGattCharacteristic>)obj;
                listener.connected();

                break;
            case eventWriteData:
                byte[] currentData = (byte[]) obj;
                // Example: payload {AA, BB} with writeSequence 3 becomes {03, AA, BB}.
                byte [] dataToSend = new byte[currentData.length+1];

                dataToSend[0] = writeSequence;
                System.arraycopy(currentData,0,dataToSend,1,currentData.length);


                // The state changes before the two events are posted, and the looper handles them
                // in order, so the write state receives its channel map before the data.
                listener.setState(STATE_WRITE);
                listener.processEvent(Events.eventSetChannels,mChannels);
                listener.processEvent(Events.eventStartWrite,dataToSend);
                break;

            case eventCompletedWriteData:

                writeSequence = (Byte)obj;
                listener.writeUnlock();
                break;
            case eventReadData: {
                BluetoothGattCharacteristic c = (BluetoothGattCharacteristic) obj;
                int handler = findChannel(c);
                // Only channel 2 carries incoming payload; notifications on other channels are
                // ignored here.
                if (handler == 2) {
                    byte[] valueWithSeqNum = c.getValue();
                    if (valueWithSeqNum == null || valueWithSeqNum.length < 1) {
                        Logger.log(LogLevel.LOG_ERROR, TAG + " Read characteristic value without sequence number.");
                        break;
                    }
                    byte[] value = new byte[valueWithSeqNum.length - 1];
                    System.arraycopy(valueWithSeqNum,1,value,0,valueWithSeqNum.length - 1);
                    byte seqNum = valueWithSeqNum[0];
                    // The received sequence number is echoed on channel 3 as a confirmation. For
                    // example, value {07, AA, BB} sends 07 and buffers {AA, BB}.
                    setCharacteristicValue("3", seqNum);
                    Logger.log(LogLevel.LOG_DEBUG, TAG + " Confirm read sequence number: " + seqNum);
                    listener.readUnlock(value);
                }
                break;
            }

            case eventDisconnected:
                Logger.log(LogLevel.LOG_DEBUG ,  TAG+" eventDisconnected.");
                mChannels = null;
                listener.setState(STATE_DISCONNECTED);
                listener.disconnected();
                break;

            case eventDisconnect:
                Logger.log(LogLevel.LOG_ERROR, TAG + " eventDisconnected.");
                mChannels = null;
                // Reset so the next connection starts framing at 0.
                writeSequence = 0;
                // stay in the connected state until eventDisconnected is received
                break;
        }
    }


}
