/*
 * Carries calls on the contact IC card reader interface across Android Binder, between a client
 * process and the service that drives the reader. On the client, Stub.asInterface returns either
 * the service object itself, when it lives in the same process, or a Proxy. The Proxy writes each
 * call's arguments into a Parcel, sends it under a fixed transaction code and reads the result
 * back. On the service, Stub.onTransact reads the same Parcel in the same order, calls the
 * concrete implementation, and writes the return value and any output objects into the reply.
 * Proxy and Stub must agree exactly on codes, field order and presence flags, because nothing in a
 * Parcel names its fields. One static fallback, set through setDefaultImpl, receives a call when
 * the remote side reports it did not handle that code.
 */
package com.brirara.apiservice.aidl.icreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.ApduResponse;
import com.brirara.apiservice.aidl.data.BytesValue;
import com.brirara.apiservice.aidl.data.IntValue;

/**
 * Integrated circuit card interface, which is used to control the contact IC
 * card operation.
 *
 */
public interface UICCpuReader extends IInterface {

    /**
     * Searches for a change of card status.
     *
     * @param listener - {@link OnInsertListener} the callback interface for card insertion and removal.
     * @throws RemoteException
     */
    void searchCard(OnInsertListener listener) throws RemoteException;

    /**
     * Cancels {@link #searchCard(OnInsertListener)}.
     *
     * @throws RemoteException
     */
    void stopSearch() throws RemoteException;

    /**
     * Checks whether there is a ICC card or not.
     *
     * @return True if there is a ICC card, otherwise false.
     * @throws RemoteException
     */
    boolean isCardIn() throws RemoteException;

    /**
     * Initializes module.
     * @param src - the emv card.
     * @param dest - the bus of emv.
     * @return The error code.
     * @throws RemoteException
     */
    int initModule(int src, int dest) throws RemoteException;

    /**
     * Powers up card.
     *
     * @param atr - the answer to reset.
     * @param voltage - the card voltage.
     * @return The error code.
     * @throws RemoteException
     */
    int powerUp(BytesValue atr, IntValue voltage) throws RemoteException;

    /**
     * Powers down card.
     *
     * @return The error code.
     * @throws RemoteException
     */
    int powerDown() throws RemoteException;

    /**
     * Exchanges APDU with source.
     *
     * @param sendBuffer - apdu command.
     * @return Apdu response if success, otherwise null.
     * @throws RemoteException
     */
    ApduResponse exchangeApdu(byte[] sendBuffer) throws RemoteException;

    /**
     * Transfers APDU between l1 and l2 layer.
     *
     * @param inAPDUComm - apdu comm.
     * @param sendBuffer - apdu command.
     * @param outAPDUResp - apdu resp.
     * @return The error code.
     * @throws RemoteException
     */
    int incomingApdu(APDUComm inAPDUComm, byte[] sendBuffer, APDUResp outAPDUResp) throws RemoteException;

    /**
     * Transfers APDU between l2 and l3 layer.
     *
     * @param inAPDUComm - apdu comm.
     * @param inAPDUResp - apdu resp.
     * @param pAPDU - apdu command.
     * @return The error code.
     * @throws RemoteException
     */
    int outgoingApdu(APDUComm inAPDUComm, APDUResp inAPDUResp, BytesValue pAPDU) throws RemoteException;

    /**
     * Exchanges APDU with source.
     *
     * @param sendBuffer - apdu command.
     * @return Apdu response if success, otherwise null.
     * @throws RemoteException
     */
    ApduResponse exchangeApduExtend(byte[] sendBuffer) throws RemoteException;

    /**
     * Digital interface.
     *
     * @param ackcode  - the control code.
     * @param inData - src data.
     * @param outData - dest data.
     * @return       - integer error code.
     * @throws RemoteException
     */
    int ioControl(int ackcode, byte[] inData, BytesValue outData) throws RemoteException;

