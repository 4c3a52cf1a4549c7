package pt.dorririx.zsrestmobile.integrations.sunmiv2s;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import pt.dorririx.zsrestmobile.helpers.Logger;
import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * Prints on the built-in printer of Sunmi V2s/P2 Pro/V3 Mix terminals through the Sunmi printer
 * service (woyou.aidlservice.jiuiv5). Calls made before the service is bound, or after it is
 * released, are dropped with a log line.
 */
public class SunmiPrintHelper {

    private static final String TAG = "SunmiPrintHelper";
    private static final String SERVICE_PACKAGE = "woyou.aidlservice.jiuiv5";
    private static final String SERVICE_ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";

    private static final byte ESC = 0x1B;

    /** Alignment values of the printer service. */
    public enum Align {
        LEFT(0), CENTER(1), RIGHT(2);

        final int value;

        Align(int value) {
            this.value = value;
        }
    }

    /**
     * One helper per process, so the binding made in bootUpPrinter serves every caller.
     */
    private static final SunmiPrintHelper INSTANCE = new SunmiPrintHelper();

    /**
     * Volatile: the connection callbacks write it on the main thread while print threads read it.
     */
    private volatile IWoyouService printerService;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            printerService = IWoyouService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service process goes away; calls made after this are dropped until
            // it connects again.
            printerService = null;
        }
    };

    private SunmiPrintHelper() {
    }

    public static SunmiPrintHelper getInstance() {
        return INSTANCE;
    }

    /** Binds the printer service; printing works once it is connected. */
    public void bootUpPrinter(Context context) {
        Intent intent = new Intent();
        intent.setPackage(SERVICE_PACKAGE);
        intent.setAction(SERVICE_ACTION);
        try {
            // When the bind fails the service stays null and every print call is dropped.
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Logger.w(e);
        }
        // The connection arrives on the main thread; a print thread prints right after this, so
        // it waits for it (up to 5 s, as PosPrinter's Sunmi port does), or the first lines are dropped.
        for (int i = 0; i < 100 && printerService == null && Looper.myLooper() != Looper.getMainLooper(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    /** Unbinds the printer service. */
    public void deInitSunmiPrinterService(Context context) {
        try {
            // Unbinding a connection that is not bound throws IllegalArgumentException, which is
            // only logged.
            context.unbindService(connection);
        } catch (Exception e) {
            Logger.w(e);
        }
        // Cleared here because unbinding does not call onServiceDisconnected.
        printerService = null;
    }

    public void setAlign(Align align) {
        if (ready()) {
            try {
                printerService.setAlignment(align.value, null);
            } catch (RemoteException e) {
                Logger.w(e);
            }
        }
    }

    /** Prints text in the given size and typeface, bold and underline switched around it. */
    public void printText(String content, int size, boolean isBold, boolean isUnderLine, String typeface) {
        if (ready()) {
            try {
                // ESC E n and ESC - n: both flags are written on every call, so false switches
                // them off, and they stay as set for whatever prints next.
                printerService.sendRAWData(new byte[] {ESC, 0x45, (byte) (isBold ? 1 : 0)}, null);
                printerService.sendRAWData(new byte[] {ESC, 0x2D, (byte) (isUnderLine ? 1 : 0)}, null);
                printerService.printTextWithFont(content, typeface, size, null);
            } catch (RemoteException e) {
                Logger.w(e);
            }
        }
    }

    /** Prints a bitmap; orientation 0 prints it as is. */
    public void printBitmap(Bitmap bitmap, int orientation) {
        if (ready()) {
            try {
                printerService.printBitmap(bitmap, null);
                // A non-zero orientation adds one line feed after the bitmap.
                if (orientation != 0) {
                    printerService.lineWrap(1, null);
                }
            } catch (RemoteException e) {
                Logger.w(e);
            }
        }
    }

    /** Prints a QR code with the given module size and error correction level (0..3). */
    public void printQr(String data, int moduleSize, int errorLevel) {
        if (ready()) {
            try {
                printerService.printQRCode(data, moduleSize, errorLevel, null);
            } catch (RemoteException e) {
                Logger.w(e);
            }
        }
    }

    public void cutPaper() {
        if (ready()) {
            try {
                printerService.cutPaper(null);
            } catch (RemoteException e) {
                Logger.w(e);
            }
        }
    }

    public void openCashBox() {
        if (ready()) {
            try {
                printerService.openDrawer(null);
            } catch (RemoteException e) {
                Logger.w(e);
            }
        }
    }

    /** Feeds the paper past the cutter. */
    public void feedPaper() {
        if (ready()) {
            try {
                printerService.lineWrap(3, null);
            } catch (RemoteException e) {
                Logger.w(e);
            }
        }
    }

    /** Commits what the service has buffered, so it prints now. */
    public void endTransaction() {
        if (ready()) {
            try {
                printerService.exitPrinterBuffer(true);
            } catch (RemoteException e) {
                Logger.w(e);
            }
        }
    }

    private boolean ready() {
        // Each dropped call logs one line.
        if (printerService == null) {
            Logger.w(TAG, "Sunmi printer service not connected");
            return false;
        }
        return true;
    }
}
