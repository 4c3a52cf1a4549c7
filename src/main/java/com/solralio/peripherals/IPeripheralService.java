/*
 * Defines the Binder contract for a peripheral service, covering a cash drawer, a scanner status
 * string and lists of peripherals by type, for both ends of a cross-process call. A client turns
 * an IBinder into this interface with Stub.asInterface. In the same process it gets the local
 * object; otherwise it gets a Proxy that writes the interface token and arguments into a Parcel
 * and calls transact with a numeric code. On the service side, Stub.onTransact checks the token,
 * reads the arguments in the same order, calls the implementation and writes the result or a null
 * marker back. When transact returns false, Proxy calls a process-wide default set once through
 * setDefaultImpl, if one is set.
 */
package com.solralio.peripherals;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Calls are dispatched by number, 1 to 6 in this order: initializeCashDrawer, openCashDrawer,
 * getCashDrawer, getScannerStatus, setScannerStatus, getListOfPeripheralsByType. Proxy and Stub
 * must use the same numbers.
 */
public interface IPeripheralService extends IInterface {
    void initializeCashDrawer() throws RemoteException;
    /**
     * The callback travels as a strong binder, so the service can call back into the caller's
     * process. A null callback is sent as a null binder and comes back as null.
     */
    void openCashDrawer(IAsyncCallback callback) throws RemoteException;
    CashDrawer getCashDrawer() throws RemoteException;
    String getScannerStatus() throws RemoteException;
    void setScannerStatus(String status) throws RemoteException;
    List<Peripheral> getListOfPeripheralsByType(String peripheralType) throws RemoteException;

