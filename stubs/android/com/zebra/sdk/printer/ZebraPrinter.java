// Stand-in for com.zebra.sdk.printer.ZebraPrinter, part of Zebra's Link-OS SDK (not served by any registry), written from the calls of PosPrinter
// (Zebra ZQ220 Plus, line-print mode) and ZebraPrintBuffer (CPCL mode).
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.graphics.internal.ZebraImageAndroid;

/** A printer reached through a Connection. */
public interface ZebraPrinter {

    /** Prints the image at (x, y), scaled to width x height; insideFormat: within a label format. */
    void printImage(ZebraImageAndroid image, int x, int y, int width, int height, boolean insideFormat)
            throws ConnectionException;
}
