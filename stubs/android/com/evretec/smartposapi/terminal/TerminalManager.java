// Stand-in for com.evretec.smartposapi.terminal.TerminalManager, part of the evretec device SDK
// the tree carries (not served by any registry; the device is absent). The terminal facade used
// by Transfer (isOnUpdateK21), Magcard (reset), SafetyPed and HardWareInfoUtil (device and
// hardware info), TerminalMessage and BaseSysDevImpl (product data such as the serial number) and
// the system-update managers (updateApp). Every query needs the terminal's K21 processor, which
// is absent here: they throw the SDK's communication error the callers handle, and an update
// ends through the callback's onError.
package com.evretec.smartposapi.terminal;

import com.evretec.exception.SDKException;

import java.io.InputStream;

/** Queries and commands addressed to the terminal itself. */
public class TerminalManager {

    private static TerminalManager instance;

    /** True while an application update is being sent to the K21 processor. */
    private volatile boolean onUpdateK21 = false;

    private TerminalManager() {
    }

    public static synchronized TerminalManager getInstance() {
        if (instance == null) {
            instance = new TerminalManager();
        }
        return instance;
    }

    private SDKException noTerminal() {
        return new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
    }

    public boolean isOnUpdateK21() {
        return onUpdateK21;
    }

    public void reset() throws SDKException {
        throw noTerminal();
    }

    public DeviceInfo getDeviceInfo() throws SDKException {
        throw noTerminal();
    }

    public byte[] getHardwareInfo() throws SDKException {
        throw noTerminal();
    }

    /** The product datum selected by type (1 = serial number, ...). */
    public String getProductCmd(byte type) throws SDKException {
        throw noTerminal();
    }

    public void updateApp(InputStream inputStream, OnUpdateCallback callback) {
        onUpdateK21 = true;
        try {
            SDKException e = noTerminal();
            if (callback != null) {
                callback.onError(e.getErrCode(), e.getMessage());
            }
        } finally {
            onUpdateK21 = false;
        }
    }
}
