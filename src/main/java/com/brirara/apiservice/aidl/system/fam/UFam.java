/*
 * Defines a Binder interface whose five calls each fetch one record from a service and return an
 * int status. The record is a string value, certificate info, profile info, a list of
 * authorization certificates, or a certificate path. Stub is the service side: onTransact maps
 * each transaction code to the matching abstract method, builds a fresh result object, and writes
 * the status, a presence flag and the object into the reply. Proxy is the client side: it sends
 * only the interface token, then reads the reply back in that same order into the object the
 * caller supplied. asInterface chooses between direct local calls and a Proxy, and a process-wide
 * default implementation can stand in when the remote side does not handle a code.
 */
package com.brirara.apiservice.aidl.system.fam;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.StringValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Each parameter is used only for output. Nothing in it is sent to the service, and after a remote
 * call it holds what the service wrote, while the int is returned as the service produced it.
 */
public interface UFam extends IInterface {

    int getPosOwnerName(StringValue strValue) throws RemoteException;
    int getOwnerCertInfo(CertInfo certInfo) throws RemoteException;
    int getProfileInfo(ProfileInfo profileInfo) throws RemoteException;
    int getAuthCerts(List<AuthCertInfo> authCertInfos) throws RemoteException;
    int getOwnerCertPath(StringValue strValue) throws RemoteException;

