/*
 * Exposes a fiscal device (open at a baud rate, power control, byte command writes and timed
 * reads) across Binder IPC, and every method returns an int status code. Stub is the receiving
 * side: onTransact decodes each call by its transaction code, invokes the abstract method, and
 * writes the status plus any out value to the reply. Proxy is the calling side: it writes the
 * interface token and arguments in the order Stub reads them, then reads the reply back in the
 * order Stub wrote it. asInterface picks between a local object and a Proxy, and a process-wide
 * fallback set through setDefaultImpl answers calls the remote side leaves unhandled.
 */
package com.brirara.apiservice.aidl.fiscal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.BooleanValue;
import com.brirara.apiservice.aidl.data.BytesValue;

/**
 * The {@code UFiscal} interface defines a method to manage the fiscal hardware.
 */
public interface UFiscal extends IInterface {
    /**
     * Open the fiscal device with the specified baud rate.
     *
     * @param baudrate the baud rate.
     * @return 0 for success, others for error code.
     */
    int open(int baudrate) throws RemoteException;

    /**
     * Close the fiscal device.
     *
     * @return 0 for success, others for error code.
     */
    int close() throws RemoteException;

    /**
     * Send fiscal command.
     *
     * @param command the command to send.
     * @return 0 for success, others for error code.
     */
    int writeData(byte[] command) throws RemoteException;

    /**
     * Read the response data.
     *
     * @param timeoutMs the timeout.
     * @param data      the BytesValue object to be used to return the data.
     * @return 0 for success, others for error code.
     */
    int readData(int timeoutMs, BytesValue data) throws RemoteException;

    /**
     * Power on the fiscal device.
     *
     * @return 0 for success, others for error code.
     */
    int powerOn() throws RemoteException;

    /**
     * Power off the fiscal device.
     *
     * @return 0 for success, others for error code.
     */
    int powerOff() throws RemoteException;

    /**
     * Check if the device is power on.
     *
     * @param isPowerOn the BooleanValue object to be used to return the result.
     * @return 0 for success, others for error code.
     */
    int isPowerOn(BooleanValue isPowerOn) throws RemoteException;

    /**
     * Base for the service-side implementation: a subclass supplies the seven fiscal methods, and
     * this class maps incoming transaction codes onto them.
     */
    abstract class Stub extends Binder implements UFiscal {
        /**
         * Proxy writes this string as the first token of every request, and enforceInterface
         * checks it on receipt, so both sides must use the same value; attachInterface and
         * queryLocalInterface also match on it.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.fiscal.UFiscal";

        /**
         * Transaction codes shared by Stub and Proxy, one per method; changing a code on only one
         * side would route calls to the wrong method or to Binder's default handling.
         */
        static final int TRANSACTION_open = 1;
        static final int TRANSACTION_close = 2;
        static final int TRANSACTION_writeData = 3;
        static final int TRANSACTION_readData = 4;
        static final int TRANSACTION_powerOn = 5;
        static final int TRANSACTION_powerOff = 6;
        static final int TRANSACTION_isPowerOn = 7;

