/*
 * Defines a Binder interface for configuring a camera decoder, starting a decode that reports back
 * through an OnDecodeListener, and releasing it, together with the marshalling for both sides. A
 * client wraps an IBinder through Stub.asInterface and gets a Proxy. Each Proxy call writes the
 * interface token and its arguments into a Parcel, transacts with a fixed code, then reads back
 * any exception and the result. On the service side a Stub subclass receives the same codes in
 * onTransact, reads the arguments in the same order and calls its own implementation.
 */
package com.dorvovan.cameradecode.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CameraDecode extends IInterface{
    void setConfig(Bundle config) throws RemoteException;
    /**
     * Returns the int that the service's decode writes to the reply. The listener travels as a
     * binder, so the service can call onDecoded on it from another process.
     */
    int decode(int i,OnDecodeListener onDecodeListener) throws RemoteException;
    void release() throws RemoteException;
    abstract class Stub extends Binder implements CameraDecode{
        /**
         * Client-side object for a remote service: every method packs its arguments and calls
         * transact with flags 0, which blocks until the reply arrives.
         */
        private static class Proxy implements CameraDecode
        {
            private IBinder remote;
            Proxy(IBinder remote)
            {
               this.remote = remote;
            }
            public IBinder asBinder() {
                return this.remote;
            }

            public void setConfig(Bundle config) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dorvovan.cameradecode.aidl.CameraDecode");
                    // A 1 or 0 presence marker goes before the Bundle so the stub can tell null
                    // from a real Bundle. The stub reads this int first, so the order must stay in
                    // step with case 1 of onTransact.
                    if (config != null) {
                        _data.writeInt(1);
                        config.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows on this side any exception the service recorded in the reply,
                    // before anything else is read from it.
                    _reply.readException();
                } finally {
                    // Parcels come from a shared pool, so both are returned in finally even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int decode(int i,OnDecodeListener onDecodeListener) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    int ret=0;
                    _data.writeInterfaceToken("com.dorvovan.cameradecode.aidl.CameraDecode");
                    _data.writeInt(i);
                    // A null listener is sent as a null binder, and the stub then gets null back
                    // from OnDecodeListener.Stub.asInterface.
                    _data.writeStrongBinder(onDecodeListener != null ? onDecodeListener.asBinder() : null);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // The result follows the no-exception header, matching the stub's
                    // writeNoException then writeInt in case 2.
                    ret = _reply.readInt();
                    return ret;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void release() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dorvovan.cameradecode.aidl.CameraDecode");
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Returns null for a null binder and the object itself when queryLocalInterface yields a
         * CameraDecode for this descriptor. Otherwise it returns a new Proxy that marshals every
         * call.
         */
        public static CameraDecode asInterface(IBinder binder) {
           if(binder==null)
           {
               return null;
           }
            IInterface localInterface = binder.queryLocalInterface("com.dorvovan.cameradecode.aidl.CameraDecode");
            if ((localInterface != null) && ((localInterface instanceof CameraDecode))) {
                return (CameraDecode)localInterface;
            }
            return new Proxy(binder);
        }

        /**
         * Codes 1, 2 and 3 are setConfig, decode and release, the same numbers the Proxy sends.
         * Each case first checks the caller's interface token, which throws SecurityException on a
         * mismatch.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.dorvovan.cameradecode.aidl.CameraDecode");
                    Bundle _config = null;
                    if (data.readInt() != 0) {
                        _config = Bundle.CREATOR.createFromParcel(data);
                    }
                    setConfig(_config);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.dorvovan.cameradecode.aidl.CameraDecode");
                    int _id = data.readInt();
                    // For decode(5, listener) sent by the Proxy, _id is 5, and the binder is
                    // wrapped so that calls on decodeListener reach the caller's listener.
                    OnDecodeListener decodeListener=OnDecodeListener.Stub.asInterface(data.readStrongBinder());
                    int _ret = decode(_id,decodeListener);
                    reply.writeNoException();
                    reply.writeInt(_ret);
                    return true;
                case 3:
                    data.enforceInterface("com.dorvovan.cameradecode.aidl.CameraDecode");
                    release();
                    reply.writeNoException();
                    return true;

                // Answers the framework's descriptor query with this interface's name.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.dorvovan.cameradecode.aidl.CameraDecode");
                    return true;
            }

            // Any other code falls back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

    }
}
