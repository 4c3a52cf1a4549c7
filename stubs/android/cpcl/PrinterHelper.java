// Stand-in for cpcl.PrinterHelper, HPRT's CPCL printer SDK (not served by any registry), written
// from HprtPrintHelper's calls (HPRT HM-Z3 over Bluetooth): open/close the port, set the code page,
// lay out a print area with aligned text and bitmaps, then Print(). It keeps what it is sent, so
// that a run shows the ticket the app composed.
package cpcl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The CPCL printer, one port at a time (all static, as in the SDK). */
public class PrinterHelper {

    private static final String TAG = "PrinterHelper";

    /** CPCL text command, horizontal. */
    public static final String TEXT = "TEXT";

    /** Encoding of the text sent (lower-case charset name). */
    public static String LanguageEncode = "gb2312";

    /** What the printer was sent, one entry per call, in order. */
    public static final List<String> sent = new ArrayList<>();

    private static String portAddress = null;

    private PrinterHelper() {
    }

    /** 0 when a printer is connected and ready, -1 when not. */
    public static int getstatus() {
        return portAddress != null ? 0 : -1;
    }

    /**
     * No Bluetooth link is made in this stub: any non-null address counts as connected, and
     * getstatus and Print report success on that alone, unlike the SDK, which opens a port to the
     * printer.
     */
    public static boolean portOpenBT(Context context, String address) {
        portAddress = address;
        keep("open " + address);
        return address != null;
    }

    public static boolean portClose() {
        boolean wasOpen = portAddress != null;
        portAddress = null;
        keep("close");
        return wasOpen;
    }

    /** Sets the printer's country (character set), e.g. "CP850". */
    public static int Country(String country) {
        keep("COUNTRY " + country);
        return 0;
    }

    /** Starts a label/print area: offset, resolutions, height, quantity. */
    public static int printAreaSize(String offset, String horizontal, String vertical, String height,
                                    String qty) {
        keep("! " + offset + " " + horizontal + " " + vertical + " " + height + " " + qty);
        return 0;
    }

    /** CENTER, LEFT or RIGHT for what follows. */
    public static int Align(String align) {
        keep(align);
        return 0;
    }

    /** A text line at (x, y) in the given font; n: 1 bold, 4 double size (or-ed). */
    public static int PrintCodepageTextCPCL(String command, int font, String x, String y, String data,
                                            int n) {
        keep(command + "[font " + font + ",style " + n + "] " + x + " " + y + ": " + data);
        return 0;
    }

    /** A bitmap at (x, y). */
    public static int printBitmapCPCL(Bitmap bitmap, int x, int y, int type, int compressType,
                                      int light) {
        keep("image " + x + " " + y + ": " + bitmap.getWidth() + "x" + bitmap.getHeight());
        return 0;
    }

    /** Prints the area. */
    public static int Print() {
        keep("PRINT");
        return portAddress != null ? 0 : -1;
    }

    private static void keep(String entry) {
        sent.add(entry);
        Log.i(TAG, entry);
    }
}
