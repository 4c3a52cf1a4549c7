/*
 * Carries LED settings calls across Binder: Proxy marshals each call into a Parcel, and
 * Stub.onTransact unmarshals it and calls the implementation. Every method returns an int status,
 * and booleans travel as ints, 1 for true and 0 for false. isSupportPhysicalLed also fills a
 * caller-supplied BooleanValue: the Stub creates a fresh one, the implementation sets it, and the
 * reply carries it back for the Proxy to read into the caller's object. asInterface picks the
 * local Stub in-process and a Proxy otherwise. A default implementation, set once, answers codes
 * the remote side does not handle.
 */
package com.brirara.apiservice.aidl.led;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.BooleanValue;

public interface ULedSetting extends IInterface {

    abstract class Stub extends Binder implements ULedSetting {
        /**
         * Each code pairs one method across both sides; changing a number on one side alone would
         * send calls to the wrong method.
         */
        static final int TRANSACTION_isSupportPhysicalLed = 1;

        static final int TRANSACTION_setPhyicalLedEnabled = 2;

        static final int TRANSACTION_setSimulateLedEnabled = 3;

        static final int TRANSACTION_setSimulateLedColor = 4;

        /**
         * Leading token of every request, checked by enforceInterface. It is also the key under
         * which attachInterface registers this Stub for queryLocalInterface.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.led.ULedSetting";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ULedSetting interface,
         * generating a proxy if needed.
         */
        public static ULedSetting asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ULedSetting))) {
                // Same-process binder: the Stub itself is returned, so calls skip Parcels and
                // BooleanValue is filled in place.
                return ((ULedSetting) iin);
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
                case TRANSACTION_isSupportPhysicalLed: {
                    data.enforceInterface(DESCRIPTOR);
                    // No BooleanValue is read from data because the Proxy sends none; the
                    // implementation receives a new object to fill.
                    BooleanValue isSupported = new BooleanValue();
                    int es = isSupportPhysicalLed(isSupported);
                    reply.writeNoException();
                    // Reply layout after the exception header: the status int, then a 1 marking
                    // that a BooleanValue follows, then its fields. The Proxy reads them in this
                    // same order.
                    reply.writeInt(es);
                    reply.writeInt(1);
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object as a
                    // value being returned to the caller.
                    isSupported.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_setPhyicalLedEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean enabled;
                    // Any nonzero int counts as true; the Proxy sends 1 or 0.
                    if (0 != data.readInt()) {
                        enabled = true;
                    } else {
                        enabled = false;
                    }
                    int es = setPhyicalLedEnabled(enabled);
                    reply.writeNoException();
                    reply.writeInt(es);
                    return true;
                }
                case TRANSACTION_setSimulateLedEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean enabled;
                    if (0 != data.readInt()) {
                        enabled = true;
                    } else {
                        enabled = false;
                    }
                    int es = setSimulateLedEnabled(enabled);
                    reply.writeNoException();
                    reply.writeInt(es);
                    return true;
                }
                case TRANSACTION_setSimulateLedColor: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean enabled;
                    if (0 != data.readInt()) {
                        enabled = true;
                    } else {
                        enabled = false;
                    }
                    // Decoded the same way as the two enable calls: one int, nonzero meaning true,
                    // passed as the single boolean argument.
                    int es = setSimulateLedColor(enabled);
                    reply.writeNoException();
                    reply.writeInt(es);
                    return true;
                }
            }
            // Unknown codes go to Binder.onTransact, which returns false for codes it does not
            // handle. That false is the status the Proxy checks.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ULedSetting {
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

            /**
             * isSupported must be non-null whenever the reply carries the object: nothing is sent
             * for it, but the reply is read into it.
             */
            @Override
            public int isSupportPhysicalLed(BooleanValue isSupported) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_isSupportPhysicalLed, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        // In the fallback, the caller's own object goes straight to the default
                        // implementation, which may fill it directly.
                        _result = Stub.getDefaultImpl().isSupportPhysicalLed(isSupported);
                    } else {
                        reply.readException();
                        _result = reply.readInt();
                        // The marker decides whether the object is refreshed. The Stub writes 1; a
                        // 0 would leave the caller's object with its old contents.
                        if (0 != reply.readInt()) {
                            isSupported.readFromParcel(reply);
                        }
                    }
                } finally {
                    // Both pooled Parcels are recycled in finally, even if transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int setPhyicalLedEnabled(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Example: enabled true is written as 1, and the Stub's nonzero check turns it
                    // back into true.
                    data.writeInt(((enabled) ? (1) : (0)));
                    // Synchronous (flags 0), so the call blocks until the status int is in reply.
                    boolean status = mRemote.transact(TRANSACTION_setPhyicalLedEnabled, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().setPhyicalLedEnabled(enabled);
                    } else {
                        reply.readException();
                        // The status int is read only after readException has consumed the header.
                        _result = reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int setSimulateLedEnabled(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(((enabled) ? (1) : (0)));
                    boolean status = mRemote.transact(TRANSACTION_setSimulateLedEnabled, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().setSimulateLedEnabled(enabled);
                    } else {
                        reply.readException();
                        _result = reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int setSimulateLedColor(boolean supported) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(((supported) ? (1) : (0)));
                    boolean status = mRemote.transact(TRANSACTION_setSimulateLedColor, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().setSimulateLedColor(supported);
                    } else {
                        reply.readException();
                        _result = reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Single process-wide fallback shared by all ULedSetting proxies.
             */
            public static ULedSetting sDefaultImpl;
        }

        public static boolean setDefaultImpl(ULedSetting impl) {
            // The first non-null implementation wins. Later calls and null arguments return false
            // without replacing it.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ULedSetting getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

    }

    int isSupportPhysicalLed(BooleanValue isSupported) throws RemoteException;

    int setPhyicalLedEnabled(boolean enabled) throws RemoteException;

    int setSimulateLedEnabled(boolean enabled) throws RemoteException;

    int setSimulateLedColor(boolean supported) throws RemoteException;

    /**
     * Do-nothing implementation: every status method returns 0 without touching its argument, so
     * isSupportPhysicalLed leaves the BooleanValue as given, and asBinder returns null.
     */
    class Default implements ULedSetting {

        @Override
        public int isSupportPhysicalLed(BooleanValue isSupported) throws RemoteException {
            return 0;
        }

        @Override
        public int setPhyicalLedEnabled(boolean enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int setSimulateLedEnabled(boolean enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int setSimulateLedColor(boolean supported) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

    }
}
