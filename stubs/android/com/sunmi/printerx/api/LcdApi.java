// Stand-in for com.sunmi.printerx.api.LcdApi, the customer display API of Sunmi's printerx SDK (not
// served by any registry), written from SunmiD3MiniLCD's calls (config, showDigital). It keeps
// what it is sent, so that a run shows what the display showed.
package com.sunmi.printerx.api;

import android.util.Log;

import com.sunmi.printerx.enums.Command;

import java.util.ArrayList;
import java.util.List;

/** The seven-segment customer display of the Sunmi D3 mini. */
public class LcdApi {

    private static final String TAG = "LcdApi";

    /** What the display was sent, one entry per call, in order. */
    public final List<String> sent = new ArrayList<>();

    public void config(Command command) {
        keep("command " + command);
    }

    /** Shows a number (digits and one decimal point). */
    public void showDigital(String digital) {
        keep("digital: " + digital);
    }

    /**
     * Nothing reaches a display here, unlike the SDK's LcdApi, which drives it.
     */
    private void keep(String entry) {
        sent.add(entry);
        Log.i(TAG, entry);
    }
}