        public Stub() {
            // Registers this object under DESCRIPTOR, so asInterface called with this binder in
            // the same process gets this object back instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder whose local interface is a UFiscal is returned as is,
         * so calls stay plain Java calls. Any other binder is wrapped in a new Proxy that parcels
         * each call.
         */
        public static UFiscal asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof UFiscal) {
                return (UFiscal) iInterface;
            }
            return new UFiscal.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query without calling enforceInterface, because the caller
                // is asking which interface this binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_open: {
                    // Throws a SecurityException when the request's interface token differs from
                    // DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    int result = open(arg0);
                    // Every reply starts with the no-exception marker, which Proxy consumes with
                    // readException before it reads the int status.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = close();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_writeData: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the array as Proxy wrote it, so a null command sent by the caller
                    // arrives here as null.
                    byte[] arg0 = data.createByteArray();
                    int result = writeData(arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_readData: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    // The data argument of readData is output only: nothing from the caller's
                    // BytesValue is sent, so a new object is filled by the implementation and then
                    // written back.
                    BytesValue arg1 = new BytesValue();
                    int result = readData(arg0, arg1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // Writes 1 as a presence marker ahead of the object; Proxy reads this int and
                    // parses the object only when it is non-zero. The flag 1 passed to
                    // writeToParcel is Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                    reply.writeInt(1);
                    arg1.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_powerOn: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = powerOn();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_powerOff: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = powerOff();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_isPowerOn: {
                    data.enforceInterface(DESCRIPTOR);
                    // As with readData, the BooleanValue is an out parameter: it is filled locally
                    // and sent back after the status and a presence marker of 1.
                    BooleanValue arg0 = new BooleanValue();
                    int result = isPowerOn(arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    arg0.writeToParcel(reply, 1);
                    return true;
                }
            }
            // Codes not handled above go to Binder's own handling, which returns false for codes
            // it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Installs the process-wide fallback used by every Proxy. Only the first non-null
         * implementation is kept; later calls and a null argument return false and change nothing.
         */
        public static boolean setDefaultImpl(UFiscal impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static UFiscal getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        //=======================================================================================
        //                                         inner classes
        //=======================================================================================

        private static class Proxy implements UFiscal {
            /**
             * Every call goes out through this binder, and asBinder returns it so the Proxy can be
             * passed on as the original binder.
             */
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
            public int open(int baudRate) throws RemoteException {
                // Both parcels come from a shared pool; the finally block returns them even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(baudRate);
                    // Flags 0 make this a blocking call that waits for the reply.
                    boolean status = mRemote.transact(TRANSACTION_open, data, reply, 0);
                    // transact returns false when the receiving side did not handle the code. Only
                    // in that case, and only when a fallback is set, does the fallback answer the
                    // call with the same argument. Otherwise the reply is read, and readException
                    // rethrows any exception the remote side wrote.
                    if (status || (UFiscal.Stub.getDefaultImpl() == null)) {
                        reply.readException();
                        result = reply.readInt();
                    } else {
                        result = UFiscal.Stub.getDefaultImpl().open(baudRate);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int close() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_close, data, reply, 0);
                    if (status || (UFiscal.Stub.getDefaultImpl() == null)) {
                        reply.readException();
                        result = reply.readInt();
                    } else {
                        result = UFiscal.Stub.getDefaultImpl().close();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int writeData(byte[] inputData) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null command is written as a null array and reaches the implementation as
                    // null.
                    data.writeByteArray(inputData);
                    boolean status = mRemote.transact(TRANSACTION_writeData, data, reply, 0);
                    if (status || (UFiscal.Stub.getDefaultImpl() == null)) {
                        reply.readException();
                        result = reply.readInt();
                    } else {
                        result = UFiscal.Stub.getDefaultImpl().writeData(inputData);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int readData(int timeout, BytesValue outputData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(timeout);
                    boolean status = mRemote.transact(TRANSACTION_readData, data, reply, 0);
                    if (status || (UFiscal.Stub.getDefaultImpl() == null)) {
                        reply.readException();
                        // Reads must follow Stub's write order exactly: exception header, status,
                        // presence marker, then the BytesValue contents.
                        result = reply.readInt();
                        if (reply.readInt() != 0) {
                            // Fills the caller's object in place. When the marker is 0, the
                            // caller's object is left as it was; on the fallback path, the
                            // caller's object is handed straight to the fallback instead.
                            outputData.readFromParcel(reply);
                        }
                    } else {
                        result = UFiscal.Stub.getDefaultImpl().readData(timeout, outputData);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int powerOn() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_powerOn, data, reply, 0);
                    if (status || (UFiscal.Stub.getDefaultImpl() == null)) {
                        reply.readException();
                        result = reply.readInt();
                    } else {
                        result = UFiscal.Stub.getDefaultImpl().powerOn();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int powerOff() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_powerOff, data, reply, 0);
                    if (status || (UFiscal.Stub.getDefaultImpl() == null)) {
                        reply.readException();
                        result = reply.readInt();
                    } else {
                        result = UFiscal.Stub.getDefaultImpl().powerOff();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int isPowerOn(BooleanValue isPowerOn) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_isPowerOn, data, reply, 0);
                    if (status || (UFiscal.Stub.getDefaultImpl() == null)) {
                        reply.readException();
                        result = reply.readInt();
                        // Same marker check as readData: the caller's BooleanValue is updated in
                        // place only when the marker is non-zero.
                        if(reply.readInt() != 0) {
                            isPowerOn.readFromParcel(reply);
                        }
                    } else {
                        result = UFiscal.Stub.getDefaultImpl().isPowerOn(isPowerOn);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Shared by all Proxy instances of this interface in the process. It is null until
             * setDefaultImpl succeeds, and while it is null the proxies always read the remote
             * reply.
             */
            public static UFiscal sDefaultImpl;
        }
    }

    //=======================================================================================
    //                                         inner classes
    //=======================================================================================

    class Default implements UFiscal {
        /**
         * Has no device behind it: asBinder gives null, every method returns 0, and out parameters
         * are left untouched. It can be passed to setDefaultImpl as the process-wide fallback.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int open(int baudRate) throws RemoteException {
            return 0;
        }

        @Override
        public int close() throws RemoteException {
            return 0;
        }

        @Override
        public int writeData(byte[] data) throws RemoteException {
            return 0;
        }

        @Override
        public int readData(int timeout, BytesValue outputData) throws RemoteException {
            return 0;
        }

        @Override
        public int powerOn() throws RemoteException {
            return 0;
        }

        @Override
        public int powerOff() throws RemoteException {
            return 0;
        }

        @Override
        public int isPowerOn(BooleanValue value) throws RemoteException {
            return 0;
        }
    }
}
