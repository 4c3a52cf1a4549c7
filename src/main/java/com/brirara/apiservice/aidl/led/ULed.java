/*
 * Carries LED commands across Binder. Proxy writes each call into a Parcel and transacts it
 * through an IBinder, and Stub.onTransact reads it back and invokes the matching abstract method.
 * asInterface returns the local Stub for a same-process binder and a new Proxy otherwise. Besides
 * switching an LED by index, getSetting takes an optional Bundle and hands back a raw IBinder for
 * the caller to wrap. When the remote side does not handle a code, a default implementation
 * registered once per process can answer instead.
 */
package com.brirara.apiservice.aidl.led;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ULed extends IInterface {

    abstract class Stub extends Binder implements ULed {
        /**
         * The numbers must be identical on the sending and receiving sides: Proxy passes them to
         * transact, and onTransact dispatches on them.
         */
        static final int TRANSACTION_turnOn = 1;

        static final int TRANSACTION_turnOff = 2;

        static final int TRANSACTION_getSetting = 3;

        /**
         * This is the first item of every request and the key for attachInterface and
         * queryLocalInterface. A mismatch makes enforceInterface throw SecurityException.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.led.ULed";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ULed interface,
         * generating a proxy if needed.
         */
        public static ULed asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same-process binder: the Stub itself is returned, and calls skip Parcels entirely.
            if (((iin != null) && (iin instanceof ULed))) {
                return ((ULed) iin);
            }
            return new Stub.Proxy(obj);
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
                case TRANSACTION_turnOn: {
                    data.enforceInterface(DESCRIPTOR);
                    // The index is passed through unchecked; any range rule belongs to the
                    // implementation.
                    int index = data.readInt();
                    turnOn(index);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_turnOff: {
                    data.enforceInterface(DESCRIPTOR);
                    int index = data.readInt();
                    turnOff(index);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSetting: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle bundle;
                    // A leading int marks whether a Bundle follows: 0 means null, and any other
                    // value means the Bundle's contents come next. For example, getSetting(null)
                    // on the Proxy writes 0, so this branch yields null.
                    if ((0 != data.readInt())) {
                        bundle = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else {
                        bundle = null;
                    }
                    IBinder result = getSetting(bundle);
                    reply.writeNoException();
                    // A null result is allowed; writeStrongBinder here and readStrongBinder in the
                    // Proxy carry it through as null.
                    reply.writeStrongBinder(result);
                    return true;
                }
            }
            // Unknown codes reach Binder.onTransact, which returns false for codes it does not
            // handle. That lets the Proxy fall back to the default implementation.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ULed {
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
            public void turnOn(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(index);
                    // Synchronous call (flags 0): it returns only after the receiver has filled
                    // reply.
                    boolean status = mRemote.transact(TRANSACTION_turnOn, data, reply, 0);
                    // Falls back only when transact reports the code unhandled and a default is
                    // registered; reply is not read in that case.
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().turnOn(index);
                        return;
                    }
                    reply.readException();
                } finally {
                    // Parcels are pooled, so both are recycled in finally even if transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void turnOff(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(index);
                    boolean status = mRemote.transact(TRANSACTION_turnOff, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().turnOff(index);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder getSetting(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence marker the Stub reads before deciding whether to
                    // unparcel a Bundle.
                    if ((bundle != null)) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean status = mRemote.transact(TRANSACTION_getSetting, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().getSetting(bundle);
                    } else {
                        reply.readException();
                        // Read after readException because the binder lies behind the exception
                        // header. The binder is returned as is, without being wrapped.
                        _result = reply.readStrongBinder();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Shared by all ULed proxies in the process and written only through setDefaultImpl.
             */
            public static ULed sDefaultImpl;
        }

        public static boolean setDefaultImpl(ULed impl) {
            // Keeps the first non-null implementation. Later calls and null arguments return false
            // and change nothing.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ULed getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

    }

    void turnOn(int index) throws RemoteException;

    void turnOff(int index) throws RemoteException;

    IBinder getSetting(Bundle bundle) throws RemoteException;

    /**
     * Do-nothing implementation: it ignores turnOn and turnOff and returns null from getSetting
     * and asBinder, so it can serve as the setDefaultImpl fallback.
     */
    class Default implements ULed {

        @Override
        public void turnOn(int index) throws RemoteException {
        }

        @Override
        public void turnOff(int index) throws RemoteException {
        }

        @Override
        public IBinder getSetting(Bundle bundle) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

    }
}
