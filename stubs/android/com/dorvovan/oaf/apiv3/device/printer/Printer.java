// Stand-in for com.dorvovan.oaf.apiv3.device.printer.Printer, part of the Smart-POS device SDK the
// tree carries (not served by any registry), written from PosPrinter's calls (SIBS Smart POS /
// ITOS CM35 printer). DeviceEngineImpl.getPrinter() loads PrinterImpl by name.
package com.dorvovan.oaf.apiv3.device.printer;

import android.graphics.Bitmap;
import android.graphics.Typeface;

/** The terminal's thermal printer: append* calls fill a buffer that startPrint prints. */
public interface Printer {

    /** Clears the buffer; 0 when the printer is ready. */
    int initPrinter();

    void setGray(GrayLevelEnum level);

    void setTypeface(Typeface typeface);

    /** Adds a line of text in the given font size (dots), alignment and weight. */
    int appendPrnStr(String text, int fontSize, AlignEnum align, boolean isBoldFont);

    /** Adds a QR code. */
    int appendQRcode(String content, int width, int version, int level, AlignEnum align);

    int appendImage(Bitmap bitmap, AlignEnum align);

    /** Prints the buffer and tells the listener how it went. */
    int startPrint(boolean rollPaperEnd, OnPrintListener listener);

    /** Feeds the paper by {@code value} dots. */
    void feedPaper(int value);

    void cutPaper();
}
