/*
 * Holds one STX frame and converts it to and from bytes: STX, a two-byte big-endian length, the
 * command byte, the payload, ETX and an LRC byte. The length is the payload size plus 2.
 * ElectronicSignComm fills a frame with the setters and sends toByteArray. It parses replies with
 * the byte-array constructor and compares getLrc with the received last byte.
 */
package com.dorvovan.external;

import java.util.Arrays;

class ElectronicSignFrameData {
    private byte stx;
    private byte commandId;
    private byte[] data;
    private byte etx;

    public ElectronicSignFrameData(byte[] frameByte){
        if(frameByte.length < 6){
            // Too short for any frame, so every field keeps its default of 0 or null.
            return;
        }
        int index = 0;
        stx = frameByte[index++];
        int len = (frameByte[index++] << 8) & 0xff00 | frameByte[index++] & 0xff;
        // A length the array cannot hold leaves commandId, data and etx unset, though stx is
        // already read.
        if(len < 2 || frameByte.length < len + 3){
            return;
        }
        commandId = frameByte[index++];
        data = Arrays.copyOfRange(frameByte, index, index + len - 2);
        index += len - 2;
        etx = frameByte[index++];
    }

    public ElectronicSignFrameData(){

    }

    public byte getEtx() {
        return etx;
    }

    public void setEtx(byte etx) {
        this.etx = etx;
    }

    public byte getStx() {
        return stx;
    }

    public void setStx(byte stx) {
        this.stx = stx;
    }

    public byte getCommandId() {
        return commandId;
    }

    public void setCommandId(byte commandId) {
        this.commandId = commandId;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte getLrc(){
        short dataLen = 2;
        if(data != null){
            dataLen += data.length;
        }
        // XOR of both length bytes, the command, each payload byte and ETX, without STX; e.g.
        // command 0xA0 with no payload gives 0x00^0x02^0xA0^0x03 = 0xA1.
        byte lrc = (byte)((dataLen >> 8) & 0xff);
        lrc ^= dataLen & 0xff;
        lrc ^= commandId;
        if(data != null){
            for(byte b : data){
                lrc ^= b;
            }
        }

        lrc ^= etx;
        return lrc;
    }

    public byte[] toByteArray(){
        short dataLen = 2;
        if(data != null){
            dataLen += data.length;
        }
        // Four bytes beyond the length: STX, the two length bytes and the LRC, since the length
        // already counts the command and ETX.
        byte[] dataTotal = new byte[dataLen + 4];
        int index = 0;
        dataTotal[index++] = stx;
        dataTotal[index++] = (byte)((dataLen >> 8) & 0xff);
        dataTotal[index++] = (byte)(dataLen & 0xff);
        dataTotal[index++] = commandId;
        if(data != null){
            System.arraycopy(data, 0, dataTotal, index, data.length);
            index += data.length;
        }
        dataTotal[index++] = etx;
        dataTotal[index++] = getLrc();
        return dataTotal;
    }
}
