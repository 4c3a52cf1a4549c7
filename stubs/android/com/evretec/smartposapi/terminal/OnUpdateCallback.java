// Stand-in for com.evretec.smartposapi.terminal.OnUpdateCallback, part of the evretec device SDK
// the tree carries (not served by any registry; the device is absent). Progress listener of a
// terminal application/file update; implemented anonymously by SysUpdateManager and
// SysUpdateByProManager, passed through TerminalController.
package com.evretec.smartposapi.terminal;

/** Reports the course of an update sent to the terminal. */
public interface OnUpdateCallback {

    void onProgress(int process);

    void onEndUpdate(boolean isSuccess);

    void onError(String errCode, String errMsg);
}
