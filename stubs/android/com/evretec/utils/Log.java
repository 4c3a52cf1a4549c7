// Stand-in for com.evretec.utils.Log, part of the Smart-POS device SDK the tree carries
// (com.evretec; not served by any registry), written from the calls of its command, printer and
// device classes.
package com.evretec.utils;

/** The SDK's log, written to the Android log. */
public class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    /** An error under the SDK's own tag. */
    public static void e(String msg) {
        android.util.Log.e("SmartPosApi", msg);
    }
}
