/*
 * Delivers the outcome of a card search from one process to another over Binder. The receiving
 * side subclasses Stub, and the calling side turns an IBinder into an OnSearchListener with
 * asInterface. Each Proxy call writes the interface token and its argument into a pooled Parcel
 * and sends it under a fixed transaction code. Stub.onTransact checks the token, reads the
 * argument back in the same order and calls onCardPass or onFail. One fallback listener, held in
 * Proxy.sDefaultImpl and shared by every proxy in the process, takes a call that the remote object
 * does not handle.
 */
package com.brirara.apiservice.aidl.idreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OnSearchListener extends IInterface {
    void onCardPass(byte[] bytes) throws RemoteException;

    void onFail(int state) throws RemoteException;

    public static abstract class Stub extends Binder implements OnSearchListener {
        /**
         * The same text appears as a literal in every token write, token check and local lookup
         * below. All copies must stay identical, or the token checks fail.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.idreader.OnSearchListener";
        /**
         * These codes are the wire contract between Proxy and Stub. Changing either value breaks
         * peers that still send or expect the old one.
         */
        static final int TRANSACTION_onCardPass = 1;
        static final int TRANSACTION_onFail = 2;

        /**
         * Registering this object under the descriptor lets queryLocalInterface hand it straight
         * back to callers in the same process, so those calls skip parceling.
         */
        public Stub() {
            this.attachInterface(this, "com.brirara.apiservice.aidl.idreader.OnSearchListener");
        }

        /**
         * A null binder gives null. A binder owned by a local Stub gives that Stub itself. Any
         * other binder is wrapped in a new Proxy.
         */
        public static OnSearchListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.brirara.apiservice.aidl.idreader.OnSearchListener");
                if (iin != null && iin instanceof OnSearchListener) {
                    return (OnSearchListener) iin;
                } else {
                    return new Proxy(obj);
                }
            }
        }

        /**
         * Codes this interface does not know go to Binder.onTransact. When that returns false, the
         * caller's transact returns false, which is the case in which the Proxy uses the default
         * implementation.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onCardPass: {
                    // enforceInterface throws when the token written by the caller names a
                    // different interface, so no argument is read from a mismatched parcel.
                    data.enforceInterface("com.brirara.apiservice.aidl.idreader.OnSearchListener");
                    byte[] _arg0 = data.createByteArray();
                    this.onCardPass(_arg0);
                    // This writes the success header that Proxy reads back with readException.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFail: {
                    data.enforceInterface("com.brirara.apiservice.aidl.idreader.OnSearchListener");
                    int _arg0 = data.readInt();
                    this.onFail(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.brirara.apiservice.aidl.idreader.OnSearchListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Only the first non-null listener is kept. For example, setDefaultImpl(a) returns true,
         * and a later setDefaultImpl(b) returns false and leaves a in place.
         */
        public static boolean setDefaultImpl(OnSearchListener impl) {
            if (OnSearchListener.Stub.Proxy.sDefaultImpl == null && impl != null) {
                OnSearchListener.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static OnSearchListener getDefaultImpl() {
            return OnSearchListener.Stub.Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements OnSearchListener {
            private IBinder mRemote;
            public static OnSearchListener sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.brirara.apiservice.aidl.idreader.OnSearchListener";
            }

            public void onCardPass(byte[] cardInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.brirara.apiservice.aidl.idreader.OnSearchListener");
                    _data.writeByteArray(cardInfo);
                    // Flags 0 makes this a blocking two-way call, so the caller waits until the
                    // remote onCardPass returns.
                    boolean _status = this.mRemote.transact(TRANSACTION_onCardPass, _data, _reply, 0);
                    // The fallback is used only when transact reports the code as unhandled and a
                    // fallback has been set. Otherwise readException rethrows any exception the
                    // remote side reported.
                    if (!_status && OnSearchListener.Stub.getDefaultImpl() != null) {
                        OnSearchListener.Stub.getDefaultImpl().onCardPass(cardInfo);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    // Both parcels go back to the pool on every path, including when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onFail(int error) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.brirara.apiservice.aidl.idreader.OnSearchListener");
                    _data.writeInt(error);
                    boolean _status = this.mRemote.transact(TRANSACTION_onFail, _data, _reply, 0);
                    if (!_status && OnSearchListener.Stub.getDefaultImpl() != null) {
                        OnSearchListener.Stub.getDefaultImpl().onFail(error);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

    /**
     * Every method does nothing, and asBinder returns null, so this object has no binder that
     * could be passed across a connection.
     */
    public static class Default implements OnSearchListener {
        public Default() {
        }

        public void onCardPass(byte[] cardInfo) throws RemoteException {
        }

        public void onFail(int error) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
