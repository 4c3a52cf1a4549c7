/*
 * Defines a Binder IPC contract for a reader with five int-returning operations: power up, power
 * down, read an address range, write bytes at an address, and a control-code call. Callers obtain
 * an instance through Stub.asInterface. Across processes that instance is a Proxy, which writes
 * the arguments into a Parcel under a fixed transaction code. The service's Stub subclass then
 * unpacks them in onTransact, runs the method, and writes back the int result and, for read and
 * ioControl, a BytesValue. Proxy and Stub must agree on every code and on the field order of each
 * parcel.
 */
package com.brirara.apiservice.aidl.icreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.BytesValue;

/**
 * Each method returns an int status from the service, and the RemoteException comes from the
 * Binder transport. read and ioControl also fill the caller's BytesValue in place instead of
 * returning the bytes.
 */
public interface UAT24CxxReader extends IInterface {
    int ioControl(int ctrlCode, byte[] inData, BytesValue outData) throws RemoteException;

    int powerDown() throws RemoteException;

    int powerUp(int mode) throws RemoteException;

    int read(int address, int length, BytesValue outData) throws RemoteException;

    int write(int address, byte[] inData) throws RemoteException;

    /**
     * No-op implementation in which every operation returns 0 and asBinder returns null, so it has
     * no Binder behind it. It can be registered through Stub.setDefaultImpl as a fallback.
     */
    public static class Default implements UAT24CxxReader {
        @Override // com.brirara.apiservice.aidl.icreader.UAT24CxxReader
        public int powerUp(int mode) throws RemoteException {
            return 0;
        }

        @Override // com.brirara.apiservice.aidl.icreader.UAT24CxxReader
        public int powerDown() throws RemoteException {
            return 0;
        }

        @Override // com.brirara.apiservice.aidl.icreader.UAT24CxxReader
        public int read(int address, int length, BytesValue outData) throws RemoteException {
            return 0;
        }

        @Override // com.brirara.apiservice.aidl.icreader.UAT24CxxReader
        public int write(int address, byte[] inData) throws RemoteException {
            return 0;
        }

        @Override // com.brirara.apiservice.aidl.icreader.UAT24CxxReader
        public int ioControl(int ctrlCode, byte[] inData, BytesValue outData) throws RemoteException {
            return 0;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Service side: a concrete subclass implements the five methods, and this class turns incoming
     * transactions into calls on them.
     */
    public static abstract class Stub extends Binder implements UAT24CxxReader {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.icreader.UAT24CxxReader";
        /**
         * These codes are the wire identifiers. Renumbering one on only the proxy or only the
         * service side would route calls to the wrong method, for example a read arriving as code
         * 4 would be run as write.
         */
        static final int TRANSACTION_ioControl = 5;
        static final int TRANSACTION_powerDown = 2;
        static final int TRANSACTION_powerUp = 1;
        static final int TRANSACTION_read = 3;
        static final int TRANSACTION_write = 4;

        /**
         * Registering the descriptor lets queryLocalInterface find this object when the caller is
         * in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder from this process is cast and used directly, so
         * no parceling happens. Any other binder is wrapped in a new Proxy.
         */
        public static UAT24CxxReader asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof UAT24CxxReader)) {
                return new Proxy(binder);
            }
            return (UAT24CxxReader) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_powerUp) {
                if (code != TRANSACTION_powerDown) {
                    if (code != TRANSACTION_read) {
                        if (code != TRANSACTION_write) {
                            if (code != TRANSACTION_ioControl) {
                                // A caller asking for the descriptor (INTERFACE_TRANSACTION) gets
                                // it without an interface token check.
                                if (code != INTERFACE_TRANSACTION) {
                                    return super.onTransact(code, data, reply, flags);
                                }
                                reply.writeString(DESCRIPTOR);
                                return true;
                            }
                            // enforceInterface throws SecurityException if the caller wrote a
                            // different descriptor, so a mismatched client fails before any
                            // argument is read.
                            data.enforceInterface(DESCRIPTOR);
                            int ctrlCode = data.readInt();
                            byte[] inData = data.createByteArray();
                            // The service fills a fresh BytesValue and never sees the caller's
                            // object. The caller only gets the data back through the reply parcel.
                            BytesValue bytesValue = new BytesValue();
                            int ioControl = ioControl(ctrlCode, inData, bytesValue);
                            reply.writeNoException();
                            reply.writeInt(ioControl);
                            // The value 1 marks the BytesValue as present, and Proxy.ioControl
                            // checks it before unparceling. Flag 1 passed to writeToParcel is
                            // Parcelable's return-value write flag.
                            reply.writeInt(1);
                            bytesValue.writeToParcel(reply, 1);
                            return true;
                        }
                        data.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so the address int is read
                        // before the byte array, matching Proxy.write.
                        int write = write(data.readInt(), data.createByteArray());
                        reply.writeNoException();
                        reply.writeInt(write);
                        return true;
                    }
                    data.enforceInterface(DESCRIPTOR);
                    // For read the reply layout is exception header, result int, presence marker
                    // 1, then the BytesValue.
                    BytesValue bytesValue = new BytesValue();
                    int read = read(data.readInt(), data.readInt(), bytesValue);
                    reply.writeNoException();
                    reply.writeInt(read);
                    reply.writeInt(1);
                    bytesValue.writeToParcel(reply, 1);
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                int powerDown = powerDown();
                reply.writeNoException();
                reply.writeInt(powerDown);
                return true;
            }
            // powerUp takes one int mode and returns only the status int.
            data.enforceInterface(DESCRIPTOR);
            int powerUp = powerUp(data.readInt());
            reply.writeNoException();
            reply.writeInt(powerUp);
            return true;
        }