    public static abstract class Stub extends android.os.Binder
            implements com.brirara.apiservice.aidl.system.fam.UFam {
        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.system.fam.UFam";
        /**
         * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface in
         * asInterface returns it when the caller and the service share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder owned by this process yields the Stub itself, so
         * calls run as plain method calls without parceling. Any other binder is wrapped in a new
         * Proxy on every call.
         */
        public static com.brirara.apiservice.aidl.system.fam.UFam asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
                return (iInterface != null && iInterface instanceof UFam)
                        ? (UFam) iInterface
                        : new Proxy(obj);
            }
        }

        /**
         * None of the five cases reads anything beyond the interface token, which matches Proxy
         * writing nothing else. Codes not listed are passed to Binder's own handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,  int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getPosOwnerName:
                    // enforceInterface checks the token that Proxy wrote with writeInterfaceToken
                    // and throws SecurityException on a mismatch, so a caller built against
                    // another interface is rejected before the implementation runs.
                    data.enforceInterface(DESCRIPTOR);
                    StringValue strName = new StringValue();
                    int nRet = this.getPosOwnerName(strName);
                    // writeNoException must come first because Proxy calls readException before
                    // reading anything else. The reply layout is the status int, then the flag,
                    // then the object's fields.
                    reply.writeNoException();
                    reply.writeInt(nRet);
                    // The flag is 1 because the object is never null here. Proxy reads the object
                    // only when this flag is non-zero.
                    reply.writeInt(1);
                    strName.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_getOwnerCertInfo:
                    data.enforceInterface(DESCRIPTOR);
                    CertInfo certInfo = new CertInfo();
                    int nResult = this.getOwnerCertInfo(certInfo);
                    reply.writeNoException();
                    reply.writeInt(nResult);
                    reply.writeInt(1);
                    certInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_getProfileInfo:
                    data.enforceInterface(DESCRIPTOR);
                    ProfileInfo profileInfo = new ProfileInfo();
                    nResult = this.getProfileInfo(profileInfo);
                    reply.writeNoException();
                    reply.writeInt(nResult);
                    reply.writeInt(1);
                    profileInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_getAuthCerts:
                    data.enforceInterface(DESCRIPTOR);
                    // The list is written as a typed list with its own length prefix and no
                    // separate presence flag, so Proxy reads it directly after the status.
                    List<AuthCertInfo> authCertInfos = new ArrayList<>();
                    nResult = this.getAuthCerts(authCertInfos);
                    reply.writeNoException();
                    reply.writeInt(nResult);
                    reply.writeTypedList(authCertInfos);
                    return true;
                case TRANSACTION_getOwnerCertPath:
                    data.enforceInterface(DESCRIPTOR);
                    StringValue strPath = new StringValue();
                    nRet = this.getOwnerCertPath(strPath);
                    reply.writeNoException();
                    reply.writeInt(nRet);
                    reply.writeInt(1);
                    strPath.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Turns each call into a transact on mRemote, using a fresh pair of pooled Parcels for
         * every call.
         */
        private static class Proxy implements com.brirara.apiservice.aidl.system.fam.UFam {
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
            public int getPosOwnerName(StringValue strValue) throws RemoteException {
                int nResult = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a blocking two-way call. A false result means the remote
                    // did not handle the code; only then, and only if a default is set, the call
                    // is delegated to it, and the finally block still recycles both parcels.
                    boolean isSuccess = this.mRemote.transact(TRANSACTION_getPosOwnerName, data, reply, 0);
                    if (!isSuccess && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPosOwnerName(strValue);
                    } else {
                        // readException rethrows any exception the service side wrote in place of
                        // a result. The reads that follow must match the Stub's write order:
                        // status, flag, object.
                        reply.readException();
                        nResult = reply.readInt();
                        int retValue = reply.readInt();
                        if (retValue != 0) {
                            strValue.readFromParcel(reply);
                        }
                    }
                } finally {
                    // Both parcels return to the pool on every path, including the
                    // default-implementation return and thrown exceptions, so neither may be used
                    // after this point.
                    reply.recycle();
                    data.recycle();
                }

                return nResult;
            }

            /**
             * Same exchange as getPosOwnerName, with a CertInfo as the output object.
             */
            @Override
            public int getOwnerCertInfo(CertInfo certInfo) throws RemoteException {
                int nResult = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean isSuccess = this.mRemote.transact(TRANSACTION_getOwnerCertInfo, data, reply, 0);
                    if (!isSuccess && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOwnerCertInfo(certInfo);
                    } else {
                        reply.readException();
                        nResult = reply.readInt();
                        int retValue = reply.readInt();
                        if (retValue != 0) {
                            certInfo.readFromParcel(reply);
                        }
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return nResult;
            }

            @Override
            public int getProfileInfo(ProfileInfo profileInfo) throws RemoteException {
                int nResult = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean isSuccess = this.mRemote.transact(TRANSACTION_getProfileInfo, data, reply, 0);
                    if (!isSuccess && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getProfileInfo(profileInfo);
                    } else {
                        reply.readException();
                        nResult = reply.readInt();
                        int retValue = reply.readInt();
                        if (retValue != 0) {
                            profileInfo.readFromParcel(reply);
                        }
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return nResult;
            }

            /**
             * Unlike the other calls, this one has no presence flag in the reply.
             */
            @Override
            public int getAuthCerts(List<AuthCertInfo> authCertInfos) throws RemoteException {
                int nResult = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean isSuccess = this.mRemote.transact(TRANSACTION_getAuthCerts, data, reply, 0);
                    if (!isSuccess && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAuthCerts(authCertInfos);
                    } else {
                        reply.readException();
                        nResult = reply.readInt();
                        // The caller's list is filled with the entries the service wrote, each one
                        // built through AuthCertInfo.CREATOR.
                        reply.readTypedList(authCertInfos, AuthCertInfo.CREATOR);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return nResult;
            }

            /**
             * Same exchange as getPosOwnerName, with the reply read into the certificate-path
             * StringValue.
             */
            @Override
            public int getOwnerCertPath(StringValue strValue) throws RemoteException {
                int nResult = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean isSuccess = this.mRemote.transact(TRANSACTION_getOwnerCertPath, data, reply, 0);
                    if (!isSuccess && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOwnerCertPath(strValue);
                    } else {
                        reply.readException();
                        nResult = reply.readInt();
                        int retValue = reply.readInt();
                        if (retValue != 0) {
                            strValue.readFromParcel(reply);
                        }
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return nResult;
            }

            /**
             * Every Proxy of this interface in the process shares this field and reads it through
             * Stub.getDefaultImpl. Because it is public, it can also be assigned directly, which
             * bypasses the once-only check in setDefaultImpl.
             */
            public static com.brirara.apiservice.aidl.system.fam.UFam sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is accepted. For example, setDefaultImpl(a)
         * returns true, then setDefaultImpl(b) returns false and a stays in place;
         * setDefaultImpl(null) returns false.
         */
        public static boolean setDefaultImpl(com.brirara.apiservice.aidl.system.fam.UFam impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static com.brirara.apiservice.aidl.system.fam.UFam getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Codes are assigned in declaration order starting at FIRST_CALL_TRANSACTION, and both
         * ends of the binder must use the same numbering. Inserting or reordering methods sends a
         * code to a different method in a peer that keeps the old numbering.
         */
        static final int TRANSACTION_getPosOwnerName = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getOwnerCertInfo = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getProfileInfo = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getAuthCerts = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getOwnerCertPath = (IBinder.FIRST_CALL_TRANSACTION + 4);
    }

    /**
     * Every method returns 0 without touching its argument, and asBinder returns null, so no
     * binder backs it. It can be passed to setDefaultImpl as the fallback.
     */
    public static class Default implements com.brirara.apiservice.aidl.system.fam.UFam {

        @Override
        public int getPosOwnerName(StringValue strValue) throws RemoteException {
            return 0;
        }

        @Override
        public int getOwnerCertInfo(CertInfo certInfo) throws RemoteException {
            return 0;
        }

        @Override
        public int getProfileInfo(ProfileInfo profileInfo) throws RemoteException {
            return 0;
        }

        @Override
        public int getAuthCerts(List<AuthCertInfo> authCertInfos) throws RemoteException {
            return 0;
        }

        @Override
        public int getOwnerCertPath(StringValue certPath) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
