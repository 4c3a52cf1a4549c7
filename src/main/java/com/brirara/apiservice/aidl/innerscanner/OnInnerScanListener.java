/*
 * Reports the outcome of an internal scan from one process to another over Binder: onSuccess
 * carries a result string and onFail an int error. Stub.asInterface gives callers either the
 * in-process Stub itself or a Proxy that parcels each call. Each call is sent with the interface
 * token under a fixed code, then decoded and dispatched by Stub.onTransact. All proxies share a
 * single fallback listener, set through setDefaultImpl, which takes any call the remote side does
 * not handle.
 */
package com.brirara.apiservice.aidl.innerscanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OnInnerScanListener extends IInterface {
    void onFail(int error) throws RemoteException;

    void onSuccess(String result) throws RemoteException;

    public static abstract class Stub extends Binder implements OnInnerScanListener {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.innerscanner.OnInnerScanListener";
        /**
         * onFail uses code 2 and onSuccess code 1, even though they are declared in the opposite
         * order. Only the numbers count on the wire, so sender and receiver must use the same
         * values.
         */
        static final int TRANSACTION_onFail = 2;
        static final int TRANSACTION_onSuccess = 1;

        public Stub() {
            this.attachInterface(this, "com.brirara.apiservice.aidl.innerscanner.OnInnerScanListener");
        }

        /**
         * A null binder gives null. A binder registered locally under the descriptor gives the
         * Stub itself. Any other binder is wrapped in a new Proxy.
         */
        public static OnInnerScanListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.brirara.apiservice.aidl.innerscanner.OnInnerScanListener");
                if (iin != null && iin instanceof OnInnerScanListener) {
                    return (OnInnerScanListener) iin;
                } else {
                    return new Proxy(obj);
                }
            }
        }

        /**
         * Each callback case checks the token, reads its single argument, calls the method, and
         * writes the success header that the proxy consumes. Unknown codes go to
         * Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onSuccess: {
                    data.enforceInterface("com.brirara.apiservice.aidl.innerscanner.OnInnerScanListener");
                    // readString reads back exactly what Proxy.onSuccess wrote with writeString.
                    String _arg0 = data.readString();
                    this.onSuccess(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFail: {
                    data.enforceInterface("com.brirara.apiservice.aidl.innerscanner.OnInnerScanListener");
                    int _arg0 = data.readInt();
                    this.onFail(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.brirara.apiservice.aidl.innerscanner.OnInnerScanListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * The fallback can be set once: the first non-null listener is stored, and later calls
         * return false without replacing it.
         */
        public static boolean setDefaultImpl(OnInnerScanListener impl) {
            if (OnInnerScanListener.Stub.Proxy.sDefaultImpl == null && impl != null) {
                OnInnerScanListener.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static OnInnerScanListener getDefaultImpl() {
            return OnInnerScanListener.Stub.Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements OnInnerScanListener {
            private IBinder mRemote;
            /**
             * This field is static, so the fallback applies to every proxy of this interface in
             * the process.
             */
            public static OnInnerScanListener sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.brirara.apiservice.aidl.innerscanner.OnInnerScanListener";
            }

            public void onSuccess(String result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.brirara.apiservice.aidl.innerscanner.OnInnerScanListener");
                    _data.writeString(result);
                    // Flags 0 makes the caller block until the remote onSuccess returns.
                    boolean _status = this.mRemote.transact(TRANSACTION_onSuccess, _data, _reply, 0);
                    // Without a fallback, or when the code was handled, readException reports any
                    // exception the remote side wrote.
                    if (!_status && OnInnerScanListener.Stub.getDefaultImpl() != null) {
                        OnInnerScanListener.Stub.getDefaultImpl().onSuccess(result);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onFail(int error) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.brirara.apiservice.aidl.innerscanner.OnInnerScanListener");
                    _data.writeInt(error);
                    boolean _status = this.mRemote.transact(TRANSACTION_onFail, _data, _reply, 0);
                    if (!_status && OnInnerScanListener.Stub.getDefaultImpl() != null) {
                        OnInnerScanListener.Stub.getDefaultImpl().onFail(error);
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
     * Both callbacks do nothing, and asBinder returns null, so this object cannot be sent across a
     * Binder connection.
     */
    public static class Default implements OnInnerScanListener {
        public Default() {
        }

        public void onSuccess(String result) throws RemoteException {
        }

        public void onFail(int error) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
