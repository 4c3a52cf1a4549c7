/*
 * Passes indicator-light commands from a client to a service over Binder, and each command returns
 * an int result. A client gets a UIndicatorLight from asInterface: either the in-process Stub
 * itself, or a Proxy around a remote binder. Each Proxy method writes the interface token and its
 * int arguments into a pooled Parcel and sends them under a fixed code. Stub.onTransact checks the
 * token, reads the ints in the same order, calls the matching method, and writes the success
 * header followed by the int result. When the remote side does not handle a code, the Proxy asks a
 * process-wide fallback implementation instead, if one has been set.
 */
package com.brirara.apiservice.aidl.indicatorlight;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UIndicatorLight extends IInterface {
    int setControlMode(int controlMode) throws RemoteException;

    /**
     * The three ints travel in the order frequency, priority, indicator. Both sides depend on that
     * order, because parcels carry values by position, not by name.
     */
    int setDisplayStyle(int frequency, int priority, int indicator) throws RemoteException;

    int turnOff(int indicator) throws RemoteException;

    int turnOn(int indicator) throws RemoteException;

    public static abstract class Stub extends Binder implements UIndicatorLight {
        /**
         * This literal is repeated at each token write and check. Every copy must match, or
         * enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.indicatorlight.UIndicatorLight";
        /**
         * The four codes run from 1 to 4 and form the contract with remote peers. Reordering or
         * renumbering them makes a peer call the wrong method.
         */
        static final int TRANSACTION_setControlMode = 1;
        static final int TRANSACTION_setDisplayStyle = 2;
        static final int TRANSACTION_turnOff = 3;
        static final int TRANSACTION_turnOn = 4;

        public Stub() {
            this.attachInterface(this, "com.brirara.apiservice.aidl.indicatorlight.UIndicatorLight");
        }

        /**
         * A null binder gives null. A binder registered by a local Stub gives that object
         * directly. Anything else is wrapped in a Proxy.
         */
        public static UIndicatorLight asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.brirara.apiservice.aidl.indicatorlight.UIndicatorLight");
                if (iin != null && iin instanceof UIndicatorLight) {
                    return (UIndicatorLight) iin;
                } else {
                    return new Proxy(obj);
                }
            }
        }

        /**
         * Each case reads its arguments, calls the method, then writes the no-exception header
         * before the result. Proxy reads them back in exactly that sequence. Unknown codes fall
         * through to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_setControlMode: {
                    data.enforceInterface("com.brirara.apiservice.aidl.indicatorlight.UIndicatorLight");
                    int _arg0 = data.readInt();
                    int _result = this.setControlMode(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setDisplayStyle: {
                    data.enforceInterface("com.brirara.apiservice.aidl.indicatorlight.UIndicatorLight");
                    // The arguments are read in the same order Proxy.setDisplayStyle writes them.
                    // For example, a sent (500, 2, 1) arrives as _arg0=500, _arg1=2 and _arg2=1.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _result = this.setDisplayStyle(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_turnOff: {
                    data.enforceInterface("com.brirara.apiservice.aidl.indicatorlight.UIndicatorLight");
                    int _arg0 = data.readInt();
                    int _result = this.turnOff(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_turnOn: {
                    data.enforceInterface("com.brirara.apiservice.aidl.indicatorlight.UIndicatorLight");
                    int _arg0 = data.readInt();
                    int _result = this.turnOn(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // This answers the standard interface-descriptor query, so a peer can ask which
                // interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.brirara.apiservice.aidl.indicatorlight.UIndicatorLight");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Only the first non-null implementation is kept. Later calls, and calls with null, return
         * false and change nothing.
         */
        public static boolean setDefaultImpl(UIndicatorLight impl) {
            if (UIndicatorLight.Stub.Proxy.sDefaultImpl == null && impl != null) {
                UIndicatorLight.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static UIndicatorLight getDefaultImpl() {
            return UIndicatorLight.Stub.Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements UIndicatorLight {
            private IBinder mRemote;
            /**
             * This field is static, so a single fallback serves all proxies of this interface in
             * the process, whichever binder each one wraps.
             */
            public static UIndicatorLight sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.brirara.apiservice.aidl.indicatorlight.UIndicatorLight";
            }

            public int setControlMode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.brirara.apiservice.aidl.indicatorlight.UIndicatorLight");
                    _data.writeInt(mode);
                    // Flags 0 makes this a blocking call. A false status means the remote side did
                    // not recognize the code.
                    boolean _status = this.mRemote.transact(TRANSACTION_setControlMode, _data, _reply, 0);
                    if (!_status && UIndicatorLight.Stub.getDefaultImpl() != null) {
                        // Returning from inside try still runs finally, so both parcels are
                        // recycled on the fallback path too.
                        _result = UIndicatorLight.Stub.getDefaultImpl().setControlMode(mode);
                        return _result;
                    }

                    // readException must come before readInt, because the reply begins with the
                    // exception header that Stub.onTransact wrote before the result.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int setDisplayStyle(int period, int reps, int indicate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.brirara.apiservice.aidl.indicatorlight.UIndicatorLight");
                    // The order of these three writes must match the reads in Stub.onTransact.
                    _data.writeInt(period);
                    _data.writeInt(reps);
                    _data.writeInt(indicate);
                    boolean _status = this.mRemote.transact(TRANSACTION_setDisplayStyle, _data, _reply, 0);
                    if (!_status && UIndicatorLight.Stub.getDefaultImpl() != null) {
                        _result = UIndicatorLight.Stub.getDefaultImpl().setDisplayStyle(period, reps, indicate);
                        return _result;
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            /**
             * When the code goes unhandled and no fallback is set, readException still runs on the
             * reply and decides what happens.
             */
            public int turnOff(int mask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.brirara.apiservice.aidl.indicatorlight.UIndicatorLight");
                    _data.writeInt(mask);
                    boolean _status = this.mRemote.transact(TRANSACTION_turnOff, _data, _reply, 0);
                    if (!_status && UIndicatorLight.Stub.getDefaultImpl() != null) {
                        _result = UIndicatorLight.Stub.getDefaultImpl().turnOff(mask);
                        return _result;
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // Both parcels are recycled whether the call returned normally, used the
                    // fallback or threw.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int turnOn(int mask) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.brirara.apiservice.aidl.indicatorlight.UIndicatorLight");
                    _data.writeInt(mask);
                    boolean _status = this.mRemote.transact(TRANSACTION_turnOn, _data, _reply, 0);
                    if (!_status && UIndicatorLight.Stub.getDefaultImpl() != null) {
                        _result = UIndicatorLight.Stub.getDefaultImpl().turnOn(mask);
                        return _result;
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
     * Every command returns 0 and does nothing else. Because asBinder returns null, this object
     * can be used locally, for example as the fallback given to setDefaultImpl, but it has no
     * binder to send.
     */
    public static class Default implements UIndicatorLight {
        public Default() {
        }

        public int setControlMode(int mode) throws RemoteException {
            return 0;
        }

        public int setDisplayStyle(int period, int reps, int indicate) throws RemoteException {
            return 0;
        }

        public int turnOff(int mask) throws RemoteException {
            return 0;
        }

        public int turnOn(int mask) throws RemoteException {
            return 0;
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
