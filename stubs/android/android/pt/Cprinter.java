// Stand-in for android.pt.Cprinter, the printer of the TS7002 terminal's device SDK (a vendor
// library, not served by any registry), written from the app's calls: PosPrinter (TYPE_TS7002)
// opens the printer, sends text, bold on/off, line feeds and raster images, then closes it.
// It keeps what it is sent, so that a run shows the ticket the app composed.
package android.pt;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The TS7002 thermal printer. */
public class Cprinter {

    private static final String TAG = "Cprinter";

    /** What the printer was sent, one entry per call, in order (the device's one printer). */
    public static final List<String> sent = new ArrayList<>();

    private boolean open = false;

    public Cprinter() {
    }

    /** Opens the printer; 0 when it is ready. */
    public int openPrinter() {
        open = true;
        keep("open");
        return 0;
    }

    public int closePrinter() {
        open = false;
        keep("close");
        return 0;
    }

    /** 1: bold on, 0: bold off. */
    public int setBold(int bold) {
        keep("bold " + bold);
        return open ? 0 : -1;
    }

    public int printString(String text) {
        keep("text: " + text);
        return open ? 0 : -1;
    }

    public int printLF() {
        keep("LF");
        return open ? 0 : -1;
    }

    /** Prints one band of a raster image (the ESC * command with its dot bytes). */
    public int printImage(byte[] data) {
        keep("image band: " + data.length + " bytes");
        return open ? 0 : -1;
    }

    private void keep(String entry) {
        sent.add(entry);
        Log.i(TAG, entry);
    }
}
