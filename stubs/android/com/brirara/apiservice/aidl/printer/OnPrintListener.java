// Stand-in for com.brirara.apiservice.aidl.printer.OnPrintListener, the print-result callback of
// the device service SDK the tree carries (com.brirara.apiservice.aidl; not served by any registry),
// written from PosPrinter's calls (Ingenico DX8000): it passes an anonymous Stub to startPrint.
package com.brirara.apiservice.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Binder callback told when a print job has finished or failed. */
public interface OnPrintListener extends IInterface {

    /**
     * Unlike generated AIDL, no onTransact, so a remote onFinish or onError never arrives.
     */
    abstract class Stub extends Binder implements OnPrintListener {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.printer.OnPrintListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static OnPrintListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof OnPrintListener) {
                return (OnPrintListener) iin;
            }
            return null; // no such service on this machine: only an in-process one is handed back
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void onFinish() throws RemoteException;

    void onError(int error) throws RemoteException;
}