    abstract class Stub extends Binder implements IPeripheralService {
        /**
         * Written first into every request and checked by enforceInterface, which rejects the call
         * if the token differs from what Proxy wrote.
         */
        private static final String DESCRIPTOR = "com.solralio.peripherals.IPeripheralService";
        /**
         * onTransact's switch and every Proxy method use these same numbers as literals, so
         * changing a code here means changing it in both places.
         */
        static final int TRANSACTION_getCashDrawer = 3;
        static final int TRANSACTION_getListOfPeripheralsByType = 6;
        static final int TRANSACTION_getScannerStatus = 4;
        static final int TRANSACTION_initializeCashDrawer = 1;
        static final int TRANSACTION_openCashDrawer = 2;
        static final int TRANSACTION_setScannerStatus = 5;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so
            // same-process callers get the object itself and skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when queryLocalInterface finds a
         * matching implementation, and otherwise a new Proxy around the remote binder.
         */
        public static IPeripheralService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof IPeripheralService) ? (IPeripheralService) iin : new IPeripheralService.Stub.Proxy(obj);
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers with DESCRIPTOR alone and returns before any token check or call into
                // the implementation.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    this.initializeCashDrawer();
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    // Rebuilds the callback from the strong binder that Proxy.openCashDrawer
                    // wrote; a null binder yields a null callback.
                    IAsyncCallback _arg0 = IAsyncCallback.Stub.asInterface(data.readStrongBinder());
                    this.openCashDrawer(_arg0);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    CashDrawer _result = this.getCashDrawer();
                    reply.writeNoException();
                    // A leading int says whether a CashDrawer follows: 1 followed by its parceled
                    // fields, or 0 for null. Proxy.getCashDrawer reads the flag first and in the
                    // same order.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    String _result_1 = this.getScannerStatus();
                    reply.writeNoException();
                    reply.writeString(_result_1);
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    // A null status crosses as a null string and reaches setScannerStatus as null.
                    String _arg0_1 = data.readString();
                    this.setScannerStatus(_arg0_1);
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0_2 = data.readString();
                    List<Peripheral> _result_2 = this.getListOfPeripheralsByType(_arg0_2);
                    reply.writeNoException();
                    // writeTypedList writes the element count and then each Peripheral. Proxy
                    // reads this back with createTypedArrayList, so both sides must use the same
                    // Peripheral parceling.
                    reply.writeTypedList(_result_2);
                    return true;
                default:
                    // Codes not listed above go to Binder's own handling, which returns false for
                    // codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Throws if a default is already stored, even when the new argument is null. Otherwise it
         * stores a non-null argument and returns true, or returns false for null and stores
         * nothing.
         */
        public static boolean setDefaultImpl(IPeripheralService sDefaultImpl) {
            if (IPeripheralService.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (sDefaultImpl != null) {
                IPeripheralService.Stub.Proxy.sDefaultImpl = sDefaultImpl;
                return true;
            } else {
                return false;
            }
        }

        public static IPeripheralService getDefaultImpl() {
            return IPeripheralService.Stub.Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IPeripheralService {
            /**
             * Static, so one fallback serves every Proxy instance in the process.
             */
            public static IPeripheralService sDefaultImpl;
            /**
             * Binder of the remote service; every call goes through its transact.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.solralio.peripherals.IPeripheralService";
            }

            public void initializeCashDrawer() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.solralio.peripherals.IPeripheralService");
                    // The fallback runs only when transact reports false and a default is set. In
                    // every other case readException rethrows any exception the service wrote into
                    // the reply.
                    if (!this.mRemote.transact(1, _data, _reply, 0) && IPeripheralService.Stub.getDefaultImpl() != null) {
                        IPeripheralService.Stub.getDefaultImpl().initializeCashDrawer();
                    } else {
                        _reply.readException();
                    }
                } finally {
                    // Both parcels come from a pool and go back to it here, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void openCashDrawer(IAsyncCallback callback) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.solralio.peripherals.IPeripheralService");
                    // Sends the callback's binder, not the object, so onTransact can rebuild it
                    // with asInterface in the service process.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!this.mRemote.transact(2, _data, _reply, 0) && IPeripheralService.Stub.getDefaultImpl() != null) {
                        IPeripheralService.Stub.getDefaultImpl().openCashDrawer(callback);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public CashDrawer getCashDrawer() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                CashDrawer _result;
                try {
                    _data.writeInterfaceToken("com.solralio.peripherals.IPeripheralService");
                    if (!this.mRemote.transact(3, _data, _reply, 0) && IPeripheralService.Stub.getDefaultImpl() != null) {
                        _result = IPeripheralService.Stub.getDefaultImpl().getCashDrawer();
                        return _result;
                    }

                    _reply.readException();
                    // Reads the presence flag written by onTransact before parsing. A 0 gives null
                    // without calling CashDrawer.CREATOR.
                    if (_reply.readInt() == 0) {
                        _result = null;
                        return _result;
                    }

                    _result = com.solralio.peripherals.CashDrawer.CREATOR.createFromParcel(_reply);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public String getScannerStatus() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.solralio.peripherals.IPeripheralService");
                    if (!this.mRemote.transact(4, _data, _reply, 0) && IPeripheralService.Stub.getDefaultImpl() != null) {
                        _result = IPeripheralService.Stub.getDefaultImpl().getScannerStatus();
                        return _result;
                    }

                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void setScannerStatus(String status) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.solralio.peripherals.IPeripheralService");
                    _data.writeString(status);
                    if (!this.mRemote.transact(5, _data, _reply, 0) && IPeripheralService.Stub.getDefaultImpl() != null) {
                        IPeripheralService.Stub.getDefaultImpl().setScannerStatus(status);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public List<Peripheral> getListOfPeripheralsByType(String peripheralType) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                List _result;
                try {
                    _data.writeInterfaceToken("com.solralio.peripherals.IPeripheralService");
                    _data.writeString(peripheralType);
                    if (!this.mRemote.transact(6, _data, _reply, 0) && IPeripheralService.Stub.getDefaultImpl() != null) {
                        _result = IPeripheralService.Stub.getDefaultImpl().getListOfPeripheralsByType(peripheralType);
                        return _result;
                    }

                    _reply.readException();
                    // Builds a new list from the count and items written by writeTypedList,
                    // creating each element with Peripheral.CREATOR.
                    _result = _reply.createTypedArrayList(Peripheral.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }

    /**
     * Every method does nothing or returns null, and asBinder returns null.
     */
    class Default implements IPeripheralService {

        public IBinder asBinder() {
            return null;
        }

        public void initializeCashDrawer() throws RemoteException {

        }

        public void openCashDrawer(IAsyncCallback callback) throws RemoteException {

        }

        public CashDrawer getCashDrawer() throws RemoteException {
            return null;
        }

        public String getScannerStatus() throws RemoteException {
            return null;
        }

        public void setScannerStatus(String status) throws RemoteException {

        }

        public List<Peripheral> getListOfPeripheralsByType(String peripheralType) throws RemoteException {
            return null;
        }
    }
}
