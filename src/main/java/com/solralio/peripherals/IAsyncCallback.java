/*
 * Defines a binder IPC contract with a single callback that carries a string result, following the
 * standard AIDL stub and proxy pattern. Stub is the receiving side: onTransact checks the
 * interface token and dispatches handleResponse to the subclass. Proxy is the calling side: it
 * writes the token and the string, sends the transaction and rethrows any remote exception.
 * asInterface picks the local object or a proxy. An optional default implementation receives calls
 * when the remote side does not handle the transaction, and Default is a no-op implementation.
 */
package com.solralio.peripherals;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAsyncCallback extends IInterface {
    void handleResponse(String result) throws RemoteException;

    public static abstract class Stub extends Binder implements IAsyncCallback {
        private static final String DESCRIPTOR = "com.solralio.peripherals.IAsyncCallback";
        /**
         * Both sides must use the same code for a call to reach handleResponse.
         */
        static final int TRANSACTION_handleResponse = 1;

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Attaching this stub lets queryLocalInterface return it directly for callers in the
            // same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.solralio.peripherals.IAsyncCallback interface,
         * generating a proxy if needed.
         */
        public static IAsyncCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process the object is returned as is and no parceling takes place;
            // otherwise calls go through a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IAsyncCallback))) {
                return ((IAsyncCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the standard interface query with this descriptor.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_handleResponse: {
                    // Rejects any parcel whose token does not match the one written by
                    // writeInterfaceToken.
                    data.enforceInterface(DESCRIPTOR);
                    this.handleResponse(data.readString());
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IAsyncCallback {
            /**
             * Shared by all proxies and set at most once through setDefaultImpl.
             */
            public static IAsyncCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void handleResponse(String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(result);
                    // Flag 0 makes a blocking call that waits for the reply.
                    boolean status = mRemote.transact(Stub.TRANSACTION_handleResponse, data, reply, 0);
                    // The fallback is used only when transact returns false and a default
                    // implementation has been set.
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().handleResponse(result);
                        return;
                    }
                    // Rethrows an exception that the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // The parcels are recycled on every path, including early return and
                    // exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Can be set only once; a null argument returns false and leaves it unset.
         */
        public static boolean setDefaultImpl(IAsyncCallback impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IAsyncCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * A no-op implementation whose asBinder returns null.
     */
    class Default implements IAsyncCallback {
        @Override
        public void handleResponse(String result) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
