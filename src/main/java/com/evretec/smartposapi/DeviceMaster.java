/*
 * Provides a single shared entry point for querying the state of a POS terminal's peripherals and
 * its memory sizes. init must be called first to store an Android context and bind the transfer
 * service, and the SD card probe depends on that context. getDeviceState maps a device type
 * constant to a probe that builds a DeviceState, then stamps the type on it; getAllDeviceStates
 * runs it for all ten constants. Printer state comes from the printer command layer, camera state
 * from the system camera count and SD state from free space. The pinpad, RF and SAM readers and IC
 * slot 1 are reported as normal without probing.
 */
package com.evretec.smartposapi;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import com.evretec.command.Transfer;
import com.evretec.command.printer.PrinterCommand2;
import com.evretec.command.terminal.TerminalCommand;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.printer.PrintRespCode;
import com.evretec.utils.SdcardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备管理<br/>
 */
public class DeviceMaster {

    /**
     * Device type codes used by getDeviceState and stored in DeviceState.stateType; the high hex
     * digit differs per kind of device and the low digit numbers slots or cameras, e.g. 0x21 and
     * 0x22 for the two IC slots.
     */
    public static final int PRINTER = 0x11;
    public static final int SDCARD = 0x71;
    public static final int PINPAD = 0x51;
    public static final int CAMERA_FRONT = 0x61;
    public static final int CAMERA_REAR = 0x62;
    public static final int ICCARDREADER_SLOT1 = 0x21;
    public static final int ICCARDREADER_SLOT2 = 0x22;
    public static final int RFCARDREADER = 0x31;
    public static final int SAMCARDREADER_SLOT1 = 0x41;
    public static final int SAMCARDREADER_SLOT2 = 0x42;

    /**
     * This returns the API version number.
     */
    public int getApiVersionCode() {
        return 1;
    }


    /**
     * Get the API version name, which is the display name of API version code.
     */
    public String getApiVersionName() {
        return "V1.0.1";
    }

    /**
     * Lazily created by getInstance and kept for the life of the process.
     */
    private static DeviceMaster self;

    private DeviceMaster() {
    }

    public static DeviceMaster getInstance() {
        // The outer check skips locking once the instance exists; the inner check, under the class
        // lock, stops two threads that both saw null from each constructing one.
        if (self == null) {
            synchronized (DeviceMaster.class) {
                if (self == null) {
                    self = new DeviceMaster();
                }
            }
        }
        return self;
    }

