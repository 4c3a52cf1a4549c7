/*
 * Defines a binder interface for a contactless card reader service, together with both ends of its
 * cross-process call path. A client turns a binder into a URFReader through Stub.asInterface.
 * Inside the same process it gets the service object itself; otherwise it gets a Proxy, which
 * packs each call's arguments into a Parcel, sends them under a fixed transaction code, and
 * unpacks the status, any out values and any exception from the reply. On the service side,
 * Stub.onTransact reads those arguments back in the same order, calls the concrete implementation
 * and writes the results. A process-wide fallback, set once through setDefaultImpl, takes over a
 * Proxy call when transact returns false.
 */
package com.brirara.apiservice.aidl.rfreader;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.ApduResponse;
import com.brirara.apiservice.aidl.data.BytesValue;
import com.brirara.apiservice.aidl.data.IntValue;
import com.brirara.apiservice.aidl.data.LongValue;

/**
 * Declares every card reader operation that can cross the binder boundary. Most methods return an
 * int status and pass extra results back through an IntValue, LongValue or BytesValue argument.
 * Through Proxy those arguments are outputs only: their contents are never written into the
 * request, and the service side builds fresh ones.
 */
public interface URFReader extends IInterface
{
    /**
     * Through Proxy, response must be a non-null object. onTransact always writes its presence
     * flag as 1, so readFromParcel is then called on it.
     */
    int activate(int type, BytesValue response) throws RemoteException;

    /**
     * Proxy sends only the interface token for this call, so uid carries nothing in; it is filled
     * from the reply.
     */
    int antiCollision(LongValue uid) throws RemoteException;

    /**
     * The key bytes are sent after the two ints, so the service reads blockNo, keyType and key in
     * that order.
     */
    int authBlock(int blockNo, int keyType, byte[] key) throws RemoteException;

    /**
     * Same wire layout as authBlock: sector number, key type, then the key array.
     */
    int authSector(int sectorNo, int keyType, byte[] key) throws RemoteException;

    /**
     * command is sent to the service as a byte array; response is filled from the reply and must
     * be non-null for a Proxy call.
     */
    int cardTransparent(byte[] command, BytesValue response) throws RemoteException;

    int closeDevice() throws RemoteException;

    int deactivate() throws RemoteException;

    int decreaseValue(int blockNo, int value) throws RemoteException;

    /**
     * The result comes back as a nullable Parcelable. The reply carries a 0 or 1 presence flag
     * ahead of it, so a null from the service reaches the caller as null.
     */
    ApduResponse exchangeApdu(byte[] apdu) throws RemoteException;

    /**
     * The array argument is sent to the service and a new array is read back from the reply; Proxy
     * never writes into the argument array.
     */
    byte[] getCardSerialNo(byte[] data) throws RemoteException;

    int getPowerSave(int mode, IntValue value) throws RemoteException;

    /**
     * Both x and y are outputs. They are written and read in the order x then y, and both must be
     * non-null for a Proxy call.
     */
    int getRfFieldCenter(IntValue x, IntValue y) throws RemoteException;

    /**
     * Returns nothing; the reply carries only the marker that says whether the service threw.
     */
    void halt() throws RemoteException;

    int hideContactlessSymbol() throws RemoteException;

    int increaseValue(int blockNo, int value) throws RemoteException;

    /**
     * command and input travel to the service; output is filled from the reply and must be
     * non-null for a Proxy call.
     */
    int ioControl(int command, byte[] input, BytesValue output) throws RemoteException;

    /**
     * The boolean travels as an int; Proxy reads any nonzero value as true.
     */
    boolean isExist() throws RemoteException;

    int openDevice(int deviceType) throws RemoteException;

    /**
     * The listener is passed as its binder and is not copied, and a null listener is sent as a
     * null binder.
     */
    void pollCard(int timeout, OnPassListener listener) throws RemoteException;

    /**
     * cardType is output only; Proxy sends just the timeout.
     */
    int pollCardSyn(int timeout, IntValue cardType) throws RemoteException;

    /**
     * data is output only; the block number is the single value sent.
     */
    int readBlock(int blockNo, BytesValue data) throws RemoteException;

    /**
     * atqa is output only; just mode is sent.
     */
    int request(int mode, IntValue atqa) throws RemoteException;

    int restoreRAM(int blockNo) throws RemoteException;

    void searchCard(OnPassListener listener) throws RemoteException;

    void searchCardAndActivate(OnPassAndActiveListener listener) throws RemoteException;

    /**
     * uid is sent as a 64-bit long, and sak is filled from the reply.
     */
    int select(long uid, IntValue sak) throws RemoteException;

    /**
     * The result travels as an int, 1 for true and 0 for false.
     */
    boolean setParameter(int type, int value) throws RemoteException;

    int setPowerSave(int mode, int value) throws RemoteException;

