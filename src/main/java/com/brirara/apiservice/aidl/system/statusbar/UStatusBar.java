package com.brirara.apiservice.aidl.system.statusbar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.BooleanValue;

/**
 * It is used to set status bar configuration.
 *
 */
public interface UStatusBar extends IInterface {
    /**
     * Default implementation for UStatusBar.
     */
    class Default implements UStatusBar {
        /**
         * Like the other methods here, this returns 0 and leaves the BooleanValue holder
         * unchanged. The holder keeps whatever the caller put in it.
         */
        @Override
        public int isPanelExpandEnabled(BooleanValue enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int setPanelExpandEnabled(boolean enable) throws RemoteException {
            return 0;
        }

        @Override
        public int isShowVolteIconEnabled(BooleanValue enabled) throws RemoteException {
            return 0;
        }

        @Override
        public int setShowVolteIconEnabled(boolean enable) throws RemoteException {
            return 0;
        }

        @Override
        public int showBatteryPercent(boolean show) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements UStatusBar {
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Attaching under DESCRIPTOR lets asInterface return this object directly in the same
            // process, with no proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.brirara.apiservice.aidl.system.statusbar.UStatusBar interface,
         * generating a proxy if needed.
         */
        public static UStatusBar asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Another process yields null here, so a Proxy is wrapped around the raw binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof UStatusBar))) {
                return ((UStatusBar) iin);
            }
            return new UStatusBar.Stub.Proxy(obj);
        }

        /**
         * Retrieve the global default implementation for UStatusBar.
         */
        public static UStatusBar getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case must write its reply in exactly the order the matching Proxy method reads
            // it: exception header, result int, then an optional marker and parcelable.
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_isPanelExpandEnabled: {
                    // Rejects a parcel whose token is not this interface's DESCRIPTOR.
                    data.enforceInterface(descriptor);
                    // The holder is created on the service side. Only the implementation's value
                    // is returned, nothing from the caller's holder.
                    com.brirara.apiservice.aidl.data.BooleanValue _arg0 = new com.brirara.apiservice.aidl.data.BooleanValue();
                    int _result = this.isPanelExpandEnabled(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The marker 1 tells the proxy a BooleanValue follows. The proxy skips
                    // readFromParcel when it reads 0.
                    reply.writeInt(1);
                    _arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setPanelExpandEnabled: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    // Any non-zero int means true, consistent with the proxy's 1 or 0 encoding.
                    _arg0 = (0 != data.readInt());
                    int _result = this.setPanelExpandEnabled(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isShowVolteIconEnabled: {
                    data.enforceInterface(descriptor);
                    com.brirara.apiservice.aidl.data.BooleanValue _arg0 = new com.brirara.apiservice.aidl.data.BooleanValue();
                    int _result = this.isShowVolteIconEnabled(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeInt(1);
                    _arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setShowVolteIconEnabled: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    int _result = this.setShowVolteIconEnabled(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_showBatteryPercent: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    int _result = this.showBatteryPercent(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default: {
                    // Codes not listed here go to Binder. If that returns false, the proxy falls
                    // back to the default implementation.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements UStatusBar {
            /**
             * One shared fallback for all UStatusBar proxies, set at most once through
             * setDefaultImpl.
             */
            public static UStatusBar sDefaultImpl;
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

            /**
             * Retrieves whether the status bar panel can expand
             *
             * @param enabled Receives whether the panel can expand
             *
             * @return the result code returned by the service
             *
             * @throws RemoteException Data communication exception
             */
            @Override
            public int isPanelExpandEnabled(BooleanValue enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments are written. The flag value arrives only in the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isPanelExpandEnabled, data, reply, 0);
                    // The fallback applies only when transact reports the code unhandled. A thrown
                    // RemoteException bypasses it.
                    if ((!_status && (UStatusBar.Stub.getDefaultImpl() != null))) {
                        return UStatusBar.Stub.getDefaultImpl().isPanelExpandEnabled(enabled);
                    }
                    // Must come before the result read, because the stub writes the exception
                    // header first. A service-side exception is rethrown here.
                    reply.readException();
                    _result = reply.readInt();
                    // enabled is filled only when the present-marker is non-zero. It must be
                    // non-null in that case.
                    if ((0 != reply.readInt())) {
                        enabled.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Sets whether the status bar panel can expand
             *
             * @param enable true Allow expanding
             * false Not allowed to expand
             *
             * @return the result code returned by the service
             *
             * @throws RemoteException Data communication exception
             */
            @Override
            public int setPanelExpandEnabled(boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean is sent as 1 or 0, and the stub reads any non-zero value as
                    // true.
                    data.writeInt(((enable) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setPanelExpandEnabled, data, reply, 0);
                    if ((!_status && (UStatusBar.Stub.getDefaultImpl() != null))) {
                        return UStatusBar.Stub.getDefaultImpl().setPanelExpandEnabled(enable);
                    }
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Retrieves whether the VoLTE icon is displayed
             *
             * @param enabled Receives whether the VoLTE icon is displayed
             *
             * @return the result code returned by the service
             *
             * @throws RemoteException Data communication exception
             */
            @Override
            public int isShowVolteIconEnabled(BooleanValue enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_isShowVolteIconEnabled, data, reply, 0);
                    if ((!_status && (UStatusBar.Stub.getDefaultImpl() != null))) {
                        return UStatusBar.Stub.getDefaultImpl().isShowVolteIconEnabled(enabled);
                    }
                    reply.readException();
                    _result = reply.readInt();
                    if ((0 != reply.readInt())) {
                        enabled.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Sets whether to show or hide the VoLTE icon
             *
             * @param enable true Display
             * false Hide
             *
             * @return the result code returned by the service
             *
             * @throws RemoteException Data communication exception
             */
            @Override
            public int setShowVolteIconEnabled(boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(((enable) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setShowVolteIconEnabled, data, reply, 0);
                    if ((!_status && (UStatusBar.Stub.getDefaultImpl() != null))) {
                        return UStatusBar.Stub.getDefaultImpl().setShowVolteIconEnabled(enable);
                    }
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Show or hide battery percentage
             *
             * @param show true Display
             * false Hide
             *
             * @return the result code returned by the service
             *
             * @throws RemoteException Data communication exception
             */
            @Override
            public int showBatteryPercent(boolean show) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(((show) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_showBatteryPercent, data, reply, 0);
                    if ((!_status && (UStatusBar.Stub.getDefaultImpl() != null))) {
                        return UStatusBar.Stub.getDefaultImpl().showBatteryPercent(show);
                    }
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }

        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.system.statusbar.UStatusBar";

        /**
         * The offsets from FIRST_CALL_TRANSACTION follow declaration order. Both ends must be
         * built from the same order, or a call lands on the wrong method.
         */
        static final int TRANSACTION_isPanelExpandEnabled = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_setPanelExpandEnabled = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_isShowVolteIconEnabled = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_setShowVolteIconEnabled = (IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_showBatteryPercent = (IBinder.FIRST_CALL_TRANSACTION + 4);

        /**
         * Sets the default implementation of UStatusBar if none is set yet; returns whether it was set.
         */
        public static boolean setDefaultImpl(UStatusBar impl) {
            // First non-null wins. A second registration, or null, returns false and changes
            // nothing.
            if ((Proxy.sDefaultImpl == null) && (impl != null)) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
    }

    /**
     * Retrieves whether the status bar panel can expand
     *
     * @param enabled Receives whether the panel can expand
     *
     * @return the result code returned by the service
     *
     * @throws RemoteException Data communication exception
     */
    public int isPanelExpandEnabled(BooleanValue enabled) throws RemoteException;

    /**
     * Sets whether the status bar panel can expand
     *
     * @param enable true Allow expanding
     * false Not allowed to expand
     *
     * @return the result code returned by the service
     *
     * @throws RemoteException Data communication exception
     */
    public int setPanelExpandEnabled(boolean enable) throws RemoteException;

    /**
     * Retrieves whether the VoLTE icon is displayed
     *
     * @param enabled Receives whether the VoLTE icon is displayed
     *
     * @return the result code returned by the service
     *
     * @throws RemoteException Data communication exception
     */
    public int isShowVolteIconEnabled(BooleanValue enabled) throws RemoteException;

    /**
     * Sets whether to show or hide the VoLTE icon
     *
     * @param enable true Display
     * false Hide
     *
     * @return the result code returned by the service
     *
     * @throws RemoteException Data communication exception
     */
    public int setShowVolteIconEnabled(boolean enable) throws RemoteException;

    /**
     * Show or hide battery percentage
     *
     * @param show true Display
     * false Hide
     *
     * @return the result code returned by the service
     *
     * @throws RemoteException Data communication exception
     */
    public int showBatteryPercent(boolean show) throws RemoteException;
}
