package com.brirara.apiservice.aidl.system.security;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.BytesValue;

/**
 * Binder contract for vendor certificate operations. Every call returns an int result code, and
 * out-values are delivered through the callback or holder argument rather than the return value.
 */
public interface UVendorCertificate extends IInterface {
    /**
     * Default implementation for UVendorCertificate.
     */
    class Default implements UVendorCertificate {
        /**
         * Every method of this fallback returns 0 without doing any work. A caller cannot tell a
         * skipped call from a real result code of 0.
         */
        @Override
        public int getFinancialWCRTInfos(GetCertificateCallback callback) throws RemoteException {
            return 0;
        }

        @Override
        public int getNonFinancialWCRTInfos(GetCertificateCallback callback) throws RemoteException {
            return 0;
        }

        @Override
        public int exportSubCA(byte[] request, BytesValue result) throws RemoteException {
            return 0;
        }

        @Override
        public int installWifiCert(String userName, String keyType, String alias, byte[] certData, boolean isWep) throws RemoteException {
            return 0;
        }

        @Override
        public int uninstallWifiCert(String key) throws RemoteException {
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
    public static abstract class Stub extends Binder implements UVendorCertificate {
        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on it returns the
            // object itself. That is what lets asInterface skip the proxy inside the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.brirara.apiservice.aidl.system.security.UVendorCertificate interface,
         * generating a proxy if needed.
         */
        public static UVendorCertificate asInterface(android.os.IBinder obj) {
            // A null binder maps to a null interface, so callers must null-check the result.
            if ((obj == null)) {
                return null;
            }
            // In the same process this finds the stub, and calls then run directly, with no
            // parceling. In another process it returns null and a Proxy is built instead.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof UVendorCertificate))) {
                return ((UVendorCertificate) iin);
            }
            return new UVendorCertificate.Stub.Proxy(obj);
        }

        /**
         * Retrieve the global default implementation for UVendorCertificate.
         */
        public static UVendorCertificate getDefaultImpl() {
            // Shared by every proxy of this interface. It stays null until setDefaultImpl is
            // called.
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The reply layout written in each case below must match, field for field and in
            // order, what the matching Proxy method reads. Changing one side alone corrupts every
            // later read from the same parcel.
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the framework's descriptor query without an interface check, so a client
                // can learn the descriptor first.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getFinancialWCRTInfos: {
                    // Rejects a parcel whose interface token is not DESCRIPTOR, so a code meant
                    // for another interface cannot be dispatched here.
                    data.enforceInterface(descriptor);
                    com.brirara.apiservice.aidl.system.security.GetCertificateCallback _arg0;
                    // A null binder in the parcel gives a null callback, so the implementation
                    // must accept null.
                    _arg0 = com.brirara.apiservice.aidl.system.security.GetCertificateCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getFinancialWCRTInfos(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getNonFinancialWCRTInfos: {
                    data.enforceInterface(descriptor);
                    com.brirara.apiservice.aidl.system.security.GetCertificateCallback _arg0;
                    _arg0 = com.brirara.apiservice.aidl.system.security.GetCertificateCallback.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getNonFinancialWCRTInfos(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_exportSubCA: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    // May yield null when the caller wrote a null array.
                    _arg0 = data.createByteArray();
                    // The out-argument is always created fresh here. Nothing the caller put in its
                    // BytesValue is transmitted, only what the implementation fills in comes back.
                    com.brirara.apiservice.aidl.data.BytesValue _arg1 = new com.brirara.apiservice.aidl.data.BytesValue();
                    int _result = this.exportSubCA(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The marker 1 says a parcelable follows. Proxy.exportSubCA reads it after the
                    // result code and only then calls readFromParcel.
                    reply.writeInt(1);
                    _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_installWifiCert: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    java.lang.String _arg2;
                    _arg2 = data.readString();
                    byte[] _arg3;
                    _arg3 = data.createByteArray();
                    boolean _arg4;
                    // Booleans travel as ints: any non-zero value reads as true, matching the 1 or
                    // 0 the proxy writes.
                    _arg4 = (0 != data.readInt());
                    int _result = this.installWifiCert(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_uninstallWifiCert: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    int _result = this.uninstallWifiCert(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default: {
                    // Unknown codes go to Binder, which handles the framework's other reserved
                    // codes and returns false for the rest. A false result is what triggers the
                    // proxy's default-implementation fallback.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements UVendorCertificate {
            /**
             * Static and shared across all proxies. setDefaultImpl lets it be set once only.
             */
            public static UVendorCertificate sDefaultImpl;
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
             * Get WCRT certificate information required for financial services
             *
             * @param callback Receives the certificate information. The specific type is defined in {@link GetCertificateCallback}
             *
             * @return the result code returned by the service
             *
             * @throws RemoteException Data communication exception
             */
            @Override
            public int getFinancialWCRTInfos(GetCertificateCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder rather than failing here.
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // Flags 0 make this a blocking two-way call. The thread waits until the reply
                    // is filled.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getFinancialWCRTInfos, data, reply, 0);
                    // The fallback is used only when transact returns false, meaning the remote
                    // did not handle the code. A remote exception still surfaces through
                    // readException below.
                    if ((!_status && (UVendorCertificate.Stub.getDefaultImpl() != null))) {
                        return UVendorCertificate.Stub.getDefaultImpl().getFinancialWCRTInfos(callback);
                    }
                    // Rethrows an exception the service reported. It must be read before the
                    // result int, because the stub writes writeNoException first.
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Get non-financial WCRT certificate information
             *
             * @param callback Receives the certificate information. The specific type is defined in {@link GetCertificateCallback}
             *
             * @return the result code returned by the service
             *
             * @throws RemoteException Data communication exception
             */
            @Override
            public int getNonFinancialWCRTInfos(GetCertificateCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getNonFinancialWCRTInfos, data, reply, 0);
                    if ((!_status && (UVendorCertificate.Stub.getDefaultImpl() != null))) {
                        return UVendorCertificate.Stub.getDefaultImpl().getNonFinancialWCRTInfos(callback);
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
             * Export the sub CA.
             *
             * @param request Request data
             * @param result Receives the response data. The specific type is defined in {@link BytesValue}
             *
             * @return the result code returned by the service
             *
             * @throws RemoteException Data communication exception
             */
            @Override
            public int exportSubCA(byte[] request, BytesValue result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null request is written as a null array marker, and the stub reads it back
                    // as null.
                    data.writeByteArray(request);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_exportSubCA, data, reply, 0);
                    if ((!_status && (UVendorCertificate.Stub.getDefaultImpl() != null))) {
                        return UVendorCertificate.Stub.getDefaultImpl().exportSubCA(request, result);
                    }
                    reply.readException();
                    _result = reply.readInt();
                    // Reads the present-marker the stub writes before the parcelable. With 0,
                    // result is left untouched. result must be non-null whenever the marker is 1.
                    if ((0 != reply.readInt())) {
                        result.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Install a wifi certificate
             *
             * @param userName username
             * @param keyType keyType
             * @param alias alias
             * @param certData certData
             * @param isWep isWep
             *
             * @return the result code returned by the service
             *
             * @throws RemoteException Data communication exception
             */
            @Override
            public int installWifiCert(String userName, String keyType, String alias, byte[] certData, boolean isWep) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(userName);
                    data.writeString(keyType);
                    data.writeString(alias);
                    data.writeByteArray(certData);
                    // Encodes the boolean as 1 or 0. The stub treats any non-zero value as true.
                    data.writeInt(((isWep) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_installWifiCert, data, reply, 0);
                    if ((!_status && (UVendorCertificate.Stub.getDefaultImpl() != null))) {
                        return UVendorCertificate.Stub.getDefaultImpl().installWifiCert(userName, keyType, alias, certData, isWep);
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
             * Uninstall a wifi certificate
             *
             * @param key key
             *
             * @return the result code returned by the service
             *
             * @throws RemoteException Data communication exception
             */
            @Override
            public int uninstallWifiCert(String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_uninstallWifiCert, data, reply, 0);
                    if ((!_status && (UVendorCertificate.Stub.getDefaultImpl() != null))) {
                        return UVendorCertificate.Stub.getDefaultImpl().uninstallWifiCert(key);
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

        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.system.security.UVendorCertificate";

        /**
         * The codes are offsets from FIRST_CALL_TRANSACTION in declaration order. Client and
         * service builds must agree on them, so reordering or inserting a method breaks calls
         * against an older peer.
         */
        static final int TRANSACTION_getFinancialWCRTInfos = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_getNonFinancialWCRTInfos = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_exportSubCA = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_installWifiCert = (IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_uninstallWifiCert = (IBinder.FIRST_CALL_TRANSACTION + 4);

        /**
         * Sets the default implementation of UVendorCertificate if none is set yet; returns whether it was set.
         */
        public static boolean setDefaultImpl(UVendorCertificate impl) {
            // Only the first non-null implementation is kept. Later calls, and any call with null,
            // return false and leave it unchanged.
            if ((Proxy.sDefaultImpl == null) && (impl != null)) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
    }

    /**
     * Get WCRT certificate information required for financial services
     *
     * @param callback Receives the certificate information. The specific type is defined in {@link GetCertificateCallback}
     *
     * @return the result code returned by the service
     *
     * @throws RemoteException Data communication exception
     */
    public int getFinancialWCRTInfos(GetCertificateCallback callback) throws RemoteException;

    /**
     * Get non-financial WCRT certificate information
     *
     * @param callback Receives the certificate information. The specific type is defined in {@link GetCertificateCallback}
     *
     * @return the result code returned by the service
     *
     * @throws RemoteException Data communication exception
     */
    public int getNonFinancialWCRTInfos(GetCertificateCallback callback) throws RemoteException;

    /**
     * Export the sub CA.
     *
     * @param request Request data
     * @param result Receives the response data. The specific type is defined in {@link BytesValue}
     *
     * @return the result code returned by the service
     *
     * @throws RemoteException Data communication exception
     */
    public int exportSubCA(byte[] request, BytesValue result) throws RemoteException;

    /**
     * Install a wifi certificate
     *
     * @param userName username
     * @param keyType keyType
     * @param alias alias
     * @param certData certData
     * @param isWep isWep
     *
     * @return the result code returned by the service
     *
     * @throws RemoteException Data communication exception
     */
    public int installWifiCert(String userName, String keyType, String alias, byte[] certData, boolean isWep) throws RemoteException;

    /**
     * Uninstall a wifi certificate
     *
     * @param key key
     *
     * @return the result code returned by the service
     *
     * @throws RemoteException Data communication exception
     */
    public int uninstallWifiCert(String key) throws RemoteException;
}
