// Stand-in for com.solralio.peripherals.IDirectPrintService of the Solralio payment-terminal SDK
// (a device SDK that no public registry serves), written from the app's calls in
// integrations/solralio/SolralioPrintService.kt. It is the binder interface of the terminal's
// direct print service (bound through the action com.solralio.intent.action.DIRECT_PRINT);
// Stub/Proxy follow the AIDL pattern of the in-tree IPrintStatusListener.
package com.solralio.peripherals;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Print jobs sent to the terminal's printer; progress comes back through the listener.
 */
public interface IDirectPrintService extends IInterface {
    /** Prints text (the app passes HTML); who may be null. */
    void printString(IDirectPrintListener listener, String text, String who, int copies) throws RemoteException;

    abstract class Stub extends Binder implements IDirectPrintService {
        private static final String DESCRIPTOR = "com.solralio.peripherals.IDirectPrintService";
        static final int TRANSACTION_printString = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local implementation when in the same process, otherwise a proxy over the binder. */
        public static IDirectPrintService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IDirectPrintService) ? (IDirectPrintService) iin : new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_printString: {
                    data.enforceInterface(DESCRIPTOR);
                    IDirectPrintListener listener = IDirectPrintListener.Stub.asInterface(data.readStrongBinder());
                    String text = data.readString();
                    String who = data.readString();
                    int copies = data.readInt();
                    this.printString(listener, text, who, copies);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDirectPrintService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void printString(IDirectPrintListener listener, String text, String who, int copies) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeString(text);
                    _data.writeString(who);
                    _data.writeInt(copies);
                    mRemote.transact(TRANSACTION_printString, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
