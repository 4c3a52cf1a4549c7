/*
 * Defines a Binder IPC contract for NFC card emulation and for building NDEF payloads as byte
 * arrays. Callers get the interface through Stub.asInterface, which returns the local object when
 * the binder lives in the same process and otherwise wraps the binder in Proxy. Each Proxy method
 * writes the interface token and its arguments into a Parcel, sends them under a fixed transaction
 * code, and reads back an exception marker followed by the result. Stub.onTransact is the
 * receiving side: it checks the token, reads the arguments in the same order, calls the concrete
 * implementation and writes the reply. Default answers every call locally with null, 0 or nothing.
 */
package com.fenlalio.appmanagment;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ICardEmulationInterface extends IInterface {
    /**
     * Stub and Proxy repeat this token as string literals, so a change here has to be made in
     * every copy too, or enforceInterface on the service side will reject the calls.
     */
    String DESCRIPTOR = "com.fenlalio.appmanagment.ICardEmulationInterface";

    /**
     * The listener travels as a binder object, so the service receives a handle it can call back
     * through into the caller's process; the int result is whatever status the implementation
     * returns.
     */
    int openNfc(int transType, byte[] amount, int cardMode, IOnCardEmulationListener listener) throws RemoteException;

    void closeNfc() throws RemoteException;

    /**
     * The length goes over as its own int next to the array, and neither Stub nor Proxy compares
     * it with uid.length; both values reach the implementation unchanged.
     */
    int setUid(int uid_len, byte[] uid) throws RemoteException;

    byte[] getNfcDataWithUri(
            int flag, int mUriIdentifierCode, String host)
            throws RemoteException;

    byte[] getNfcDataWithText(
            int flag,
            String txt,
            String code)
            throws RemoteException;

    byte[] getNfcDataWithAmt(
            int flag,
            String amoutF,
            String currencyCodeF,
            String amoutI,
            String currencyCodeI,
            String Mcc)
            throws RemoteException;

    /**
     * The record may be null; _Parcel writes a marker int first so the service side can tell null
     * from a present record.
     */
    byte[] getNfcDataWithUserMessage(int flag, NdefUserMessageRecord ndefUserMessageRecord) throws RemoteException;

    /**
     * Server-side base class: a concrete service extends it and supplies the seven methods, and
     * the constructor registers this object under the descriptor so queryLocalInterface in the
     * same process can find it.
     */
    public static abstract class Stub extends Binder implements ICardEmulationInterface {
        /**
         * Codes 1 to 7 pick the method in onTransact; Proxy and Stub must use the same number for
         * each method, because a client and a service built with different tables would run the
         * wrong method on the other side's arguments.
         */
        static final int TRANSACTION_getNfcDataWithAmt = 1;
        static final int TRANSACTION_getNfcDataWithText = 2;
        static final int TRANSACTION_getNfcDataWithUri = 3;
        static final int TRANSACTION_getNfcDataWithUserMessage = 4;
        static final int TRANSACTION_openNfc = 5;
        static final int TRANSACTION_closeNfc = 6;
        static final int TRANSACTION_setUid = 7;

        public Stub() {
            this.attachInterface(this, "com.fenlalio.appmanagment.ICardEmulationInterface");
        }

        /**
         * Returns null for a null binder; when the binder belongs to this process,
         * queryLocalInterface yields the Stub itself and calls stay direct, with no marshalling,
         * otherwise every call goes through a new Proxy.
         */
        public static ICardEmulationInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.fenlalio.appmanagment.ICardEmulationInterface");
                return (ICardEmulationInterface) ((iin != null && iin instanceof ICardEmulationInterface) ? (ICardEmulationInterface) iin : new Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for the seven codes handled here; any other code falls through to
         * Binder.onTransact, which handles the platform's own transactions or reports the code as
         * unknown.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // user transaction codes carry the interface token
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.fenlalio.appmanagment.ICardEmulationInterface");
            }

            // interface descriptor query
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("com.fenlalio.appmanagment.ICardEmulationInterface");
                return true;
            } else {
                // Shared by the four cases that return a byte array; each case assigns it before
                // writing it to the reply.
                byte[] result;
                switch (code) {
                    case TRANSACTION_getNfcDataWithAmt:
                        // Arguments are read in exactly the order Proxy.getNfcDataWithAmt wrote
                        // them, the int flag followed by five strings; reading in another order
                        // would shift every later value into the wrong parameter.
                        int flag = data.readInt();
                        String amoutF = data.readString();
                        String currencyF = data.readString();
                        String amoutI = data.readString();
                        String currencyI = data.readString();
                        String mcc = data.readString();
                        result = this.getNfcDataWithAmt(flag, amoutF, currencyF, amoutI, currencyI, mcc);
                        // The no-exception marker has to come before the result because the Proxy
                        // calls readException before reading anything else; if the implementation
                        // throws, the method leaves before these writes.
                        reply.writeNoException();
                        // A null result is written as a null array, which the Proxy's
                        // createByteArray turns back into null.
                        reply.writeByteArray(result);
                        return true;
                    case TRANSACTION_getNfcDataWithText:
                        int flag1 = data.readInt();
                        String txt = data.readString();
                        String code1 = data.readString();
                        result = this.getNfcDataWithText(flag1, txt, code1);
                        reply.writeNoException();
                        reply.writeByteArray(result);
                        return true;
                    case TRANSACTION_getNfcDataWithUri:
                        int flag2 = data.readInt();
                        // Unlike the other builders, the second argument here is an int, so it is
                        // read with readInt to match Proxy.getNfcDataWithUri.
                        int mUriIdentifierCode = data.readInt();
                        String host = data.readString();
                        result = getNfcDataWithUri(flag2, mUriIdentifierCode, host);
                        reply.writeNoException();
                        reply.writeByteArray(result);
                        return true;
                    case TRANSACTION_getNfcDataWithUserMessage:
                        int flag3 = data.readInt();
                        // The leading marker int decides whether a record follows; a 0 marker
                        // gives the implementation a null record.
                        NdefUserMessageRecord ndefUserMessageRecord = _Parcel.readTypedObject(data, NdefUserMessageRecord.CREATOR);
                        result = getNfcDataWithUserMessage(flag3, ndefUserMessageRecord);
                        reply.writeNoException();
                        reply.writeByteArray(result);
                        return true;
                    case TRANSACTION_openNfc:
                        int msgFlag = data.readInt();
                        // createByteArray yields null when the Proxy sent a null amount array.
                        byte[] amt = data.createByteArray();
                        int cardMode = data.readInt();
                        IBinder listenerBinder = data.readStrongBinder();
                        // Wraps the received binder so the implementation can call the listener as
                        // an interface.
                        IOnCardEmulationListener listener = IOnCardEmulationListener.Stub.asInterface(listenerBinder);

                        int code2 = this.openNfc(msgFlag, amt, cardMode, listener);
                        reply.writeNoException();
                        // The status int follows the marker, matching the readException then
                        // readInt order in Proxy.openNfc.
                        reply.writeInt(code2);
                        return true;
                    case TRANSACTION_closeNfc:
                        // No arguments and no result: the reply carries only the no-exception
                        // marker.
                        this.closeNfc();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_setUid:
                        int uid_len1 = data.readInt();
                        // The array is read after the separate length int, in the order
                        // Proxy.setUid wrote them.
                        byte[] uid_byte1 = data.createByteArray();
                        int code3 = this.setUid(uid_len1, uid_byte1);
                        reply.writeNoException();
                        reply.writeInt(code3);
                        return true;
                }

                return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICardEmulationInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.fenlalio.appmanagment.ICardEmulationInterface";
            }

            @Override
            public byte[] getNfcDataWithAmt(
                    int flag,
                    String amoutF,
                    String currencyF,
                    String amoutI,
                    String currencyI,
                    String mcc)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte[] result;
                try {
                    data.writeInterfaceToken("com.fenlalio.appmanagment.ICardEmulationInterface");
                    data.writeInt(flag);
                    data.writeString(amoutF);
                    data.writeString(currencyF);
                    data.writeString(amoutI);
                    data.writeString(currencyI);
                    data.writeString(mcc);
                    // Flags 0 make this a two-way call, so transact blocks until the service has
                    // written the reply.
                    mRemote.transact(TRANSACTION_getNfcDataWithAmt, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply; the result is read
                    // only after this check passes.
                    reply.readException();
                    result = reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                // Reached only when the try block finished, so result is always assigned here.
                return result;
            }

            @Override
            public byte[] getNfcDataWithText(int flag, String txt, String code)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte[] result;
                try {
                    data.writeInterfaceToken("com.fenlalio.appmanagment.ICardEmulationInterface");
                    data.writeInt(flag);
                    data.writeString(txt);
                    data.writeString(code);
                    // Same marshalling as getNfcDataWithAmt with one int and two strings; their
                    // order must match the reads in the getNfcDataWithText case of onTransact.
                    mRemote.transact(Stub.TRANSACTION_getNfcDataWithText, data, reply, 0);
                    reply.readException();
                    result = reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public byte[] getNfcDataWithUri(int flag, int mUriIdentifierCode, String host)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte[] result;
                try {
                    data.writeInterfaceToken("com.fenlalio.appmanagment.ICardEmulationInterface");
                    data.writeInt(flag);
                    data.writeInt(mUriIdentifierCode);
                    data.writeString(host);
                    mRemote.transact(Stub.TRANSACTION_getNfcDataWithUri, data, reply, 0);
                    reply.readException();
                    result = reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public byte[] getNfcDataWithUserMessage(int flag, NdefUserMessageRecord ndefUserMessageRecord)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte[] result;
                try {
                    data.writeInterfaceToken("com.fenlalio.appmanagment.ICardEmulationInterface");
                    data.writeInt(flag);
                    // Writes marker 1 followed by the record, or a lone 0 for null, which is what
                    // readTypedObject in onTransact expects.
                    _Parcel.writeTypedObject(data, ndefUserMessageRecord, 0);
                    mRemote.transact(Stub.TRANSACTION_getNfcDataWithUserMessage, data, reply, 0);
                    reply.readException();
                    result = reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public int openNfc(int transType, byte[] amount, int cardMode, IOnCardEmulationListener listener)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int code;
                try {
                    data.writeInterfaceToken("com.fenlalio.appmanagment.ICardEmulationInterface");
                    data.writeInt(transType);
                    // A null amount is written as a null array and reaches the service as null.
                    data.writeByteArray(amount);
                    data.writeInt(cardMode);
                    // Sends the listener's binder rather than its data, so the service gets a live
                    // handle it can call back through.
                    data.writeStrongInterface(listener);
                    mRemote.transact(Stub.TRANSACTION_openNfc, data, reply, 0);
                    reply.readException();
                    // The int status the service wrote after its no-exception marker.
                    code = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return code;
            }

            @Override
            public void closeNfc() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.fenlalio.appmanagment.ICardEmulationInterface");
                    mRemote.transact(Stub.TRANSACTION_closeNfc, data, reply, 0);
                    // Even with no result, the reply is checked so a failure in the service
                    // surfaces here as an exception.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int setUid(int uid_len, byte[] uid_byte) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int code;
                try {
                    data.writeInterfaceToken("com.fenlalio.appmanagment.ICardEmulationInterface");
                    // The length and the array are sent separately and in this order, matching the
                    // reads in the setUid case of onTransact.
                    data.writeInt(uid_len);
                    data.writeByteArray(uid_byte);
                    mRemote.transact(Stub.TRANSACTION_setUid, data, reply, 0);
                    reply.readException();
                    code = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return code;
            }

        }
    }

    /**
     * Helpers for nullable Parcelables: marker 1 precedes a present object and a lone 0 stands for
     * null; both sides must use this pair so the marker and the object's fields line up in the
     * stream.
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
     * Local no-op implementation with no binder: asBinder and every byte[] method return null, the
     * int methods return 0 and closeNfc does nothing.
     */
    public static class Default implements ICardEmulationInterface {
        public Default() {
        }

        public IBinder asBinder() {
            return null;
        }

        @Override
        public byte[] getNfcDataWithAmt(int flag, String amoutF, String currencyF, String amoutI, String currencyI, String mcc)
                throws RemoteException {
            return null;
        }

        @Override
        public byte[] getNfcDataWithText(int flag, String txt, String code)
                throws RemoteException {
            return null;
        }

        @Override
        public byte[] getNfcDataWithUri(int flag, int mUriIdentifierCode, String host)
                throws RemoteException {
            return null;
        }

        @Override
        public byte[] getNfcDataWithUserMessage(int flag, NdefUserMessageRecord ndefUserMessageRecord)
                throws RemoteException {
            return null;
        }

        public int openNfc(int transType, byte[] amount, int cardMode, IOnCardEmulationListener listener) throws RemoteException {
            return 0;
        }

        @Override
        public void closeNfc() throws RemoteException {
        }

        @Override
        public int setUid(int uid_len, byte[] uid_byte) throws RemoteException {
            return 0;
        }
    }
}
