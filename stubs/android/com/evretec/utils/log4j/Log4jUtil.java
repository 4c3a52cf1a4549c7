// Stand-in for com.evretec.utils.log4j.Log4jUtil, part of the evretec device SDK the tree carries
// (not served by any registry; the device is absent). SerialTransferPort.login() calls configure()
// before opening the port; the SDK logs through android.util.Log here, so configure() only sets
// the root level once.
package com.evretec.utils.log4j;

/** Sets up the SDK's file logging. */
public class Log4jUtil {

    private static volatile boolean configured = false;

    public void configure() {
        if (configured) {
            return;
        }
        configured = true;
        android.util.Log.d("Log4jUtil", "SDK logging goes to logcat");
    }
}
