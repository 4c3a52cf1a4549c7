/*
 * Defines a Binder IPC contract with four calls that return StatisticInfo records, a Stub that
 * serves it and a Proxy that calls it from another process. Callers get an instance from
 * Stub.asInterface. In the same process they get the Stub object itself. Otherwise they get a
 * Proxy that writes the arguments into a Parcel, sends it with a numeric transaction code and
 * rebuilds the result from the reply. The service side subclasses Stub, and its onTransact must
 * read and write each Parcel in exactly the order the Proxy uses. A single process-wide fallback
 * implementation, if registered, is used when the remote side does not handle a transaction.
 */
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
    /**
     * The two ints are sent in this order. The result may be null, which is sent across the
     * process boundary as a 0 flag.
     */
    StatisticInfo getStatisticItem(int eventCode, int value) throws RemoteException;

    abstract class Stub extends Binder implements USystemStatistics {
        /**
         * Token written at the head of every request and checked by enforceInterface on the
         * serving side, so both ends must carry the identical string.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.systemstatistics.USystemStatistics";
        /**
         * Codes shared by Proxy and onTransact; changing one breaks any peer built with the other
         * value.
         */
        static final int TRANSACTION_getAllStatisticsAndStatus = 1;
        static final int TRANSACTION_getAllStatistics = 2;
        static final int TRANSACTION_getAllStatus = 3;
        static final int TRANSACTION_getStatisticItem = 4;


        /**
         * Registers this object under DESCRIPTOR so queryLocalInterface in the same process finds
         * it and asInterface can skip parceling.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static USystemStatistics asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                // A local USystemStatistics is returned as is, so calls are direct Java calls. Any
                // other binder gets a fresh Proxy on every call, so callers should keep the result
                // rather than re-wrap.
                return (iInterface == null || !(iInterface instanceof USystemStatistics)) ? new Proxy(iBinder) : (USystemStatistics) iInterface;
            }
        }

        /**
         * The first non-null registration wins. Later calls and null arguments return false and
         * leave the stored instance unchanged.
         */
        public static boolean setDefaultImpl(USystemStatistics uSystemStatistics) {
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
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Dispatches by code. For example, code 4 reads two ints and answers with a flag and
            // an optional record, and codes 1 to 3 answer with a typed list.
            if (code != TRANSACTION_getAllStatisticsAndStatus) {
                if (code != TRANSACTION_getAllStatistics) {
                    if (code != TRANSACTION_getAllStatus) {
                        if (code != TRANSACTION_getStatisticItem) {
                            // INTERFACE_TRANSACTION is the framework's descriptor query. It is
                            // answered without enforceInterface because it carries no token.
                            if (code != INTERFACE_TRANSACTION) {
                                // Unrecognised codes go to Binder's default handling, which
                                // reports them as not handled.
                                return super.onTransact(code, data, reply, flags);
                            }
                            reply.writeString(DESCRIPTOR);
                            return true;
                        } else {
                            // Rejects a request whose leading token does not match DESCRIPTOR
                            // before any argument is read.
                            data.enforceInterface(DESCRIPTOR);
                            // Java evaluates arguments left to right, so the first readInt is
                            // eventCode and the second is value, which matches the Proxy's write
                            // order.
                            StatisticInfo _result = getStatisticItem(data.readInt(), data.readInt());
                            reply.writeNoException();
                            // Nullable encoding: 1 followed by the record's fields, or a lone 0
                            // for null. The Proxy reads this flag before deciding whether to parse
                            // a record.
                            if (_result != null) {
                                reply.writeInt(1);
                                _result.writeToParcel(reply, 1);
                            } else {
                                reply.writeInt(0);
                            }
                            return true;
                        }
                    } else {
                        data.enforceInterface(DESCRIPTOR);
                        List<StatisticInfo> _result = getAllStatus();
                        reply.writeNoException();
                        // writeTypedList writes -1 for a null list, and createTypedArrayList turns
                        // -1 back into null, so a null result reaches the caller as null.
                        reply.writeTypedList(_result);
                        return true;
                    }
                } else {
                    data.enforceInterface(DESCRIPTOR);
                    List<StatisticInfo> _result = getAllStatistics();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
            } else {
                data.enforceInterface(DESCRIPTOR);
                List<StatisticInfo> _result = getAllStatisticsAndStatus();
                reply.writeNoException();
                reply.writeTypedList(_result);
                return true;
            }
        }

        @Override   // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements USystemStatistics {
            /**
             * Static, so one fallback is shared by every Proxy in the process. It is assigned only
             * through setDefaultImpl.
             */
            public static USystemStatistics sDefaultImpl;
            /**
             * Remote binder that every call is sent through. asBinder hands it back, so the Proxy
             * can be passed on as a binder.
             */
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
                List<StatisticInfo> _result;
                // Parcels come from a pool and are recycled in the finally block, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flag 0 makes a blocking two-way call. The fallback is consulted only when
                    // transact returns false and a default is registered. In every other case the
                    // reply is parsed.
                    if (!this.mRemote.transact(TRANSACTION_getAllStatisticsAndStatus, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().getAllStatisticsAndStatus();
                    } else {
                        // Rethrows an exception that the serving side wrote in place of
                        // writeNoException, before any result data is read.
                        _reply.readException();
                        // Rebuilds each element with StatisticInfo.CREATOR. A list sent as null
                        // comes back as null.
                        _result = _reply.createTypedArrayList(StatisticInfo.CREATOR);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            } // getAllStatisticsAndStatus

            @Override
            public List<StatisticInfo> getAllStatistics() throws RemoteException {
                List<StatisticInfo> _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_getAllStatistics, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().getAllStatistics();
                    } else {
                        _reply.readException();
                        _result = _reply.createTypedArrayList(StatisticInfo.CREATOR);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            } // getAllStatistics

            @Override
            public List<StatisticInfo> getAllStatus() throws RemoteException {
                List<StatisticInfo> _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_getAllStatus, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        _result = Stub.getDefaultImpl().getAllStatus();
                    } else {
                        _reply.readException();
                        _result = _reply.createTypedArrayList(StatisticInfo.CREATOR);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            } // getAllStatus

            @Override
            public StatisticInfo getStatisticItem(int eventCode, int value) throws RemoteException {
                StatisticInfo _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Write order must mirror the two readInt calls in onTransact.
                    _data.writeInt(eventCode);
                    _data.writeInt(value);
                    if (!this.mRemote.transact(TRANSACTION_getStatisticItem, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        // The original arguments are passed to the fallback, since the parcel is
                        // not reused.
                        _result = Stub.getDefaultImpl().getStatisticItem(eventCode,value);
                    } else {
                        _reply.readException();
                        _result = null;
                        // Reads the flag written by onTransact. Zero leaves the result null, and
                        // anything else parses one record from the remaining bytes.
                        if (_reply.readInt() != 0) {
                            _result = StatisticInfo.CREATOR.createFromParcel(_reply);
                        }
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            } // getStatisticItem
        } // Proxy
    } // Stub

    /**
     * Implementation whose calls all return null, including asBinder. It is a ready-made instance
     * that can be passed to setDefaultImpl.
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
