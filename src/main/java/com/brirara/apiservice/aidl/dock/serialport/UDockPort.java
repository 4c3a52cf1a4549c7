/*
 * Exposes a dock serial port across process boundaries through Android Binder. Callers use the
 * UDockPort interface, and Stub.asInterface hands back either the in-process implementation or a
 * Proxy that packs each call's arguments into a Parcel, sends it under a numeric transaction code
 * and unpacks the reply. On the serving side, Stub.onTransact reads the same arguments in the same
 * order, calls the concrete method, and writes back the no-exception marker, the result and any
 * out values. Proxy and onTransact must agree on the transaction codes, the descriptor token and
 * the field order of every call. When a remote side reports a call as unhandled, Proxy hands it to
 * a process-wide fallback registered once through Stub.setDefaultImpl, for which Default is a
 * do-nothing candidate.
 */
package com.brirara.apiservice.aidl.dock.serialport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.BytesValue;
import com.brirara.apiservice.aidl.data.IntValue;

public interface UDockPort extends IInterface
{
    int clearBuffer() throws RemoteException;

    int close() throws RemoteException;

    /**
     * buffer travels both ways: its contents are sent when it is non-null, and the serving side's
     * version is copied back into the same object. transferred is output only and is always filled
     * from the reply, so through a Proxy it must not be null.
     */
    int controlTransfer(int requestType, int request, int value, int index, BytesValue buffer, int timeout, IntValue transferred) throws RemoteException;

    boolean isBufferEmpty() throws RemoteException;

    int open(int baudRate, int parity, int dataBits) throws RemoteException;

    /**
     * data is output only: the serving side starts with a fresh BytesValue, and the Proxy copies
     * the filled value back into the caller's object, so it must not be null across processes.
     * Only length and timeout are sent.
     */
    int read(int length, BytesValue data, int timeout) throws RemoteException;

    /**
     * Carries the same arguments and out value as read, and the wire layout is identical; only the
     * transaction code tells the two calls apart.
     */
    int readBulk(int length, BytesValue data, int timeout) throws RemoteException;

    int updateConfig(int baudRate, int parity, int dataBits) throws RemoteException;

    /**
     * The array is sent whole with its length prefix; a null array crosses as null because Parcel
     * encodes it with a negative length.
     */
    int write(byte[] data, int timeout) throws RemoteException;

    public static abstract class Stub extends Binder implements UDockPort
    {
        /**
         * Token written at the start of every request and checked by enforceInterface. The
         * constructor also registers this object under it for asInterface's local lookup, so both
         * sides must use the identical string.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.dock.serialport.UDockPort";
        /**
         * Transaction codes start at 1 (IBinder.FIRST_CALL_TRANSACTION). Proxy and onTransact both
         * use these constants, so a peer built with different numbers would dispatch calls to the
         * wrong method.
         */
        static final int TRANSACTION_clearBuffer = 7;
        static final int TRANSACTION_close = 2;
        static final int TRANSACTION_controlTransfer = 8;
        static final int TRANSACTION_isBufferEmpty = 6;
        static final int TRANSACTION_open = 1;
        static final int TRANSACTION_read = 5;
        static final int TRANSACTION_readBulk = 9;
        static final int TRANSACTION_updateConfig = 3;
        static final int TRANSACTION_write = 4;
        
