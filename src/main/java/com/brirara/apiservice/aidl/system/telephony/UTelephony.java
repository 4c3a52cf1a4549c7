/*
 * Defines a Binder IPC contract for telephony queries and settings in which every call returns an
 * int status code, while any other result comes back through a holder object, a typed list or a
 * binder callback that the caller supplies. Stub is the receiving side: onTransact checks the
 * interface token, unpacks the arguments for a numeric transaction code, calls the matching
 * abstract method and writes the status plus any filled holder into the reply. Proxy is the
 * calling side: it writes arguments in exactly the order Stub reads them and reads the reply in
 * exactly the order Stub writes it, so the two halves must always be changed together. One
 * process-wide fallback, stored once through setDefaultImpl, answers a Proxy call whenever the
 * remote transact returns false. Default is a do-nothing implementation in which every method
 * returns 0.
 */
package com.brirara.apiservice.aidl.system.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.BooleanValue;
import com.brirara.apiservice.aidl.data.IntValue;
import com.brirara.apiservice.aidl.data.StringValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method returns an int status, and outputs travel through holder arguments (StringValue,
 * BooleanValue, IntValue, APNInfo) or a List that the callee fills. Across a process boundary a
 * holder's incoming contents are never sent: Stub builds a fresh holder, and Proxy copies the
 * reply into the caller's object. Inside one process, asInterface returns the Stub itself, so the
 * implementation receives and fills the caller's own object directly.
 */
public interface UTelephony extends IInterface {

    /**
     * Out-parameter pattern: Proxy sends only slot and later reads the reply into imei. Because
     * Stub always follows the status with a marker of 1 and then a body, imei must be non-null
     * when called through Proxy.
     */
    int getIMEI(int slot, StringValue imei) throws RemoteException;

    int getDeviceId(int slot, StringValue deviceId) throws RemoteException;

    int setCellularDataEnabled(boolean enabled) throws RemoteException;

    int isCellularDataEnabled(BooleanValue enabled) throws RemoteException;

    int getPreferredNetworkType(IntValue networkType) throws RemoteException;

    int setPreferredNetworkType(int networkType) throws RemoteException;

    /**
     * The APNInfo is copied by value into the request. A null value is allowed on the wire: it is
     * encoded as a 0 marker and reaches the implementation as null.
     */
    int addAPN(APNInfo value) throws RemoteException;

    int deleteAPN(APNInfo value) throws RemoteException;

    /**
     * Both selection and selectionArgs may be null, because Parcel's string and string-array
     * writers encode null and the readers used in Stub restore it. outList is filled in place from
     * the reply.
     */
    int queryAPN(String selection, String[] selectionArgs, List<APNInfo> outList) throws RemoteException;

    /**
     * Unlike addAPN and setPreferredAPN, value here is output only: Proxy sends nothing from it,
     * and Stub hands the implementation a freshly constructed APNInfo.
     */
    int getPreferredAPN(APNInfo value) throws RemoteException;

    int setPreferredAPN(APNInfo value) throws RemoteException;

    /**
     * The listener is sent as a binder reference, not copied, so the receiving side can call back
     * into the caller's object. The reply itself carries only the int status.
     */
    int restoreDefaultAPN(RestoreDefaultAPNListener l) throws RemoteException;

    int setDataRoamingEnabled(int slot, boolean enabled) throws RemoteException;

    int isDataRoamingEnabled(int slot, BooleanValue enabled) throws RemoteException;

    /**
     * Only the int status comes back in the reply. Anything further has to reach the caller
     * through the callback object, which is passed by binder reference, and null is allowed.
     */
    int getNetworkSelectionMode(int SubscriptionId, GetModeCallback callback) throws RemoteException;

    int setNetworkSelectionAuto(int SubscriptionId, SetModeCallback callback) throws RemoteException;

    int getNetworkQueryResult(int SubscriptionId, QueryCallback callback) throws RemoteException;

