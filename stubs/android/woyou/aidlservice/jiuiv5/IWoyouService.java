// Stand-in for woyou.aidlservice.jiuiv5.IWoyouService, Sunmi's printer service AIDL (shipped with
// Sunmi's printer library, not served by any registry), written from the calls of PosPrinter
// (TYPE_SUNMI: init, raw ESC/POS bytes, QR codes, bitmaps), SunmiPrintHelper (Sunmi V2s/P2 Pro/V3
// Mix: alignment, text in a font, cut, cash drawer, line feeds, buffer commit) and SunmiT1Mini
// (customer display).
package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.graphics.Bitmap;

/** Binder contract for the Sunmi printer service (woyou.aidlservice.jiuiv5). */
public interface IWoyouService extends IInterface {

    /**
     * Unlike an AIDL-generated Stub, this one has no onTransact and no Proxy, so binder
     * transactions never reach these methods.
     */
    abstract class Stub extends Binder implements IWoyouService {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IWoyouService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IWoyouService) {
                return (IWoyouService) iin;
            }
            return null; // no such service on this machine: only an in-process one is handed back
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void printerInit(ICallback callback) throws RemoteException;

    void sendRAWData(byte[] data, ICallback callback) throws RemoteException;

    void printQRCode(String data, int modulesize, int errorlevel, ICallback callback) throws RemoteException;

    void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException;

    void setAlignment(int alignment, ICallback callback) throws RemoteException;

    void printTextWithFont(String text, String typeface, float fontsize, ICallback callback) throws RemoteException;

    void lineWrap(int n, ICallback callback) throws RemoteException;

    void cutPaper(ICallback callback) throws RemoteException;

    void openDrawer(ICallback callback) throws RemoteException;

    void exitPrinterBuffer(boolean commit) throws RemoteException;

    void sendLCDCommand(int flag) throws RemoteException;

    void sendLCDDoubleString(String topText, String bottomText, ICallback callback) throws RemoteException;

    void sendLCDBitmap(Bitmap bitmap, ICallback callback) throws RemoteException;
}
