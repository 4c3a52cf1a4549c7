// Stand-in for com.solralio.platform.logger.Logger of the Solralio payment-terminal SDK (a device
// SDK that no public registry serves; the terminal it drives is a device). Used by
// platform/connection (BTConnection, OTGConnection, USBConnection, ble).
package com.solralio.platform.logger;

import android.util.Log;
import com.solralio.platform.LogLevel;

/** Writes the connection layer's log lines to the Android log at the matching priority. */
public final class Logger {
    private static final String TAG = "PsdkPlatform";

    private Logger() {
    }

    public static void log(LogLevel level, String message) {
        switch (level) {
            case LOG_TRACE:
                Log.v(TAG, message);
                break;
            case LOG_DEBUG:
                Log.d(TAG, message);
                break;
            case LOG_INFO:
                Log.i(TAG, message);
                break;
            case LOG_WARN:
                Log.w(TAG, message);
                break;
            default:
                Log.e(TAG, message);
                break;
        }
    }
}
