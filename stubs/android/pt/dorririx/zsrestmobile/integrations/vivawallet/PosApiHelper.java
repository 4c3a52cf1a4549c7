// Stand-in for PosApiHelper, the Cydelix CS30 printer helper (a vendor helper shipped into this
// package; the vendor's library is not served by any registry), written from PosPrinter's calls
// (TYPE_CYDELIX_CS30): PrintInit, gray/font/bold/alignment, text, QR codes, bitmaps, PrintStart.
// It keeps what it is sent, so that a run shows the ticket the app composed.
package pt.dorririx.zsrestmobile.integrations.vivawallet;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The CS30's printer: calls fill a buffer that PrintStart() prints. Return codes: 0 ok, -1 error. */
public class PosApiHelper {

    private static final String TAG = "PosApiHelper";
    private static PosApiHelper instance;

    /** What the printer was sent, one entry per call, in order. */
    public final List<String> sent = new ArrayList<>();

    private final List<String> buffer = new ArrayList<>();
    private int align = 0;
    private int bold = 0;

    private PosApiHelper() {
    }

    public static synchronized PosApiHelper getInstance() {
        if (instance == null) {
            instance = new PosApiHelper();
        }
        return instance;
    }

    /** Clears the buffer and the settings. */
    public int PrintInit() {
        buffer.clear();
        align = 0;
        bold = 0;
        return 0;
    }

    public int PrintSetGray(int level) {
        keep("gray " + level);
        return 0;
    }

    public int PrintCheckStatus() {
        return 0;
    }

    /** Font width/height in dots, zoom. */
    public int PrintSetFont(byte asciiFontHeight, byte extendFontHeight, byte zoom) {
        buffer.add("font " + asciiFontHeight + "/" + extendFontHeight + " zoom " + zoom);
        return 0;
    }

    /** 1: bold, 0: normal. */
    public int PrintSetBold(int bold) {
        this.bold = bold;
        return 0;
    }

    /** 0: left, 1: center, 2: right. */
    public int PrintSetAlign(int align) {
        this.align = align;
        return 0;
    }

    public int PrintStr(String text) {
        buffer.add("text[align " + align + (bold == 1 ? ",bold" : "") + "]: " + text);
        return 0;
    }

    /** A QR code (barcodeType "QR_CODE") of width x height dots, followed by a cut. */
    public int PrintQrCode_Cut(String content, int width, int height, String barcodeType) {
        buffer.add("qr[" + barcodeType + "," + width + "x" + height + "]: " + content);
        buffer.add("cut");
        return 0;
    }

    public int PrintBmp(Bitmap bitmap) {
        buffer.add("image[align " + align + "]: " + bitmap.getWidth() + "x" + bitmap.getHeight());
        return 0;
    }

    /** Prints the buffer. */
    public int PrintStart() {
        for (String entry : buffer) {
            keep(entry);
        }
        buffer.clear();
        keep("print");
        return 0;
    }

    private void keep(String entry) {
        sent.add(entry);
        Log.i(TAG, entry);
    }
}
