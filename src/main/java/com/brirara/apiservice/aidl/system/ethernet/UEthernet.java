/*
 * Declares a Binder contract for querying and toggling an ethernet interface, with both a client
 * side and a service side. Callers obtain a UEthernet through Stub.asInterface, which hands back
 * the local object when the service lives in the same process and otherwise a Proxy that marshals
 * each call into a Parcel. The service subclasses Stub, and its onTransact unpacks the call, runs
 * the implementation with a freshly created holder object, and writes back the int status, a
 * presence flag and the holder's contents. Proxy and Stub share the transaction codes and must
 * write and read the reply fields in the same order.
 */
package com.brirara.apiservice.aidl.system.ethernet;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.BooleanValue;
import com.brirara.apiservice.aidl.data.IntValue;
import com.brirara.apiservice.aidl.data.StringValue;

/**
 * Every method returns an int status, and each holder argument is an out-parameter: the Proxy
 * fills it from the reply, and the Stub passes the implementation a new, empty holder.
 */
public interface UEthernet extends IInterface {
    /**
     * The interface name in interf is sent to the service, and the answer arrives in isExist
     * rather than in the return value.
     */
    public int isEthernetExist(String interf, BooleanValue isExist) throws RemoteException ;
    public int setEthernetEnabled(boolean enabled) throws RemoteException ;
    public int isEthernetEnabled(BooleanValue isEnabled) throws RemoteException ;
    public int getEthernetIfaceName(StringValue ifaceName) throws RemoteException ;
    public int getEthernetIfaceState(IntValue state) throws RemoteException ;
    public int getEthernetCarrierState(IntValue state) throws RemoteException ;
    /**
     * The name selects the interface, and the address comes back through HWaddr.
     */
    public int getEthernetHwaddr(String name, StringValue HWaddr) throws RemoteException ;
    /**
     * DHCPInfo crosses the process boundary through its writeToParcel and readFromParcel, so those
     * two must write and read its fields in the same order.
     */
    public int getDHCPInfo(DHCPInfo info) throws RemoteException ;

    /**
     * Every method here returns 0 and leaves its holder untouched, and asBinder returns null, so
     * no Binder backs this class; it fits as the fallback passed to Stub.setDefaultImpl.
     */
    class Default implements UEthernet {

        @Override
        public int isEthernetExist(String interf, BooleanValue isExist) throws RemoteException {
            return 0;
        }

        @Override
        public int setEthernetEnabled(boolean enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int isEthernetEnabled(BooleanValue isEnabled) throws RemoteException {
            return 0;
        }

        @Override
        public int getEthernetIfaceName(StringValue ifaceName) throws RemoteException {
            return 0;
        }

        @Override
        public int getEthernetIfaceState(IntValue state) throws RemoteException {
            return 0;
        }

        @Override
        public int getEthernetCarrierState(IntValue state) throws RemoteException {
            return 0;
        }

        @Override
        public int getEthernetHwaddr(String name, StringValue HWaddr) throws RemoteException {
            return 0;
        }

        @Override
        public int getDHCPInfo(DHCPInfo info) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements UEthernet {
        /**
         * The proxy writes this token before every call, enforceInterface checks it on arrival,
         * and queryLocalInterface looks it up, so a different value on either side makes each call
         * fail the check.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.system.ethernet.UEthernet";
        /**
         * The Proxy sends these codes and the switch in onTransact dispatches on them, so
         * renumbering one of them in only one process routes calls to the wrong method.
         */
        static final int TRANSACTION_isEthernetExist = 1;
        static final int TRANSACTION_setEthernetEnabled = 2;
        static final int TRANSACTION_isEthernetEnabled = 3;
        static final int TRANSACTION_getEthernetIfaceName = 4;
        static final int TRANSACTION_getEthernetIfaceState = 5;
        static final int TRANSACTION_getEthernetCarrierState = 6;
        static final int TRANSACTION_getEthernetHwaddr = 7;
        static final int TRANSACTION_getDHCPInfo = 8;

        public Stub() {
            // Registering this object under DESCRIPTOR lets asInterface in the same process return
            // it directly instead of wrapping it in a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from this process yields the registered Stub itself,
         * so calls run as plain method calls. A binder from another process has no local
         * interface, so it is wrapped in a Proxy that transacts.
         */
        public static UEthernet asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof UEthernet) ? (UEthernet) iin : new Proxy(obj);
            }
        }

