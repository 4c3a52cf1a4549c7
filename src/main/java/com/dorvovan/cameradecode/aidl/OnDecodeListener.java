/*
 * Defines the one-method callback through which a decode result, an int and a String, is passed
 * back across processes. The service holds a Proxy made by Stub.asInterface and calls onDecoded,
 * which sends transaction 1. The listening side subclasses Stub, whose constructor registers it
 * under the descriptor; its onTransact unpacks the int and then the String and calls onDecoded.
 */
package com.dorvovan.cameradecode.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OnDecodeListener extends IInterface{
    public abstract void onDecoded(int type, String result) throws RemoteException;
    abstract class Stub extends Binder implements OnDecodeListener
    {
        /**
         * attachInterface lets queryLocalInterface on this binder return the object itself, so
         * asInterface skips the Proxy within one process.
         */
        public Stub() {
            attachInterface(this, "com.dorvovan.cameradecode.aidl.OnDecodeListener");
        }

        public static OnDecodeListener asInterface(IBinder binder)
        {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.dorvovan.cameradecode.aidl.OnDecodeListener");
            if ((localInterface != null) && ((localInterface instanceof OnDecodeListener))) {
                return (OnDecodeListener)localInterface;
            }
            return new Proxy(binder);


        }

        public IBinder asBinder()
        {
            return this;
        }

        private static class Proxy implements OnDecodeListener
        {
            private IBinder remote;
            Proxy(IBinder remote)
            {
                this.remote = remote;
            }
            public IBinder asBinder() {
                return this.remote;
            }
            /**
             * The int and the String are written in the order onTransact reads them. A null result
             * is carried by writeString and read back as null.
             */
            public void onDecoded(int error, String result) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dorvovan.cameradecode.aidl.OnDecodeListener");
                    _data.writeInt(error);
                    _data.writeString(result);
                    // Flags 0 make this a blocking call, so the caller waits until the listener's
                    // onDecoded has returned.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }


        /**
         * Case 1 checks the token, then reads the int before the String, mirroring the Proxy's
         * writes.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.dorvovan.cameradecode.aidl.OnDecodeListener");
                    int _error = data.readInt();
                    String _result = data.readString();
                    onDecoded(_error, _result);
                    reply.writeNoException();
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.dorvovan.cameradecode.aidl.OnDecodeListener");
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