        /**
         * attachInterface lets queryLocalInterface find this object, which is what allows
         * asInterface to skip marshalling inside the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        
        /**
         * Returns null for a null binder. For a binder living in this process it returns the
         * implementation itself, so calls run directly with no Parcel copying. For a remote binder
         * it wraps it in a new Proxy on every call; the proxies share only the static fallback.
         */
        public static UDockPort asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface != null && localInterface instanceof UDockPort) {
                return (UDockPort)localInterface;
            }
            return new Stub.Proxy(binder);
        }
        
        /**
         * The first non-null registration wins: a later call, or a call with null, leaves the
         * current fallback in place and returns false. The fallback is stored on Proxy and shared
         * by every Proxy in the process.
         */
        public static boolean setDefaultImpl(final UDockPort impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        
        public static UDockPort getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
        
        public IBinder asBinder() {
            return this;
        }
        
        /**
         * Each case checks the token and reads the arguments in exactly the order the matching
         * Proxy method wrote them. It then runs the implementation and writes a no-exception
         * marker, followed by the result and out values in the order Proxy reads them. Returning
         * true tells Binder the code was handled.
         */
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    default: {
                        // Unknown codes go to Binder's own handling, which returns false for codes
                        // it does not recognise. The calling Proxy sees that false and may switch
                        // to the default implementation.
                        return super.onTransact(code, data, reply, flags);
                    }
                    case TRANSACTION_readBulk: {
                        // enforceInterface throws SecurityException when the request carries a
                        // different descriptor, so a mismatched client never reaches the
                        // implementation.
                        data.enforceInterface(DESCRIPTOR);
                        final BytesValue bytesValue = new BytesValue();
                        // Java evaluates arguments left to right, so the first readInt is length
                        // and the second is timeout, matching the write order in Proxy.readBulk.
                        // Reordering these reads would swap the two values.
                        final int bulk = this.readBulk(data.readInt(), bytesValue, data.readInt());
                        reply.writeNoException();
                        reply.writeInt(bulk);
                        // The 1 is a presence flag that Proxy checks before reading the
                        // BytesValue; because a fresh object was created above, it is never 0
                        // here. The flag 1 passed to writeToParcel is
                        // PARCELABLE_WRITE_RETURN_VALUE, which marks the object as a return value.
                        reply.writeInt(1);
                        bytesValue.writeToParcel(reply, 1);
                        return true;
                    }
                    case TRANSACTION_controlTransfer: {
                        data.enforceInterface(DESCRIPTOR);
                        final int requestType = data.readInt();
                        final int request = data.readInt();
                        final int value = data.readInt();
                        final int index = data.readInt();
                        BytesValue buffer;
                        // A leading int of 0 means the caller passed a null buffer; otherwise the
                        // BytesValue follows directly. In the null case the implementation
                        // receives null and the reply reports 0, so the Proxy has nothing to copy
                        // back.
                        if (data.readInt() != 0) {
                            buffer = BytesValue.CREATOR.createFromParcel(data);
                        }
                        else {
                            buffer = null;
                        }
                        final int timeout = data.readInt();
                        final IntValue transferred = new IntValue();
                        final int controlTransfer = this.controlTransfer(requestType, request, value, index, buffer, timeout, transferred);
                        reply.writeNoException();
                        reply.writeInt(controlTransfer);
                        // The buffer is sent back as the implementation left it, because it is an
                        // in-and-out argument. The output-only transferred value always follows
                        // with a flag of 1.
                        if (buffer != null) {
                            reply.writeInt(1);
                            buffer.writeToParcel(reply, 1);
                        }
                        else {
                            reply.writeInt(0);
                        }
                        reply.writeInt(1);
                        transferred.writeToParcel(reply, 1);
                        return true;
                    }
                    case TRANSACTION_clearBuffer: {
                        data.enforceInterface(DESCRIPTOR);
                        final int clearBuffer = this.clearBuffer();
                        reply.writeNoException();
                        reply.writeInt(clearBuffer);
                        return true;
                    }
                    case TRANSACTION_isBufferEmpty: {
                        data.enforceInterface(DESCRIPTOR);
                        final boolean bufferEmpty = this.isBufferEmpty();
                        reply.writeNoException();
                        // Booleans travel as an int, 1 for true and 0 for false;
                        // Proxy.isBufferEmpty treats any non-zero value as true.
                        reply.writeInt((int)(bufferEmpty ? 1 : 0));
                        return true;
                    }
                    case TRANSACTION_read: {
                        data.enforceInterface(DESCRIPTOR);
                        final int length = data.readInt();
                        final BytesValue readData = new BytesValue();
                        final int read = this.read(length, readData, data.readInt());
                        reply.writeNoException();
                        reply.writeInt(read);
                        reply.writeInt(1);
                        readData.writeToParcel(reply, 1);
                        return true;
                    }
                    case TRANSACTION_write: {
                        data.enforceInterface(DESCRIPTOR);
                        // createByteArray reads the length prefix and the bytes written by
                        // writeByteArray, then the timeout int that follows them.
                        final int write = this.write(data.createByteArray(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(write);
                        return true;
                    }
                    case TRANSACTION_updateConfig: {
                        data.enforceInterface(DESCRIPTOR);
                        // The three ints are read left to right as baudRate, parity and dataBits,
                        // the order Proxy.updateConfig writes them. The open case uses the same
                        // layout.
                        final int updateConfig = this.updateConfig(data.readInt(), data.readInt(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(updateConfig);
                        return true;
                    }
                    case TRANSACTION_close: {
                        data.enforceInterface(DESCRIPTOR);
                        final int close = this.close();
                        reply.writeNoException();
                        reply.writeInt(close);
                        return true;
                    }
                    case TRANSACTION_open: {
                        data.enforceInterface(DESCRIPTOR);
                        final int open = this.open(data.readInt(), data.readInt(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(open);
                        return true;
                    }
                }
            }
            else {
                // The interface query transaction is answered with the descriptor, so a client can
                // check which interface this binder implements.
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }
        
        /**
         * Client-side marshaller holding a remote binder. Each method obtains two pooled Parcels,
         * writes the token and arguments, makes a blocking call (flags 0) and reads the reply in
         * the order onTransact wrote it.
         */
        private static class Proxy implements UDockPort
        {
            /**
             * Fallback used when transact returns false. It is set only through
             * Stub.setDefaultImpl and shared by all Proxy instances.
             */
            public static UDockPort sDefaultImpl;
            private IBinder mRemote;
            
            Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }
            
            public IBinder asBinder() {
                return this.mRemote;
            }
            
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
            
            public int clearBuffer() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Fall back to the default implementation when the remote side does not handle the call
                    if (!this.mRemote.transact(TRANSACTION_clearBuffer, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().clearBuffer();
                    }
                    // readException rethrows any exception the serving side wrote in place of the
                    // no-exception marker, so the result int is read only after a successful call.
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int close() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_close, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().close();
                    }
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            /**
             * The presence flag written before buffer lets onTransact rebuild a null argument as
             * null. After the call, each out value is copied only if its flag in the reply is
             * non-zero, buffer first and then transferred.
             */
            @Override
            public int controlTransfer(final int requestType, final int request, final int value, final int index, final BytesValue buffer, final int timeout, final IntValue transferred) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(requestType);
                    data.writeInt(request);
                    data.writeInt(value);
                    data.writeInt(index);
                    if (buffer != null) {
                        data.writeInt(1);
                        buffer.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeInt(timeout);
                    if (!this.mRemote.transact(Stub.TRANSACTION_controlTransfer, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().controlTransfer(requestType, request, value, index, buffer, timeout, transferred);
                    }
                    reply.readException();
                    final int result = reply.readInt();
                    // The serving Stub writes 1 here only when it received a buffer, which happens
                    // only when this call sent a non-null one. The copy back therefore lands in
                    // the caller's own object.
                    if (reply.readInt() != 0) {
                        buffer.readFromParcel(reply);
                    }
                    // onTransact always flags transferred, so the caller's IntValue is overwritten
                    // with the serving side's value and must not be null.
                    if (reply.readInt() != 0) {
                        transferred.readFromParcel(reply);
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public boolean isBufferEmpty() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The result starts false and becomes true for any non-zero reply int: a reply
                    // of 1 gives true, and 0 gives false.
                    final boolean empty = false;
                    if (!this.mRemote.transact(Stub.TRANSACTION_isBufferEmpty, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isBufferEmpty();
                    }
                    reply.readException();
                    boolean result = empty;
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int open(final int baudRate, final int parity, final int dataBits) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(baudRate);
                    data.writeInt(parity);
                    data.writeInt(dataBits);
                    if (!this.mRemote.transact(Stub.TRANSACTION_open, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().open(baudRate, parity, dataBits);
                    }
                    reply.readException();
                    final int result = reply.readInt();
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int read(final int length, final BytesValue readData, final int timeout) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only length and timeout are sent. The contents of readData are not sent,
                    // because the serving side creates a fresh output object.
                    data.writeInt(length);
                    data.writeInt(timeout);
                    if (!this.mRemote.transact(Stub.TRANSACTION_read, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().read(length, readData, timeout);
                    }
                    reply.readException();
                    final int result = reply.readInt();
                    // Copies the serving side's BytesValue into the caller's object in place. The
                    // caller sees the bytes through readData, while the method returns the
                    // separate int result.
                    if (reply.readInt() != 0) {
                        readData.readFromParcel(reply);
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int readBulk(final int length, final BytesValue readData, final int timeout) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(length);
                    data.writeInt(timeout);
                    if (!this.mRemote.transact(Stub.TRANSACTION_readBulk, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().readBulk(length, readData, timeout);
                    }
                    reply.readException();
                    final int result = reply.readInt();
                    if (reply.readInt() != 0) {
                        readData.readFromParcel(reply);
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int updateConfig(final int baudRate, final int parity, final int dataBits) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(baudRate);
                    data.writeInt(parity);
                    data.writeInt(dataBits);
                    if (!this.mRemote.transact(Stub.TRANSACTION_updateConfig, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().updateConfig(baudRate, parity, dataBits);
                    }
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public int write(final byte[] writeData, final int timeout) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray writes the length and then the bytes, with timeout after
                    // them, matching the createByteArray-then-readInt order in onTransact.
                    data.writeByteArray(writeData);
                    data.writeInt(timeout);
                    if (!this.mRemote.transact(Stub.TRANSACTION_write, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().write(writeData, timeout);
                    }
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Implementation whose methods return 0, false or null without touching their out arguments.
     * An instance can be passed to Stub.setDefaultImpl, so that calls the remote side leaves
     * unhandled yield these values.
     */
    public static class Default implements UDockPort
    {
        @Override
        public IBinder asBinder() {
            // No binder backs this object, so there is none to return.
            return null;
        }

        @Override
        public int clearBuffer() throws RemoteException {
            return 0;
        }

        @Override
        public int close() throws RemoteException {
            return 0;
        }

        @Override
        public int controlTransfer(final int requestType, final int request, final int value, final int index, final BytesValue buffer, final int timeout, final IntValue transferred) throws RemoteException {
            return 0;
        }

        @Override
        public boolean isBufferEmpty() throws RemoteException {
            return false;
        }

        @Override
        public int open(final int baudRate, final int parity, final int dataBits) throws RemoteException {
            return 0;
        }

        @Override
        public int read(final int length, final BytesValue data, final int timeout) throws RemoteException {
            return 0;
        }

        @Override
        public int readBulk(final int length, final BytesValue data, final int timeout) throws RemoteException {
            return 0;
        }

        @Override
        public int updateConfig(final int baudRate, final int parity, final int dataBits) throws RemoteException {
            return 0;
        }

        @Override
        public int write(final byte[] data, final int timeout) throws RemoteException {
            return 0;
        }
    }
}
