/*
 * Defines a Binder IPC contract for a reader service that opens and closes, detects a card with a
 * timeout, reads a UID, authenticates with an AuthEntity and reads or writes numbered blocks as
 * bytes or as an int value. Clients get the interface through Stub.asInterface, which hands back
 * the local Stub in-process or a Proxy over a remote binder. Proxy methods marshal arguments under
 * fixed transaction codes; Stub.onTransact reads them in the same order, calls the implementation
 * and writes an exception marker plus results. The two read methods use out-parameters: the
 * caller's array length goes over, the service fills a new array of that length, and the Proxy
 * copies the returned contents back into the caller's array.
 */
package com.fenlalio.appmanagment;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IM1AidlInterface extends IInterface {
    /**
     * Stub and Proxy repeat this token as literals, so all copies must change together or
     * enforceInterface will reject calls.
     */
    String DESCRIPTOR = "com.fenlalio.appmanagment.IM1AidlInterface";

    void open() throws RemoteException;

    void close() throws RemoteException;

    /**
     * The timeout is passed through unchanged as a long; the boolean goes over the wire as an int.
     */
    boolean detect(long timeout) throws RemoteException;

    String readUid() throws RemoteException;

    int authority(AuthEntity info) throws RemoteException;

    /**
     * data is an out-parameter: only its length is sent, and on return its contents are
     * overwritten with what the service put into its own array of the same length.
     */
    int readBlock(int pos, byte[] data) throws RemoteException;

    int writeBlock(int pos, byte[] data) throws RemoteException;

    /**
     * Same out-parameter pattern as readBlock, with an int array in place of bytes.
     */
    int readBlockValue(int pos, int[] data) throws RemoteException;

    /**
     * The value travels as a single int, unlike writeBlock, which sends a byte array.
     */
    int writeBlockValue(int pos, int value) throws RemoteException;

    /**
     * Server-side base class: a concrete service extends it, and the constructor registers this
     * object under the descriptor so same-process lookups find it directly.
     */
    public static abstract class Stub extends Binder implements IM1AidlInterface {
        /**
         * Codes 1 to 9 must match between Proxy and Stub; a mismatch would run the wrong method on
         * the other side's arguments.
         */
        static final int TRANSACTION_open = 1;
        static final int TRANSACTION_close = 2;
        static final int TRANSACTION_detect = 3;
        static final int TRANSACTION_readUid = 4;
        static final int TRANSACTION_authority = 5;
        static final int TRANSACTION_readBlock = 6;
        static final int TRANSACTION_writeBlock = 7;
        static final int TRANSACTION_readBlockValue = 8;
        static final int TRANSACTION_writeBlockValue = 9;

        public Stub() {
            this.attachInterface(this, "com.fenlalio.appmanagment.IM1AidlInterface");
        }

        /**
         * Null binder gives null; a binder from this process yields the Stub itself, and any other
         * binder is wrapped in a Proxy.
         */
        public static IM1AidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.fenlalio.appmanagment.IM1AidlInterface");
                return (IM1AidlInterface) ((iin != null && iin instanceof IM1AidlInterface) ? (IM1AidlInterface) iin : new Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for the nine codes handled here; other codes fall through to
         * Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // user transaction codes carry the interface token
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.fenlalio.appmanagment.IM1AidlInterface");
            }

            // interface descriptor query
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("com.fenlalio.appmanagment.IM1AidlInterface");
                return true;
            } else {
                // These locals are shared by several cases and hold different values in each, so
                // read every case on its own.
                boolean _result;
                int writeCapacity;
                byte[] data1;
                int writeCapacity1;
                int[] data2;
                int writeCapacity2;
                switch (code) {
                    case TRANSACTION_open:
                        this.open();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_close:
                        this.close();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_detect:
                        long _arg = data.readLong();
                        _result = this.detect(_arg);
                        reply.writeNoException();
                        // The boolean is written as 1 or 0; the Proxy reads any nonzero value as
                        // true.
                        reply.writeInt(_result ? 1 : 0);
                        return true;
                    case TRANSACTION_readUid:
                        String _result1 = this.readUid();
                        reply.writeNoException();
                        // The UID string is written as returned, null included, and read back with
                        // readString.
                        reply.writeString(_result1);
                        return true;
                    case TRANSACTION_authority:
                        // A 0 marker gives the implementation a null AuthEntity.
                        AuthEntity _arg1 = _Parcel.readTypedObject(data, AuthEntity.CREATOR);
                        writeCapacity = this.authority(_arg1);
                        reply.writeNoException();
                        reply.writeInt(writeCapacity);
                        return true;
                    case TRANSACTION_readBlock:
                        int _arg2 = data.readInt();
                        // Only a length arrives, not contents: a caller passing a byte[16] sends
                        // 16 here, so the implementation receives a new zero-filled byte[16] to
                        // fill. A negative length gives it null, but the Proxy always sends
                        // data.length, which is never negative.
                        writeCapacity1 = data.readInt();
                        data1 = writeCapacity1 >= 0 ? new byte[writeCapacity1] : null;
                        writeCapacity2 = this.readBlock(_arg2, data1);
                        reply.writeNoException();
                        // The result int goes before the array because the Proxy reads them in
                        // that order.
                        reply.writeInt(writeCapacity2);
                        reply.writeByteArray(data1);
                        return true;
                    case TRANSACTION_writeBlock:
                        int _arg3 = data.readInt();
                        // Unlike readBlock, the contents do travel here, as a full byte array read
                        // with createByteArray.
                        data1 = data.createByteArray();
                        writeCapacity1 = this.writeBlock(_arg3, data1);
                        reply.writeNoException();
                        reply.writeInt(writeCapacity1);
                        return true;
                    case TRANSACTION_readBlockValue:
                        int _arg1_v = data.readInt();
                        writeCapacity2 = data.readInt();
                        // Same sizing as readBlock: an int[1] from the caller makes the
                        // implementation fill a new int[1].
                        data2 = writeCapacity2 >= 0 ? new int[writeCapacity2] : null;
                        int _result_v = this.readBlockValue(_arg1_v, data2);
                        reply.writeNoException();
                        reply.writeInt(_result_v);
                        // The filled array follows the result int, matching the Proxy's readInt
                        // then readIntArray.
                        reply.writeIntArray(data2);
                        return true;
                    case TRANSACTION_writeBlockValue:
                        int _argPos = data.readInt();
                        // Position first, then value, in the order Proxy.writeBlockValue wrote
                        // them.
                        int _argValue = data.readInt();
                        int _resultValue = this.writeBlockValue(_argPos, _argValue);
                        reply.writeNoException();
                        reply.writeInt(_resultValue);
                        return true;
                }

                return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IM1AidlInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.fenlalio.appmanagment.IM1AidlInterface";
            }

            public void open() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.fenlalio.appmanagment.IM1AidlInterface");
                    // Flags 0 make this a two-way call that blocks until the service replies, so
                    // readException sees the result of open.
                    this.mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void close() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.fenlalio.appmanagment.IM1AidlInterface");
                    this.mRemote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public boolean detect(long timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.fenlalio.appmanagment.IM1AidlInterface");
                    _data.writeLong(timeout);
                    this.mRemote.transact(Stub.TRANSACTION_detect, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public String readUid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.fenlalio.appmanagment.IM1AidlInterface");
                    this.mRemote.transact(Stub.TRANSACTION_readUid, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int authority(AuthEntity info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.fenlalio.appmanagment.IM1AidlInterface");
                    // Writes marker 1 and the entity, or a lone 0 for null, to match
                    // readTypedObject on the service side.
                    _Parcel.writeTypedObject(_data, info, 0);
                    this.mRemote.transact(Stub.TRANSACTION_authority, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int readBlock(int pos, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.fenlalio.appmanagment.IM1AidlInterface");
                    _data.writeInt(pos);
                    // Only the length is sent, so data must be non-null; a null array fails here
                    // before any transaction.
                    _data.writeInt(data.length);
                    this.mRemote.transact(Stub.TRANSACTION_readBlock, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Copies the service's array into the caller's array in place;
                    // Parcel.readByteArray requires the returned length to equal data.length and
                    // throws otherwise.
                    _reply.readByteArray(data);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int writeBlock(int pos, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.fenlalio.appmanagment.IM1AidlInterface");
                    _data.writeInt(pos);
                    // The whole array is sent, and nothing is copied back into it after the call.
                    _data.writeByteArray(data);
                    this.mRemote.transact(Stub.TRANSACTION_writeBlock, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int readBlockValue(int pos, int[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.fenlalio.appmanagment.IM1AidlInterface");
                    _data.writeInt(pos);
                    // Same as readBlock: a non-null array is required, and its length sizes the
                    // array the service fills.
                    _data.writeInt(data.length);
                    mRemote.transact(Stub.TRANSACTION_readBlockValue, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Overwrites the caller's array with the service's values; the lengths must
                    // match or readIntArray throws.
                    _reply.readIntArray(data);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int writeBlockValue(int pos, int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.fenlalio.appmanagment.IM1AidlInterface");
                    _data.writeInt(pos);
                    _data.writeInt(value);
                    mRemote.transact(Stub.TRANSACTION_writeBlockValue, _data, _reply, 0);
                    _reply.readException();
                    // The int status that the writeBlockValue case in onTransact wrote after its
                    // no-exception marker.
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
     * The same marker scheme as in the card-emulation interface: 1 then the object, or 0 alone for
     * null, so the write and read helpers must always be used as a pair.
     */
    static class _Parcel {
        private static <T> T readTypedObject(
                Parcel parcel,
                Parcelable.Creator<T> c) {
            // Any nonzero marker is taken to mean an object follows.
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }

        private static <T extends Parcelable> void writeTypedObject(
                Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }

        }
    }

    /**
     * Local no-op implementation with no binder: every int method returns 0, detect returns false,
     * readUid and asBinder return null, and the read methods leave the caller's arrays untouched.
     */
    public static class Default implements IM1AidlInterface {
        public Default() {
        }

        public IBinder asBinder() {
            return null;
        }

        @Override
        public int readBlockValue(int pos, int[] data) throws RemoteException {
            return 0;
        }

        @Override
        public int writeBlockValue(int pos, int data) throws RemoteException {
            return 0;
        }

        public void open() throws RemoteException {
        }

        public void close() throws RemoteException {
        }

        public boolean detect(long timeout) throws RemoteException {
            return false;
        }

        public String readUid() throws RemoteException {
            return null;
        }

        public int authority(AuthEntity info) throws RemoteException {
            return 0;
        }

        public int readBlock(int pos, byte[] data) throws RemoteException {
            return 0;
        }

        public int writeBlock(int pos, byte[] data) throws RemoteException {
            return 0;
        }
    }
}
