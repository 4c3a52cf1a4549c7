/*
 * Defines the callback through which a detection outcome, an int plus an optional ResultInfo, is
 * delivered across processes. The caller holds a Proxy from Stub.asInterface and calls onDetected,
 * which parcels both values under transaction 1. The receiving side subclasses Stub, which
 * registers itself under the descriptor and unpacks the same layout in onTransact before calling
 * its own onDetected.
 */
package com.dorvovan.face;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dorvovan.face.entity.ResultInfo;

public interface OnDetectListener extends IInterface
{
    public abstract void onDetected(int result, ResultInfo resultInfo) throws RemoteException;

    abstract class Stub extends Binder implements OnDetectListener
    {
        public Stub()
        {
            // Registers this object so that asInterface within the same process gets it back
            // directly instead of a Proxy.
            attachInterface(this, "com.dorvovan.face.OnDetectListener");
        }

        public static OnDetectListener asInterface(IBinder binder)
        {
            if (binder == null){
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.dorvovan.face.OnDetectListener");
            if ((iInterface != null) && ((iInterface instanceof OnDetectListener)))
                return (OnDetectListener)iInterface;
            return new Proxy(binder);
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                case 1:
                    data.enforceInterface("com.dorvovan.face.OnDetectListener");
                    ResultInfo resultInfo;
                    int i = data.readInt();
                    // A 0 marker means the sender passed null. Otherwise ResultInfo.CREATOR
                    // rebuilds the object from the bytes that follow, so ResultInfo's
                    // writeToParcel and CREATOR must agree on the layout.
                    if (data.readInt() != 0){
                        resultInfo = ResultInfo.CREATOR.createFromParcel(data);
                     }else{
                        resultInfo = null;
                    }
                    onDetected(i, resultInfo);
                    reply.writeNoException();
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.dorvovan.face.OnDetectListener");
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements OnDetectListener
        {
            private IBinder remote;

            Proxy(IBinder remote)
            {
                this.remote = remote;
            }

            public IBinder asBinder()
            {
                return this.remote;
            }

            /**
             * exInfo is written after the int result and after its own 1/0 marker, which is the
             * order case 1 of onTransact reads.
             */
            public void onDetected(int result, ResultInfo exInfo) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.dorvovan.face.OnDetectListener");
                    _data.writeInt(result);
                    if (exInfo != null) {
                        _data.writeInt(1);
                        exInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Blocking call: it returns only after the receiver's onDetected has run and
                    // the reply has come back.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
