/*
 * Exposes scanner control across Binder process boundaries. Proxy turns each call into a Parcel
 * sent through an IBinder, and Stub.onTransact reads the numbered transaction back and dispatches
 * it to the matching abstract method. asInterface picks between them: it returns the local Stub
 * itself when the binder lives in this process and a new Proxy otherwise. Both sides depend on the
 * shared DESCRIPTOR token, the transaction codes, and the order in which arguments and results are
 * written and read. A process-wide default implementation, set once through setDefaultImpl,
 * answers proxy calls the remote side does not handle, and Default provides a do-nothing
 * implementation for that role.
 */
package com.brirara.apiservice.aidl.innerscanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UInnerScanner extends IInterface {

    abstract class Stub extends Binder implements UInnerScanner {
        /**
         * Each code names one method on the wire: Proxy passes it to transact and onTransact
         * switches on it. Both sides must give the same method the same number, and a code the
         * receiver lacks falls through to Binder.onTransact.
         */
        static final int TRANSACTION_setOnScanListener = 1;

        static final int TRANSACTION_setParameter = 2;

        static final int TRANSACTION_startScan = 3;

        static final int TRANSACTION_stopScan = 4;

        static final int TRANSACTION_stopListener = 5;

        static final int TRANSACTION_setDevice = 6;

        /**
         * Proxy writes this as the first item of every request, and enforceInterface checks it in
         * onTransact. It is also the key attachInterface registers and queryLocalInterface looks
         * up, so it must match on both ends.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.innerscanner.UInnerScanner";

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // return it directly to same-process callers, bypassing Parcels.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an UInnerScanner interface,
         * generating a proxy if needed.
         */
        public static UInnerScanner asInterface(IBinder obj) {
            if ((obj == null)) {
                // A null binder yields a null interface rather than a Proxy that would fail on its
                // first call.
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same-process case: the binder is this Stub, so calls go straight to the
            // implementation with no marshalling.
            if (((iin != null) && (iin instanceof UInnerScanner))) {
                return ((UInnerScanner) iin);
            }
            // Cross-process case: a new Proxy is built on each call, and none is cached.
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The framework's descriptor query carries no interface token, so it is answered
                // before any enforceInterface check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setOnScanListener: {
                    // Throws SecurityException when the request's leading token differs from
                    // DESCRIPTOR, so a mismatched caller never reaches the implementation.
                    data.enforceInterface(DESCRIPTOR);
                    // For a null listener the Proxy writes a null binder, which comes back null
                    // here. OnInnerScanListener.Stub.asInterface then returns null, so the
                    // implementation can receive null.
                    OnInnerScanListener listener = OnInnerScanListener.Stub.asInterface(data.readStrongBinder());
                    setOnScanListener(listener);
                    // The no-exception header goes first because the Proxy calls readException
                    // before reading anything else. An exception thrown by the implementation
                    // leaves onTransact before this line.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setParameter: {
                    data.enforceInterface(DESCRIPTOR);
                    // Returns null when the Proxy wrote a null array, so setParameter can receive
                    // null.
                    byte[] flag = data.createByteArray();
                    int result = setParameter(flag);
                    reply.writeNoException();
                    // The int result follows the header, matching the readInt after readException
                    // in Proxy.setParameter.
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_startScan: {
                    data.enforceInterface(DESCRIPTOR);
                    int flag = data.readInt();
                    startScan(flag);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopScan: {
                    data.enforceInterface(DESCRIPTOR);
                    stopScan();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopListener: {
                    data.enforceInterface(DESCRIPTOR);
                    stopListener();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads in the order Proxy.setDevice wrote them: the string first, then the
                    // int. Swapping the order on either side would misread both values.
                    String serialPort = data.readString();
                    int serialBaud = data.readInt();
                    int result = setDevice(serialPort, serialBaud);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
            }
            // Codes outside this switch go to Binder.onTransact, which returns false for codes it
            // does not handle. That false is the status the Proxy checks before using the default
            // implementation.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Caller-side implementation: it marshals each call into a Parcel and sends it through
         * mRemote, holding no state besides that binder.
         */
        private static class Proxy implements UInnerScanner {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of UInnerScanner; it reports the token this proxy writes into each request.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void setOnScanListener(OnInnerScanListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Every request starts with the token so the receiver's enforceInterface can
                    // check it.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((listener != null ? listener.asBinder() : null));
                    // Flags of 0 make a synchronous call: the thread waits until the receiver has
                    // filled reply.
                    boolean status = mRemote.transact(TRANSACTION_setOnScanListener, data, reply, 0);
                    // The default implementation is used only when transact returns false and one
                    // has been set; in that branch reply is never read.
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setOnScanListener(listener);
                        return;
                    }
                    // Rethrows an exception the remote side recorded in the reply, or else
                    // consumes the no-exception header.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both pooled Parcels even when transact or
                    // readException throws. Neither Parcel may be touched afterwards.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setParameter(byte[] flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(flag);
                    boolean status = mRemote.transact(TRANSACTION_setParameter, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().setParameter(flag);
                    } else {
                        reply.readException();
                        // Read after readException because the result sits behind the exception
                        // header in the reply.
                        _result = reply.readInt();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void startScan(int flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(flag);
                    boolean status = mRemote.transact(TRANSACTION_startScan, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().startScan(flag);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopScan() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_stopScan, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().stopScan();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopListener() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_stopListener, data, reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().stopListener();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setDevice(String serialPort, int serialBaud) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(serialPort);
                    data.writeInt(serialBaud);
                    boolean status = mRemote.transact(TRANSACTION_setDevice, data, reply, 0);
                    // Same fallback as the other methods: when transact returns false and a
                    // default exists, its result is returned instead of one read from reply.
                    if (!status && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().setDevice(serialPort, serialBaud);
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
             * One slot shared by every Proxy of this interface in the process, read through
             * Stub.getDefaultImpl.
             */
            public static UInnerScanner sDefaultImpl;
        }

        public static boolean setDefaultImpl(UInnerScanner impl) {
            // Only the first non-null implementation is kept. A later call, or a null argument,
            // leaves the slot unchanged and returns false.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static UInnerScanner getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

    }

    void setOnScanListener(OnInnerScanListener listener) throws RemoteException;

    int setParameter(byte[] flag) throws RemoteException;

    void startScan(int flag) throws RemoteException;

    void stopScan() throws RemoteException;

    void stopListener() throws RemoteException;

    int setDevice(String serialPort, int serialBaud) throws RemoteException;

    /**
     * Do-nothing implementation: each void method is empty, both int methods return 0, and
     * asBinder returns null, so an instance is tied to no Binder. It fits the setDefaultImpl slot.
     */
    class Default implements UInnerScanner {

        @Override
        public void setOnScanListener(OnInnerScanListener listener) throws RemoteException {
        }

        @Override
        public int setParameter(byte[] flag) throws RemoteException {
            return 0;
        }

        @Override
        public void startScan(int flag) throws RemoteException {
        }

        @Override
        public void stopScan() throws RemoteException {
        }

        @Override
        public void stopListener() throws RemoteException {
        }

        @Override
        public int setDevice(String serialPort, int serialBaud) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

    }
}