    /**
     * Base class for the service-side implementation: a subclass supplies the eleven interface
     * methods, and the Binder base routes each incoming transaction to onTransact below.
     */
    abstract class Stub extends Binder implements UICCpuReader {
        /**
         * Interface token that every Proxy call writes first and that enforceInterface checks in
         * onTransact; attachInterface and queryLocalInterface also match on it, so both processes
         * must use the same string.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.icreader.UICCpuReader";
        /**
         * Codes are assigned in consecutive steps from FIRST_CALL_TRANSACTION, so powerUp, for
         * example, is FIRST_CALL_TRANSACTION + 4. If a client and a service number the codes
         * differently, a call is dispatched to the wrong method, so a new method needs a new code
         * and the existing codes must not be renumbered.
         */
        static final int TRANSACTION_searchCard = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_stopSearch = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isCardIn = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_initModule = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_powerUp = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_powerDown = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_exchangeApdu = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_incomingApdu = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_outgoingApdu = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_exchangeApduExtend = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_ioControl = IBinder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when the caller runs in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Converts a binder obtained from a service connection into a UICCpuReader; a null binder
         * yields null rather than a proxy.
         */
        public static UICCpuReader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // A matching local interface means the binder is this Stub in the calling process, so
            // calls go straight to the implementation with no Parcel marshalling at all.
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof UICCpuReader) {
                return ((UICCpuReader) iInterface);
            }
            // Any other binder belongs to another process, so it is wrapped in a new Proxy that
            // marshals each call; every call to asInterface creates a fresh wrapper.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs for each incoming call from a client. Each case must read fields in exactly the
         * order the matching Proxy method wrote them, call the implementation, write
         * writeNoException and then the results. Returning true marks the code as handled.
         * Unlisted codes go to Binder.onTransact, which returns false for a code it does not know,
         * and that false is what makes the Proxy fall back to the default implementation.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_searchCard:
                    // Throws SecurityException if the Parcel does not start with DESCRIPTOR, so
                    // data meant for another interface is not misread as this call.
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a binder owned by the caller; wrapping it gives the
                    // implementation an object whose calls travel back to the client process.
                    OnInsertListener _arg0 = OnInsertListener.Stub.asInterface(data.readStrongBinder());
                    this.searchCard(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopSearch:
                    data.enforceInterface(DESCRIPTOR);
                    this.stopSearch();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isCardIn:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isCardIn();
                    reply.writeNoException();
                    // A boolean travels as an int, 1 for true and 0 for false; the Proxy reads any
                    // non-zero value as true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                case TRANSACTION_initModule:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read as src then dest, matching the order of the two writeInt
                    // calls in the Proxy.
                    int _arg02;
                    _arg02 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _result1 = this.initModule(_arg02, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result1);
                    return true;
                case TRANSACTION_powerUp:
                    data.enforceInterface(DESCRIPTOR);
                    // The client sends nothing for powerUp, so atr and voltage are pure outputs:
                    // fresh empty objects are created here for the implementation to fill.
                    BytesValue _arg03;
                    _arg03 = new BytesValue();
                    IntValue _arg12;
                    _arg12 = new IntValue();
                    int _result2 = this.powerUp(_arg03, _arg12);
                    reply.writeNoException();
                    reply.writeInt(_result2);
                    // Each output object is preceded by a flag of 1 that tells the Proxy to read
                    // it; the flag 1 given to writeToParcel is
                    // Parcelable.PARCELABLE_WRITE_RETURN_VALUE. The powerUp reply is therefore:
                    // no-exception header, result code, 1, atr, 1, voltage.
                    reply.writeInt(1);
                    _arg03.writeToParcel(reply, 1);
                    reply.writeInt(1);
                    _arg12.writeToParcel(reply, 1);
                    return true;
                case TRANSACTION_powerDown:
                    data.enforceInterface(DESCRIPTOR);
                    int _result3 = this.powerDown();
                    reply.writeNoException();
                    reply.writeInt(_result3);
                    return true;
                case TRANSACTION_exchangeApdu:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg04 = data.createByteArray();
                    ApduResponse _result4 = this.exchangeApdu(_arg04);
                    reply.writeNoException();
                    // A null response is sent as a single 0, and a present one as 1 followed by
                    // its fields; the Proxy decodes these back into null or a new ApduResponse.
                    if (_result4 != null) {
                        reply.writeInt(1);
                        _result4.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_incomingApdu:
                    data.enforceInterface(DESCRIPTOR);
                    APDUComm _arg05;
                    // The request object is optional: a leading 0 means the client passed null,
                    // and the implementation then receives null.
                    if (0 != data.readInt()) {
                        _arg05 = APDUComm.CREATOR.createFromParcel(data);
                    } else {
                        _arg05 = null;
                    }
                    // createByteArray reads the length-prefixed array written by writeByteArray
                    // and yields null when the client sent a null array.
                    byte[] _arg13 = data.createByteArray();
                    // The response object starts empty on this side, because whatever the client
                    // put in its own outAPDUResp is never sent; only the implementation's contents
                    // flow back.
                    APDUResp _arg2 = new APDUResp();
                    int _result5 = this.incomingApdu(_arg05, _arg13, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result5);
                    reply.writeInt(1);
                    _arg2.writeToParcel(reply, 1);
                    return true;
                case TRANSACTION_outgoingApdu:
                    data.enforceInterface(DESCRIPTOR);
                    APDUComm _arg06;
                    if (0 != data.readInt()) {
                        _arg06 = APDUComm.CREATOR.createFromParcel(data);
                    } else {
                        _arg06 = null;
                    }
                    // Both objects are created empty because the Proxy sends only the APDUComm, so
                    // the inAPDUResp argument, like pAPDU, carries data only from service to
                    // client.
                    APDUResp _arg14 = new APDUResp();
                    BytesValue _arg22 = new BytesValue();
                    int _result6 = this.outgoingApdu(_arg06, _arg14, _arg22);
                    reply.writeNoException();
                    reply.writeInt(_result6);
                    // Reply order is result, 1, response object, 1, APDU bytes; outgoingApdu in
                    // the Proxy reads them back in that same order.
                    reply.writeInt(1);
                    _arg14.writeToParcel(reply, 1);
                    reply.writeInt(1);
                    _arg22.writeToParcel(reply, 1);
                    return true;
                // Uses the same wire layout as exchangeApdu but under its own code, so the
                // implementation receives the two calls separately.
                case TRANSACTION_exchangeApduExtend:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg07 = data.createByteArray();
                    ApduResponse _result7 = this.exchangeApduExtend(_arg07);
                    reply.writeNoException();
                    if (_result7 != null) {
                        reply.writeInt(1);
                        _result7.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_ioControl:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the control code first and the input bytes second, then passes an
                    // empty BytesValue for the implementation to fill as output.
                    int _arg08;
                    _arg08 = data.readInt();
                    byte[] _arg15 = data.createByteArray();
                    BytesValue _arg23 = new BytesValue();
                    int _result8 = this.ioControl(_arg08, _arg15, _arg23);
                    reply.writeNoException();
                    reply.writeInt(_result8);
                    reply.writeInt(1);
                    _arg23.writeToParcel(reply, 1);
                    return true;
                // Binder's request for the interface name is answered without a token check, so
                // any holder of the binder can learn which interface it serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements UICCpuReader {
            /**
             * Binder of the service; every call in this class is sent through its transact.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Returns the same name that the service reports for INTERFACE_TRANSACTION.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * The listener is sent as its binder so the service can call back into this process; a
             * null listener is written as a null binder.
             */
            @Override
            public void searchCard(OnInsertListener onInsertListener) throws RemoteException {
                // Parcels come from a shared pool and must be recycled exactly once; the finally
                // block does this on every path, including the early return after the fallback and
                // any exception.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((onInsertListener != null)) ? (onInsertListener.asBinder()) : (null)));
                    // Flag 0 makes this a blocking two-way call: the thread waits until the
                    // service has run searchCard and written its reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_searchCard, _data, _reply, 0);
                    // transact returns false when the service side did not handle the code; only
                    // then, and only if a default implementation is registered, is the call
                    // redirected to it with the original arguments.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().searchCard(onInsertListener);
                        return;
                    }
                    // Rethrows an exception that the service wrote into the reply; after
                    // writeNoException it reads the header and returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopSearch() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_stopSearch, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().stopSearch();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isCardIn() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    boolean _result;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isCardIn, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isCardIn();
                    }
                    _reply.readException();
                    // Any non-zero int counts as a card being present.
                    _result = 0 != _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int initModule(int src, int dest) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // src is written before dest, the order in which onTransact reads them.
                    _data.writeInt(src);
                    _data.writeInt(dest);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_initModule, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().initModule(src, dest);
                    }
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int powerUp(BytesValue atr, IntValue voltage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent, because the service creates its own atr and voltage;
                    // the contents of the caller's objects are never used as input.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_powerUp, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().powerUp(atr, voltage);
                    }
                    _reply.readException();
                    int _result = _reply.readInt();
                    // When a flag is set, the caller's object is overwritten in place from the
                    // reply, so atr and voltage must both be non-null. With the layout onTransact
                    // writes, both flags are 1 and both objects are filled.
                    if (0 != _reply.readInt()) {
                        atr.readFromParcel(_reply);
                    }
                    if (0 != _reply.readInt()) {
                        voltage.readFromParcel(_reply);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int powerDown() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_powerDown, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().powerDown();
                    }
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ApduResponse exchangeApdu(byte[] sendBuffer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(sendBuffer);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_exchangeApdu, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().exchangeApdu(sendBuffer);
                    }
                    _reply.readException();
                    ApduResponse _result;
                    // The flag restores the service's null result as null and otherwise builds a
                    // new ApduResponse from the remaining reply data.
                    if (0 != _reply.readInt()) {
                        _result = ApduResponse.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int incomingApdu(APDUComm inAPDUComm, byte[] sendBuffer, APDUResp outAPDUResp) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A presence flag before the object lets a null inAPDUComm cross unchanged;
                    // writeToParcel flag 0 marks an ordinary argument rather than a return value.
                    if (null != inAPDUComm) {
                        _data.writeInt(1);
                        inAPDUComm.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(sendBuffer);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_incomingApdu, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().incomingApdu(inAPDUComm, sendBuffer, outAPDUResp);
                    }
                    _reply.readException();
                    int _result = _reply.readInt();
                    // Fills the caller's outAPDUResp in place, so it must be non-null; onTransact
                    // always writes a flag of 1 here.
                    if (0 != _reply.readInt()) {
                        outAPDUResp.readFromParcel(_reply);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int outgoingApdu(APDUComm inAPDUComm, APDUResp inAPDUResp, BytesValue pAPDU) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (null != inAPDUComm) {
                        _data.writeInt(1);
                        inAPDUComm.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Only inAPDUComm crosses to the service; inAPDUResp and pAPDU are both filled
                    // from the reply, in that order, so both must be non-null.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_outgoingApdu, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().outgoingApdu(inAPDUComm, inAPDUResp, pAPDU);
                    }
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        inAPDUResp.readFromParcel(_reply);
                    }
                    if (0 != _reply.readInt()) {
                        pAPDU.readFromParcel(_reply);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ApduResponse exchangeApduExtend(byte[] sendBuffer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(sendBuffer);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_exchangeApduExtend, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().exchangeApduExtend(sendBuffer);
                    }
                    _reply.readException();
                    ApduResponse _result;
                    // Same null encoding as exchangeApdu: a flag of 0 gives null, and 1 gives a
                    // response built from the reply.
                    if (0 != _reply.readInt()) {
                        _result = ApduResponse.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int ioControl(int ackcode, byte[] inData, BytesValue outData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The control code goes first and the input bytes second; a null inData is
                    // sent as a null array.
                    _data.writeInt(ackcode);
                    _data.writeByteArray(inData);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_ioControl, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().ioControl(ackcode, inData, outData);
                    }
                    _reply.readException();
                    int _result = _reply.readInt();
                    // Copies the service's output into the caller's outData, which must therefore
                    // be non-null.
                    if (0 != _reply.readInt()) {
                        outData.readFromParcel(_reply);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * A single fallback shared by every Proxy in the process and read through
             * getDefaultImpl; setDefaultImpl sets it only while it is still null.
             */
            public static UICCpuReader sDefaultImpl;
        }

        /**
         * Accepts only the first non-null implementation and reports whether it was stored. A null
         * impl, or any call after one has been stored, returns false and changes nothing. For
         * example, a first call with impl A returns true, and a later call with impl B returns
         * false and leaves A in place.
         */
        public static boolean setDefaultImpl(UICCpuReader impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns the fallback that Proxy uses when a transaction is not handled, or null when
         * none has been set.
         */
        public static UICCpuReader getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Implementation that does no work: void methods return at once, isCardIn reports false,
     * integer methods return 0, response methods return null, and output objects are left
     * untouched. It can serve as the base for an object passed to setDefaultImpl.
     */
    class Default implements UICCpuReader {

        @Override
        public void searchCard(OnInsertListener listener) throws RemoteException {
        }

        @Override
        public void stopSearch() throws RemoteException {
        }

        /**
         * Reporting no card keeps callers that poll for a card from going on to power up a card
         * that is not there.
         */
        @Override
        public boolean isCardIn() throws RemoteException {
            return false;
        }

        @Override
        public int initModule(int src, int dest) throws RemoteException {
            return 0;
        }

        @Override
        public int powerUp(BytesValue atr, IntValue voltage) throws RemoteException {
            return 0;
        }

        @Override
        public int powerDown() throws RemoteException {
            return 0;
        }

        /**
         * Null matches what the Proxy produces when the reply's presence flag is 0, so callers
         * already handle it as "no response".
         */
        @Override
        public ApduResponse exchangeApdu(byte[] sendBuffer) throws RemoteException {
            return null;
        }

        @Override
        public int incomingApdu(APDUComm inAPDUComm, byte[] sendBuffer, APDUResp outAPDUResp) throws RemoteException {
            return 0;
        }

        @Override
        public int outgoingApdu(APDUComm inAPDUComm, APDUResp inAPDUResp, BytesValue pAPDU) throws RemoteException {
            return 0;
        }

        @Override
        public ApduResponse exchangeApduExtend(byte[] sendBuffer) throws RemoteException {
            return null;
        }

        @Override
        public int ioControl(int ackcode, byte[] inData, BytesValue outData) throws RemoteException {
            return 0;
        }

        /**
         * This object has no binder, so it cannot be sent to another process; asBinder yields
         * null.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
