/*
 * Defines the callback that carries a single int result back to the init caller across processes.
 * The service uses a Proxy from Stub.asInterface, whose onResult writes the int under transaction
 * 1. The receiving side subclasses Stub, which registers itself with attachInterface; in
 * onTransact it reads the int and calls its own onResult.
 */
package com.dorvovan.face;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface OnInitListener extends IInterface{

    void onResult(int result) throws RemoteException;

    abstract class Stub extends Binder implements OnInitListener{

        private static class Proxy implements OnInitListener{
            private IBinder remote;
            Proxy(IBinder remote) {
                this.remote = remote;
            }
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Writes the token, then the int. onTransact enforces the token before reading the
             * int, so both sides must keep this order.
             */
            public void onResult(int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dorvovan.face.OnInitListener");
                    _data.writeInt(result);
                    // Flags 0 wait for the receiver to finish onResult, and readException then
                    // rethrows anything it reported.
                    this.remote.transact(1,_data,_reply,0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub()
        {
            attachInterface(this, "com.dorvovan.face.OnInitListener");
        }

        /**
         * Returns null for null, the local Stub when this process attached it, and a Proxy
         * otherwise.
         */
        public static OnInitListener asInterface(IBinder binder)
        {
            if(binder==null)
            {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.dorvovan.face.OnInitListener");
            if ((iInterface != null) && ((iInterface instanceof OnInitListener))) {
                return (OnInitListener)iInterface;
            }
            return new Proxy(binder);
        }

        /**
         * Stub is itself the Binder, which is what FaceController's Proxy sends when given this
         * listener.
         */
        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.dorvovan.face.OnInitListener");
                    int _result = data.readInt();
                    onResult(_result);
                    reply.writeNoException();
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.dorvovan.face.OnInitListener");
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

    }
}
