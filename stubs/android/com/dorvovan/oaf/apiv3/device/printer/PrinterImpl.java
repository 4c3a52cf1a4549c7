// Stand-in for com.dorvovan.oaf.apiv3.device.printer.PrinterImpl, the printer implementation that
// DeviceEngineImpl.getPrinter() loads by name (the Smart-POS device SDK's, not served by any
// registry). It keeps what it is sent, so that a run shows the ticket the app composed.
package com.dorvovan.oaf.apiv3.device.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** A Printer that keeps each buffered line and each job it printed. */
public class PrinterImpl implements Printer {

    private static final String TAG = "PrinterImpl";

    /** What the printer was sent, one entry per call, in order. */
    public final List<String> sent = new ArrayList<>();

    private final List<String> buffer = new ArrayList<>();

    public PrinterImpl(Context context) {
    }

    @Override
    public int initPrinter() {
        buffer.clear();
        keep("init");
        return 0;
    }

    @Override
    public void setGray(GrayLevelEnum level) {
        keep("gray " + level);
    }

    @Override
    public void setTypeface(Typeface typeface) {
        keep("typeface " + typeface);
    }

    @Override
    public int appendPrnStr(String text, int fontSize, AlignEnum align, boolean isBoldFont) {
        buffer.add("text[" + align + "," + fontSize + (isBoldFont ? ",bold" : "") + "]: " + text);
        return 0;
    }

    @Override
    public int appendQRcode(String content, int width, int version, int level, AlignEnum align) {
        buffer.add("qr[" + align + ",width " + width + "]: " + content);
        return 0;
    }

    @Override
    public int appendImage(Bitmap bitmap, AlignEnum align) {
        buffer.add("image[" + align + "]: " + bitmap.getWidth() + "x" + bitmap.getHeight());
        return 0;
    }

    @Override
    public int startPrint(boolean rollPaperEnd, OnPrintListener listener) {
        for (String entry : buffer) {
            keep(entry);
        }
        buffer.clear();
        keep("print");
        if (listener != null) {
            listener.onPrintResult(0);
        }
        return 0;
    }

    @Override
    public void feedPaper(int value) {
        keep("feed " + value);
    }

    @Override
    public void cutPaper() {
        keep("cut");
    }

    private void keep(String entry) {
        sent.add(entry);
        Log.i(TAG, entry);
    }
}
