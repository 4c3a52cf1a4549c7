// Stand-in for com.cydelix.hardware.aidl.sysCard.SysCardOpt, the card reader AIDL of the Cydelix
// device service SDK the tree carries (com.cydelix.hardware.aidl; not served by any registry),
// written from the calls of NextekCardReader (magnetic stripe and contactless reading) and
// DeviceProvide.getSysCardOpt. Arrays marked out are filled by the service.
package com.cydelix.hardware.aidl.sysCard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder contract for the terminal's magnetic stripe and contactless readers; 0 means success. */
public interface SysCardOpt extends IInterface {

    abstract class Stub extends Binder implements SysCardOpt {
        private static final String DESCRIPTOR = "com.cydelix.hardware.aidl.sysCard.SysCardOpt";
        static final int TRANSACTION_sysMcrOpen = 1;
        static final int TRANSACTION_sysMcrCheck = 2;
        static final int TRANSACTION_sysMcrRead = 3;
        static final int TRANSACTION_sysPiccOpen = 4;
        static final int TRANSACTION_sysPiccPolling = 5;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static SysCardOpt asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof SysCardOpt) {
                return (SysCardOpt) iin;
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
                case TRANSACTION_sysMcrOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = sysMcrOpen();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_sysMcrCheck: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = sysMcrCheck();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_sysMcrRead: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    int _arg2Length = data.readInt();
                    byte[] _arg2 = _arg2Length < 0 ? null : new byte[_arg2Length];
                    int _arg3Length = data.readInt();
                    byte[] _arg3 = _arg3Length < 0 ? null : new byte[_arg3Length];
                    int _arg4Length = data.readInt();
                    byte[] _arg4 = _arg4Length < 0 ? null : new byte[_arg4Length];
                    int result = sysMcrRead(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg3);
                    reply.writeByteArray(_arg4);
                    return true;
                }
                case TRANSACTION_sysPiccOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = sysPiccOpen();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_sysPiccPolling: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0Length = data.readInt();
                    byte[] _arg0 = _arg0Length < 0 ? null : new byte[_arg0Length];
                    int _arg1Length = data.readInt();
                    byte[] _arg1 = _arg1Length < 0 ? null : new byte[_arg1Length];
                    int _arg2Length = data.readInt();
                    byte[] _arg2 = _arg2Length < 0 ? null : new byte[_arg2Length];
                    int _arg3Length = data.readInt();
                    byte[] _arg3 = _arg3Length < 0 ? null : new byte[_arg3Length];
                    int _arg4Length = data.readInt();
                    byte[] _arg4 = _arg4Length < 0 ? null : new byte[_arg4Length];
                    int _arg5Length = data.readInt();
                    byte[] _arg5 = _arg5Length < 0 ? null : new byte[_arg5Length];
                    int result = sysPiccPolling(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(_arg0);
                    reply.writeByteArray(_arg1);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg3);
                    reply.writeByteArray(_arg4);
                    reply.writeByteArray(_arg5);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements SysCardOpt {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int sysMcrOpen() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_sysMcrOpen, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int sysMcrCheck() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_sysMcrCheck, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int sysMcrRead(byte keyIndex, byte mode, byte[] track1, byte[] track2, byte[] track3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(keyIndex);
                    _data.writeByte(mode);
                    _data.writeInt(track1 == null ? -1 : track1.length);
                    _data.writeInt(track2 == null ? -1 : track2.length);
                    _data.writeInt(track3 == null ? -1 : track3.length);
                    remote.transact(TRANSACTION_sysMcrRead, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (track1 != null) {
                        _reply.readByteArray(track1);
                    }
                    if (track2 != null) {
                        _reply.readByteArray(track2);
                    }
                    if (track3 != null) {
                        _reply.readByteArray(track3);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int sysPiccOpen() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_sysPiccOpen, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int sysPiccPolling(byte[] cardType, byte[] uid, byte[] uidLen, byte[] ats, byte[] atsLen, byte[] sak) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cardType == null ? -1 : cardType.length);
                    _data.writeInt(uid == null ? -1 : uid.length);
                    _data.writeInt(uidLen == null ? -1 : uidLen.length);
                    _data.writeInt(ats == null ? -1 : ats.length);
                    _data.writeInt(atsLen == null ? -1 : atsLen.length);
                    _data.writeInt(sak == null ? -1 : sak.length);
                    remote.transact(TRANSACTION_sysPiccPolling, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (cardType != null) {
                        _reply.readByteArray(cardType);
                    }
                    if (uid != null) {
                        _reply.readByteArray(uid);
                    }
                    if (uidLen != null) {
                        _reply.readByteArray(uidLen);
                    }
                    if (ats != null) {
                        _reply.readByteArray(ats);
                    }
                    if (atsLen != null) {
                        _reply.readByteArray(atsLen);
                    }
                    if (sak != null) {
                        _reply.readByteArray(sak);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    int sysMcrOpen() throws RemoteException;

    int sysMcrCheck() throws RemoteException;

    int sysMcrRead(byte keyIndex, byte mode, byte[] track1, byte[] track2, byte[] track3) throws RemoteException;

    int sysPiccOpen() throws RemoteException;

    int sysPiccPolling(byte[] cardType, byte[] uid, byte[] uidLen, byte[] ats, byte[] atsLen, byte[] sak) throws RemoteException;
}
