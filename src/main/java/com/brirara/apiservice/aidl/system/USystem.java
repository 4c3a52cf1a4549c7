/*
 * Defines a Binder interface whose seventeen no-argument calls each hand back another IBinder, so
 * a client reaches each sub-interface through one entry object. A service extends Stub and
 * implements the calls, and Stub.onTransact turns an incoming transaction code into the matching
 * call and writes the returned binder into the reply. A client passes the IBinder it received to
 * Stub.asInterface. When the object lives in the same process, asInterface returns that object
 * itself; otherwise it wraps the binder in a Proxy that turns each call into one transaction. Both
 * sides must share the descriptor string and the code numbers, and Default with setDefaultImpl
 * supplies a process-wide fallback for codes the remote side does not handle.
 */
package com.brirara.apiservice.aidl.system;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every call may throw RemoteException when the binder call itself fails, for example when the
 * hosting process has died. A null binder is carried through a transaction as null, so a caller
 * must be ready for a null result from any getter.
 */
public interface USystem extends IInterface {

    /**
     * The order of these declarations does not decide the wire codes; the TRANSACTION_ constants
     * in Stub do. A new call therefore needs a constant, an onTransact case, a Proxy method and a
     * Default method, all kept in step.
     */
    IBinder getUsb() throws RemoteException;

    IBinder getSetting() throws RemoteException;

    IBinder getProcess() throws RemoteException;

    IBinder getStorage() throws RemoteException;

    IBinder getKeyChain() throws RemoteException;

    IBinder getTelephony() throws RemoteException;

    IBinder getFam() throws RemoteException;

    IBinder getApplication() throws RemoteException;

    IBinder getInputManager() throws RemoteException;

    IBinder getKeyboard() throws RemoteException;

    IBinder getLocation() throws RemoteException;

    IBinder getNfc() throws RemoteException;

    IBinder getStatusBar() throws RemoteException;

    IBinder getSystemProperty() throws RemoteException;

    IBinder getDataPersist() throws RemoteException;

    IBinder getEthernet() throws RemoteException;

    IBinder getVendorCertificate() throws RemoteException;

    /**
     * Server-side base: a service subclasses this and implements the getters. Calls from other
     * processes arrive through onTransact on binder threads, so an implementation may be entered
     * by several threads at once.
     */
    abstract class Stub extends Binder implements USystem {

        /**
         * The Proxy writes this as the interface token on every call, and enforceInterface checks
         * it on the service side. It is also the key for attachInterface and queryLocalInterface,
         * so changing it on one side only makes every call fail the token check with a
         * SecurityException.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.system.USystem";
        /**
         * Codes 1 through 17 are the wire identity of each call: the Proxy sends them and
         * onTransact switches on them, so both processes must be built with this same table. For
         * example, a client sending 11 reaches getLocation on a service built with it. All sit at
         * or above IBinder.FIRST_CALL_TRANSACTION, which is 1, in the range Binder leaves for user
         * calls.
         */
        static final int TRANSACTION_getUsb = 1;
        static final int TRANSACTION_getSetting = 2;
        static final int TRANSACTION_getProcess = 3;
        static final int TRANSACTION_getStorage = 4;
        static final int TRANSACTION_getKeyChain = 5;
        static final int TRANSACTION_getTelephony = 6;
        static final int TRANSACTION_getFam = 7;
        static final int TRANSACTION_getApplication = 8;
        static final int TRANSACTION_getInputManager = 9;
        static final int TRANSACTION_getKeyboard = 10;
        static final int TRANSACTION_getLocation = 11;
        static final int TRANSACTION_getNfc = 12;
        static final int TRANSACTION_getStatusBar = 13;
        static final int TRANSACTION_getSystemProperty = 14;
        static final int TRANSACTION_getDataPersist = 15;
        static final int TRANSACTION_getEthernet = 16;
        static final int TRANSACTION_getVendorCertificate = 17;

