// Stand-in for com.cydelix.hardware.aidl.system.SysBaseOpt, the basic system AIDL of the Cydelix
// device service SDK the tree carries (com.cydelix.hardware.aidl; not served by any registry),
// written from the calls of NextekCardReader (beep on a card read) and DeviceProvide.getBasicOpt.
package com.cydelix.hardware.aidl.system;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder contract for the terminal's basic functions. */
public interface SysBaseOpt extends IInterface {

    abstract class Stub extends Binder implements SysBaseOpt {
        private static final String DESCRIPTOR = "com.cydelix.hardware.aidl.system.SysBaseOpt";
        static final int TRANSACTION_SpBeep = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static SysBaseOpt asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof SysBaseOpt) {
                return (SysBaseOpt) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_SpBeep: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = SpBeep();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements SysBaseOpt {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int SpBeep() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_SpBeep, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    int SpBeep() throws RemoteException;
}
