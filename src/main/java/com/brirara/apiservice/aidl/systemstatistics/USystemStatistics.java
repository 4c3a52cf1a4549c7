package com.brirara.apiservice.aidl.systemstatistics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface USystemStatistics extends IInterface {
    List<StatisticInfo> getAllStatisticsAndStatus() throws RemoteException;
    List<StatisticInfo> getAllStatistics() throws RemoteException;

    List<StatisticInfo> getAllStatus() throws RemoteException;
    StatisticInfo getStatisticItem(int eventCode, int value) throws RemoteException;

    abstract class Stub extends Binder implements USystemStatistics {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.systemstatistics.USystemStatistics";
        /**
         * These codes are the wire contract with the service; renumbering them breaks callers
         * built against the old values.
         */
        static final int TRANSACTION_getAllStatisticsAndStatus = 1;
        static final int TRANSACTION_getAllStatistics = 2;
        static final int TRANSACTION_getAllStatus = 3;
        static final int TRANSACTION_getStatisticItem = 4;


        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static USystemStatistics asInterface(IBinder iBinder) {
            // A null binder gives null rather than a proxy that would fail on first use.
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                // A binder from this process returns the local object directly and skips
                // parceling; any other binder is wrapped in a Proxy.
                return (iInterface == null || !(iInterface instanceof USystemStatistics)) ? new Proxy(iBinder) : (USystemStatistics) iInterface;
            }
        }

        public static boolean setDefaultImpl(USystemStatistics uSystemStatistics) {
            // The default can be set once only; a later call, or a call with null, returns false
            // and leaves the first one in place.
            if (Proxy.sDefaultImpl == null && uSystemStatistics != null) {
                Proxy.sDefaultImpl = uSystemStatistics;
                return true;
            } else {
                return false;
            }
        }

        public static USystemStatistics getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override   // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            // INTERFACE_TRANSACTION answers a descriptor query with DESCRIPTOR;
                            // any other unknown code goes to Binder's default handling.
                            if (i != INTERFACE_TRANSACTION) {
                                return super.onTransact(i, parcel, parcel2, i2);
                            }
                            parcel2.writeString(DESCRIPTOR);
                            return true;
                        } else {
                            // Rejects a call whose interface token does not match DESCRIPTOR, so a
                            // caller built for another interface cannot reach these methods.
                            parcel.enforceInterface(DESCRIPTOR);
                            // The two ints are read in the order the proxy writes them, eventCode
                            // first and then value; swapping either side silently swaps the
                            // arguments.
                            StatisticInfo _arg0_1 = getStatisticItem(parcel.readInt(), parcel.readInt());
                            // The no-exception header must be written before any result, because
                            // the proxy calls readException before reading the payload.
                            parcel2.writeNoException();
                            if (_arg0_1 != null) {
                                // A leading 1 marks a present object and 0 marks null; the proxy
                                // reads this flag before deciding whether to unparcel a
                                // StatisticInfo.
                                parcel2.writeInt(1);
                                _arg0_1.writeToParcel(parcel2, 1);
                            } else {
                                parcel2.writeInt(0);
                            }
                            return true;
                        }
                    } else {
                        parcel.enforceInterface(DESCRIPTOR);
                        List<StatisticInfo> _arg0_2 = getAllStatus();
                        parcel2.writeNoException();
                        // writeTypedList also encodes a null list, so the proxy's
                        // createTypedArrayList can hand back null rather than an empty list.
                        parcel2.writeTypedList(_arg0_2);
                        return true;
                    }
                } else {
                    parcel.enforceInterface(DESCRIPTOR);
                    List<StatisticInfo> _arg0_3 = getAllStatistics();
                    parcel2.writeNoException();
                    parcel2.writeTypedList(_arg0_3);
                    return true;
                }
            } else {
                parcel.enforceInterface(DESCRIPTOR);
                List<StatisticInfo> _arg0 = getAllStatisticsAndStatus();
                parcel2.writeNoException();
                parcel2.writeTypedList(_arg0);
                return true;
            }
        }

        @Override   // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements USystemStatistics {
            /**
             * Shared by every Proxy; it is used only as a fallback when a remote transact reports
             * failure.
             */
            public static USystemStatistics sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override   // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public List<StatisticInfo> getAllStatisticsAndStatus() throws RemoteException {
                List<StatisticInfo> createTypedArrayList;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The default implementation is used only when transact returns false and one
                    // has been registered; otherwise the reply is read even if transact failed.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        createTypedArrayList = Stub.getDefaultImpl().getAllStatisticsAndStatus();
                    } else {
                        obtain2.readException();
                        createTypedArrayList = obtain2.createTypedArrayList(StatisticInfo.CREATOR);
                    }
                    return createTypedArrayList;
                } finally {
                    // Both parcels are recycled in finally, so they return to the pool even when
                    // readException or unparceling throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            } // getAllStatisticsAndStatus

            @Override
            public List<StatisticInfo> getAllStatistics() throws RemoteException {
                List<StatisticInfo> createTypedArrayList;
                Parcel obtain   = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(2, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        createTypedArrayList = Stub.getDefaultImpl().getAllStatistics();
                    } else {
                        obtain2.readException();
                        createTypedArrayList = obtain2.createTypedArrayList(StatisticInfo.CREATOR);
                    }
                    return createTypedArrayList;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            } // getAllStatistics

            @Override
            public List<StatisticInfo> getAllStatus() throws RemoteException {
                List<StatisticInfo> createTypedArrayList;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(3, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        createTypedArrayList = Stub.getDefaultImpl().getAllStatus();
                    } else {
                        obtain2.readException();
                        createTypedArrayList = obtain2.createTypedArrayList(StatisticInfo.CREATOR);
                    }
                    return createTypedArrayList;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            } // getAllStatus

            @Override
            public StatisticInfo getStatisticItem(int eventCode, int value) throws RemoteException {
                StatisticInfo _result_1;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Argument order here must match the two readInt calls in onTransact.
                    obtain.writeInt(eventCode);
                    obtain.writeInt(value);
                    if (!this.mRemote.transact(4, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        _result_1 = Stub.getDefaultImpl().getStatisticItem(eventCode,value);
                    } else {
                        obtain2.readException();
                        _result_1 = null;
                        // Mirrors the stub's presence flag: 0 means the service returned null and
                        // nothing more is read.
                        if (obtain2.readInt() != 0) {
                            _result_1 = (StatisticInfo) StatisticInfo.CREATOR.createFromParcel(obtain2);
                        }
                    }
                    return _result_1;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            } // getStatisticItem
        } // Proxy
    } // Stub

    /**
     * Every method returns null, including asBinder, so a caller that uses it as a fallback must
     * handle null results.
     */
    class Default implements USystemStatistics {
        @Override   // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override
        public List<StatisticInfo> getAllStatistics() throws RemoteException {
            return null;
        }

        @Override
        public List<StatisticInfo> getAllStatisticsAndStatus() throws RemoteException {
            return null;
        }

        @Override
        public List<StatisticInfo> getAllStatus() throws RemoteException {
            return null;
        }

        @Override
        public StatisticInfo getStatisticItem(int eventCode, int value) throws RemoteException {
            return null;
        }
    } // Default
}
