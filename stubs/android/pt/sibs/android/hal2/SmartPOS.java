// Stand-in for pt.sibs.android.hal2.SmartPOS, the AIDL of SIBS's HAL2 service (not served by any
// registry), written from the calls of Hal2ServiceConnection (Stub.asInterface on the bound
// service) and PosPrinter (Castles Saturn 1000: _printReceipt with the receipt lines as JSON).
package pt.sibs.android.hal2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder contract for the SIBS HAL2 SmartPOS service. */
public interface SmartPOS extends IInterface {

    abstract class Stub extends Binder implements SmartPOS {
        private static final String DESCRIPTOR = "pt.sibs.android.hal2.SmartPOS";
        static final int TRANSACTION__printReceipt = 1;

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
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION__printReceipt: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    _printReceipt(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements SmartPOS {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void _printReceipt(String receipt) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(receipt);
                    remote.transact(TRANSACTION__printReceipt, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void _printReceipt(String receipt) throws RemoteException;
}