    /**
     * Null until init runs; while null, getSdcardState returns null instead of a state.
     */
    private Context mContext = null;
    /**
     * Stores the context and binds the transfer service.
     *
     * @param context android context
     * @return always true
     */
    public boolean init(Context context) {
        mContext = context;
        // The result of binding is not checked, so init reports true whether or not the service
        // connects.
        Transfer.getInstance().bindService(context);
        return true;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Get All the statuses of devices.
     */
    public List<DeviceState> getAllDeviceStates() {
        // Always ten entries in this fixed order; the SD entry is null if init has not been
        // called, and each call queries the printer afresh.
        List<DeviceState> devicestates = new ArrayList<DeviceState>();
        devicestates.add(getInstance().getDeviceState(SDCARD));
        devicestates.add(getInstance().getDeviceState(PINPAD));
        devicestates.add(getInstance().getDeviceState(CAMERA_FRONT));
        devicestates.add(getInstance().getDeviceState(CAMERA_REAR));
        devicestates.add(getInstance().getDeviceState(PRINTER));
        devicestates.add(getInstance().getDeviceState(ICCARDREADER_SLOT1));
        devicestates.add(getInstance().getDeviceState(ICCARDREADER_SLOT2));
        devicestates.add(getInstance().getDeviceState(RFCARDREADER));
        devicestates.add(getInstance().getDeviceState(SAMCARDREADER_SLOT1));
        devicestates.add(getInstance().getDeviceState(SAMCARDREADER_SLOT2));
        return devicestates;
    }

    /**
     * 通过设备类型获取设备状态
     *
     * @param deviceType @see DeviceMaster.PRINTER
     * @return @see DeviceState
     */
    public DeviceState getDeviceState(int deviceType) {
        DeviceState dState = null;
        // A type not among the ten constants matches no case and leaves dState null, which is
        // returned as is.
        switch (deviceType) {
            case RFCARDREADER: {
                dState = getRfCardReaderState();
                break;
            }
            case PRINTER: {
                dState = getPrinterState();
                break;
            }
            case PINPAD: {
                dState = getPinpadState();
                break;
            }
            case SAMCARDREADER_SLOT1: {
                dState = getSamCard1ReaderState();
                break;
            }
            case SAMCARDREADER_SLOT2: {
                dState = getSamCard2ReaderState();
                break;
            }
            case ICCARDREADER_SLOT2: {
                dState = getIcCardReaderState(2);
                break;
            }
            case ICCARDREADER_SLOT1: {
                dState = getIcCardReaderState(1);
                break;
            }
            case SDCARD: {
                dState = getSdcardState();
                break;
            }
            case CAMERA_FRONT: {
                dState = getCameraFrontState();
                break;
            }
            case CAMERA_REAR: {
                dState = getCameraRearState();
                break;
            }
        }
        if (dState != null) {
            // Stamping the type here means the per-device probes need not set it themselves.
            dState.setStateType(deviceType);
        }
        return dState;
    }


    /**
     * 获取Sam卡读卡器状态
     */
    private DeviceState getSamCard2ReaderState() {
        //暂定为设备正常
        DeviceState dr = new DeviceState();
        // Fixed result: reported normal without querying any hardware.
        dr.setStateCode(DeviceState.CODE_NORMAL);
        dr.setStateMsg(DeviceState.MESSAGE_NORMAL);
        return dr;
    }

    /**
     * 获取Sam卡读卡器状态
     */
    private DeviceState getSamCard1ReaderState() {
        //暂定为设备正常
        DeviceState dr = new DeviceState();
        // Same fixed normal result as slot 2.
        dr.setStateCode(DeviceState.CODE_NORMAL);
        dr.setStateMsg(DeviceState.MESSAGE_NORMAL);
        return dr;
    }


    /**
     * 获取银行卡密码键盘状态
     */
    private DeviceState getPinpadState() {
        //暂定为设备正常
        DeviceState dr = new DeviceState();
        // Fixed normal result; the pinpad is not queried.
        dr.setStateCode(DeviceState.CODE_NORMAL);
        dr.setStateMsg(DeviceState.MESSAGE_NORMAL);
        return dr;
    }


    /**
     * 获取非接卡读卡器状态
     */
    private DeviceState getRfCardReaderState() {
        //暂定为设备正常
        DeviceState dr = new DeviceState();
        // Fixed normal result; the contactless reader is not queried.
        dr.setStateCode(DeviceState.CODE_NORMAL);
        dr.setStateMsg(DeviceState.MESSAGE_NORMAL);
        return dr;
    }


    /**
     * 获取IC/SAM卡读卡器状态
     */
    private DeviceState getIcCardReaderState(int slotId) {
        if (slotId == 1) {//1卡槽1（普通IC，金融IC都属于卡槽1）,2卡槽2（SAM卡）
            DeviceState dr = new DeviceState();
            dr.setStateCode(DeviceState.CODE_NORMAL);
            dr.setStateMsg(DeviceState.MESSAGE_NORMAL);
            return dr;
        }
        // Any slotId other than 1, e.g. 2, is reported abnormal.
        DeviceState dr = new DeviceState();
        dr.setStateCode(DeviceState.CODE_ABNORMAL);
        dr.setStateMsg(DeviceState.MESSAGE_ABNORMAL);
        return dr;
    }


    /**
     * 获取前置摄像头状态
     */
    private DeviceState getCameraFrontState() {
        DeviceState dr = new DeviceState();
        // The front camera counts as present only when more than one camera exists, e.g. one
        // camera gives front abnormal but rear normal.
        if (android.hardware.Camera.getNumberOfCameras() > 1) {
            dr.setStateCode(DeviceState.CODE_NORMAL);
            dr.setStateMsg(DeviceState.MESSAGE_NORMAL);
        } else {
            dr.setStateCode(DeviceState.CODE_ABNORMAL);
            dr.setStateMsg(DeviceState.MESSAGE_ABNORMAL);
        }
        return dr;
    }

    /**
     * 获取后置摄像头状态
     */
    private DeviceState getCameraRearState() {
        DeviceState dr = new DeviceState();
        // Any camera at all counts as the rear one.
        if (android.hardware.Camera.getNumberOfCameras() != 0) {
            dr.setStateCode(DeviceState.CODE_NORMAL);
            dr.setStateMsg(DeviceState.MESSAGE_NORMAL);
        } else {
            dr.setStateCode(DeviceState.CODE_ABNORMAL);
            dr.setStateMsg(DeviceState.MESSAGE_ABNORMAL);
        }
        return dr;
    }
    /**
     * Log tag for the SD card probe.
     */
    private final String TAG = "DeviceState";
    /**
     * 获取SD卡状态
     */
    private DeviceState getSdcardState() {
        if (mContext == null) {
            return null;
        }

        DeviceState dr = new DeviceState();
        long available = SdcardUtil.getSDAvailableSizeNumber(mContext);
        // Converts free bytes to whole MiB, truncating, e.g. 314572800 bytes is 300 MiB.
        int m = (int) (available / (1024 * 1024));
        Log.d(TAG, "getSDAvailableSizeNumber = " + available);
        Log.d(TAG, "m = " + m);
        // 300 MiB or more is normal, 100 to 299 MiB gives the low-space code 51, and under 100 MiB
        // gives the full code 81.
        if (m >= 300) {
            dr.setStateCode(DeviceState.CODE_NORMAL);
            dr.setStateMsg(DeviceState.MESSAGE_NORMAL);
        } else if (m >= 100) {
            dr.setStateCode(DeviceState.CODE_SDCARD_NO_SPACE);
            dr.setStateMsg(DeviceState.MESSAGE_SDCARD_NO_SPACE);
        } else {
            dr.setStateCode(DeviceState.CODE_SDCARD_FULL);
            dr.setStateMsg(DeviceState.MESSAGE_SDCARD_FULL);
        }
        return dr;
    }

    /**
     * 获取打印机状态
     */
    private DeviceState getPrinterState() {
        DeviceState dr = new DeviceState();
        // Starts as abnormal so that an SDKException or a status with no case below leaves it
        // abnormal.
        dr.setStateCode(DeviceState.CODE_ABNORMAL);
        dr.setStateMsg(DeviceState.MESSAGE_ABNORMAL);
        try {
            // Queries the printer live on every call.
            PrintRespCode code = PrinterCommand2.getInstance().getPrintStatus();
            switch (code) {
                case Print_Success: {
                    dr.setStateCode(DeviceState.CODE_NORMAL);
                    dr.setStateMsg(DeviceState.MESSAGE_NORMAL);
                    break;
                }
                // Low voltage maps to code 44, the same code string as the cold-printer state.
                case Printer_Vol_TooLow: {
                    dr.setStateCode(DeviceState.CODE_PRINTER_VOL_LOW);
                    dr.setStateMsg(DeviceState.MESSAGE_PRINTER_VOL_LOW);
                    break;
                }
                // Overheating maps to code 43.
                case Printre_TooHot: {
                    dr.setStateCode(DeviceState.CODE_PRINTER_HOT);
                    dr.setStateMsg(DeviceState.MESSAGE_PRINTER_HOT);
                    break;
                }
                // Lack of paper maps to code 41.
                case Printer_PaperLack: {
                    dr.setStateCode(DeviceState.CODE_PRINTER_PAPER_OUT);
                    dr.setStateMsg(DeviceState.MESSAGE_PRINTER_PAPER_OUT);
                    break;
                }
            }
        } catch (SDKException e) {
            // The exception is only printed, and the default abnormal state is returned.
            e.printStackTrace();
        }
        return dr;
    }

    public String get_RAM_status() {
        // Passes through the RAM size string from the terminal command layer unchanged.
        String ram = TerminalCommand.getInstance().getRamSize();
        return ram;
    }

    public String get_storage_space() {
        // Passes through the flash size string from the terminal command layer unchanged.
        String storage = TerminalCommand.getInstance().getFlashSize();
        return storage;
    }
}
