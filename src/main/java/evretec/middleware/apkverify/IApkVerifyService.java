/*
 * Defines a Binder IPC contract with three calls: check a package name against a hash, fetch a
 * version string, and fetch an APK hash. asInterface hands back the stub object itself when the
 * binder lives in the caller's process, and otherwise wraps the binder in a proxy. The proxy
 * writes the interface token and arguments into a Parcel, makes a blocking transact call, rethrows
 * any remote exception and reads the result. On the receiving side, onTransact picks the call by
 * transaction code, checks the token, reads the arguments in the same order, runs the abstract
 * implementation and writes the reply.
 */
package evretec.middleware.apkverify;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IApkVerifyService extends IInterface {
    boolean verify(String packageName, String hash)
            throws RemoteException;

    String getVersion() throws RemoteException;

    String getApkHash () throws RemoteException;

    abstract class ApkVerifyServiceStub extends Binder implements IApkVerifyService {
        /**
         * Both ends must use this exact string, because the proxy writes it as the token and
         * enforceInterface on the stub side compares against it.
         */
        private static final String DESCRIPTOR = "evretec.middleware.apkverifyservice.IApkVerifyService";

        public ApkVerifyServiceStub() {
            // Registering this object under DESCRIPTOR makes queryLocalInterface return it to
            // callers in the same process, so they skip the parcel round trip.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IApkVerifyService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // This is non-null only when the binder is a local object attached under
                // DESCRIPTOR; a remote binder gets wrapped in a proxy instead.
                IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof IApkVerifyService) ?
                        (IApkVerifyService) iin : new IApkVerifyService.ApkVerifyServiceStub.ApkVerifyServiceProxy(binder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The descriptor query is answered without a token check, since it carries no
                // interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_verify:
                    // The token comes before the arguments in the parcel, so it must be checked
                    // first; a token that does not match makes enforceInterface throw.
                    data.enforceInterface(DESCRIPTOR);
                    String pack = data.readString();
                    String hash = data.readString();
                    boolean result = this.verify(pack, hash);
                    reply.writeNoException();
                    // The boolean travels as an int, and the proxy reads any non-zero value as
                    // true.
                    reply.writeInt(result ? 1 : 0);
                    return true;

                case TRANSACTION_getVersion:
                    data.enforceInterface(DESCRIPTOR);
                    String version = this.getVersion();
                    reply.writeNoException();
                    reply.writeString(version);
                    return true;

                case TRANSACTION_getApkHash:
                    data.enforceInterface(DESCRIPTOR);
                    String h = this.getApkHash();
                    reply.writeNoException();
                    reply.writeString(h);

                    return true;

                default:
                    // Codes this interface does not define go to the Binder default.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class ApkVerifyServiceProxy implements IApkVerifyService {
            private IBinder remote;

            ApkVerifyServiceProxy(IBinder remoter) {
                this.remote = remoter;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return ApkVerifyServiceStub.DESCRIPTOR;
            }

            @Override
            public boolean verify(String packageName, String hash) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(ApkVerifyServiceStub.DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(hash);
                    // Flags 0 makes a synchronous call, so the calling thread blocks until the
                    // stub has written its reply.
                    remote.transact(TRANSACTION_verify, data, reply,0);
                    // writeNoException on the stub side puts a header before the result, so
                    // readException must run first; it rethrows a recorded remote exception.
                    reply.readException();
                    return reply.readInt() != 0;

                } finally {
                    // The finally block returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(ApkVerifyServiceStub.DESCRIPTOR);
                    remote.transact(TRANSACTION_getVersion, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getApkHash() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(ApkVerifyServiceStub.DESCRIPTOR);
                    remote.transact(TRANSACTION_getApkHash, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Each call's code is its offset from FIRST_CALL_TRANSACTION, and proxy and stub must
         * agree on it: verify 0, getVersion 1, getApkHash 2.
         */
        static final int TRANSACTION_verify = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getVersion = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getApkHash = IBinder.FIRST_CALL_TRANSACTION + 2;
    }
}
