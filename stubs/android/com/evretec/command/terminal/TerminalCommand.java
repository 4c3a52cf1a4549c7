// Stand-in for com.evretec.command.terminal.TerminalCommand, part of the evretec device SDK the
// tree carries (not served by any registry; the device is absent). The terminal commands of the
// K21 processor, called by TerminalController, SerialTransferPort (pingDevice) and DeviceMaster
// (RAM / storage figures), PinPadCommand (getModelInfo). The K21 processor is absent here: its commands throw the SDK's
// communication error the callers handle (pingDevice answers false, updates end through onError).
// getRamSize() and getFlashSize() describe the Android side and are read for real.
package com.evretec.command.terminal;

import android.os.Environment;
import android.os.StatFs;

import com.evretec.exception.SDKException;
import com.evretec.smartposapi.terminal.DeviceInfo;
import com.evretec.smartposapi.terminal.OnUpdateCallback;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

/** Commands addressed to the terminal's K21 processor. */
public class TerminalCommand {

    private static TerminalCommand instance;

    private TerminalCommand() {
    }

    public static synchronized TerminalCommand getInstance() {
        if (instance == null) {
            instance = new TerminalCommand();
        }
        return instance;
    }

    private SDKException noTerminal() {
        return new SDKException(SDKException.COMMUNICATE_ERROR_IO_ERROR);
    }

    private void failUpdate(OnUpdateCallback callback) {
        if (callback != null) {
            SDKException e = noTerminal();
            callback.onError(e.getErrCode(), e.getMessage());
        }
    }

    /** Whether the terminal answers. */
    public boolean pingDevice() {
        return false;
    }

    /** Model type and firmware version of the K21 processor. */
    public ModelInfo getModelInfo() throws SDKException {
        throw noTerminal();
    }

    public boolean reboot() throws SDKException {
        throw noTerminal();
    }

    public boolean setConfigFlag(byte prn, byte flag) throws SDKException {
        throw noTerminal();
    }

    public String getVoltage(int pin) throws SDKException {
        throw noTerminal();
    }

    public void updateFirmwareWithStatus(InputStream inputStream, OnUpdateCallback callback) {
        failUpdate(callback);
    }

    public boolean setParamsLLVAR(int frequency, int cycleCount, int gapCount, int timeCount)
            throws SDKException {
        throw noTerminal();
    }

    public void downloadFile(String fileName, InputStream inputStream, OnUpdateCallback callback) {
        failUpdate(callback);
    }

    public int getRetryCount() throws SDKException {
        throw noTerminal();
    }

    public DeviceInfo getDeviceInfo() throws SDKException {
        throw noTerminal();
    }

    public boolean setTextField(byte cmd, String value) throws SDKException {
        throw noTerminal();
    }

    public String readText(byte cmd) throws SDKException {
        throw noTerminal();
    }

    public boolean checkTamper(int baudrate) throws SDKException {
        throw noTerminal();
    }

    public boolean setBacklight(int mode) throws SDKException {
        throw noTerminal();
    }

    public boolean setVolume(int mode) throws SDKException {
        throw noTerminal();
    }

    public boolean stopBeep() throws SDKException {
        throw noTerminal();
    }

    public byte[] sendStringData(String data) throws SDKException {
        throw noTerminal();
    }

    public String getDeviceCode() throws SDKException {
        throw noTerminal();
    }

    /** Total RAM as /proc/meminfo reports it (e.g. "1894712 kB"), or "" when unreadable. */
    public String getRamSize() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return line.substring("MemTotal:".length()).trim();
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Total bytes of the data partition. */
    public String getFlashSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return String.valueOf(stat.getTotalBytes());
    }
}
