/*
 * Sends a byte payload over BLE in acknowledged chunks. eventStartWrite takes data[0] as the
 * starting sequence byte and splits the rest into chunks of at most PACKET_LEN bytes, each with a
 * leading slot for the sequence. eventContinueWrite stamps the current sequence into the chunk at
 * offset and writes it to characteristic "4". A read on channel 5 whose first byte equals that
 * sequence advances both counters and triggers the next chunk. After the last chunk the state
 * returns to connected and reports the final sequence.
 */
package com.solralio.platform.connection.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import com.solralio.platform.LogLevel;
import com.solralio.platform.logger.Logger;

import java.util.HashMap;

public class WriteState extends ConnectedState {
    public final static String TAG = "WriteState";

    /**
     * Payload bytes per chunk; each written chunk is one byte longer because it also holds the
     * sequence.
     */
    public static final int PACKET_LEN = 19;

    byte[][] _data;
    /**
     * Byte arithmetic wraps from 127 to -128, and the echoed value is compared as a byte too, so
     * matching still holds after the wrap.
     */
    byte writeSequence = 0;
    int offset = 0;


    WriteState(StateObjectListener listener) {
        super(listener);

        name = STATE_WRITE;
    }

    @Override
    public synchronized void processEvent(StateObject.Events event, Object ee) {
        switch (event) {
            case eventWriteData:
                // Returns here, so this event alone skips ConnectedState's handling.
                return ;
            case eventReadData: {
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) ee;
                int channel = findChannel(characteristic);
                if (channel == 5) {
                    byte[] bytes = characteristic.getValue();
                    if (bytes == null)
                        break;
                    if (writeSequence == bytes[0]) {
                        // Both counters are advanced inside this log message, so it can't be
                        // removed or made conditional.
                        Logger.log(LogLevel.LOG_DEBUG, TAG + " Write sequence confirmed new number: " + ++writeSequence + " offset " + ++offset);
                        if (offset < _data.length) {
                            listener.processEvent(StateObject.Events.eventContinueWrite, null);
                        }
                        else {
                            listener.setState(STATE_CONNECTED);
                            listener.processEvent(StateObject.Events.eventCompletedWriteData, writeSequence);
                        }
                    }
                }
                break;
            }
            case eventDisconnect:
                Logger.log(LogLevel.LOG_DEBUG, TAG + " eventDisconnect.");
                break;
            case eventDisconnected:
                Logger.log(LogLevel.LOG_DEBUG, TAG + " eventDisconnected.");
                break;
            case eventStartWrite: {
                byte[] data = (byte[]) ee;
                constructChunks(data);
                offset = 0;
                listener.processEvent(StateObject.Events.eventContinueWrite, null);
                break;
            }
            case eventContinueWrite: {
                byte[] bytes = _data[offset];
                bytes[0] = writeSequence;
                Logger.log(LogLevel.LOG_DEBUG, TAG + " Write chunk " + writeSequence + " offset " + offset);
                setCharacteristicValue("4", bytes);
                break;
            }
            case eventSetChannels: {
                mChannels = (HashMap) ee;
                break;
            }
        }
        super.processEvent(event, ee);
    }

    private void constructChunks(byte[] data) {
        int length = data.length;
        writeSequence = data[0];
        int chunksNumber = length / PACKET_LEN;
        // Example: 40 bytes gives 40 / 19 = 2, and 38 < 39 adds a third chunk for the 39 payload
        // bytes (19, 19, 1).
        if (chunksNumber * PACKET_LEN < length - 1) // sequence number is also written at first index
            chunksNumber += 1;
        int index = 1;
        int chunk = 0;
        _data = new byte[chunksNumber][];
        while (index < length) {
            int s = length - index >= PACKET_LEN ? PACKET_LEN : length - index;
            byte[] b = new byte[1 + s]; // make space for sequence number
            System.arraycopy(data, index, b, 1, s);
            _data[chunk++] = b;
            index += s;
        }
    }
}
