// Stand-in for com.printer.sdk.PrinterConstants, part of the SPRT/T9 Bluetooth printer SDK the tree
// carries (com.printer.sdk; not served by any registry), written from PosPrinter's calls
// (TYPE_T9_BT_SPRT prints images with PAlign.NONE).
package com.printer.sdk;

/** Constants of the printer SDK. */
public class PrinterConstants {

    /** Placement of a printed image: NONE keeps the left offset the caller gives. */
    public enum PAlign {
        START, CENTER, END, NONE
    }
}