        /**
         * The Stub is itself the Binder, so it returns itself.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs in the service process for each incoming call and returns true once a known code
         * has been handled and its reply written.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // These locals are shared between the switch cases, which assign them before reading
            // them.
            StringValue hwaddr;
            int status;
            int result;
            String name;
            switch (code) {
                // Answers descriptor queries with DESCRIPTOR, without checking any interface
                // token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_isEthernetExist: {
                    // Each case first checks the caller's interface token and stops the call if it
                    // does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    name = data.readString();
                    // The holder is created here and never read from data, so whatever the
                    // caller's holder held before the call never reaches the implementation.
                    BooleanValue isExist = new BooleanValue();
                    status = this.isEthernetExist(name, isExist);
                    // Reply layout: no-exception marker, int status, the constant 1 as a "holder
                    // present" flag, then the holder. Proxy.isEthernetExist reads the fields in
                    // this same order.
                    reply.writeNoException();
                    reply.writeInt(status);
                    reply.writeInt(1);
                    isExist.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_setEthernetEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as an int, and any nonzero value counts as true,
                    // matching the 1 or 0 the Proxy writes.
                    boolean enabled = data.readInt() != 0;
                    status = this.setEthernetEnabled(enabled);
                    reply.writeNoException();
                    reply.writeInt(status);
                    return true;
                }
                case TRANSACTION_isEthernetEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    BooleanValue isEnabled = new BooleanValue();
                    result = this.isEthernetEnabled(isEnabled);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // The flag is always 1 here, so the Proxy always reads the holder back.
                    reply.writeInt(1);
                    isEnabled.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_getEthernetIfaceName: {
                    data.enforceInterface(DESCRIPTOR);
                    StringValue ifaceName = new StringValue();
                    result = this.getEthernetIfaceName(ifaceName);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    ifaceName.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_getEthernetIfaceState: {
                    data.enforceInterface(DESCRIPTOR);
                    IntValue ifaceState = new IntValue();
                    result = this.getEthernetIfaceState(ifaceState);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    ifaceState.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_getEthernetCarrierState: {
                    data.enforceInterface(DESCRIPTOR);
                    IntValue carrierState = new IntValue();
                    result = this.getEthernetCarrierState(carrierState);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    carrierState.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_getEthernetHwaddr: {
                    data.enforceInterface(DESCRIPTOR);
                    name = data.readString();
                    hwaddr = new StringValue();
                    result = this.getEthernetHwaddr(name, hwaddr);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    hwaddr.writeToParcel(reply, 1);
                    return true;
                }
                case TRANSACTION_getDHCPInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // DHCPInfo is returned with the same layout as the simple holders: status,
                    // flag 1, then the object's own fields.
                    DHCPInfo info = new DHCPInfo();
                    result = this.getDHCPInfo(info);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeInt(1);
                    info.writeToParcel(reply, 1);
                    return true;
                }
                default: {
                    // Codes not listed fall through to Binder's own handling, which covers the
                    // system codes and returns false for anything else.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements UEthernet {
            /**
             * Static, so one fallback is shared by every Proxy, and setDefaultImpl sets it at most
             * once.
             */
            public static UEthernet sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the remote binder rather than the Proxy, so callers can pass it on or watch
             * it.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int isEthernetExist(String interf, BooleanValue isExist) throws RemoteException {
                int result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(interf);
                    // The reply is read when transact returns true, or when no fallback is
                    // registered. The fallback is used only when transact returns false and
                    // setDefaultImpl has set one. Example: transact gives false and sDefaultImpl
                    // is a Default, so the call returns 0 and isExist stays as it was.
                    if (this.mRemote.transact(Stub.TRANSACTION_isEthernetExist, data, reply, 0) ||
                            Stub.getDefaultImpl() == null) {
                        // readException rethrows an exception the service reported, so status and
                        // holder are read only after a clean call.
                        reply.readException();
                        result = reply.readInt();
                        // The holder is overwritten only when the presence flag is nonzero, which
                        // the Stub always sends as 1.
                        if (reply.readInt() != 0) {
                            isExist.readFromParcel(reply);
                        }
                    } else {
                        result = Stub.getDefaultImpl().isEthernetExist(interf, isExist);
                    }
                } finally {
                    // Both parcels go back to the pool even when readException throws, so they
                    // must not be touched after this block.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int setEthernetEnabled(boolean enabled) throws RemoteException {
                int result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sends 1 for true and 0 for false, which the Stub decodes as nonzero for
                    // true.
                    data.writeInt(!enabled ? 0 : 1);
                    if (this.mRemote.transact(Stub.TRANSACTION_setEthernetEnabled, data, reply, 0) ||
                            Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readInt();
                    } else {
                        result = Stub.getDefaultImpl().setEthernetEnabled(enabled);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int isEthernetEnabled(BooleanValue isEnabled) throws RemoteException {
                int result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_isEthernetEnabled, data, reply, 0) ||
                            Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Same reply order as isEthernetExist: exception marker, status, flag,
                        // then holder.
                        result = reply.readInt();
                        if (reply.readInt() != 0) {
                            isEnabled.readFromParcel(reply);
                        }
                    } else {
                        result = Stub.getDefaultImpl().isEthernetEnabled(isEnabled);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getEthernetIfaceName(StringValue ifaceName) throws RemoteException {
                int result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_getEthernetIfaceName, data, reply, 0) ||
                            Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readInt();
                        // ifaceName keeps its earlier contents unless the flag is nonzero.
                        if (reply.readInt() != 0) {
                            ifaceName.readFromParcel(reply);
                        }
                    } else {
                        result = Stub.getDefaultImpl().getEthernetIfaceName(ifaceName);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getEthernetIfaceState(IntValue state) throws RemoteException {
                int result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_getEthernetIfaceState, data, reply, 0) ||
                            Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readInt();
                        if (reply.readInt() != 0) {
                            // The IntValue holder is filled in place, so the caller reads the
                            // state from the object it passed in.
                            state.readFromParcel(reply);
                        }
                    } else {
                        result = Stub.getDefaultImpl().getEthernetIfaceState(state);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getEthernetCarrierState(IntValue state) throws RemoteException {
                int result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_getEthernetCarrierState, data, reply, 0) ||
                            Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readInt();
                        if (reply.readInt() != 0) {
                            // Carrier state comes back the same way as the interface state,
                            // through the caller's IntValue.
                            state.readFromParcel(reply);
                        }
                    } else {
                        result = Stub.getDefaultImpl().getEthernetCarrierState(state);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getEthernetHwaddr(String name, StringValue HWaddr) throws RemoteException {
                int result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The interface name is the only argument written after the token, matching
                    // the single readString in the Stub.
                    data.writeString(name);
                    if (this.mRemote.transact(Stub.TRANSACTION_getEthernetHwaddr, data, reply, 0) ||
                            Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readInt();
                        if (reply.readInt() != 0) {
                            HWaddr.readFromParcel(reply);
                        }
                    } else {
                        result = Stub.getDefaultImpl().getEthernetHwaddr(name, HWaddr);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getDHCPInfo(DHCPInfo info) throws RemoteException {
                int result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_getDHCPInfo, data, reply, 0) ||
                            Stub.getDefaultImpl() == null) {
                        reply.readException();
                        result = reply.readInt();
                        if (reply.readInt() != 0) {
                            // info is filled through DHCPInfo.readFromParcel, which must read what
                            // writeToParcel wrote in the service.
                            info.readFromParcel(reply);
                        }
                    } else {
                        result = Stub.getDefaultImpl().getDHCPInfo(info);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }

        /**
         * Only the first non-null implementation is stored. Example: setDefaultImpl(a) returns
         * true, then setDefaultImpl(b) returns false and a stays, and setDefaultImpl(null) always
         * returns false.
         */
        public static boolean setDefaultImpl(UEthernet impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns null until setDefaultImpl has succeeded; the Proxy then uses the value as its
         * fallback.
         */
        public static UEthernet getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
}
