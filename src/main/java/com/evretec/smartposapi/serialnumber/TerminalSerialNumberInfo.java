/*
 * Holds the outcome of a terminal serial-number query: a status byte and the serial number,
 * terminal model and random bytes that queryTerminalSn parses from the device response. Every
 * field is a plain settable value, and toString prints the random bytes element by element.
 */
package com.evretec.smartposapi.serialnumber;

import java.util.Arrays;

/**
 * 终端序列号信息
 *
 */
public class TerminalSerialNumberInfo {

    /**
     * 获取成功
     */
    public static final byte SUCCESS = 0X00;

    /**
     * 获取失败
     */
    public static final byte GET_FAIL = 0X01;

    public static final byte FAIL = (byte) 0XFF;

    /**
     * ret starts as FAIL. An instance that was never filled keeps FAIL and leaves all three data
     * fields null. This happens when queryTerminalSn gets a null or empty response.
     */
    private byte ret = FAIL;

    /**
     * 终端序列号
     */
    private String SN = null;
    /**
     * 终端类型
     */
    private String terminalModel = null;

    /**
     * 系统随机数
     */
    private byte[] random = null;

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public String getTerminalModel() {
        return terminalModel;
    }

    public void setTerminalModel(String terminalModel) {
        this.terminalModel = terminalModel;
    }

    public byte[] getRandom() {
        return random;
    }

    public void setRandom(byte[] random) {
        this.random = random;
    }

    public byte getRet() {
        return ret;
    }

    public void setRet(byte ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "TerminalSerialNumberInfo{" +
                "ret=" + ret +
                ", SN='" + SN + '\'' +
                ", terminalModel='" + terminalModel + '\'' +
                ", random=" + Arrays.toString(random) +
                '}';
    }
}