        /**
         * Client-side stub that sends each call through mRemote as a synchronous transaction. Flag
         * 0 means the call is not oneway, so each call blocks until the reply parcel is filled.
         */
        private static class Proxy implements UAT24CxxReader {
            /**
             * Shared by every Proxy in the process and set only through Stub.setDefaultImpl.
             */
            public static UAT24CxxReader sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.brirara.apiservice.aidl.icreader.UAT24CxxReader
            public int powerUp(int mode) throws RemoteException {
                // Both parcels come from Parcel's pool and are recycled in the finally block on
                // every path, including exceptions and the default-implementation fallback.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(mode);
                    // transact returns false when the remote side did not handle the code. In that
                    // case the call goes to the registered default implementation if one is set.
                    // Otherwise the reply is read: readException rethrows any exception the
                    // service reported, then the status int follows.
                    if (this.mRemote.transact(TRANSACTION_powerUp, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    // The fallback runs locally with the same arguments, and its result is
                    // returned as is.
                    return Stub.getDefaultImpl().powerUp(mode);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.brirara.apiservice.aidl.icreader.UAT24CxxReader
            public int powerDown() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(TRANSACTION_powerDown, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    return Stub.getDefaultImpl().powerDown();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.brirara.apiservice.aidl.icreader.UAT24CxxReader
            public int read(int address, int length, BytesValue outData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(address);
                    data.writeInt(length);
                    if (this.mRemote.transact(TRANSACTION_read, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        int result = reply.readInt();
                        // A zero marker means no BytesValue was written. In that case outData
                        // keeps whatever it held before the call.
                        if (reply.readInt() != 0) {
                            // The caller's outData must be non-null, because it is filled in place
                            // from the reply.
                            outData.readFromParcel(reply);
                        }
                        return result;
                    }
                    return Stub.getDefaultImpl().read(address, length, outData);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.brirara.apiservice.aidl.icreader.UAT24CxxReader
            public int write(int address, byte[] inData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(address);
                    // writeByteArray also records the length, or -1 for a null array. The
                    // service's createByteArray reads it back, so a null inData arrives as null.
                    data.writeByteArray(inData);
                    if (this.mRemote.transact(TRANSACTION_write, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    return Stub.getDefaultImpl().write(address, inData);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.brirara.apiservice.aidl.icreader.UAT24CxxReader
            public int ioControl(int ctrlCode, byte[] inData, BytesValue outData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(ctrlCode);
                    data.writeByteArray(inData);
                    if (this.mRemote.transact(TRANSACTION_ioControl, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        int result = reply.readInt();
                        // Same presence-marker rule as read. The service always writes 1 here, so
                        // outData is overwritten whenever the call succeeds.
                        if (reply.readInt() != 0) {
                            outData.readFromParcel(reply);
                        }
                        return result;
                    }
                    return Stub.getDefaultImpl().ioControl(ctrlCode, inData, outData);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Only the first non-null implementation is accepted. Later calls, and calls with null,
         * return false and leave the stored one unchanged.
         */
        public static boolean setDefaultImpl(UAT24CxxReader impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns the shared fallback, or null if none was registered.
         */
        public static UAT24CxxReader getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
