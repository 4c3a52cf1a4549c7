/*
 * Holds one device's reported state: the device type code, a two-character status code and a
 * message in Chinese. Setters return the same object so calls can be chained, and DeviceMaster
 * fills all three fields.
 */
package com.evretec.smartposapi;

public class DeviceState {


    /**
     * Device type constant from DeviceMaster, 0 until set.
     */
    private int stateType;
    private String stateCode;
    private String stateMsg;

    /**
     * Status codes are strings; normal is 00, abnormal 80, and the remaining ones name specific
     * printer or SD card conditions.
     */
    public final static String CODE_NORMAL = "00";
    public final static String CODE_WARNING = "40";
    public final static String CODE_ABNORMAL = "80";
    public final static String CODE_PRINTER_PAPER_OUT = "41";
    public final static String CODE_PRINTER_BATTERY_OUT = "42";
    public final static String CODE_PRINTER_HOT = "43";
    public final static String CODE_PRINTER_COLD = "44";
    public final static String CODE_SDCARD_FULL = "81";
    public final static String CODE_SDCARD_NO_SPACE = "51";
    /**
     * Has the same value as CODE_PRINTER_COLD, so only stateMsg tells low voltage from low
     * temperature.
     */
    public final static String CODE_PRINTER_VOL_LOW = "44";

    public final static String MESSAGE_NORMAL = "设备正常";
    public final static String MESSAGE_WARNING = "设备警告";
    public final static String MESSAGE_ABNORMAL = "设备异常";
    public final static String MESSAGE_PRINTER_PAPER_OUT = "打印机缺纸";
    public final static String MESSAGE_PRINTER_BATTERY_OUT = "打印机电池缺失";
    public final static String MESSAGE_PRINTER_HOT = "打印机过热";
    public final static String MESSAGE_PRINTER_COLD = "打印机低温";
    public final static String MESSAGE_SDCARD_FULL = "SD卡剩余空间已满";
    public final static String MESSAGE_SDCARD_NO_SPACE = "SD卡剩余空间不足";
    public final static String MESSAGE_PRINTER_VOL_LOW = "打印机低电压";


    public String getStateCode() {
        return stateCode;
    }

    public DeviceState setStateCode(String stateCode) {
        this.stateCode = stateCode;
        return this;
    }

    public String getStateMsg() {
        return stateMsg;
    }

    public DeviceState setStateMsg(String stateMsg) {
        this.stateMsg = stateMsg;
        return this;
    }

    public int getStateType() {
        return stateType;
    }

    public DeviceState setStateType(int stateType) {
        this.stateType = stateType;
        return this;
    }

    @Override
    public String toString() {
        return "DeviceState{" +
                "stateType=" + stateType +
                ", stateCode='" + stateCode + '\'' +
                ", stateMsg='" + stateMsg + '\'' +
                '}';
    }
}
