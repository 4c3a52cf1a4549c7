/*
 * Defines a Binder IPC contract for a card reader module. It covers setting up a slot, powering
 * the module up and down, exchanging APDU byte arrays, and a generic control call. Stub is the
 * service-side base class: its onTransact unmarshals each call from a Parcel, dispatches it to the
 * abstract methods and marshals the result back. Proxy is the client-side object: it writes the
 * same fields into a Parcel, calls transact on the remote binder and reads the reply in the same
 * order. Both sides depend on matching transaction codes, the same interface token and an
 * identical field order. A static fallback, shared by all proxies, can be registered once and
 * answers calls the remote side did not handle; Default is a no-op implementation.
 */
package com.brirara.apiservice.aidl.icreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.ApduResponse;
import com.brirara.apiservice.aidl.data.BytesValue;
import com.brirara.apiservice.aidl.data.IntValue;

/**
 * Every method may throw RemoteException when called through a proxy. Int results are passed back
 * exactly as the implementation returns them, so their meaning is set by that implementation.
 */
public interface UPSamReader extends IInterface {

    int initModule(int slotNo, int extInfo) throws RemoteException;

    /**
     * Both arguments are output-only: the proxy sends nothing for them and overwrites their
     * contents from the reply, so the caller must pass non-null objects.
     */
    int powerUp(BytesValue atrRstData, IntValue version) throws RemoteException;

    int powerDown() throws RemoteException;

    ApduResponse exchangeApdu(byte[] apduCmd) throws RemoteException;

    /**
     * commParas may be null and reqData is sent to the service, while response is output-only and
     * is filled from the reply.
     */
    int incomingApdu(APDUComm commParas, byte[] reqData, APDUResp response) throws RemoteException;

    /**
     * Unlike incomingApdu, reqData here is output-only: nothing in it is sent, and both response
     * and reqData are filled from the reply.
     */
    int outgoingApdu(APDUComm commParas, APDUResp response, BytesValue reqData) throws RemoteException;

    /**
     * inData is sent to the service; outData is output-only and is filled from the reply.
     */
    int ioControl(int controlCode, byte[] inData, BytesValue outData) throws RemoteException;

    /**
     * Marshalled exactly like exchangeApdu, only under its own transaction code.
     */
    ApduResponse exchangeApduExtend(byte[] apduCmd) throws RemoteException;

    abstract class Stub extends Binder implements UPSamReader {
        /**
         * The proxy writes this string as the interface token and the stub checks it with
         * enforceInterface; if the two sides use different strings, every call is rejected.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.icreader.UPSamReader";

        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's position. With
         * FIRST_CALL_TRANSACTION equal to 1, initModule is 1 and exchangeApduExtend is 8, and
         * changing an offset breaks clients that use the old numbering.
         */
        static final int TRANSACTION_initModule = IBinder.FIRST_CALL_TRANSACTION + 0;

        static final int TRANSACTION_powerUp = IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_powerDown = IBinder.FIRST_CALL_TRANSACTION + 2;

        static final int TRANSACTION_exchangeApdu = IBinder.FIRST_CALL_TRANSACTION + 3;

        static final int TRANSACTION_incomingApdu = IBinder.FIRST_CALL_TRANSACTION + 4;

        static final int TRANSACTION_outgoingApdu = IBinder.FIRST_CALL_TRANSACTION + 5;

        static final int TRANSACTION_ioControl = IBinder.FIRST_CALL_TRANSACTION + 6;

