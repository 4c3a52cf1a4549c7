// Stand-in for com.evretec.smartposapi.printer.PrintRespCode, part of the Smart-POS device SDK the
// tree carries (not served by any registry), written from the calls of PosPrinter, Printer2,
// PrinterCommand2 and the printer controllers.
package com.evretec.smartposapi.printer;

/** Outcome of a printer command. */
public enum PrintRespCode {
    Print_Success,
    Printer_Busy,
    Print_NO_CONTENT,
    Printer_Bitmap_TooWide,
    Printer_NO_TTF,
    Printer_PaperLack,
    Printer_Fail,
    Printer_PaperTypeError,
    Printer_Vol_TooLow,
    Printre_TooHot,
    print_Unknow
}
