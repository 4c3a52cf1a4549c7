/*
 * Defines a Binder interface for starting and stopping a PIN change, with Stub as the receiving
 * side and Proxy as the calling side. Proxy writes each call's arguments into a Parcel in a fixed
 * order under a transaction code, and Stub.onTransact reads them back in that same order, runs the
 * local method, then writes an exception header followed by the int result. Both sides must agree
 * on the descriptor string, the transaction codes and the field order. Default returns 0 for both
 * calls and can be installed once as the fallback that Proxy uses when transact returns false.
 */
package com.brirara.apiservice.aidl.pinpad;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * This interface manages PIN changes.
 */
public interface UChangePIN extends IInterface {

    public static abstract class Stub extends Binder implements UChangePIN {

        /**
         * Proxy writes this as the interface token and onTransact checks it with enforceInterface,
         * so both sides must use the identical string.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.pinpad.UChangePIN";

        /**
         * Changing the code on one side without the other would send a call to the wrong method.
         */
        static final int TRANSACTION_startChangePIN = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_stopChangePIN = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the local object itself when the binder lives in
         * this process and implements UChangePIN. Otherwise it returns a Proxy that forwards calls
         * over Binder.
         */
        public static UChangePIN asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin =
                    obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof UChangePIN))) {
                return ((UChangePIN) iin);
            }
            return new Proxy(obj);
        }

        public static boolean setDefaultImpl(UChangePIN impl) {
            // Only the first non-null impl is kept; later calls return false and leave it
            // unchanged.
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static UChangePIN getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers a descriptor query without calling either method.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_startChangePIN: {
                    data.enforceInterface(DESCRIPTOR);
                    int pinType = data.readInt();
                    int timeout = data.readInt();
                    // Each nullable object is preceded by an int flag, where 0 means null; the
                    // object is read only when the flag is non-zero, matching what Proxy writes.
                    KeyHandle pinKeyIndex = null;
                    if (0 != data.readInt()) {
                        pinKeyIndex = KeyHandle.CREATOR.createFromParcel(data);
                    }
                    Bundle param = null;
                    if (0 != data.readInt()) {
                        param = Bundle.CREATOR.createFromParcel(data);
                    }
                    OnChangePINListener callback = OnChangePINListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.startChangePIN(pinType, timeout, pinKeyIndex, param, callback);

                    // The exception header has to come before the result, because Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_stopChangePIN: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle param = null;
                    if (0 != data.readInt()) {
                        param = Bundle.CREATOR.createFromParcel(data);
                    }
                    int _result = this.stopChangePIN(param);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements UChangePIN {

            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * It is static, so one fallback serves every Proxy instance.
             */
            public static UChangePIN sDefaultImpl;

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int startChangePIN(int pinType, int timeout, KeyHandle pinKeyIndex, Bundle param, OnChangePINListener callback)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result = 0;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);

                    _data.writeInt(pinType);

                    _data.writeInt(timeout);

                    // Writes flag 1 followed by the object, or flag 0 alone, which Stub reads back
                    // as null.
                    if ((pinKeyIndex != null)) {
                        _data.writeInt(1);
                        pinKeyIndex.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if ((param != null)) {
                        _data.writeInt(1);
                        param.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // A null callback is sent as a null binder.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));


                    boolean _status = mRemote.transact(Stub.TRANSACTION_startChangePIN, _data, _reply, 0);
                    // When transact returns false and a default impl has been set, that impl
                    // serves the call locally and the reply is not read.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().startChangePIN(pinType, timeout, pinKeyIndex, param, callback);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // Recycled in finally so both parcels go back to the pool even when
                    // readException or transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int stopChangePIN(Bundle param) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result = 0;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((param != null)) {
                        _data.writeInt(1);
                        param.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    boolean _status = mRemote.transact(Stub.TRANSACTION_stopChangePIN, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().stopChangePIN(param);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    /**
     * Does nothing: asBinder returns null and both operations return 0.
     */
    class Default implements UChangePIN {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int startChangePIN(int pinType, int timeout, KeyHandle pinKeyIndex, Bundle param,
                                  OnChangePINListener callback) throws RemoteException {
            return 0;
        }

        @Override
        public int stopChangePIN(Bundle param) throws RemoteException {
            return 0;
        }
    }


    /**
     * Starts the PIN change operation.
     *
     * @param pinType     the PIN type.
     * @param timeout     timeout.
     * @param pinKeyIndex handle of the key used for the PIN.
     * @param param       the parameters for the operation of changing PIN, as defined by {@link PinpadData}.
     * @param callback    the callback to listen to the changing PIN operation.
     * @return the result code
     */
    public int startChangePIN(int pinType, int timeout, KeyHandle pinKeyIndex,
                              Bundle param, OnChangePINListener callback) throws RemoteException;

    /**
     * Stops the PIN change operation.
     *
     * @param param   optional parameters
     * @return the result code
     */
    public int stopChangePIN(Bundle param) throws RemoteException;
}
