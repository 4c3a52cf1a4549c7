/*
 * Holds the fields of an SOH/EOT frame and computes its 8-bit additive checksum in getSum; each
 * field is set on its own, and the class builds no byte array itself.
 */
package com.dorvovan.external;

class ExternalFrameData {
    private byte soh;
    private byte frameId;
    private byte cmd;
    //仅当 CMD 为 0xDD 存在该扩展命令
    private byte extCmd;
    private byte[] data;
    private byte etx;
    private byte eot;

    public byte getEtx() {
        return etx;
    }

    public void setEtx(byte etx) {
        this.etx = etx;
    }

    public byte getEot() {
        return eot;
    }

    public void setEot(byte eot) {
        this.eot = eot;
    }

    public byte getSoh() {
        return soh;
    }

    public void setSoh(byte soh) {
        this.soh = soh;
    }

    public byte getFrameId() {
        return frameId;
    }

    public void setFrameId(byte frameId) {
        this.frameId = frameId;
    }

    public byte getCmd() {
        return cmd;
    }

    public void setCmd(byte cmd) {
        this.cmd = cmd;
    }

    public byte getExtCmd() {
        return extCmd;
    }

    public void setExtCmd(byte extCmd) {
        this.extCmd = extCmd;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * The sum wraps modulo 256 through byte arithmetic and never includes eot; e.g. soh 0x01,
     * frameId 0x11, cmd 0x8A, no data and etx 0x03 give 0x01+0x11+0x8A+0x03 = 0x9F.
     */
    public byte getSum(){
        byte sum = (byte)(soh + frameId + cmd);
        if(cmd == ExternalConstant.CMD_EXTEND_DD){
            sum += extCmd;
            sum += 1;
        }
        if(data != null){
            // Only the low byte of the payload length is added, ahead of the payload bytes; a null
            // data adds neither.
            sum += data.length & 0xff;
            for(byte b : data){
                sum += b;
            }
        }
        if(frameId != ExternalConstant.FRAMEID_KEY_ORDER){
            //KEY_ORDER 帧 sum 不加 ETX
            sum += etx;
        }

        return sum;
    }
}