    /**
     * param may be null. It is sent behind a presence flag, and the service receives null when the
     * flag is 0.
     */
    int showContactlessSymbol(int type, Bundle param) throws RemoteException;

    void stopSearch() throws RemoteException;

    int transferRAM(int blockNo) throws RemoteException;

    int writeBlock(int blockNo, byte[] data) throws RemoteException;

    /**
     * Base for the service side. An implementation extends Stub and overrides the interface
     * methods, and its binder routes incoming transactions through onTransact to them. Because
     * asBinder returns the Stub itself, a client in the same process calls the implementation
     * directly, with no parceling.
     */
    public static abstract class Stub extends Binder implements URFReader
    {
        /**
         * Names the interface on both ends. The same text appears literally in every token write
         * and enforceInterface check below, so every copy must change together, or
         * enforceInterface rejects the call with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.rfreader.URFReader";
        /**
         * Each of the 32 methods has its own code from 1 to 32, and no two share a value. Proxy
         * sends these constants and onTransact switches on them, so both sides must agree.
         * Renumbering one side alone would route a call into the wrong case, where the arguments
         * would be read with the wrong layout.
         */
        static final int TRANSACTION_activate = 5;
        static final int TRANSACTION_antiCollision = 21;
        static final int TRANSACTION_authBlock = 8;
        static final int TRANSACTION_authSector = 9;
        static final int TRANSACTION_cardTransparent = 27;
        static final int TRANSACTION_closeDevice = 19;
        static final int TRANSACTION_deactivate = 23;
        static final int TRANSACTION_decreaseValue = 13;
        static final int TRANSACTION_exchangeApdu = 7;
        static final int TRANSACTION_getCardSerialNo = 15;
        static final int TRANSACTION_getPowerSave = 26;
        static final int TRANSACTION_getRfFieldCenter = 32;
        static final int TRANSACTION_halt = 6;
        static final int TRANSACTION_hideContactlessSymbol = 31;
        static final int TRANSACTION_increaseValue = 12;
        static final int TRANSACTION_ioControl = 29;
        static final int TRANSACTION_isExist = 4;
        static final int TRANSACTION_openDevice = 18;
        static final int TRANSACTION_pollCard = 24;
        static final int TRANSACTION_pollCardSyn = 28;
        static final int TRANSACTION_readBlock = 10;
        static final int TRANSACTION_request = 20;
        static final int TRANSACTION_restoreRAM = 14;
        static final int TRANSACTION_searchCard = 2;
        /**
         * The lowest code is 1, the value of Binder's FIRST_CALL_TRANSACTION. Codes outside 1 to
         * 32 fall to the default branch of onTransact.
         */
        static final int TRANSACTION_searchCardAndActivate = 1;
        static final int TRANSACTION_select = 22;
        static final int TRANSACTION_setParameter = 17;
        static final int TRANSACTION_setPowerSave = 25;
        static final int TRANSACTION_showContactlessSymbol = 30;
        static final int TRANSACTION_stopSearch = 3;
        static final int TRANSACTION_transferRAM = 16;
        static final int TRANSACTION_writeBlock = 11;

        /**
         * Registers this object under the descriptor. That registration lets queryLocalInterface
         * in asInterface find it and skip the Proxy when caller and service share a process.
         */
        public Stub() {
            attachInterface(this, "com.brirara.apiservice.aidl.rfreader.URFReader");
        }

        /**
         * Turns a binder from a service connection into a URFReader. A binder from the same
         * process answers queryLocalInterface with the Stub itself, which is returned unchanged. A
         * binder from another process answers null and is wrapped in a new Proxy on every call. A
         * null binder gives null.
         */
        public static URFReader asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface localInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
            // The instanceof check means a local object that does not implement URFReader falls
            // through to a Proxy instead of being cast.
            if (localInterface != null && localInterface instanceof URFReader) {
                return (URFReader)localInterface;
            }
            return new Proxy(binder);
        }

        /**
         * Returns the fallback that each Proxy consults when transact returns false; it is null
         * until setDefaultImpl succeeds.
         */
        public static URFReader getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Installs the fallback at most once. The first non-null argument is stored and the method
         * returns true. A later call, or a null argument, leaves the field as it is and returns
         * false, and no method here clears or replaces it.
         */
        public static boolean setDefaultImpl(final URFReader sDefaultImpl) {
            if (Proxy.sDefaultImpl == null && sDefaultImpl != null) {
                Proxy.sDefaultImpl = sDefaultImpl;
                return true;
            }
            return false;
        }

