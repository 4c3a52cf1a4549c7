/*
 * Defines the callbacks a card search reports (card inserted, contactless pass with a card type,
 * swipe with a Bundle, error with a code and message, timeout) and the Binder plumbing that
 * carries them between processes. The sending side wraps an IBinder with Stub.asInterface. It gets
 * either the local object or a Proxy, which packs each call into a Parcel with the interface token
 * and a numeric transaction code. On the receiving side, Stub.onTransact checks the token, unpacks
 * the same fields in the same order and calls the implementing subclass. A process-wide default
 * implementation, settable once, takes over a call when transact reports the code unhandled.
 */
package com.brirara.apiservice.aidl.emv;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SearchCardListener extends IInterface
{

    void onCardInsert() throws RemoteException;

    void onCardPass(int cardType) throws RemoteException;

    /**
     * The bundle may arrive as null: the Parcel carries a presence marker before the Bundle, and a
     * 0 marker gives null on the receiving side.
     */
    void onCardSwiped(Bundle bundle) throws RemoteException;

    /**
     * The message travels with writeString and readString, so a null message reaches the receiver
     * as null.
     */
    void onError(int returnCode, String message) throws RemoteException;

    void onTimeout() throws RemoteException;

    /**
     * Receiving side: subclass this and implement the callbacks. The constructor registers the
     * object under the descriptor, so asInterface in the same process returns it directly instead
     * of a Proxy.
     */
    public static abstract class Stub extends Binder implements SearchCardListener {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.emv.SearchCardListener";
        /**
         * These transaction codes are shared by Proxy and onTransact, and both ends must agree on
         * each number. Renumbering one breaks calls from a peer still using the other numbering.
         */
        static final int TRANSACTION_onCardSwiped = 1;
        static final int TRANSACTION_onCardInsert = 2;
        static final int TRANSACTION_onCardPass = 3;
        static final int TRANSACTION_onTimeout = 4;
        static final int TRANSACTION_onError = 5;

        public Stub() {
            this.attachInterface(this, "com.brirara.apiservice.aidl.emv.SearchCardListener");
        }

        /**
         * A null binder gives null. A binder whose local interface is a SearchCardListener is
         * returned as is, so its calls skip parceling. Any other binder gets a new Proxy on every
         * call.
         */
        public static SearchCardListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.brirara.apiservice.aidl.emv.SearchCardListener");
                return iin != null && iin instanceof SearchCardListener ? (SearchCardListener)iin : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case must read arguments in exactly the order Proxy writes them. enforceInterface
         * rejects a Parcel whose token does not match the descriptor. Returning true marks the
         * code as handled, and unknown codes fall through to Binder's own handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case TRANSACTION_onCardSwiped:
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.SearchCardListener");
                    Bundle _arg0;
                    // A nonzero marker means a Bundle follows; 0 means the sender passed null and
                    // nothing else was written.
                    if (0 != data.readInt()) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    this.onCardSwiped(_arg0);
                    // Writes the no-exception status that the sender's readException consumes, so
                    // that call returns normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onCardInsert:
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.SearchCardListener");
                    this.onCardInsert();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onCardPass:
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.SearchCardListener");
                    int _arg0_int;
                    _arg0_int = data.readInt();
                    this.onCardPass(_arg0_int);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onTimeout:
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.SearchCardListener");
                    this.onTimeout();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface("com.brirara.apiservice.aidl.emv.SearchCardListener");
                    int _arg0_int_2 = data.readInt();
                    String _arg1 = data.readString();
                    this.onError(_arg0_int_2, _arg1);
                    reply.writeNoException();
                    return true;
                // Answers the descriptor query with no interface token check, because this
                // transaction carries none.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.brirara.apiservice.aidl.emv.SearchCardListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);

            }
        }

        /**
         * Sending side: it holds the remote binder and turns each callback into a transact with
         * flags 0, a two-way call, so each call waits for the receiver's reply.
         */
        private static class Proxy implements SearchCardListener {
            private IBinder mRemote;
            /**
             * Shared by every Proxy instance; it is set only through Stub.setDefaultImpl and read
             * through Stub.getDefaultImpl.
             */
            public static SearchCardListener sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.brirara.apiservice.aidl.emv.SearchCardListener";
            }

            public void onCardSwiped(Bundle track) throws RemoteException {
                // Both Parcels come from the pool and are recycled in finally on every path,
                // including the fallback return and a thrown exception.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.SearchCardListener");
                    // Writes 1 followed by the Bundle, or 0 alone for null, matching the marker
                    // that onTransact reads.
                    if (track != null) {
                        _data.writeInt(1);
                        track.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // transact returns false when the receiver did not handle the code. Only then,
                    // and only if a default implementation is set, the call goes to that default
                    // and the reply is not read.
                    if (!this.mRemote.transact(TRANSACTION_onCardSwiped, _data, _reply, 0) && SearchCardListener.Stub.getDefaultImpl() != null) {
                        SearchCardListener.Stub.getDefaultImpl().onCardSwiped(track);
                        return;
                    }

                    // Rethrows on this side an exception the receiver reported in the reply;
                    // nothing else is read because every callback returns void.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onCardInsert() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.SearchCardListener");
                    if (!this.mRemote.transact(TRANSACTION_onCardInsert, _data, _reply, 0) && SearchCardListener.Stub.getDefaultImpl() != null) {
                        SearchCardListener.Stub.getDefaultImpl().onCardInsert();
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onCardPass(int cardType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.SearchCardListener");
                    // The card type is the only argument and is read back with readInt in
                    // onTransact.
                    _data.writeInt(cardType);
                    if (!this.mRemote.transact(TRANSACTION_onCardPass, _data, _reply, 0) && SearchCardListener.Stub.getDefaultImpl() != null) {
                        SearchCardListener.Stub.getDefaultImpl().onCardPass(cardType);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onTimeout() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.SearchCardListener");
                    if (!this.mRemote.transact(TRANSACTION_onTimeout, _data, _reply, 0) && SearchCardListener.Stub.getDefaultImpl() != null) {
                        SearchCardListener.Stub.getDefaultImpl().onTimeout();
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onError(int returnCode, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.brirara.apiservice.aidl.emv.SearchCardListener");
                    // The code is written before the message because onTransact reads readInt then
                    // readString; swapping either side misreads both.
                    _data.writeInt(returnCode);
                    _data.writeString(message);
                    if (!this.mRemote.transact(TRANSACTION_onError, _data, _reply, 0) && SearchCardListener.Stub.getDefaultImpl() != null) {
                        SearchCardListener.Stub.getDefaultImpl().onError(returnCode, message);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }

        /**
         * Succeeds only once: it returns true when no default is set yet and impl is non-null. A
         * later call, or a null impl, returns false and keeps the current default.
         */
        public static boolean setDefaultImpl(SearchCardListener impl) {
            if (SearchCardListener.Stub.Proxy.sDefaultImpl == null && impl != null) {
                SearchCardListener.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static SearchCardListener getDefaultImpl() {
            return SearchCardListener.Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Every callback does nothing and asBinder returns null, so the object has no binder to pass
     * to another process.
     */
    class Default implements SearchCardListener{

        @Override
        public void onCardSwiped(Bundle bundle) throws RemoteException {
        }

        @Override
        public void onCardInsert() throws RemoteException {
        }

        @Override
        public void onCardPass(int cardType) throws RemoteException {
        }

        @Override
        public void onTimeout() throws RemoteException {
        }

        @Override
        public void onError(int returnCode, String message) throws RemoteException {
        }


        public IBinder asBinder() {
            return null;
        }
    }
}