    /**
     * The operator is copied by value with a null marker and the callback is passed by reference.
     * The wire order is id, then operator, then callback, and Stub reads it in that same order.
     */
    int setNetworkSelectionManu(int SubscriptionId, Operator operator, SetModeCallback callback) throws RemoteException;

    int setSimDefaultDataSubId(int subId) throws RemoteException;

    int setRsiCellDataState(int state) throws RemoteException;

    int getRsiCellDataState(IntValue state) throws RemoteException;

    int getSubscriberId(int slot, StringValue subscriberId) throws RemoteException;

    int getSimSerialNumber(int slot, StringValue simSerialNumber) throws RemoteException;

    /**
     * The two ints are written and read positionally: slotId first, then subscriptionId. Swapping
     * them on only one side would silently exchange their meanings.
     */
    int getCellularRejectCause(int slotId, int subscriptionId, IntValue rejectCause) throws RemoteException;

    /**
     * Base class for the serving side. Subclass it, implement the interface methods and hand the
     * instance out as a binder. The constructor registers the object under DESCRIPTOR, so callers
     * in the same process get this object back from asInterface instead of a Proxy.
     */
    abstract class Stub extends Binder implements UTelephony {
        /**
         * Interface token. Proxy writes it at the start of every request and enforceInterface
         * checks it here. Both peers must use the identical string, or every call fails the check.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.system.telephony.UTelephony";

        /**
         * One code per method, starting at 1, which equals Binder FIRST_CALL_TRANSACTION. Only the
         * number crosses the wire, so renumbering or reusing a code makes a peer built against the
         * old numbering run a different method. New methods need new codes after 24.
         */
        static final int TRANSACTION_getIMEI = 1;
        static final int TRANSACTION_getDeviceId = 2;
        static final int TRANSACTION_setCellularDataEnabled = 3;
        static final int TRANSACTION_isCellularDataEnabled = 4;
        static final int TRANSACTION_getPreferredNetworkType = 5;
        static final int TRANSACTION_setPreferredNetworkType = 6;
        static final int TRANSACTION_addAPN = 7;
        static final int TRANSACTION_deleteAPN = 8;
        static final int TRANSACTION_queryAPN = 9;
        static final int TRANSACTION_getPreferredAPN = 10;
        static final int TRANSACTION_setPreferredAPN = 11;
        static final int TRANSACTION_restoreDefaultAPN = 12;
        static final int TRANSACTION_setDataRoamingEnabled = 13;
        static final int TRANSACTION_isDataRoamingEnabled = 14;
        static final int TRANSACTION_getNetworkSelectionMode = 15;
        static final int TRANSACTION_setNetworkSelectionAuto = 16;
        static final int TRANSACTION_getNetworkQueryResult = 17;
        static final int TRANSACTION_setNetworkSelectionManu = 18;
        static final int TRANSACTION_setSimDefaultDataSubId = 19;
        static final int TRANSACTION_setRsiCellDataState = 20;
        static final int TRANSACTION_getRsiCellDataState = 21;
        static final int TRANSACTION_getSubscriberId = 22;
        static final int TRANSACTION_getSimSerialNumber = 23;
        static final int TRANSACTION_getCellularRejectCause = 24;

