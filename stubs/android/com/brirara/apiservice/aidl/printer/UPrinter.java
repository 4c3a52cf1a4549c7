// Stand-in for com.brirara.apiservice.aidl.printer.UPrinter, the printer of the device service SDK
// the tree carries (com.brirara.apiservice.aidl; not served by any registry), written from the
// calls of PosPrinter (Ingenico DX8000) and IngenicoDX8000Helper (Stub.asInterface on the service's
// printer binder). Calls fill the service's print buffer; startPrint prints it.
package com.brirara.apiservice.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Binder contract for the terminal's printer. */
public interface UPrinter extends IInterface {

    abstract class Stub extends Binder implements UPrinter {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.printer.UPrinter";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static UPrinter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Generated AIDL code returns a Proxy for a remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof UPrinter) {
                return (UPrinter) iin;
            }
            return null; // no such service on this machine: only an in-process one is handed back
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    int getStatus() throws RemoteException;

    void setAscScale(int scale) throws RemoteException;

    void setAscSize(int size) throws RemoteException;

    void setPrintFormat(int type, int value) throws RemoteException;

    void setPrnGray(int gray) throws RemoteException;

    void addText(int align, String text) throws RemoteException;

    void addQrCode(int align, int size, int level, String text) throws RemoteException;

    void addImage(int align, byte[] image) throws RemoteException;

    void feedLine(int lines) throws RemoteException;

    void cutPaper() throws RemoteException;

    void startPrint(OnPrintListener listener) throws RemoteException;
}
