// Stand-in for com.solralio.peripherals.IDirectPrintListener of the Solralio payment-terminal SDK
// (a device SDK that no public registry serves), written from the app's calls in
// integrations/solralio/SolralioPrintService.kt. It is the binder callback the terminal's direct
// print service reports a print job through; Stub/Proxy follow the AIDL pattern of the in-tree
// IPrintStatusListener. The method order (transaction codes) follows DirectPrintManager.
package com.solralio.peripherals;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Progress of one print job, identified by printID.
 */
public interface IDirectPrintListener extends IInterface {
    void cancel(String printID) throws RemoteException;

    void failed(String printID, String errorMessage, int errorCode) throws RemoteException;

    void block(String printID, String errorMessage) throws RemoteException;

    void started(String printID) throws RemoteException;

    void complete(String printID) throws RemoteException;

    abstract class Stub extends Binder implements IDirectPrintListener {
        private static final String DESCRIPTOR = "com.solralio.peripherals.IDirectPrintListener";
        static final int TRANSACTION_cancel = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_failed = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_block = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_started = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_complete = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDirectPrintListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IDirectPrintListener) ? (IDirectPrintListener) iin : new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_cancel:
                    data.enforceInterface(DESCRIPTOR);
                    this.cancel(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_failed: {
                    data.enforceInterface(DESCRIPTOR);
                    String printID = data.readString();
                    String errorMessage = data.readString();
                    int errorCode = data.readInt();
                    this.failed(printID, errorMessage, errorCode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_block: {
                    data.enforceInterface(DESCRIPTOR);
                    String printID = data.readString();
                    String errorMessage = data.readString();
                    this.block(printID, errorMessage);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_started:
                    data.enforceInterface(DESCRIPTOR);
                    this.started(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_complete:
                    data.enforceInterface(DESCRIPTOR);
                    this.complete(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDirectPrintListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void cancel(String printID) throws RemoteException {
                call(TRANSACTION_cancel, printID, null, null);
            }

            public void failed(String printID, String errorMessage, int errorCode) throws RemoteException {
                call(TRANSACTION_failed, printID, errorMessage, errorCode);
            }

            public void block(String printID, String errorMessage) throws RemoteException {
                call(TRANSACTION_block, printID, errorMessage, null);
            }

            public void started(String printID) throws RemoteException {
                call(TRANSACTION_started, printID, null, null);
            }

            public void complete(String printID) throws RemoteException {
                call(TRANSACTION_complete, printID, null, null);
            }

            /**
             * Writes printID, then errorMessage and errorCode for the calls that carry them, in
             * the order onTransact reads them.
             */
            private void call(int code, String printID, String errorMessage, Integer errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(printID);
                    if (code == TRANSACTION_failed || code == TRANSACTION_block) {
                        _data.writeString(errorMessage);
                    }
                    if (code == TRANSACTION_failed) {
                        _data.writeInt(errorCode);
                    }
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
