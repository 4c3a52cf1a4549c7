// Stand-in for pt.sibs.android.hal2.SmartPOS, the AIDL of SIBS's HAL2 service (not served by any
// registry), written from the calls of Hal2ServiceConnection (Stub.asInterface on the bound
// service) and PosPrinter (Castles Saturn 1000: _printReceipt with the receipt lines as JSON).
package pt.sibs.android.hal2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Binder contract for the SIBS HAL2 SmartPOS service. */
public interface SmartPOS extends IInterface {

    abstract class Stub extends Binder implements SmartPOS {
        private static final String DESCRIPTOR = "pt.sibs.android.hal2.SmartPOS";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static SmartPOS asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof SmartPOS) {
                return (SmartPOS) iin;
            }
            // A remote binder gives null here; generated AIDL stubs return a forwarding Proxy.
            return null; // no such service on this machine: only an in-process one is handed back
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void _printReceipt(String receipt) throws RemoteException;
}
