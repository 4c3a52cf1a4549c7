// Stand-in for com.pax.dal.IPrinter, part of PAX's NeptuneLite API (a device SDK for PAX
// terminals, not served by any registry), written from the app's calls: PosPrinter
// (TYPE_PAX_VIVAWALLET) lays out text and bitmaps with it and prints them with start().
package com.pax.dal;

import android.graphics.Bitmap;

import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;
import com.pax.dal.exceptions.PrinterDevException;

/** The terminal's thermal printer: calls fill a buffer that start() prints. */
public interface IPrinter {

    /** Clears the buffer and the print settings. */
    void init() throws PrinterDevException;

    /** Prints the buffer. */
    void start() throws PrinterDevException;

    /** Adds a line of text, in the given charset (null: the printer's default). */
    void printStr(String str, String charset) throws PrinterDevException;

    /** Feeds the paper by {@code pixels} dots. */
    void step(int pixels) throws PrinterDevException;

    void fontSet(EFontTypeAscii asciiFontType, EFontTypeExtCode cFontType)
            throws PrinterDevException;

    void doubleHeight(boolean isAscDouble, boolean isLocalDouble) throws PrinterDevException;

    void invert(boolean isInvert) throws PrinterDevException;

    /** Left margin in dots for what is added next. */
    void leftIndent(int indent) throws PrinterDevException;

    void printBitmap(Bitmap bitmap) throws PrinterDevException;
}
