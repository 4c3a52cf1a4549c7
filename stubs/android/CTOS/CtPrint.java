// Stand-in for CTOS.CtPrint, the printer of the Castles CTOS device SDK the tree carries (CtMSR,
// CtSC, CtCL; not served by any registry), written from CastlesSDKPrinter's calls: heat level, a
// page of the given height, aligned text and images drawn at positions, printPage(). It keeps what
// it is sent, so that a run shows the ticket the app composed.
package CTOS;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The Castles thermal printer, drawing on a page that printPage() prints. */
public class CtPrint {

    private static final String TAG = "CtPrint";

    /** What the printer was sent, one entry per call, in order; each CtPrint drives the one device. */
    public static final List<String> sent = new ArrayList<>();

    private int align = 0;

    public CtPrint() {
    }

    /** Print darkness. */
    public int setHeatLevel(int level) {
        keep("heat " + level);
        return 0;
    }

    /** Starts a page {@code height} dots high. */
    public int initPage(int height) {
        keep("page " + height);
        return 0;
    }

    /** Alignment (0 left, 1 center, 2 right) of the text drawn next. */
    public void setAlign(int align) {
        this.align = align;
    }

    public int drawText(int x, int y, String text, int fontSize, boolean bold, float italic,
                        boolean underline, boolean reverse, String typeface) {
        keep("text[align " + align + "," + fontSize + (bold ? ",bold" : "") + "] " + x + "," + y + ": " + text);
        return 0;
    }

    public int drawImage(Bitmap bitmap, int x, int y) {
        keep("image " + x + "," + y + ": " + bitmap.getWidth() + "x" + bitmap.getHeight());
        return 0;
    }

    /** Prints the page. */
    public int printPage() {
        keep("print");
        return 0;
    }

    private void keep(String entry) {
        sent.add(entry);
        Log.i(TAG, entry);
    }
}
