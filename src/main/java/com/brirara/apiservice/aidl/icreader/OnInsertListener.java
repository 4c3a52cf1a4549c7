/*
 * Delivers IC card insertion results across Binder IPC as two callbacks: onCardInsert on success
 * and onFail with an int error code. The receiving side subclasses Stub, whose onTransact maps
 * each transaction code to a callback and replies with only the no-exception marker. The sending
 * side calls a Proxy, which writes the interface token and any error code, waits for the reply,
 * and rethrows any exception the listener reported. Calls the remote side leaves unhandled go to a
 * process-wide fallback, if one was set through setDefaultImpl.
 */
package com.brirara.apiservice.aidl.icreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The {@code OnInsertListener} interface defines methods to manage IC card insert operation.
 */
public interface OnInsertListener extends IInterface {
    /**
     * Called if the card insert successfully.
     */
    void onCardInsert() throws RemoteException;

    /**
     * Called if the card insert failed.
     *
     * @param error the error code.
     */
    void onFail(int error) throws RemoteException;

    /**
     * Base for the listener that receives the callbacks; a subclass implements onCardInsert and
     * onFail.
     */
    abstract class Stub extends Binder implements OnInsertListener {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.icreader.OnInsertListener";

        /**
         * Each callback has its own code, and Stub and Proxy must agree on both.
         */
        static final int TRANSACTION_onCardInsert = 1;
        static final int TRANSACTION_onFail = 2;

        public Stub() {
            // Registers this object so that asInterface, in the same process, returns it directly
            // instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a local listener is returned as is, and any other binder is
         * wrapped in a Proxy that parcels each callback.
         */
        public static OnInsertListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof OnInsertListener) {
                return (OnInsertListener) iInterface;
            }
            return new OnInsertListener.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onCardInsert: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback runs before the reply is written, so the sending Proxy stays
                    // blocked until onCardInsert returns.
                    onCardInsert();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFail: {
                    data.enforceInterface(DESCRIPTOR);
                    // No check is made on the value; any int the sender wrote is passed to onFail
                    // unchanged.
                    int arg0 = data.readInt();
                    onFail(arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder's own handling, which returns false for codes
            // it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Only the first non-null fallback is kept; later calls and a null argument return false.
         */
        public static boolean setDefaultImpl(OnInsertListener impl) {
            if (OnInsertListener.Stub.Proxy.sDefaultImpl == null && impl != null) {
                OnInsertListener.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static OnInsertListener getDefaultImpl() {
            return OnInsertListener.Stub.Proxy.sDefaultImpl;
        }

        //=======================================================================================
        //                                         inner classes
        //=======================================================================================

        private static class Proxy implements OnInsertListener {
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
            public void onCardInsert() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a synchronous call, so it waits for the listener to finish
                    // rather than returning at once.
                    boolean status = mRemote.transact(TRANSACTION_onCardInsert, data, reply, 0);
                    // The fallback is called only when transact reports the code unhandled and a
                    // fallback exists. Otherwise readException rethrows any exception the listener
                    // side wrote.
                    if (status || (OnInsertListener.Stub.getDefaultImpl() == null)) {
                        reply.readException();
                    } else {
                        OnInsertListener.Stub.getDefaultImpl().onCardInsert();
                    }
                } finally {
                    // Pooled parcels are returned even when the transaction throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFail(int error) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(error);
                    // Sent with flags 0, so onFail also blocks until the listener's reply arrives.
                    boolean status = mRemote.transact(TRANSACTION_onFail, data, reply, 0);
                    if (status || (OnInsertListener.Stub.getDefaultImpl() == null)) {
                        reply.readException();
                    } else {
                        OnInsertListener.Stub.getDefaultImpl().onFail(error);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Process-wide fallback shared by every Proxy; it stays null until setDefaultImpl
             * succeeds.
             */
            public static OnInsertListener sDefaultImpl;
        }
    }

    //=======================================================================================
    //                                         inner classes
    //=======================================================================================

    class Default implements OnInsertListener {
        /**
         * Ignores both callbacks and has no binder; it can be passed to setDefaultImpl as the
         * fallback.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onCardInsert() throws RemoteException {
        }

        @Override
        public void onFail(int error) throws RemoteException {
        }
    }
}
