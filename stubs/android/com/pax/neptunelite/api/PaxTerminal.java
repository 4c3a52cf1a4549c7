// Stand-in for the device access layer that NeptuneLiteUser.getDal hands out on a PAX terminal
// (PAX's NeptuneLite API, a device SDK not served by any registry), written from the app's calls:
// PosPrinter (TYPE_PAX_VIVAWALLET) prints through getPrinter(); PaxCardReaderCoroutines beeps
// through getSys(); MagTester and PiccTester read cards through getMag() and getPicc(). The
// printer keeps what it is sent, so that a run shows the ticket the app composed; the card
// readers find no card, as on a terminal nobody presents one to.
package com.pax.neptunelite.api;

import android.graphics.Bitmap;
import android.util.Log;

import com.pax.dal.IDAL;
import com.pax.dal.IMag;
import com.pax.dal.IPicc;
import com.pax.dal.IPrinter;
import com.pax.dal.ISys;
import com.pax.dal.entity.EBeepMode;
import com.pax.dal.entity.EDetectMode;
import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;
import com.pax.dal.entity.EPiccType;
import com.pax.dal.entity.PiccCardInfo;
import com.pax.dal.entity.TrackData;

import java.util.ArrayList;
import java.util.List;

/** The devices of the PAX terminal the app runs on. */
public class PaxTerminal implements IDAL {

    private final Printer printer = new Printer();

    @Override
    public IPrinter getPrinter() {
        return printer;
    }

    @Override
    public ISys getSys() {
        // Beeps do nothing here, whatever the mode and time. On a PAX terminal, ISys sounds the
        // beep.
        return (beepMode, delayTime) -> { };
    }

    @Override
    public IMag getMag() {
        return new IMag() {
            @Override public void open() { }
            @Override public void close() { }
            @Override public void reset() { }
            @Override public boolean isSwiped() { return false; }
            @Override public TrackData read() { return new TrackData(); }
        };
    }

    @Override
    public IPicc getPicc(EPiccType type) {
        return new IPicc() {
            @Override public void open() { }
            @Override public void close() { }
            @Override public PiccCardInfo detect(EDetectMode mode) { return null; }
        };
    }

    /** The thermal printer: calls fill a buffer that start() prints. */
    public static class Printer implements IPrinter {

        private static final String TAG = "PaxPrinter";

        /** What the printer printed, one entry per buffered call, then "print" for each start(). */
        public final List<String> sent = new ArrayList<>();

        private final List<String> buffer = new ArrayList<>();

        @Override public void init() { buffer.clear(); keep("init"); }

        @Override
        public void start() {
            for (String entry : buffer) keep(entry);
            buffer.clear();
            keep("print");
        }

        @Override public void printStr(String str, String charset) { buffer.add("text: " + str); }

        @Override public void step(int pixels) { buffer.add("step " + pixels); }

        @Override
        public void fontSet(EFontTypeAscii asciiFontType, EFontTypeExtCode cFontType) {
            buffer.add("font " + asciiFontType + "," + cFontType);
        }

        @Override
        public void doubleHeight(boolean isAscDouble, boolean isLocalDouble) {
            buffer.add("double height " + isAscDouble);
        }

        @Override public void invert(boolean isInvert) { buffer.add("invert " + isInvert); }

        @Override public void leftIndent(int indent) { buffer.add("indent " + indent); }

        @Override
        public void printBitmap(Bitmap bitmap) {
            buffer.add("image " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }

        private synchronized void keep(String entry) {
            sent.add(entry);
            Log.i(TAG, entry);
        }
    }
}
