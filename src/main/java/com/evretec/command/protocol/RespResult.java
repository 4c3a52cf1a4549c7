/*
 * Holds the outcome of one exchange: an execute status that stays -1 until a parser sets it, the
 * terminal response code, the parsed parameters, the reply's command byte and the whole received
 * frame.
 */
package com.evretec.command.protocol;

import java.util.Arrays;

/**
 * 命令执行结果
 */
public class RespResult {

    /**
     * 执行状态，0-正确结束，-1-命令码错误，-2-LRC错误
     */
    private int executeId = -1;

    /**
     * 终端返回码
     */
    private String respCode = "";

    /**
     * 返回参数
     */
    private byte[] params = null;

    /**
     * Set by parseCommandResponse from the second command byte; parseResponse leaves it at zero.
     */
    private byte respCmd;

    /**
     * The whole received frame, including STX and the length field, attached by the readers only
     * when executeId is 0. toString leaves it out.
     */
    private byte[] payload;


    /**
     * 返回执行返回结果
     */
    public int getExecuteId() {
        return executeId;
    }

    public void setExecuteId(int executeId) {
        this.executeId = executeId;
    }

    /**
     * 返回终端返回码
     */
    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    /**
     * 获取返回参数
     */
    public byte[] getParams() {
        return params;
    }

    /**
     * 设置返回参数
     */
    public void setParams(byte[] params) {
        this.params = params;
    }


    public byte getRespCmd() {
        return respCmd;
    }

    public void setRespCmd(byte respCmd) {
        this.respCmd = respCmd;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "RespResult [execute_id=" + executeId + ", respCode=" + respCode + ", respCmd=" + respCmd + ", params=" + Arrays.toString(params) + "]";
    }

}
