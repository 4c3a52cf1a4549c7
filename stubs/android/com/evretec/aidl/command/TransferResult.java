// Stand-in for com.evretec.aidl.command.TransferResult, part of the evretec device SDK the tree
// carries (not served by any registry; the device is absent). The reply CommandTransfer returns;
// Transfer copies it into a RespResult.
package com.evretec.aidl.command;

/** Outcome of one command sent through the system service. */
public class TransferResult {

    private int executeId;
    private byte[] params;
    private byte respCmd;
    private String respCode;

    public int getExecuteId() {
        return executeId;
    }

    public void setExecuteId(int executeId) {
        this.executeId = executeId;
    }

    public byte[] getParams() {
        return params;
    }

    public void setParams(byte[] params) {
        this.params = params;
    }

    public byte getRespCmd() {
        return respCmd;
    }

    public void setRespCmd(byte respCmd) {
        this.respCmd = respCmd;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }
}
