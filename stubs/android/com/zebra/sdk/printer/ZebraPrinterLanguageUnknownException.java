// Stand-in for com.zebra.sdk.printer.ZebraPrinterLanguageUnknownException, part of Zebra's Link-OS SDK (not served by any registry), written from the calls of PosPrinter
// (Zebra ZQ220 Plus, line-print mode) and ZebraPrintBuffer (CPCL mode).
package com.zebra.sdk.printer;

/** The printer's command language could not be told. */
public class ZebraPrinterLanguageUnknownException extends Exception {

    public ZebraPrinterLanguageUnknownException(String message) {
        super(message);
    }
}