        static final int TRANSACTION_exchangeApduExtend = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface on it returns the
            // object itself; asInterface relies on this for calls within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder whose local interface is a UPSamReader is returned
         * directly, so calls skip parceling. Any other binder is wrapped in a new Proxy.
         */
        public static UPSamReader asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }

            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof UPSamReader) {
                return (UPSamReader) iInterface;
            }

            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case reads arguments in the order the matching proxy method wrote them and
            // writes the reply in the order that method reads it; an unknown code goes to Binder's
            // default handling.
            switch (code) {
                // Answers the framework's interface query with the descriptor without checking an
                // interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_initModule: {
                    // Checks that the caller wrote the same interface token before any argument is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    int slotNo = data.readInt();
                    int extInfo = data.readInt();
                    int result = this.initModule(slotNo, extInfo);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_powerUp: {
                    data.enforceInterface(DESCRIPTOR);
                    // Out-only parameters get fresh objects here because the proxy sends nothing
                    // for them; whatever the implementation stores in them is written back.
                    BytesValue atrRstData = new BytesValue();
                    IntValue version = new IntValue();
                    int result = this.powerUp(atrRstData, version);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // Each out object is preceded by a marker of 1, which the proxy checks before
                    // calling readFromParcel; the reply order is result, atrRstData, version.
                    reply.writeInt(1);
                    atrRstData.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    reply.writeInt(1);
                    version.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_powerDown: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.powerDown();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_exchangeApdu: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] inData2 = data.createByteArray();
                    ApduResponse result = this.exchangeApdu(inData2);
                    reply.writeNoException();
                    // A null response is encoded as a single 0, and the proxy then returns null
                    // instead of reading an ApduResponse.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_incomingApdu: {
                    data.enforceInterface(DESCRIPTOR);
                    APDUComm commParas = null;
                    // A leading 0 means the client passed null, so commParas reaches the
                    // implementation as null.
                    if (data.readInt() != 0) {
                        commParas = APDUComm.CREATOR.createFromParcel(data);
                    }
                    // createByteArray reads the length-prefixed array that writeByteArray
                    // produced, and an array the client sent as null arrives as null.
                    byte[] reqData = data.createByteArray();
                    APDUResp response = new APDUResp();
                    int result = this.incomingApdu(commParas, reqData, response);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    response.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_outgoingApdu: {
                    data.enforceInterface(DESCRIPTOR);
                    APDUComm commParas = null;
                    if (data.readInt() != 0) {
                        commParas = APDUComm.CREATOR.createFromParcel(data);
                    }
                    APDUResp response = new APDUResp();
                    // reqData is created here rather than read from the parcel, so data the client
                    // put into its BytesValue never reaches the service.
                    BytesValue reqData = new BytesValue();
                    int result = this.outgoingApdu(commParas, response, reqData);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // For example, the reply holds the no-exception header, the result int, 1, the
                    // APDUResp fields, 1, and then the BytesValue fields, and the proxy reads them
                    // in that sequence.
                    reply.writeInt(1);
                    response.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    reply.writeInt(1);
                    reqData.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_ioControl: {
                    data.enforceInterface(DESCRIPTOR);
                    int controlCode = data.readInt();
                    byte[] inData = data.createByteArray();
                    BytesValue outData = new BytesValue();
                    int result = this.ioControl(controlCode, inData, outData);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    outData.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_exchangeApduExtend: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] inData2 = data.createByteArray();
                    ApduResponse result = this.exchangeApduExtend(inData2);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default: {
                    // Codes such as the framework's own transactions are handled by Binder, which
                    // returns false for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Returned by asInterface for remote binders. It holds only the binder and turns each
         * method into one synchronous transact call with flags 0.
         */
        private static class Proxy implements UPSamReader {

            /**
             * Static, so one fallback is shared by every proxy in the process; it is set through
             * Stub.setDefaultImpl and read through Stub.getDefaultImpl.
             */
            public static UPSamReader sDefaultImpl;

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
            public int initModule(int slotNo, int extInfo) throws RemoteException {
                // Both parcels come from the framework pool and are recycled in the finally block
                // on every path, including the early return through the fallback.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(slotNo);
                    data.writeInt(extInfo);

                    boolean success = mRemote.transact(TRANSACTION_initModule, data, reply, 0);
                    // transact returns false when the remote side did not handle the code. In that
                    // case the registered fallback, if there is one, answers the call; with no
                    // fallback the code goes on to read the reply as usual.
                    if (!success) {
                        UPSamReader impl = getDefaultImpl();
                        if (impl != null) {
                            // The fallback gets the original arguments, not the parcel.
                            result = impl.initModule(slotNo, extInfo);
                            return result;
                        }
                    }

                    // Rethrows here any exception the service reported in the reply header; this
                    // must happen before the result int is read.
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public int powerUp(BytesValue atrRstData, IntValue version) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;

                try {
                    // Only the token is sent, because both parameters are output-only.
                    data.writeInterfaceToken(DESCRIPTOR);

                    boolean success = mRemote.transact(TRANSACTION_powerUp, data, reply, 0);
                    if (!success) {
                        UPSamReader impl = getDefaultImpl();
                        if (impl != null) {
                            return impl.powerUp(atrRstData, version);
                        }
                    }

                    reply.readException();
                    result = reply.readInt();
                    // Fills the caller's own objects in place rather than returning new ones; a 0
                    // marker leaves that object unchanged.
                    if (reply.readInt() != 0) {
                        atrRstData.readFromParcel(reply);
                    }
                    if (reply.readInt() != 0) {
                        version.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public int powerDown() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    boolean success = mRemote.transact(TRANSACTION_powerDown, data, reply, 0);
                    if (!success) {
                        UPSamReader impl = getDefaultImpl();
                        if (impl != null) {
                            return impl.powerDown();
                        }
                    }

                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public ApduResponse exchangeApdu(byte[] apduCmd) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ApduResponse result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(apduCmd);

                    boolean success = mRemote.transact(TRANSACTION_exchangeApdu, data, reply, 0);
                    if (!success) {
                        UPSamReader impl = getDefaultImpl();
                        if (impl != null) {
                            return impl.exchangeApdu(apduCmd);
                        }
                    }

                    reply.readException();
                    // A marker of 0 means the service returned null; otherwise a new ApduResponse
                    // is built from the remaining bytes.
                    if (reply.readInt() != 0) {
                        result = ApduResponse.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public int incomingApdu(APDUComm commParas, byte[] reqData, APDUResp response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 followed by the object, or just 0 for null, matching the marker
                    // check in the stub.
                    if (commParas != null) {
                        data.writeInt(1);
                        commParas.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The array is written after commParas because the stub reads it second.
                    data.writeByteArray(reqData);

                    boolean success = mRemote.transact(TRANSACTION_incomingApdu, data, reply, 0);
                    if (!success) {
                        UPSamReader impl = getDefaultImpl();
                        if (impl != null) {
                            return impl.incomingApdu(commParas, reqData, response);
                        }
                    }

                    reply.readException();
                    result = reply.readInt();
                    if (reply.readInt() != 0) {
                        // Only response is read back; reqData was sent as an input and is not
                        // returned.
                        response.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public int outgoingApdu(APDUComm commParas, APDUResp response, BytesValue reqData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (commParas != null) {
                        data.writeInt(1);
                        commParas.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Only the interface token and commParas are sent, because response and
                    // reqData travel back from the service only.
                    boolean success = mRemote.transact(TRANSACTION_outgoingApdu, data, reply, 0);
                    if (!success) {
                        UPSamReader impl = getDefaultImpl();
                        if (impl != null) {
                            return impl.outgoingApdu(commParas, response, reqData);
                        }
                    }

                    reply.readException();
                    result = reply.readInt();
                    if (reply.readInt() != 0) {
                        response.readFromParcel(reply);
                    }
                    // The second marker belongs to reqData, which follows response in the reply,
                    // so swapping these reads would parse the wrong fields.
                    if (reply.readInt() != 0) {
                        reqData.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public int ioControl(int controlCode, byte[] inData, BytesValue outData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(controlCode);
                    // controlCode goes first and inData second, matching the reads in the stub's
                    // ioControl case.
                    data.writeByteArray(inData);

                    boolean success = mRemote.transact(TRANSACTION_ioControl, data, reply, 0);
                    if (!success) {
                        UPSamReader impl = getDefaultImpl();
                        if (impl != null) {
                            return impl.ioControl(controlCode, inData, outData);
                        }
                    }

                    reply.readException();
                    result = reply.readInt();
                    if (reply.readInt() != 0) {
                        // outData is overwritten from the reply; whatever it held before the call
                        // is not sent.
                        outData.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public ApduResponse exchangeApduExtend(byte[] apduCmd) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ApduResponse result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(apduCmd);

                    boolean success = mRemote.transact(TRANSACTION_exchangeApduExtend, data, reply, 0);
                    if (!success) {
                        UPSamReader impl = getDefaultImpl();
                        if (impl != null) {
                            return impl.exchangeApduExtend(apduCmd);
                        }
                    }

                    reply.readException();
                    // Same null encoding as exchangeApdu: a marker of 0 returns null.
                    if (reply.readInt() != 0) {
                        result = ApduResponse.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }

        /**
         * Accepts only the first non-null implementation. Later calls and null arguments return
         * false and leave the current fallback in place.
         */
        public static boolean setDefaultImpl(UPSamReader impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static UPSamReader getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Every int method returns 0, both exchange methods return null and no out parameter is
     * touched. asBinder returns null, so this implementation has no binder to send to another
     * process.
     */
    class Default implements UPSamReader {

        @Override
        public int initModule(int slotNo, int extInfo) throws RemoteException {
            return 0;
        }

        @Override
        public int powerUp(BytesValue atrRstData, IntValue version) throws RemoteException {
            return 0;
        }

        @Override
        public int powerDown() throws RemoteException {
            return 0;
        }

        @Override
        public ApduResponse exchangeApdu(byte[] apduCmd) throws RemoteException {
            return null;
        }

        @Override
        public int incomingApdu(APDUComm commParas, byte[] reqData, APDUResp response) throws RemoteException {
            return 0;
        }

        @Override
        public int outgoingApdu(APDUComm commParas, APDUResp response, BytesValue reqData) throws RemoteException {
            return 0;
        }

        @Override
        public int ioControl(int controlCode, byte[] inData, BytesValue outData) throws RemoteException {
            return 0;
        }

        @Override
        public ApduResponse exchangeApduExtend(byte[] apduCmd) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