        public Stub() {
            // Registering this object under DESCRIPTOR makes queryLocalInterface return it. This
            // is what lets asInterface hand same-process callers the Stub directly, with no
            // parceling at all.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a raw binder into a USystem. A null binder gives null, and a binder whose local
         * object is a USystem registered under DESCRIPTOR comes back as that object. Any other
         * binder, usually one from another process, is wrapped in a Proxy.
         */
        public static USystem asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test keeps a local object registered under the same descriptor but
            // not implementing USystem from being cast; such a binder falls through to a Proxy
            // instead.
            if (iin != null && iin instanceof USystem) {
                return (USystem) iin;
            }
            // A new Proxy is built on every call, so callers that want a single instance should
            // keep the returned object rather than calling asInterface repeatedly.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the binder, so sending it to another process sends this object,
            // and the receiver's asInterface wraps it in a Proxy.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            IBinder _result;
            switch (code) {
                // Answers the Binder framework's descriptor query before any token check, so a
                // peer can learn the interface name without knowing the codes.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getUsb: // 1
                    // Reads and checks the token the Proxy wrote first. A mismatched token throws
                    // SecurityException before getUsb is reached, so the implementation never runs
                    // for a caller speaking another interface.
                    data.enforceInterface(DESCRIPTOR);
                    // If the implementation throws, neither the no-exception header nor the binder
                    // is written, and the exception leaves onTransact for the Binder framework to
                    // handle.
                    _result = getUsb();
                    // The header must precede the binder because the Proxy calls readException
                    // first and readStrongBinder second. Swapping the two writes would make the
                    // client misread the reply.
                    reply.writeNoException();
                    // A null result is written as a null binder, and the Proxy then returns null
                    // to its caller.
                    reply.writeStrongBinder(_result);
                    return true;
                // Code 2 repeats the four steps of code 1: check the token, call, write the
                // no-exception header, write the binder. Every case down to 17 keeps that order.
                case TRANSACTION_getSetting: // 2
                    data.enforceInterface(DESCRIPTOR);
                    _result = getSetting();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                case TRANSACTION_getProcess: // 3
                    data.enforceInterface(DESCRIPTOR);
                    _result = getProcess();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                case TRANSACTION_getStorage: // 4
                    data.enforceInterface(DESCRIPTOR);
                    _result = getStorage();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                case TRANSACTION_getKeyChain: // 5
                    data.enforceInterface(DESCRIPTOR);
                    _result = getKeyChain();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                case TRANSACTION_getTelephony: // 6
                    data.enforceInterface(DESCRIPTOR);
                    _result = getTelephony();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                case TRANSACTION_getFam: // 7
                    data.enforceInterface(DESCRIPTOR);
                    _result = getFam();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                case TRANSACTION_getApplication: // 8
                    data.enforceInterface(DESCRIPTOR);
                    _result = getApplication();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                // Code 9; apart from the code and the method called, nothing differs from the
                // other cases.
                case TRANSACTION_getInputManager: // 9
                    data.enforceInterface(DESCRIPTOR);
                    _result = getInputManager();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                case TRANSACTION_getKeyboard: // 10
                    data.enforceInterface(DESCRIPTOR);
                    _result = getKeyboard();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                case TRANSACTION_getLocation: // 11
                    data.enforceInterface(DESCRIPTOR);
                    _result = getLocation();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                case TRANSACTION_getNfc: // 12
                    data.enforceInterface(DESCRIPTOR);
                    _result = getNfc();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                case TRANSACTION_getStatusBar: // 13
                    data.enforceInterface(DESCRIPTOR);
                    _result = getStatusBar();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                case TRANSACTION_getSystemProperty: // 14
                    data.enforceInterface(DESCRIPTOR);
                    _result = getSystemProperty();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                case TRANSACTION_getDataPersist: // 15
                    data.enforceInterface(DESCRIPTOR);
                    _result = getDataPersist();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                case TRANSACTION_getEthernet: // 16
                    data.enforceInterface(DESCRIPTOR);
                    _result = getEthernet();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                // Highest code in the table. A call added later would need the next free number
                // and its own case here.
                case TRANSACTION_getVendorCertificate: // 17
                    data.enforceInterface(DESCRIPTOR);
                    _result = getVendorCertificate();
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                default:
                    // Codes not listed, including any above 17, go to Binder.onTransact. It
                    // handles the framework's own codes and otherwise returns false, and that
                    // false is what triggers the Proxy's default-implementation fallback on the
                    // calling side.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements USystem {
            /**
             * Fallback shared by every Proxy in the process. It is written only through
             * Stub.setDefaultImpl, which sets it once from null and never replaces it afterwards.
             */
            public static USystem sDefaultImpl;
            /**
             * Binder of the service object, fixed at construction; all transactions go through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                // Returns the wrapped binder, not the Proxy, so passing this object on sends the
                // service's binder itself.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                // Same descriptor as the Stub, so the client side and the service side report one
                // interface name.
                return DESCRIPTOR;
            }

            /**
             * Each Proxy method follows the same sequence: obtain two pooled parcels, write the
             * token, transact with the method's code, then either fall back or read the reply, and
             * finally recycle both parcels.
             */
            public IBinder getUsb() throws RemoteException {
                // Parcels come from a shared pool and must be recycled exactly once. The finally
                // block does this on every exit path, including the early return to the default
                // implementation and a thrown RemoteException.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    // The token must be written first, because enforceInterface on the service
                    // side reads it before anything else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a two-way call: the thread blocks until the service's
                    // onTransact has run and the reply is filled. The result is false when the
                    // service's onTransact returned false, meaning it did not handle the code.
                    boolean _status = mRemote.transact(TRANSACTION_getUsb, data, reply, 0);
                    // The fallback applies only when the code went unhandled and a default has
                    // been registered. Without a default, the method goes on to read the reply as
                    // usual.
                    if(!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getUsb();
                    }
                    // Rethrows an exception recorded in the reply. On success it consumes the
                    // no-exception header, so the next read starts at the binder.
                    reply.readException();
                    // When the returned object lives in this process, readStrongBinder gives back
                    // that local object itself rather than a proxy.
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // The binder reference outlives the parcels, so returning it after both have been
                // recycled is sound.
                return _result;
            }

            @Override
            public IBinder getSetting() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getSetting, data, reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSetting();
                    }
                    reply.readException();
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getProcess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getProcess, data, reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getProcess();
                    }
                    reply.readException();
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getStorage() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getStorage, data, reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getStorage();
                    }
                    reply.readException();
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getKeyChain() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getKeyChain, data, reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getKeyChain();
                    }
                    reply.readException();
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getTelephony() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getTelephony, data, reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getTelephony();
                    }
                    reply.readException();
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getFam() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 7 goes out here; a service built with another numbering would run
                    // whichever method it maps to 7.
                    boolean _status = mRemote.transact(TRANSACTION_getFam, data, reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getFam();
                    }
                    reply.readException();
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getApplication() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getApplication, data, reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getApplication();
                    }
                    reply.readException();
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getInputManager() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getInputManager, data, reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getInputManager();
                    }
                    reply.readException();
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getKeyboard() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getKeyboard, data, reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getKeyboard();
                    }
                    reply.readException();
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getLocation() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 11; like every call here, it blocks the calling thread for the whole
                    // round trip.
                    boolean _status = mRemote.transact(TRANSACTION_getLocation, data, reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getLocation();
                    }
                    reply.readException();
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getNfc() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getNfc, data, reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getNfc();
                    }
                    reply.readException();
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getStatusBar() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getStatusBar, data, reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getStatusBar();
                    }
                    reply.readException();
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getSystemProperty() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 14, sent with the same empty payload as every other call: only the
                    // interface token.
                    boolean _status = mRemote.transact(TRANSACTION_getSystemProperty, data, reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSystemProperty();
                    }
                    reply.readException();
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getDataPersist() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getDataPersist, data, reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDataPersist();
                    }
                    reply.readException();
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getEthernet() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getEthernet, data, reply, 0);
                    if(!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getEthernet();
                    }
                    reply.readException();
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder getVendorCertificate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getVendorCertificate, data, reply, 0);
                    // For example, a service whose table stops at 16 returns false for code 17.
                    // With a default implementation set, the call is then answered locally by that
                    // object instead of reading the unfilled reply.
                    if(!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getVendorCertificate();
                    }
                    reply.readException();
                    _result = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // Returns the binder read from the reply, which may be null.
                return _result;
            }
        }

        /**
         * Installs the fallback once. The first non-null impl is stored and the call returns true;
         * later calls, and any call with null, return false and leave the stored value alone. For
         * example, setDefaultImpl(a) returns true, then setDefaultImpl(b) returns false and
         * getDefaultImpl() still returns a.
         */
        public static boolean setDefaultImpl(USystem impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl !=null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns null until setDefaultImpl has succeeded. The Proxy methods consult it only after
         * a transaction the service did not handle.
         */
        public static USystem getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * A USystem whose every call, asBinder included, returns null without touching any binder.
     * Passing it to setDefaultImpl makes each unhandled code return null from the Proxy.
     */
    class Default implements USystem {

        @Override
        public IBinder getUsb() throws RemoteException {
            // Never throws, despite the declared RemoteException, so a caller falling back to it
            // always gets null.
            return null;
        }

        @Override
        public IBinder getSetting() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getProcess() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getStorage() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getKeyChain() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getTelephony() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getFam() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getApplication() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getInputManager() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getKeyboard() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getLocation() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getNfc() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getStatusBar() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getSystemProperty() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getDataPersist() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getEthernet() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getVendorCertificate() throws RemoteException {
            // Same null result as every other call in Default, for the highest code.
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
