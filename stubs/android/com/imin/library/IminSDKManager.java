// Stand-in for com.imin.library.IminSDKManager, part of the iMin SDK (not served by any registry),
// written from IMinFalcon1Printer's call opencashBox(context).
package com.imin.library;

import android.content.Context;
import android.util.Log;

/** Device functions of iMin terminals. */
public class IminSDKManager {

    private static final String TAG = "IminSDKManager";

    private IminSDKManager() {
    }

    /** Opens the cash drawer wired to the terminal. */
    public static void opencashBox(Context context) {
        // Only logs; no drawer opens.
        Log.i(TAG, "open cash drawer");
    }
}
