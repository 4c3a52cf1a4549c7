/*
 * Binder interface for reporting a device's print status as a name plus an int. Stub.asInterface
 * yields either the local object or a Proxy. The Proxy writes the token, the name and then the
 * int, and Stub.onTransact reads them in that same order before calling statusReady. When transact
 * returns false and a default was set once through setDefaultImpl, Proxy calls that default
 * instead. Default ignores every call.
 */
package com.solralio.peripherals;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPrintStatusListener extends IInterface {
    void statusReady(String deviceName, int status) throws RemoteException;

    abstract class Stub extends Binder implements IPrintStatusListener {
        /**
         * Must match the token Proxy writes, or enforceInterface rejects the request.
         */
        private static final String DESCRIPTOR = "com.solralio.peripherals.IPrintStatusListener";
        static final int TRANSACTION_statusReady = 1;

        public Stub() {
            // Registering under DESCRIPTOR lets asInterface return this object directly to callers
            // in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPrintStatusListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // Returns null for a null binder, the local object when it implements this
                // interface, and otherwise a Proxy over the remote binder.
                return (iin != null && iin instanceof IPrintStatusListener) ? (IPrintStatusListener) iin : new IPrintStatusListener.Stub.Proxy(obj);
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_statusReady:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the string before the int because Proxy.statusReady writes them in
                    // that order; swapping them would misread both values.
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    this.statusReady(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                // Replies with the descriptor only, without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * A second call throws once a default is stored. A null argument on the first call returns
         * false and leaves nothing set.
         */
        public static boolean setDefaultImpl(IPrintStatusListener sDefaultImpl) {
            if (IPrintStatusListener.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (sDefaultImpl != null) {
                IPrintStatusListener.Stub.Proxy.sDefaultImpl = sDefaultImpl;
                return true;
            } else {
                return false;
            }
        }

        public static IPrintStatusListener getDefaultImpl() {
            return IPrintStatusListener.Stub.Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IPrintStatusListener {
            /**
             * Shared by all Proxy instances in the process.
             */
            public static IPrintStatusListener sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.solralio.peripherals.IPrintStatusListener";
            }

            public void statusReady(String deviceName, int status) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.solralio.peripherals.IPrintStatusListener");
                    _data.writeString(deviceName);
                    _data.writeInt(status);
                    // Falls back only if transact returns false and a default exists. Otherwise
                    // readException rethrows whatever the receiver reported.
                    if (!this.mRemote.transact(TRANSACTION_statusReady, _data, _reply, 0) && IPrintStatusListener.Stub.getDefaultImpl() != null) {
                        IPrintStatusListener.Stub.getDefaultImpl().statusReady(deviceName, status);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    // Parcels are returned to the pool even when the call throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

    class Default implements IPrintStatusListener {

        public IBinder asBinder() {
            return null;
        }

        public void statusReady(String deviceName, int status) throws RemoteException {
        }
    }
}
