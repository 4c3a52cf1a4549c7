/*
 * Defines a Binder IPC contract for a card reader whose nine operations each return an int, and
 * supplies both ends of the cross-process call. A client wraps a service IBinder with
 * Stub.asInterface and gets either the in-process Stub itself or a Proxy. The Proxy writes the
 * interface token and arguments into a Parcel and sends them under a numbered transaction code. On
 * the service side Stub.onTransact reads the same fields in the same order, calls the concrete
 * subclass, and writes back the int result, then a marker and the out value where the method has
 * one. Default answers 0 everywhere and can be registered as the Proxy's fallback when a
 * transaction is not handled.
 */
package com.brirara.apiservice.aidl.icreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.BytesValue;
import com.brirara.apiservice.aidl.data.IntValue;

/**
 * Parameters typed BytesValue or IntValue are out values: the service fills a fresh instance and
 * the proxy copies it into the caller's object. The caller's current contents of these objects are
 * never sent.
 */
public interface UAT1604Reader extends IInterface {

    int powerUp(int slot, BytesValue atr) throws RemoteException;

    int powerDown() throws RemoteException;

    int verify(int pwdNum, byte[] pwd, IntValue remainTime) throws RemoteException;

    int changeKey(int level, byte[] newPwd) throws RemoteException;

    int readError(int level, IntValue remainTime) throws RemoteException;

    int read(int offset, int length, BytesValue data) throws RemoteException;

    int write(int offset, byte[] data) throws RemoteException;

    int setCardType(int type) throws RemoteException;

    int ioControl(int ctrlCode, byte[] inputData, BytesValue outputData) throws RemoteException;

