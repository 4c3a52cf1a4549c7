// Stand-in for com.rt.printerlibrary.utils.PrinterPowerUtil, part of the Rongta printer library (not served by any registry), written
// from PosPrinter's calls (TYPE_AP02: serial-port thermal printer).
package com.rt.printerlibrary.utils;

import android.content.Context;
import android.util.Log;

/** Switches the built-in printer's power. */
public class PrinterPowerUtil {

    private static final String TAG = "PrinterPowerUtil";

    public PrinterPowerUtil(Context context) {
    }

    /**
     * Only logs; power stays unchanged.
     */
    public void setPrinterPower(boolean on) {
        Log.i(TAG, "power " + (on ? "on" : "off"));
    }
}
