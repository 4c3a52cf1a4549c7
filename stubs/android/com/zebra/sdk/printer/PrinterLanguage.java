// Stand-in for com.zebra.sdk.printer.PrinterLanguage, part of Zebra's Link-OS SDK (not served by any registry), written from the calls of PosPrinter
// (Zebra ZQ220 Plus, line-print mode) and ZebraPrintBuffer (CPCL mode).
package com.zebra.sdk.printer;

/** The command languages a Zebra printer speaks. */
public enum PrinterLanguage {
    ZPL, CPCL, LINE_PRINT
}
