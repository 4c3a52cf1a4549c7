// Stand-in for woyou.aidlservice.jiuiv5.ICallback, the callback of Sunmi's printer service AIDL
// (shipped with Sunmi's printer library, not served by any registry), written from PosPrinter's
// calls (TYPE_SUNMI): it passes an anonymous Stub with every print call.
package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Binder callback through which the printer service reports results. */
public interface ICallback extends IInterface {

    /**
     * Unlike an AIDL-generated Stub, this one has no onTransact, so binder calls are never
     * dispatched to these methods.
     */
    abstract class Stub extends Binder implements ICallback {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.ICallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ICallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICallback) {
                return (ICallback) iin;
            }
            return null; // no such service on this machine: only an in-process one is handed back
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void onRunResult(boolean isSuccess) throws RemoteException;

    void onReturnString(String result) throws RemoteException;

    void onRaiseException(int code, String msg) throws RemoteException;

    void onPrintResult(int code, String msg) throws RemoteException;
}