        /**
         * attachInterface makes queryLocalInterface(DESCRIPTOR) on this binder return this object,
         * which is what lets asInterface skip parceling for in-process callers.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Resolves a binder into a usable interface. A null binder gives null. A binder living in
         * this process that carries a UTelephony under DESCRIPTOR is returned as is, and its calls
         * become plain Java calls. Any other binder is wrapped in a new Proxy, and a fresh Proxy
         * is created on every call.
         */
        public static UTelephony asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // If the local object is not a UTelephony, the code falls through to a Proxy, so
                // calls go through transact and onTransact instead of a direct cast.
                return (UTelephony) ((iin != null && iin instanceof UTelephony) ? (UTelephony) iin : new Proxy(obj));
            }
        }

        /**
         * Returning this lets a Stub be written with writeStrongBinder and sent to another
         * process, where it arrives as a binder that asInterface wraps in a Proxy.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // These locals are shared by all cases to hold the status and reusable holders. Each
            // case assigns them before reading them, so no value carries over from an earlier
            // transaction.
            int result;
            BooleanValue booleanValue;
            IntValue intValue;
            switch (code) {
                // Framework query for the interface name. It is answered without enforceInterface
                // because the request carries no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getIMEI: {
                    // Reads the token Proxy wrote first and throws SecurityException if it differs
                    // from DESCRIPTOR. It must run before any argument is read, because the token
                    // sits ahead of them in the parcel.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // A fresh holder is used because the caller's holder was never sent. The
                    // implementation sees an unfilled StringValue and must set whatever the caller
                    // should receive.
                    StringValue stringValue = new StringValue();
                    result = getIMEI(_arg0, stringValue);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // The reply layout is: exception header, status, marker 1, holder body. Proxy
                    // reads the body only when the marker is nonzero, and this side always writes
                    // 1. For example, a status of 0 and a filled holder produce header, 0, 1,
                    // body.
                    reply.writeInt(1);
                    stringValue.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getDeviceId: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    StringValue stringValue = new StringValue();
                    result = this.getDeviceId(_arg0, stringValue);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    stringValue.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setCellularDataEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    // Booleans travel as ints. Proxy writes 1 or 0, and any nonzero value decodes
                    // as true, so a raw peer sending 2 would also enable data.
                    _arg0 = data.readInt() != 0;
                    result = this.setCellularDataEnabled(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // This call has no request arguments beyond the token, so the handler goes
                // straight to building the output holder.
                case TRANSACTION_isCellularDataEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    booleanValue = new BooleanValue();
                    result = this.isCellularDataEnabled(booleanValue);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    booleanValue.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getPreferredNetworkType: {
                    data.enforceInterface(DESCRIPTOR);
                    intValue = new IntValue();
                    result = this.getPreferredNetworkType(intValue);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    intValue.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setPreferredNetworkType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    result = this.setPreferredNetworkType(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_addAPN: {
                    data.enforceInterface(DESCRIPTOR);
                    APNInfo _arg0;
                    // Nullable parcelable encoding: a nonzero marker means an APNInfo body follows
                    // and is built by its CREATOR, while 0 means Proxy was given null and nothing
                    // else follows.
                    if (0 != data.readInt()) {
                        _arg0 = APNInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    result = this.addAPN(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_deleteAPN: {
                    data.enforceInterface(DESCRIPTOR);
                    APNInfo _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = APNInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    result = this.deleteAPN(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_queryAPN: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // createStringArray reads the length Proxy wrote and returns null when Proxy
                    // wrote a null array, so the implementation must accept a null selectionArgs.
                    String[] _arg1 = data.createStringArray();
                    // The list starts empty and the implementation appends results to it.
                    // writeTypedList then sends the count followed by each element, so an
                    // untouched list produces a count of 0 and clears nothing on the Proxy side
                    // beyond what readTypedList does.
                    List<APNInfo> _arg2 = new ArrayList();
                    result = this.queryAPN(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeTypedList(_arg2);
                    return true;
                }
                case TRANSACTION_getPreferredAPN: {
                    data.enforceInterface(DESCRIPTOR);
                    // Built here rather than read from data because Proxy sends no APNInfo for
                    // this call. It is written back with the same marker-plus-body layout the
                    // holders use.
                    APNInfo _arg0 = new APNInfo();
                    result = this.getPreferredAPN(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    _arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setPreferredAPN: {
                    data.enforceInterface(DESCRIPTOR);
                    APNInfo _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = APNInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    result = this.setPreferredAPN(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_restoreDefaultAPN: {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a binder reference, and asInterface turns it into a
                    // callable interface, which is a Proxy when the listener lives in another
                    // process.
                    RestoreDefaultAPNListener _arg0 = RestoreDefaultAPNListener.Stub.asInterface(data.readStrongBinder());
                    result = this.restoreDefaultAPN(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setDataRoamingEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    boolean _arg1;
                    // Worked example: setDataRoamingEnabled(1, true) is written by Proxy as token,
                    // 1, 1, and is read here as slot 1 with enabled equal to (1 != 0), which is
                    // true. The reply holds only the header and status.
                    _arg1 = data.readInt() != 0;
                    result = this.setDataRoamingEnabled(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_isDataRoamingEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    booleanValue = new BooleanValue();
                    result = this.isDataRoamingEnabled(_arg0, booleanValue);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    booleanValue.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getNetworkSelectionMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    GetModeCallback _arg1;
                    // The callback is read after the id because Proxy writes it second. The
                    // implementation receives whatever object or null asInterface yields for the
                    // binder that was sent.
                    _arg1 = GetModeCallback.Stub.asInterface(data.readStrongBinder());
                    result = this.getNetworkSelectionMode(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setNetworkSelectionAuto: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    SetModeCallback _arg1;
                    _arg1 = SetModeCallback.Stub.asInterface(data.readStrongBinder());
                    result = this.setNetworkSelectionAuto(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getNetworkQueryResult: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    QueryCallback _arg1;
                    _arg1 = QueryCallback.Stub.asInterface(data.readStrongBinder());
                    result = this.getNetworkQueryResult(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setNetworkSelectionManu: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    Operator _arg1;
                    // The Operator marker and body sit between the id and the callback binder.
                    // Reading them out of order would misparse every later field.
                    if (0 != data.readInt()) {
                        _arg1 = Operator.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    SetModeCallback _arg2;
                    _arg2 = SetModeCallback.Stub.asInterface(data.readStrongBinder());
                    result = this.setNetworkSelectionManu(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setSimDefaultDataSubId: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    result = this.setSimDefaultDataSubId(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // The state int is passed to the implementation unchanged, with no range check
                // here.
                case TRANSACTION_setRsiCellDataState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    result = this.setRsiCellDataState(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getRsiCellDataState: {
                    data.enforceInterface(DESCRIPTOR);
                    intValue = new IntValue();
                    result = this.getRsiCellDataState(intValue);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    intValue.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getSubscriberId: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    StringValue stringValue = new StringValue();
                    result = getSubscriberId(_arg0, stringValue);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    stringValue.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getSimSerialNumber: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    StringValue stringValue = new StringValue();
                    result = getSimSerialNumber(_arg0, stringValue);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    stringValue.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getCellularRejectCause: {
                    data.enforceInterface(DESCRIPTOR);
                    // The ints are read in the order Proxy wrote them: slotId first, then
                    // subscriptionId.
                    int _arg0, _arg1;
                    _arg0 = data.readInt();
                    _arg1 = data.readInt();
                    intValue = new IntValue();
                    result = this.getCellularRejectCause(_arg0, _arg1, intValue);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    intValue.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Codes outside this list, including framework codes, go to Binder's own
                // onTransact, which handles the codes it knows and returns false for the rest.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Installs the process-wide fallback used by every Proxy. Only the first non-null impl is
         * kept: a null impl, or any call after one is stored, returns false and changes nothing.
         */
        public static boolean setDefaultImpl(UTelephony impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Returns null until setDefaultImpl has succeeded, and in that case Proxy calls never
         * delegate.
         */
        public static UTelephony getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Client-side wrapper around a remote binder. Every method follows the same sequence:
         * obtain two parcels, write the token and arguments, transact synchronously, delegate to
         * the fallback if transact returned false, read the exception header, the status and any
         * outputs, then recycle both parcels.
         */
        private static class Proxy implements UTelephony {
            /**
             * The remote binder that every call goes through, set once in the constructor.
             */
            private IBinder mRemote;
            /**
             * Static, so a single fallback is shared by all Proxy instances in the process. It is
             * written only through Stub.setDefaultImpl.
             */
            public static UTelephony sDefaultImpl;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so passing this Proxy on to another process
                // hands over the original reference rather than a new one.
                return this.mRemote;
            }

            /**
             * Reports the same token that every request starts with.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int getIMEI(int slot, StringValue imei) throws RemoteException {
                // Parcels come from Android's pool and must be recycled exactly once. The finally
                // block below does this on every exit path.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slot);
                    // A flags value of 0 makes the call blocking, so the reply is complete when
                    // transact returns. When transact returns false and a fallback is installed,
                    // the fallback answers with the same arguments, and the finally block still
                    // recycles both parcels.
                    if (!this.mRemote.transact(TRANSACTION_getIMEI, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getIMEI(slot, imei);
                    }

                    // Rethrows an exception the server wrote in place of writeNoException.
                    // Otherwise it consumes the header so that the status int comes next.
                    _reply.readException();
                    _result = _reply.readInt();
                    // Reads the marker Stub wrote after the status and copies the body into the
                    // caller's holder only when the marker is nonzero.
                    if (0 != _reply.readInt()) {
                        imei.readFromParcel(_reply);
                    }
                } finally {
                    // Both parcels are released even when readException throws or the fallback
                    // path returns early. Neither may be touched after this point.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int getDeviceId(int slot, StringValue deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slot);
                    if (!this.mRemote.transact(TRANSACTION_getDeviceId, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDeviceId(slot, deviceId);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        deviceId.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int setCellularDataEnabled(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encodes the boolean as 1 or 0, which Stub decodes with a nonzero test.
                    _data.writeInt(enabled ? 1 : 0);
                    if (!this.mRemote.transact(TRANSACTION_setCellularDataEnabled, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setCellularDataEnabled(enabled);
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
            public int isCellularDataEnabled(BooleanValue enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_isCellularDataEnabled, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        // The fallback receives the caller's own holder, so it fills the holder
                        // directly instead of going through a reply parcel.
                        return Stub.getDefaultImpl().isCellularDataEnabled(enabled);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        enabled.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int getPreferredNetworkType(IntValue networkType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_getPreferredNetworkType, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPreferredNetworkType(networkType);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        networkType.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int setPreferredNetworkType(int networkType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The network type is sent as a raw int with no validation on this side.
                    _data.writeInt(networkType);
                    if (!this.mRemote.transact(TRANSACTION_setPreferredNetworkType, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setPreferredNetworkType(networkType);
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
            public int addAPN(APNInfo value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Marker 1 followed by the body, or a lone marker 0 for null. Stub's nonzero
                    // test mirrors this. Writing with flags 0 marks the body as an argument rather
                    // than a return value.
                    if (value != null) {
                        _data.writeInt(1);
                        value.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (!this.mRemote.transact(TRANSACTION_addAPN, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().addAPN(value);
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
            public int deleteAPN(APNInfo value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (value != null) {
                        _data.writeInt(1);
                        value.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (!this.mRemote.transact(TRANSACTION_deleteAPN, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().deleteAPN(value);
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
            public int queryAPN(String selection, String[] selectionArgs, List<APNInfo> outList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString and writeStringArray both accept null, and Stub restores null
                    // from that encoding.
                    _data.writeString(selection);
                    _data.writeStringArray(selectionArgs);
                    if (!this.mRemote.transact(TRANSACTION_queryAPN, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryAPN(selection, selectionArgs, outList);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    // Copies the server's typed list into outList in place, so the caller's own
                    // list object receives the results. outList must therefore be non-null.
                    _reply.readTypedList(outList, APNInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int getPreferredAPN(APNInfo value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No request fields come from value; the argument only receives the reply. The
                    // fallback, however, is given the same object to fill.
                    if (!this.mRemote.transact(TRANSACTION_getPreferredAPN, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPreferredAPN(value);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        value.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int setPreferredAPN(APNInfo value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (value != null) {
                        _data.writeInt(1);
                        value.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (!this.mRemote.transact(TRANSACTION_setPreferredAPN, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setPreferredAPN(value);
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
            public int restoreDefaultAPN(RestoreDefaultAPNListener l) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the listener as a binder reference, or a null binder when no listener
                    // was supplied.
                    _data.writeStrongBinder(l != null ? l.asBinder() : null);
                    if (!this.mRemote.transact(TRANSACTION_restoreDefaultAPN, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().restoreDefaultAPN(l);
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
            public int setDataRoamingEnabled(int slot, boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slot);
                    // Worked example: slot 2 with enabled false is written as token, 2, 0, and
                    // Stub reads slot 2 and then false from 0.
                    _data.writeInt(enabled ? 1 : 0);
                    if (!this.mRemote.transact(TRANSACTION_setDataRoamingEnabled, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setDataRoamingEnabled(slot, enabled);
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
            public int isDataRoamingEnabled(int slot, BooleanValue enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slot);
                    if (!this.mRemote.transact(TRANSACTION_isDataRoamingEnabled, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isDataRoamingEnabled(slot, enabled);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        enabled.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getNetworkSelectionMode(int SubscriptionId, GetModeCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(SubscriptionId);
                    // Passes the callback by reference. The server can call methods on it, but
                    // nothing in the reply refers to it.
                    _data.writeStrongBinder((null != callback) ? callback.asBinder() : null);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getNetworkSelectionMode, _data, _reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getNetworkSelectionMode(SubscriptionId, callback);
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
            public int setNetworkSelectionAuto(int SubscriptionId, SetModeCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(SubscriptionId);
                    _data.writeStrongBinder((null != callback) ? callback.asBinder() : null);
                    // A false transact with no fallback installed still falls through to reading
                    // the reply.
                    if (!this.mRemote.transact(Stub.TRANSACTION_setNetworkSelectionAuto, _data, _reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setNetworkSelectionAuto(SubscriptionId, callback);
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
            public int getNetworkQueryResult(int SubscriptionId, QueryCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(SubscriptionId);
                    _data.writeStrongBinder((null != callback) ? callback.asBinder() : null);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getNetworkQueryResult, _data, _reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getNetworkQueryResult(SubscriptionId, callback);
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
            public int setNetworkSelectionManu(int SubscriptionId, Operator operator, SetModeCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(SubscriptionId);
                    // Same nullable encoding as the APN calls, placed between the id and the
                    // callback so the field order matches Stub's reads.
                    if (null != operator) {
                        _data.writeInt(1);
                        operator.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The callback binder is written last, after the operator, to keep the order
                    // Stub expects.
                    _data.writeStrongBinder((null != callback) ? callback.asBinder() : null);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setNetworkSelectionManu, _data, _reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setNetworkSelectionManu(SubscriptionId, operator, callback);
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
            public int setSimDefaultDataSubId(int subId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The subscription id is forwarded unchanged. Its meaning and validity are
                    // decided by the implementation behind Stub.
                    _data.writeInt(subId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setSimDefaultDataSubId, _data, _reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setSimDefaultDataSubId(subId);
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
            public int setRsiCellDataState(int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The state value is passed through raw, with no range check on this side.
                    _data.writeInt(state);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setRsiCellDataState, _data, _reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setRsiCellDataState(state);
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
            public int getRsiCellDataState(IntValue state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getRsiCellDataState, _data, _reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getRsiCellDataState(state);
                    }
                    _reply.readException();
                    _result = _reply.readInt();

                    // The marker comes after the status, which mirrors the write order on Stub's
                    // side.
                    if (0 != _reply.readInt()) {
                        state.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int getSubscriberId(int slot, StringValue subscriberId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slot);
                    if (!this.mRemote.transact(TRANSACTION_getSubscriberId, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSubscriberId(slot, subscriberId);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        // The holder must be non-null, because Stub always writes marker 1 and the
                        // body is then read into it.
                        subscriberId.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int getSimSerialNumber(int slot, StringValue simSerialNumber) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slot);
                    if (!this.mRemote.transact(TRANSACTION_getSimSerialNumber, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSimSerialNumber(slot, simSerialNumber);
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        simSerialNumber.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int getCellularRejectCause(int slotId, int subscriptionId, IntValue rejectCause) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Positional order: slotId first, then subscriptionId, which is the order Stub
                    // reads them in.
                    _data.writeInt(slotId);
                    _data.writeInt(subscriptionId);
                    if (!this.mRemote.transact(TRANSACTION_getCellularRejectCause, _data, _reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        // The fallback receives the same ids and holder that the caller passed.
                        return Stub.getDefaultImpl().getCellularRejectCause(slotId, subscriptionId, rejectCause);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                    if (0 != _reply.readInt()) {
                        // Fills rejectCause only when the marker is nonzero. Otherwise the holder
                        // keeps whatever the caller put in it.
                        rejectCause.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }

    /**
     * Do-nothing implementation: every method returns 0 and leaves holders, lists and callbacks
     * untouched. It can be installed through setDefaultImpl or extended to override only some
     * methods. Its asBinder returns null, so it cannot be sent over binder itself.
     */
    class Default implements UTelephony {

        @Override
        public int getIMEI(int slot, StringValue imei) throws RemoteException {
            // Returns 0 without writing to imei, so the caller's holder keeps its previous
            // contents.
            return 0;
        }

        @Override
        public int getDeviceId(int slot, StringValue deviceId) throws RemoteException {
            return 0;
        }

        @Override
        public int setCellularDataEnabled(boolean enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int isCellularDataEnabled(BooleanValue enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int getPreferredNetworkType(IntValue networkType) throws RemoteException {
            return 0;
        }

        @Override
        public int setPreferredNetworkType(int networkType) throws RemoteException {
            return 0;
        }

        @Override
        public int addAPN(APNInfo value) throws RemoteException {
            return 0;
        }

        @Override
        public int deleteAPN(APNInfo value) throws RemoteException {
            return 0;
        }

        @Override
        public int queryAPN(String selection, String[] selectionArgs, List<APNInfo> outList) throws RemoteException {
            // Returns 0 and leaves outList exactly as the caller passed it, with nothing added or
            // removed.
            return 0;
        }

        @Override
        public int getPreferredAPN(APNInfo value) throws RemoteException {
            return 0;
        }

        @Override
        public int setPreferredAPN(APNInfo value) throws RemoteException {
            return 0;
        }

        @Override
        public int restoreDefaultAPN(RestoreDefaultAPNListener l) throws RemoteException {
            // The listener is neither stored nor called, so a caller waiting on it hears nothing.
            return 0;
        }

        @Override
        public int setDataRoamingEnabled(int slot, boolean enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int isDataRoamingEnabled(int slot, BooleanValue enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int getNetworkSelectionMode(int SubscriptionId, GetModeCallback callback) throws RemoteException {
            // The callback is never invoked. Only the 0 status reaches the caller.
            return 0;
        }

        @Override
        public int setNetworkSelectionAuto(int SubscriptionId, SetModeCallback callback) throws RemoteException {
            return 0;
        }

        @Override
        public int getNetworkQueryResult(int SubscriptionId, QueryCallback callback) throws RemoteException {
            return 0;
        }

        @Override
        public int setNetworkSelectionManu(int SubscriptionId, Operator operator, SetModeCallback callback) throws RemoteException {
            return 0;
        }

        @Override
        public int setSimDefaultDataSubId(int subId) throws RemoteException {
            return 0;
        }

        @Override
        public int setRsiCellDataState(int state) throws RemoteException {
            return 0;
        }

        @Override
        public int getRsiCellDataState(IntValue state) throws RemoteException {
            return 0;
        }

        @Override
        public int getSubscriberId(int slot, StringValue subscriberId) throws RemoteException {
            return 0;
        }

        @Override
        public int getSimSerialNumber(int slot, StringValue simSerialNumber) throws RemoteException {
            return 0;
        }

        @Override
        public int getCellularRejectCause(int slotId, int subscriptionId, IntValue rejectCause) throws RemoteException {
            // Returns 0 and leaves rejectCause unchanged.
            return 0;
        }

        public IBinder asBinder() {
            // Returns null because there is no binder behind this object. Anything that calls
            // writeStrongBinder(asBinder()) on a Default instance therefore sends a null binder.
            return null;
        }
    }
}
