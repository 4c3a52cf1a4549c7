/*
 * Defines a Binder interface to a face service. init takes a Bundle and an OnInitListener and
 * returns an int, setDetectListener registers an OnDetectListener and returns an int, release
 * takes nothing, and getVersion returns a String. Clients turn the service's IBinder into a
 * FaceController with Stub.asInterface and call the Proxy. The Proxy writes the token and
 * arguments, transacts with codes 1 to 4, and reads the exception and result from the reply. The
 * service's Stub subclass reads the same layout in onTransact and calls its implementation, and
 * listeners cross as binders so the service can call them back.
 */
package com.dorvovan.face;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface FaceController extends IInterface{
    int init(Bundle mindle, OnInitListener onInitListener) throws RemoteException;
    int setDetectListener(OnDetectListener onDetectListener) throws RemoteException;
    void release() throws RemoteException;
    String getVersion() throws RemoteException;

    abstract class Stub extends Binder implements FaceController{
        /**
         * Client-side implementation. Each method obtains two Parcels, makes a blocking transact
         * and returns the Parcels to the pool in finally.
         */
        private static class Proxy implements FaceController{
            private IBinder remote;
            Proxy(IBinder remote) {
                this.remote = remote;
            }
            public IBinder asBinder() {
                return this.remote;
            }

            public int init(Bundle bundle, OnInitListener onInitListener) throws RemoteException
            {
                // Returned only after readInt has replaced it. If transact or readException
                // throws, the exception propagates and this value is never returned.
                int _result = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dorvovan.face.FaceController");
                    // The 1/0 marker lets the stub pass null through to init when no Bundle was
                    // given. It must come before the listener binder, which the stub reads second.
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Sent as a binder rather than copied, so calls the service makes on it arrive
                    // at this process's OnInitListener.
                    _data.writeStrongBinder(onInitListener != null ? onInitListener.asBinder() : null);
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public int setDetectListener(OnDetectListener onDetectListener) throws RemoteException
            {
                int i = 0;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dorvovan.face.FaceController");
                    _data.writeStrongBinder(onDetectListener != null ? onDetectListener.asBinder() : null);
                    // Code 2 must match the SETDETECTLISTENER case in onTransact.
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    i = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return i;
            }

            public void release() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dorvovan.face.FaceController");
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns from inside try, and the finally block still recycles both Parcels after the
             * String has been read.
             */
            public String getVersion() throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dorvovan.face.FaceController");
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    // Yields whatever the service's getVersion returned, including null, since
                    // writeString carries null.
                    String result = _reply.readString();
                    return result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }



        /**
         * A null binder gives null, and a binder whose local interface is a FaceController is used
         * directly. Anything else is wrapped in a Proxy.
         */
        public static FaceController asInterface(IBinder binder)
        {
            if(binder==null)
            {
                return null;
            }

            IInterface iInterface = binder.queryLocalInterface("com.dorvovan.face.FaceController");
            if ((iInterface != null) && ((iInterface instanceof FaceController))) {
                return (FaceController)iInterface;
            }
            return new Proxy(binder);
        }

        /**
         * Each case checks the interface token first, with SecurityException on a mismatch, then
         * reads arguments in exactly the order the Proxy wrote them.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1://INIT
                    data.enforceInterface("com.dorvovan.face.FaceController");
                    Bundle _bundle = null;
                    if (data.readInt() != 0) {
                        _bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    // Gets null when the client sent no listener. Otherwise it gets a wrapper
                    // whose onResult calls go back to the client.
                    OnInitListener _result = OnInitListener.Stub.asInterface(data.readStrongBinder());
                    int _int = init(_bundle, _result);
                    reply.writeNoException();
                    // The result goes after the no-exception header, because the Proxy calls
                    // readException before readInt.
                    reply.writeInt(_int);
                    return true;
                case 2://SETDETECTLISTENER
                    data.enforceInterface("com.dorvovan.face.FaceController");
                    OnDetectListener _onDetectListener = OnDetectListener.Stub.asInterface(data.readStrongBinder());
                    int _retVal = setDetectListener(_onDetectListener);
                    reply.writeNoException();
                    reply.writeInt(_retVal);
                    return true;
                case 3://RELEASE
                    data.enforceInterface("com.dorvovan.face.FaceController");
                    release();
                    reply.writeNoException();
                    return true;
                case 4://GETVERSION
                    data.enforceInterface("com.dorvovan.face.FaceController");
                    String _ret = getVersion();
                    reply.writeNoException();
                    reply.writeString(_ret);
                    return true;
                // Replies to the framework's descriptor query.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.dorvovan.face.FaceController");
                    return true;
            }
            // Unhandled codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

    }
}