    abstract class Stub extends Binder implements UAT1604Reader {
        /**
         * Every proxy call writes this token first and onTransact checks it with enforceInterface,
         * so both processes must carry the identical string or the call throws.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.icreader.UAT1604Reader";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order, so ioControl is
         * FIRST_CALL_TRANSACTION + 8. Proxy and onTransact share these constants, and inserting a
         * method in the middle shifts every later code for peers built with the other numbering.
         */
        static final int TRANSACTION_powerUp = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_powerDown = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_verify = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_changeKey = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_readError = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_read = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_write = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setCardType = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_ioControl = IBinder.FIRST_CALL_TRANSACTION + 8;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // return it directly when client and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an UAT1604Reader interface, generating a proxy if needed.
         */
        public static UAT1604Reader asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy.
            if (obj == null) {
                return null;
            }
            // In the same process this returns the Stub, so calls run directly without parcelling;
            // the instanceof check keeps an object of another type registered under this
            // descriptor from being cast.
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof UAT1604Reader) {
                return (UAT1604Reader) iInterface;
            }
            // A new Proxy is built on each call; nothing is cached.
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Binder sends this code to ask for the descriptor, and it is answered without an
                // interface token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_powerUp: {
                    // enforceInterface consumes the token the proxy wrote first; reading the
                    // arguments before it would misalign every later read.
                    data.enforceInterface(DESCRIPTOR);
                    int slot = data.readInt();
                    // The service always gets a new empty BytesValue, because the proxy never
                    // writes atr into the request.
                    BytesValue atr = new BytesValue();
                    int result = this.powerUp(slot, atr);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // The 1 is the non-null marker the proxy tests before readFromParcel; since
                    // the out value always exists here, the marker is always 1. The reply is laid
                    // out as exception header, result, marker, parcelable.
                    reply.writeInt(1);
                    atr.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }

                case TRANSACTION_powerDown: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.powerDown();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }

                case TRANSACTION_verify: {
                    data.enforceInterface(DESCRIPTOR);
                    int pwdNum = data.readInt();
                    // createByteArray returns null when the proxy wrote a null array, so
                    // implementations of verify can receive a null pwd.
                    byte[] pwd = data.createByteArray();
                    IntValue remainTime = new IntValue();
                    int result = this.verify(pwdNum, pwd, remainTime);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    remainTime.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }

                case TRANSACTION_changeKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int level = data.readInt();
                    // newPwd can likewise be null if the caller passed null.
                    byte[] newPwd = data.createByteArray();
                    int result = this.changeKey(level, newPwd);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }

                case TRANSACTION_readError: {
                    data.enforceInterface(DESCRIPTOR);
                    int level = data.readInt();
                    // As with powerUp, remainTime starts empty and only the service's value
                    // travels back.
                    IntValue remainTime = new IntValue();
                    int result = this.readError(level, remainTime);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    remainTime.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }

                case TRANSACTION_read: {
                    data.enforceInterface(DESCRIPTOR);
                    // offset is read before length, matching the order the proxy writes them.
                    int offset = data.readInt();
                    int length = data.readInt();
                    BytesValue bytes = new BytesValue();
                    int result = this.read(offset, length, bytes);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    bytes.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }

                case TRANSACTION_write: {
                    data.enforceInterface(DESCRIPTOR);
                    int offset = data.readInt();
                    // bytes is null when the client passed a null array.
                    byte[] bytes = data.createByteArray();
                    int result = this.write(offset, bytes);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }

                case TRANSACTION_setCardType: {
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    int result = this.setCardType(type);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }

                case TRANSACTION_ioControl: {
                    data.enforceInterface(DESCRIPTOR);
                    int ctrlCode = data.readInt();
                    byte[] inputData = data.createByteArray();
                    // ioControl is the only transaction with both a byte array in and a parcelable
                    // out.
                    BytesValue outputData = new BytesValue();

                    int result = this.ioControl(ctrlCode, inputData, outputData);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    outputData.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
            }

            // Codes not matched above go to Binder's own handling, which covers its built-in
            // system transactions.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * A proxy implements interface: UAT1604Reader.
         */
        private static class Proxy implements UAT1604Reader {
            /**
             * Process-wide fallback shared by every Proxy, set through Stub.setDefaultImpl and
             * consulted only when transact returns false.
             */
            public static UAT1604Reader sDefaultImpl;

            /**
             * The remote binder every call is sent through; asBinder hands it back so the proxy
             * can itself be passed on.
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
            public int powerUp(int slot, BytesValue atr) throws RemoteException {
                int _result;
                // Both parcels come from the pool and are recycled in the finally block on every
                // exit, including the fallback return and any thrown exception.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slot);
                    // transact returns false when the service did not handle the code. If a
                    // default implementation is registered, the call goes to it with the caller's
                    // own atr object; otherwise the method goes on to read the reply.
                    if (!mRemote.transact(TRANSACTION_powerUp, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().powerUp(slot, atr);
                        return _result;
                    }
                    // readException rethrows an exception the service wrote into the reply, or
                    // consumes the header that writeNoException wrote on success.
                    _reply.readException();
                    _result = _reply.readInt();
                    // atr is filled in place only when the marker is non-zero, so a null atr
                    // argument throws NullPointerException once the service replies.
                    if (0 != _reply.readInt()) {
                        atr.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int powerDown() throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // powerDown sends nothing but the token and reads back only the result.
                    if (!mRemote.transact(TRANSACTION_powerDown, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().powerDown();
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

            @Override
            public int verify(int pwdNum, byte[] pwd, IntValue remainTime) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pwdNum);
                    // A null pwd is written as a null array and reaches the service as null.
                    _data.writeByteArray(pwd);
                    if (!mRemote.transact(TRANSACTION_verify, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().verify(pwdNum, pwd, remainTime);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    // remainTime is copied only when the marker is set; the caller must pass a
                    // non-null IntValue.
                    if (0 != _reply.readInt()) {
                        remainTime.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int changeKey(int level, byte[] newPwd) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(level);
                    // changeKey returns only its status, so the reply holds no marker or out
                    // value.
                    _data.writeByteArray(newPwd);
                    if (!mRemote.transact(TRANSACTION_changeKey, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().changeKey(level, newPwd);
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

            @Override
            public int readError(int level, IntValue remainTime) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(level);
                    if (!mRemote.transact(TRANSACTION_readError, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        // The fallback receives the caller's remainTime object and fills it
                        // directly, without parcelling.
                        _result = Stub.getDefaultImpl().readError(level, remainTime);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        remainTime.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int read(int offset, int length, BytesValue data) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(offset);
                    // The order offset then length must stay in step with the reads in onTransact.
                    _data.writeInt(length);
                    if (!mRemote.transact(TRANSACTION_read, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().read(offset, length, data);
                        return _result;
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        // data is overwritten in place from the reply, so the caller's BytesValue
                        // object holds the bytes read after the call returns.
                        data.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int write(int offset, byte[] data) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(offset);
                    // A null data array is sent as null, so write on the service side may receive
                    // null.
                    _data.writeByteArray(data);
                    if (!mRemote.transact(TRANSACTION_write, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().write(offset, data);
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

            @Override
            public int setCardType(int type) throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // setCardType sends one int and reads back one int.
                    if (!mRemote.transact(TRANSACTION_setCardType, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().setCardType(type);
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

            @Override
            public int ioControl(int ctrlCode, byte[] inputData, BytesValue outputData)
                    throws RemoteException {
                int _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(ctrlCode);
                    _data.writeByteArray(inputData);
                    // On fallback the default implementation gets the original inputData array and
                    // the caller's outputData.
                    if (!mRemote.transact(TRANSACTION_ioControl, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().ioControl(ctrlCode, inputData, outputData);
                        return _result;
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    // outputData is read last, after the result, matching the order the service
                    // writes.
                    if (0 != _reply.readInt()) {
                        outputData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }

        /**
         * Only the first non-null implementation is kept. Later calls, and any call with null,
         * return false and leave the stored fallback unchanged.
         */
        public static boolean setDefaultImpl(UAT1604Reader defaultImpl) {
            if (Proxy.sDefaultImpl == null && defaultImpl != null) {
                Proxy.sDefaultImpl = defaultImpl;
                return true;
            }
            return false;
        }

        /**
         * Returns null until setDefaultImpl succeeds, and in that case Proxy calls read the reply
         * instead of falling back.
         */
        public static UAT1604Reader getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so passing it to another process sends this object.
            return this;
        }
    }

    /**
     * Does nothing on the service side: every method returns 0 and leaves out parameters
     * untouched, and asBinder returns null because no Binder backs it.
     */
    class Default implements UAT1604Reader {
        @Override
        public int powerUp(int slot, BytesValue atr) throws RemoteException {
            return 0;
        }

        @Override
        public int powerDown() throws RemoteException {
            return 0;
        }

        @Override
        public int verify(int pwdNum, byte[] pwd, IntValue remainTime) throws RemoteException {
            return 0;
        }

        @Override
        public int changeKey(int level, byte[] newPwd) throws RemoteException {
            return 0;
        }

        @Override
        public int readError(int level, IntValue remainTime) throws RemoteException {
            return 0;
        }

        @Override
        public int read(int offset, int length, BytesValue data) throws RemoteException {
            return 0;
        }

        @Override
        public int write(int offset, byte[] data) throws RemoteException {
            return 0;
        }

        @Override
        public int setCardType(int type) throws RemoteException {
            return 0;
        }

        @Override
        public int ioControl(int ctrlCode, byte[] inputData, BytesValue outputData) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
