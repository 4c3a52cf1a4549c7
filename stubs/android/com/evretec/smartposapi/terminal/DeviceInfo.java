// Stand-in for com.evretec.smartposapi.terminal.DeviceInfo, part of the evretec device SDK the
// tree carries (not served by any registry; the device is absent). The terminal's version info;
// read by SafetyPed (getAppVersion), TerminalMessage (getFirmwareVersion) and returned by
// TerminalController/TerminalManager.getDeviceInfo().
package com.evretec.smartposapi.terminal;

/** Versions reported by the terminal. */
public class DeviceInfo {

    private String appVersion;
    private String firmwareVersion;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }
}
