// Stand-in for sibs.pedsdkandroidlib.framework.utils.Logging, part of the SIBS mPOS PED SDK (not
// served by any registry; the terminal is a Bluetooth/TCP PIN pad), written from the calls of the
// SDK classes the tree carries: log(tag, message) and logw(tag, message).
package sibs.pedsdkandroidlib.framework.utils;

import android.util.Log;

/** The SDK's log: messages go to logcat; a null message (e.getMessage()) is logged as "null". */
public class Logging {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logw(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }
}