        /**
         * Same-process callers get the Stub itself as its binder, the object that attachInterface
         * registered.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on the service side for each incoming call. Every case first checks the interface
         * token, then reads the arguments in exactly the order Proxy wrote them, and calls the
         * implementation. It then writes the no-exception marker, then the result, then each
         * output value preceded by a flag of 1. Returning true marks the code as handled. If
         * enforceInterface or the implementation throws, the case ends before writeNoException;
         * Binder reports the exception in the reply, and Proxy rethrows it from readException.
         */
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            // INTERFACE_TRANSACTION: answer with the interface descriptor
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("com.brirara.apiservice.aidl.rfreader.URFReader");
                return true;
            }
            switch (code) {
                // Codes not handled by any case go to Binder.onTransact, which handles Binder's
                // own codes and returns false for unknown ones.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
                // Fresh x and y objects are made here, not read from data, because Proxy sends
                // nothing for them. Their values reach the caller only through the reply: x first,
                // then y, each behind a flag of 1.
                case TRANSACTION_getRfFieldCenter: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final IntValue x = new IntValue();
                    final IntValue y = new IntValue();
                    final int rfFieldCenter = this.getRfFieldCenter(x, y);
                    reply.writeNoException();
                    reply.writeInt(rfFieldCenter);
                    // The leading 1 is the presence flag Proxy checks before calling
                    // readFromParcel. The 1 passed to writeToParcel is
                    // Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the object as a return
                    // value.
                    reply.writeInt(1);
                    x.writeToParcel(reply, 1);
                    reply.writeInt(1);
                    y.writeToParcel(reply, 1);
                    return true;
                }
                // Takes no arguments, so only the token is checked before the call, and only the
                // status int goes back.
                case TRANSACTION_hideContactlessSymbol: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final int hideContactlessSymbol = this.hideContactlessSymbol();
                    reply.writeNoException();
                    reply.writeInt(hideContactlessSymbol);
                    return true;
                }
                // Reads the type, then a presence flag. A nonzero flag means a Bundle follows, and
                // it is rebuilt with Bundle.CREATOR. Zero means the caller passed null, and
                // nothing more is read. This matches Proxy.showContactlessSymbol, which writes
                // type, flag, then bundle.
                case TRANSACTION_showContactlessSymbol: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final int type = data.readInt();
                    Bundle bundle;
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    else {
                        bundle = null;
                    }
                    final int showContactlessSymbol = this.showContactlessSymbol(type, bundle);
                    reply.writeNoException();
                    reply.writeInt(showContactlessSymbol);
                    return true;
                }
                // Reads command, then the input array; createByteArray yields null when the caller
                // sent a null array. output starts new on this side and goes back behind a flag of
                // 1.
                case TRANSACTION_ioControl: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final int command = data.readInt();
                    final byte[] input = data.createByteArray();
                    final BytesValue output = new BytesValue();
                    final int ioControl = this.ioControl(command, input, output);
                    reply.writeNoException();
                    reply.writeInt(ioControl);
                    reply.writeInt(1);
                    output.writeToParcel(reply, 1);
                    return true;
                }
                // Proxy sends this as a two-way call with flags 0, so the caller waits until the
                // implementation returns. cardType is set only by the implementation.
                case TRANSACTION_pollCardSyn: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final int timeout = data.readInt();
                    final IntValue cardType = new IntValue();
                    final int pollCardSyn = this.pollCardSyn(timeout, cardType);
                    reply.writeNoException();
                    reply.writeInt(pollCardSyn);
                    reply.writeInt(1);
                    cardType.writeToParcel(reply, 1);
                    return true;
                }
                // The command array is read with createByteArray to pair with writeByteArray in
                // Proxy. response is built here and returned after the status.
                case TRANSACTION_cardTransparent: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final byte[] command = data.createByteArray();
                    final BytesValue response = new BytesValue();
                    final int cardTransparent = this.cardTransparent(command, response);
                    reply.writeNoException();
                    reply.writeInt(cardTransparent);
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                    return true;
                }
                // mode is the single argument. value is created empty, then returned after the
                // status behind a flag of 1.
                case TRANSACTION_getPowerSave: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final int mode = data.readInt();
                    final IntValue value = new IntValue();
                    final int powerSave = this.getPowerSave(mode, value);
                    reply.writeNoException();
                    reply.writeInt(powerSave);
                    reply.writeInt(1);
                    value.writeToParcel(reply, 1);
                    return true;
                }
                // Both ints are read inside the argument list. Java evaluates arguments left to
                // right, so the first readInt gives mode and the second gives value, matching
                // Proxy's write order. Reordering the reads would swap the two meanings.
                case TRANSACTION_setPowerSave: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final int setPowerSave = this.setPowerSave(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(setPowerSave);
                    return true;
                }
                // Reads timeout, then the listener's binder, and wraps the binder through
                // OnPassListener.Stub.asInterface so the implementation receives an
                // OnPassListener. Only the no-exception marker is written back.
                case TRANSACTION_pollCard: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    this.pollCard(data.readInt(), OnPassListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                // Takes no arguments and returns only the status int.
                case TRANSACTION_deactivate: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final int deactivate = this.deactivate();
                    reply.writeNoException();
                    reply.writeInt(deactivate);
                    return true;
                }
                // The uid is read with readLong to pair with writeLong in Proxy. Reading it as an
                // int would shift every later read by four bytes.
                case TRANSACTION_select: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final long uid = data.readLong();
                    final IntValue sak = new IntValue();
                    final int select = this.select(uid, sak);
                    reply.writeNoException();
                    reply.writeInt(select);
                    reply.writeInt(1);
                    sak.writeToParcel(reply, 1);
                    return true;
                }
                // Reads no arguments. uid is an output created here and returned after the status
                // behind a flag of 1.
                case TRANSACTION_antiCollision: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final LongValue uid = new LongValue();
                    final int antiCollision = this.antiCollision(uid);
                    reply.writeNoException();
                    reply.writeInt(antiCollision);
                    reply.writeInt(1);
                    uid.writeToParcel(reply, 1);
                    return true;
                }
                // mode is read first. atqa is created here and returned behind a flag after the
                // status int.
                case TRANSACTION_request: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final int mode = data.readInt();
                    final IntValue atqa = new IntValue();
                    final int request = this.request(mode, atqa);
                    reply.writeNoException();
                    reply.writeInt(request);
                    reply.writeInt(1);
                    atqa.writeToParcel(reply, 1);
                    return true;
                }
                // Takes no arguments and returns only the status int.
                case TRANSACTION_closeDevice: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final int closeDevice = this.closeDevice();
                    reply.writeNoException();
                    reply.writeInt(closeDevice);
                    return true;
                }
                // Reads the single deviceType int and returns the implementation's status.
                case TRANSACTION_openDevice: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final int openDevice = this.openDevice(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(openDevice);
                    return true;
                }
                // The boolean result is written as 1 or 0, which Proxy reads back as nonzero or
                // zero.
                case TRANSACTION_setParameter: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final boolean parameter = this.setParameter(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(parameter ? 1 : 0);
                    return true;
                }
                // Reads the block number and returns only the status int.
                case TRANSACTION_transferRAM: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final int transferRAM = this.transferRAM(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(transferRAM);
                    return true;
                }
                // The input array, possibly null, is read inline. The returned array is written
                // with writeByteArray, which also accepts null.
                case TRANSACTION_getCardSerialNo: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final byte[] cardSerialNo = this.getCardSerialNo(data.createByteArray());
                    reply.writeNoException();
                    reply.writeByteArray(cardSerialNo);
                    return true;
                }
                // Reads the block number and returns only the status int.
                case TRANSACTION_restoreRAM: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final int restoreRAM = this.restoreRAM(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(restoreRAM);
                    return true;
                }
                // Two readInt calls in one argument list are evaluated left to right, giving
                // blockNo then value, as Proxy writes them.
                case TRANSACTION_decreaseValue: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final int decreaseValue = this.decreaseValue(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(decreaseValue);
                    return true;
                }
                // Same layout as decreaseValue: blockNo, then value, read left to right.
                case TRANSACTION_increaseValue: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final int increaseValue = this.increaseValue(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(increaseValue);
                    return true;
                }
                // blockNo is read before the data array, matching Proxy's write order through
                // Java's left-to-right argument evaluation.
                case TRANSACTION_writeBlock: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final int writeBlock = this.writeBlock(data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(writeBlock);
                    return true;
                }
                // blockData is made empty here, filled by the implementation, and returned behind
                // a flag of 1 after the status.
                case TRANSACTION_readBlock: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final int blockNo = data.readInt();
                    final BytesValue blockData = new BytesValue();
                    final int readBlock = this.readBlock(blockNo, blockData);
                    reply.writeNoException();
                    reply.writeInt(readBlock);
                    reply.writeInt(1);
                    blockData.writeToParcel(reply, 1);
                    return true;
                }
                // Reads sector number, key type and key array in that order, all inline, so the
                // left-to-right evaluation of arguments sets the wire order.
                case TRANSACTION_authSector: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final int authSector = this.authSector(data.readInt(), data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(authSector);
                    return true;
                }
                // Same layout as authSector, with a block number in place of the sector number.
                case TRANSACTION_authBlock: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final int authBlock = this.authBlock(data.readInt(), data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(authBlock);
                    return true;
                }
                // The result may be null, so it is written behind a 0 or 1 flag. With 0, nothing
                // else follows in the reply.
                case TRANSACTION_exchangeApdu: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final ApduResponse exchangeApdu = this.exchangeApdu(data.createByteArray());
                    reply.writeNoException();
                    if (exchangeApdu != null) {
                        reply.writeInt(1);
                        exchangeApdu.writeToParcel(reply, 1);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // A void call. After the implementation returns, only the no-exception marker is
                // written.
                case TRANSACTION_halt: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    this.halt();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_activate: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final int type = data.readInt();
                    final BytesValue response = new BytesValue();
                    final int activate = this.activate(type, response);
                    reply.writeNoException();
                    reply.writeInt(activate);
                    reply.writeInt(1);
                    response.writeToParcel(reply, 1);
                    return true;
                }
                // Writes the boolean as 1 or 0 for Proxy to read back.
                case TRANSACTION_isExist: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final boolean exist = this.isExist();
                    reply.writeNoException();
                    reply.writeInt(exist ? 1 : 0);
                    return true;
                }
                // A void call with no arguments; only the no-exception marker is written.
                case TRANSACTION_stopSearch: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    this.stopSearch();
                    reply.writeNoException();
                    return true;
                }
                // The listener's binder is wrapped through OnPassListener.Stub.asInterface before
                // the implementation sees it.
                case TRANSACTION_searchCard: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    this.searchCard(OnPassListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                // Like searchCard, but the binder is wrapped as an OnPassAndActiveListener.
                case TRANSACTION_searchCardAndActivate: {
                    data.enforceInterface("com.brirara.apiservice.aidl.rfreader.URFReader");
                    this.searchCardAndActivate(OnPassAndActiveListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
            }
        }

        /**
         * Client-side implementation used when the service lives in another process. Each method
         * marshals its arguments into a pooled Parcel, calls transact on the remote binder, and
         * unmarshals the reply. The reads after transact must mirror the writes in the matching
         * onTransact case, field for field and in the same order.
         */
        private static class Proxy implements URFReader
        {
            /**
             * Shared by every Proxy in the process. It is written only through Stub.setDefaultImpl
             * and read through Stub.getDefaultImpl.
             */
            public static URFReader sDefaultImpl;
            /**
             * Binder of the remote Stub. Every call is sent through it, and asBinder returns it.
             */
            private IBinder mRemote;

            Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }

            /**
             * Returns the same descriptor text that each method writes as its token.
             */
            public String getInterfaceDescriptor() {
                return "com.brirara.apiservice.aidl.rfreader.URFReader";
            }

            /**
             * Sends type, then reads the status int and, when the flag is set, the response
             * contents. With flags 0 the call waits for the service to reply. If transact returns
             * false and a fallback is set, the fallback's result is returned and the reply is
             * never read. Without a fallback, the reply is read as usual.
             */
            @Override
            public int activate(final int type, final BytesValue response) throws RemoteException {
                // Both parcels come from Parcel's pool and go back through recycle in the finally
                // block, whether the method returns normally, returns through the fallback or
                // throws. Neither parcel may be used after that.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    // The token must come first, because onTransact's enforceInterface reads it
                    // before any argument.
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeInt(type);
                    if (!this.mRemote.transact(TRANSACTION_activate, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().activate(type, response);
                    }
                    // readException rethrows an exception the service side put into the reply.
                    // Only when there is none do the status and the out values follow.
                    reply.readException();
                    final int result = reply.readInt();
                    // onTransact always writes 1 before the response, so readFromParcel runs on
                    // the caller's object, which therefore must not be null.
                    if (reply.readInt() != 0) {
                        response.readFromParcel(reply);
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends only the token. The status comes back first, then a flag and the uid, which is
             * written into the caller's LongValue.
             */
            @Override
            public int antiCollision(final LongValue uid) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    if (!this.mRemote.transact(TRANSACTION_antiCollision, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().antiCollision(uid);
                    }
                    reply.readException();
                    final int result = reply.readInt();
                    if (reply.readInt() != 0) {
                        uid.readFromParcel(reply);
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the remote binder, so passing this Proxy on to another process hands over
             * the service's binder, not the Proxy.
             */
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Writes both ints before the key array, the order onTransact reads them. A null key
             * is sent as a null array and arrives at the service as null. The reply holds only the
             * status.
             */
            @Override
            public int authBlock(final int blockNo, final int keyType, final byte[] key) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeInt(blockNo);
                    data.writeInt(keyType);
                    data.writeByteArray(key);
                    if (!this.mRemote.transact(TRANSACTION_authBlock, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().authBlock(blockNo, keyType, key);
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
             * Same wire layout as authBlock: two ints, then the key array.
             */
            @Override
            public int authSector(final int sectorNo, final int keyType, final byte[] key) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeInt(sectorNo);
                    data.writeInt(keyType);
                    data.writeByteArray(key);
                    if (!this.mRemote.transact(TRANSACTION_authSector, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().authSector(sectorNo, keyType, key);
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
             * Sends the command array, then reads status, flag and response, in the order
             * onTransact writes them.
             */
            @Override
            public int cardTransparent(final byte[] command, final BytesValue response) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeByteArray(command);
                    if (!this.mRemote.transact(TRANSACTION_cardTransparent, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().cardTransparent(command, response);
                    }
                    reply.readException();
                    final int result = reply.readInt();
                    if (reply.readInt() != 0) {
                        response.readFromParcel(reply);
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends only the token and returns the int the service wrote.
             */
            @Override
            public int closeDevice() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    if (!this.mRemote.transact(TRANSACTION_closeDevice, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().closeDevice();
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
             * No arguments follow the token. The returned int comes straight from the reply, or
             * from the fallback when transact returns false.
             */
            @Override
            public int deactivate() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    if (!this.mRemote.transact(TRANSACTION_deactivate, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().deactivate();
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
             * blockNo is written before value. onTransact reads both with readInt, left to right,
             * so this order fixes their meaning.
             */
            @Override
            public int decreaseValue(final int blockNo, final int value) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeInt(blockNo);
                    data.writeInt(value);
                    if (!this.mRemote.transact(TRANSACTION_decreaseValue, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().decreaseValue(blockNo, value);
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
             * Reads a presence flag, then rebuilds an ApduResponse through its CREATOR. If the
             * service returns null, onTransact writes 0, and this method returns null without
             * reading further.
             */
            @Override
            public ApduResponse exchangeApdu(final byte[] apdu) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeByteArray(apdu);
                    if (!this.mRemote.transact(TRANSACTION_exchangeApdu, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().exchangeApdu(apdu);
                    }
                    reply.readException();
                    ApduResponse apduResponse;
                    if (reply.readInt() != 0) {
                        apduResponse = ApduResponse.CREATOR.createFromParcel(reply);
                    }
                    else {
                        apduResponse = null;
                    }
                    return apduResponse;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The result is a fresh array read by createByteArray, and input is only sent. A null
             * result written by the service comes back as null.
             */
            @Override
            public byte[] getCardSerialNo(final byte[] input) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeByteArray(input);
                    if (!this.mRemote.transact(TRANSACTION_getCardSerialNo, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCardSerialNo(input);
                    }
                    reply.readException();
                    return reply.createByteArray();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * mode is sent, and value is filled from the reply after the status when the flag is
             * nonzero.
             */
            @Override
            public int getPowerSave(final int mode, final IntValue value) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeInt(mode);
                    if (!this.mRemote.transact(TRANSACTION_getPowerSave, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPowerSave(mode, value);
                    }
                    reply.readException();
                    final int result = reply.readInt();
                    if (reply.readInt() != 0) {
                        value.readFromParcel(reply);
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Reads two flags, one before each value, in the order x then y that onTransact
             * writes. Both objects must be non-null.
             */
            @Override
            public int getRfFieldCenter(final IntValue x, final IntValue y) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    if (!this.mRemote.transact(TRANSACTION_getRfFieldCenter, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getRfFieldCenter(x, y);
                    }
                    reply.readException();
                    final int result = reply.readInt();
                    if (reply.readInt() != 0) {
                        x.readFromParcel(reply);
                    }
                    if (reply.readInt() != 0) {
                        y.readFromParcel(reply);
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A void call. When the fallback runs, nothing is read from the reply. Otherwise
             * readException is the only read, and it rethrows any exception from the service.
             */
            @Override
            public void halt() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    if (!this.mRemote.transact(TRANSACTION_halt, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().halt();
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends only the token and returns the int from the reply.
             */
            @Override
            public int hideContactlessSymbol() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    if (!this.mRemote.transact(TRANSACTION_hideContactlessSymbol, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().hideContactlessSymbol();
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
             * Same layout as decreaseValue: blockNo, then value.
             */
            @Override
            public int increaseValue(final int blockNo, final int value) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeInt(blockNo);
                    data.writeInt(value);
                    if (!this.mRemote.transact(TRANSACTION_increaseValue, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().increaseValue(blockNo, value);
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
             * Writes command, then the input array. The reply gives the status, then a flag and
             * the output contents.
             */
            @Override
            public int ioControl(final int command, final byte[] input, final BytesValue output) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeInt(command);
                    data.writeByteArray(input);
                    if (!this.mRemote.transact(TRANSACTION_ioControl, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().ioControl(command, input, output);
                    }
                    reply.readException();
                    final int result = reply.readInt();
                    if (reply.readInt() != 0) {
                        output.readFromParcel(reply);
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * result starts false and becomes true for any nonzero reply int. onTransact writes 1
             * for true and 0 for false.
             */
            @Override
            public boolean isExist() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    final IBinder mRemote = this.mRemote;
                    boolean result = false;
                    if (!mRemote.transact(TRANSACTION_isExist, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isExist();
                    }
                    reply.readException();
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

            /**
             * Sends the single deviceType int and returns the int from the reply.
             */
            @Override
            public int openDevice(final int deviceType) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeInt(deviceType);
                    if (!this.mRemote.transact(TRANSACTION_openDevice, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().openDevice(deviceType);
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
             * Sends timeout, then the listener's binder, and reads no result. The listener is not
             * copied: the service receives its binder. A null listener goes out as a null binder
             * rather than failing here.
             */
            @Override
            public void pollCard(final int timeout, final OnPassListener listener) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeInt(timeout);
                    IBinder binder;
                    if (listener != null) {
                        binder = listener.asBinder();
                    }
                    else {
                        binder = null;
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(TRANSACTION_pollCard, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().pollCard(timeout, listener);
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the timeout. Because the call uses flags 0, the caller waits until the
             * service's pollCardSyn returns, and cardType is filled from the reply.
             */
            @Override
            public int pollCardSyn(final int timeout, final IntValue cardType) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeInt(timeout);
                    if (!this.mRemote.transact(TRANSACTION_pollCardSyn, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().pollCardSyn(timeout, cardType);
                    }
                    reply.readException();
                    final int result = reply.readInt();
                    if (reply.readInt() != 0) {
                        cardType.readFromParcel(reply);
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the block number. The status comes back first, then the flag and the block
             * contents written into blockData.
             */
            @Override
            public int readBlock(final int blockNo, final BytesValue blockData) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeInt(blockNo);
                    if (!this.mRemote.transact(TRANSACTION_readBlock, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().readBlock(blockNo, blockData);
                    }
                    reply.readException();
                    final int result = reply.readInt();
                    if (reply.readInt() != 0) {
                        blockData.readFromParcel(reply);
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends mode, then reads the status and the atqa value from the reply in that order.
             */
            @Override
            public int request(final int mode, final IntValue atqa) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeInt(mode);
                    if (!this.mRemote.transact(TRANSACTION_request, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().request(mode, atqa);
                    }
                    reply.readException();
                    final int result = reply.readInt();
                    if (reply.readInt() != 0) {
                        atqa.readFromParcel(reply);
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the block number and returns the int from the reply.
             */
            @Override
            public int restoreRAM(final int blockNo) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeInt(blockNo);
                    if (!this.mRemote.transact(TRANSACTION_restoreRAM, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().restoreRAM(blockNo);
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
             * Same pattern as pollCard, with no timeout: only the listener's binder follows the
             * token.
             */
            @Override
            public void searchCard(final OnPassListener listener) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    IBinder binder;
                    if (listener != null) {
                        binder = listener.asBinder();
                    }
                    else {
                        binder = null;
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(TRANSACTION_searchCard, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().searchCard(listener);
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the listener's binder after the token. A null listener is sent as a null
             * binder, and nothing is read back except a possible exception.
             */
            @Override
            public void searchCardAndActivate(final OnPassAndActiveListener listener) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    IBinder binder;
                    if (listener != null) {
                        binder = listener.asBinder();
                    }
                    else {
                        binder = null;
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(TRANSACTION_searchCardAndActivate, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().searchCardAndActivate(listener);
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The uid goes out with writeLong to pair with readLong in onTransact. sak is filled
             * from the reply after the status.
             */
            @Override
            public int select(final long uid, final IntValue sak) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeLong(uid);
                    if (!this.mRemote.transact(TRANSACTION_select, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().select(uid, sak);
                    }
                    reply.readException();
                    final int result = reply.readInt();
                    if (reply.readInt() != 0) {
                        sak.readFromParcel(reply);
                    }
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * result starts false and becomes true only for a nonzero reply int.
             */
            @Override
            public boolean setParameter(final int type, final int value) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeInt(type);
                    data.writeInt(value);
                    final IBinder mRemote = this.mRemote;
                    boolean result = false;
                    if (!mRemote.transact(TRANSACTION_setParameter, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setParameter(type, value);
                    }
                    reply.readException();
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

            /**
             * mode is written before value, and onTransact's two inline readInt calls depend on
             * this order.
             */
            @Override
            public int setPowerSave(final int mode, final int value) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeInt(mode);
                    data.writeInt(value);
                    if (!this.mRemote.transact(TRANSACTION_setPowerSave, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setPowerSave(mode, value);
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
             * A null Bundle is sent as flag 0 with nothing after it. Otherwise the flag is 1 and
             * the Bundle follows, written with flags 0 because it is an argument, not a return
             * value.
             */
            @Override
            public int showContactlessSymbol(final int type, final Bundle param) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeInt(type);
                    if (param != null) {
                        data.writeInt(1);
                        param.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    if (!this.mRemote.transact(TRANSACTION_showContactlessSymbol, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().showContactlessSymbol(type, param);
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
             * A void call with no arguments. Only readException runs, unless the fallback handles
             * the call.
             */
            @Override
            public void stopSearch() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    if (!this.mRemote.transact(TRANSACTION_stopSearch, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().stopSearch();
                    }
                    else {
                        reply.readException();
                    }
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the block number and returns the int from the reply.
             */
            @Override
            public int transferRAM(final int blockNo) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeInt(blockNo);
                    if (!this.mRemote.transact(TRANSACTION_transferRAM, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().transferRAM(blockNo);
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
             * Writes blockNo, then the data array. A null array is sent as null, and the reply
             * holds only the status.
             */
            @Override
            public int writeBlock(final int blockNo, final byte[] blockData) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.URFReader");
                    data.writeInt(blockNo);
                    data.writeByteArray(blockData);
                    if (!this.mRemote.transact(TRANSACTION_writeBlock, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().writeBlock(blockNo, blockData);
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
     * Implementation with constant results: every int method returns 0, every boolean method
     * false, every object-returning method null, and the void methods do nothing. It can be passed
     * to Stub.setDefaultImpl, in which case a Proxy whose transact returns false reports these
     * values. The out arguments it receives are left untouched.
     */
    class Default implements URFReader
    {
        @Override
        public int activate(final int type, final BytesValue response) throws RemoteException {
            return 0;
        }

        @Override
        public int antiCollision(final LongValue uid) throws RemoteException {
            return 0;
        }

        /**
         * Returns null: this object has no binder, so it cannot be sent across a binder
         * connection.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int authBlock(final int blockNo, final int keyType, final byte[] key) throws RemoteException {
            return 0;
        }

        @Override
        public int authSector(final int sectorNo, final int keyType, final byte[] key) throws RemoteException {
            return 0;
        }

        @Override
        public int cardTransparent(final byte[] command, final BytesValue response) throws RemoteException {
            return 0;
        }

        @Override
        public int closeDevice() throws RemoteException {
            return 0;
        }

        @Override
        public int deactivate() throws RemoteException {
            return 0;
        }

        @Override
        public int decreaseValue(final int blockNo, final int value) throws RemoteException {
            return 0;
        }

        /**
         * As the fallback, this null reaches a Proxy caller as a null ApduResponse.
         */
        @Override
        public ApduResponse exchangeApdu(final byte[] apdu) throws RemoteException {
            return null;
        }

        /**
         * As the fallback, a Proxy caller gets null instead of a serial number array.
         */
        @Override
        public byte[] getCardSerialNo(final byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public int getPowerSave(final int mode, final IntValue value) throws RemoteException {
            return 0;
        }

        @Override
        public int getRfFieldCenter(final IntValue x, final IntValue y) throws RemoteException {
            return 0;
        }

        @Override
        public void halt() throws RemoteException {
        }

        @Override
        public int hideContactlessSymbol() throws RemoteException {
            return 0;
        }

        @Override
        public int increaseValue(final int blockNo, final int value) throws RemoteException {
            return 0;
        }

        @Override
        public int ioControl(final int command, final byte[] input, final BytesValue output) throws RemoteException {
            return 0;
        }

        /**
         * Reports false, the same value Proxy gives for a zero reply int.
         */
        @Override
        public boolean isExist() throws RemoteException {
            return false;
        }

        @Override
        public int openDevice(final int deviceType) throws RemoteException {
            return 0;
        }

        @Override
        public void pollCard(final int timeout, final OnPassListener listener) throws RemoteException {
        }

        @Override
        public int pollCardSyn(final int timeout, final IntValue cardType) throws RemoteException {
            return 0;
        }

        @Override
        public int readBlock(final int blockNo, final BytesValue data) throws RemoteException {
            return 0;
        }

        @Override
        public int request(final int mode, final IntValue atqa) throws RemoteException {
            return 0;
        }

        @Override
        public int restoreRAM(final int blockNo) throws RemoteException {
            return 0;
        }

        @Override
        public void searchCard(final OnPassListener listener) throws RemoteException {
        }

        @Override
        public void searchCardAndActivate(final OnPassAndActiveListener listener) throws RemoteException {
        }

        @Override
        public int select(final long uid, final IntValue sak) throws RemoteException {
            return 0;
        }

        /**
         * Reports false, so a fallback call looks like a rejected parameter to the caller.
         */
        @Override
        public boolean setParameter(final int type, final int value) throws RemoteException {
            return false;
        }

        @Override
        public int setPowerSave(final int mode, final int value) throws RemoteException {
            return 0;
        }

        @Override
        public int showContactlessSymbol(final int type, final Bundle param) throws RemoteException {
            return 0;
        }

        @Override
        public void stopSearch() throws RemoteException {
        }

        @Override
        public int transferRAM(final int blockNo) throws RemoteException {
            return 0;
        }

        @Override
        public int writeBlock(final int blockNo, final byte[] data) throws RemoteException {
            return 0;
        }
    }
}
