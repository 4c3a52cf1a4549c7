// Stand-in for android.binder.aidl.ISCAPI, the smart card reader service AIDL of the Castles CTOS
// device SDK the tree carries (beside ICLAPI and IMSRAPI; not served by any registry), written from
// CTOS.CtSC's calls. Arrays marked out are filled by the service: the caller sends their length
// and gets their content back in the reply.
package android.binder.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder contract for the contact smart card (and SLE4442 memory card) reader service. */
public interface ISCAPI extends IInterface {

    abstract class Stub extends Binder implements ISCAPI {
        private static final String DESCRIPTOR = "android.binder.aidl.ISCAPI";
        static final int TRANSACTION_status = 1;
        static final int TRANSACTION_powerOff = 2;
        static final int TRANSACTION_enterTIBC = 3;
        static final int TRANSACTION_resetEMV = 4;
        static final int TRANSACTION_resetISO = 5;
        static final int TRANSACTION_warmResetEMV = 6;
        static final int TRANSACTION_warmResetISO = 7;
        static final int TRANSACTION_commonReset = 8;
        static final int TRANSACTION_sendAPDUEx = 9;
        static final int TRANSACTION_sendAPDU = 10;
        static final int TRANSACTION_setPBOC = 11;
        static final int TRANSACTION_SyncICCReset = 12;
        static final int TRANSACTION_sc44x2ReadMainMemory = 13;
        static final int TRANSACTION_sc44x2WriteMainMemory = 14;
        static final int TRANSACTION_sc44x2ReadProtectionMemory = 15;
        static final int TRANSACTION_sc44x2SetProtectionBit = 16;
        static final int TRANSACTION_sc44x2ReadSecurityMemory = 17;
        static final int TRANSACTION_sc44x2ChangePSC = 18;
        static final int TRANSACTION_sc44x2VerifyPSC = 19;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISCAPI asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISCAPI) {
                return (ISCAPI) iin;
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
                case TRANSACTION_status: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1Length = data.readInt();
                    byte[] _arg1 = _arg1Length < 0 ? null : new byte[_arg1Length];
                    int result = status(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(_arg1);
                    return true;
                }
                case TRANSACTION_powerOff: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int result = powerOff(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_enterTIBC: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int result = enterTIBC(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_resetEMV: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2Length = data.readInt();
                    byte[] _arg2 = _arg2Length < 0 ? null : new byte[_arg2Length];
                    int _arg3Length = data.readInt();
                    byte[] _arg3 = _arg3Length < 0 ? null : new byte[_arg3Length];
                    int result = resetEMV(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg3);
                    return true;
                }
                case TRANSACTION_resetISO: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2Length = data.readInt();
                    byte[] _arg2 = _arg2Length < 0 ? null : new byte[_arg2Length];
                    int _arg3Length = data.readInt();
                    byte[] _arg3 = _arg3Length < 0 ? null : new byte[_arg3Length];
                    int result = resetISO(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg3);
                    return true;
                }
                case TRANSACTION_warmResetEMV: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2Length = data.readInt();
                    byte[] _arg2 = _arg2Length < 0 ? null : new byte[_arg2Length];
                    int _arg3Length = data.readInt();
                    byte[] _arg3 = _arg3Length < 0 ? null : new byte[_arg3Length];
                    int result = warmResetEMV(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg3);
                    return true;
                }
                case TRANSACTION_warmResetISO: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2Length = data.readInt();
                    byte[] _arg2 = _arg2Length < 0 ? null : new byte[_arg2Length];
                    int _arg3Length = data.readInt();
                    byte[] _arg3 = _arg3Length < 0 ? null : new byte[_arg3Length];
                    int result = warmResetISO(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg3);
                    return true;
                }
                case TRANSACTION_commonReset: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    int _arg5 = data.readInt();
                    int _arg6 = data.readInt();
                    int _arg7Length = data.readInt();
                    byte[] _arg7 = _arg7Length < 0 ? null : new byte[_arg7Length];
                    int _arg8Length = data.readInt();
                    byte[] _arg8 = _arg8Length < 0 ? null : new byte[_arg8Length];
                    int result = commonReset(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(_arg7);
                    reply.writeByteArray(_arg8);
                    return true;
                }
                case TRANSACTION_sendAPDUEx: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2Length = data.readInt();
                    byte[] _arg2 = _arg2Length < 0 ? null : new byte[_arg2Length];
                    int _arg3Length = data.readInt();
                    int[] _arg3 = _arg3Length < 0 ? null : new int[_arg3Length];
                    int result = sendAPDUEx(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(_arg2);
                    reply.writeIntArray(_arg3);
                    return true;
                }
                case TRANSACTION_sendAPDU: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2Length = data.readInt();
                    byte[] _arg2 = _arg2Length < 0 ? null : new byte[_arg2Length];
                    int _arg3Length = data.readInt();
                    byte[] _arg3 = _arg3Length < 0 ? null : new byte[_arg3Length];
                    int result = sendAPDU(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(_arg2);
                    reply.writeByteArray(_arg3);
                    return true;
                }
                case TRANSACTION_setPBOC: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int result = setPBOC(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_SyncICCReset: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0Length = data.readInt();
                    byte[] _arg0 = _arg0Length < 0 ? null : new byte[_arg0Length];
                    int _arg1Length = data.readInt();
                    int[] _arg1 = _arg1Length < 0 ? null : new int[_arg1Length];
                    int result = SyncICCReset(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(_arg0);
                    reply.writeIntArray(_arg1);
                    return true;
                }
                case TRANSACTION_sc44x2ReadMainMemory: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1Length = data.readInt();
                    byte[] _arg1 = _arg1Length < 0 ? null : new byte[_arg1Length];
                    int _arg2Length = data.readInt();
                    int[] _arg2 = _arg2Length < 0 ? null : new int[_arg2Length];
                    int result = sc44x2ReadMainMemory(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(_arg1);
                    reply.writeIntArray(_arg2);
                    return true;
                }
                case TRANSACTION_sc44x2WriteMainMemory: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int result = sc44x2WriteMainMemory(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_sc44x2ReadProtectionMemory: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0Length = data.readInt();
                    byte[] _arg0 = _arg0Length < 0 ? null : new byte[_arg0Length];
                    int result = sc44x2ReadProtectionMemory(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(_arg0);
                    return true;
                }
                case TRANSACTION_sc44x2SetProtectionBit: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int result = sc44x2SetProtectionBit(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_sc44x2ReadSecurityMemory: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0Length = data.readInt();
                    byte[] _arg0 = _arg0Length < 0 ? null : new byte[_arg0Length];
                    int result = sc44x2ReadSecurityMemory(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    reply.writeByteArray(_arg0);
                    return true;
                }
                case TRANSACTION_sc44x2ChangePSC: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int result = sc44x2ChangePSC(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_sc44x2VerifyPSC: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int result = sc44x2VerifyPSC(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISCAPI {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int status(int slot, byte[] status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slot);
                    _data.writeInt(status == null ? -1 : status.length);
                    remote.transact(TRANSACTION_status, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (status != null) {
                        _reply.readByteArray(status);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int powerOff(int slot) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slot);
                    remote.transact(TRANSACTION_powerOff, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int enterTIBC(int slot) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slot);
                    remote.transact(TRANSACTION_enterTIBC, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int resetEMV(int slot, int voltage, byte[] atr, byte[] atrLenAndType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slot);
                    _data.writeInt(voltage);
                    _data.writeInt(atr == null ? -1 : atr.length);
                    _data.writeInt(atrLenAndType == null ? -1 : atrLenAndType.length);
                    remote.transact(TRANSACTION_resetEMV, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (atr != null) {
                        _reply.readByteArray(atr);
                    }
                    if (atrLenAndType != null) {
                        _reply.readByteArray(atrLenAndType);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int resetISO(int slot, int voltage, byte[] atr, byte[] atrLenAndType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slot);
                    _data.writeInt(voltage);
                    _data.writeInt(atr == null ? -1 : atr.length);
                    _data.writeInt(atrLenAndType == null ? -1 : atrLenAndType.length);
                    remote.transact(TRANSACTION_resetISO, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (atr != null) {
                        _reply.readByteArray(atr);
                    }
                    if (atrLenAndType != null) {
                        _reply.readByteArray(atrLenAndType);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int warmResetEMV(int slot, int voltage, byte[] atr, byte[] atrLenAndType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slot);
                    _data.writeInt(voltage);
                    _data.writeInt(atr == null ? -1 : atr.length);
                    _data.writeInt(atrLenAndType == null ? -1 : atrLenAndType.length);
                    remote.transact(TRANSACTION_warmResetEMV, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (atr != null) {
                        _reply.readByteArray(atr);
                    }
                    if (atrLenAndType != null) {
                        _reply.readByteArray(atrLenAndType);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int warmResetISO(int slot, int voltage, byte[] atr, byte[] atrLenAndType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slot);
                    _data.writeInt(voltage);
                    _data.writeInt(atr == null ? -1 : atr.length);
                    _data.writeInt(atrLenAndType == null ? -1 : atrLenAndType.length);
                    remote.transact(TRANSACTION_warmResetISO, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (atr != null) {
                        _reply.readByteArray(atr);
                    }
                    if (atrLenAndType != null) {
                        _reply.readByteArray(atrLenAndType);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int commonReset(int slot, int voltage, int emvOption, int coldReset, int dcvv, int isoOption, int ms, byte[] atr, byte[] atrLenAndType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slot);
                    _data.writeInt(voltage);
                    _data.writeInt(emvOption);
                    _data.writeInt(coldReset);
                    _data.writeInt(dcvv);
                    _data.writeInt(isoOption);
                    _data.writeInt(ms);
                    _data.writeInt(atr == null ? -1 : atr.length);
                    _data.writeInt(atrLenAndType == null ? -1 : atrLenAndType.length);
                    remote.transact(TRANSACTION_commonReset, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (atr != null) {
                        _reply.readByteArray(atr);
                    }
                    if (atrLenAndType != null) {
                        _reply.readByteArray(atrLenAndType);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int sendAPDUEx(int slot, byte[] send, byte[] recv, int[] recvLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slot);
                    _data.writeByteArray(send);
                    _data.writeInt(recv == null ? -1 : recv.length);
                    _data.writeInt(recvLen == null ? -1 : recvLen.length);
                    remote.transact(TRANSACTION_sendAPDUEx, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (recv != null) {
                        _reply.readByteArray(recv);
                    }
                    if (recvLen != null) {
                        _reply.readIntArray(recvLen);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int sendAPDU(int slot, byte[] send, byte[] recv, byte[] recvLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slot);
                    _data.writeByteArray(send);
                    _data.writeInt(recv == null ? -1 : recv.length);
                    _data.writeInt(recvLen == null ? -1 : recvLen.length);
                    remote.transact(TRANSACTION_sendAPDU, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (recv != null) {
                        _reply.readByteArray(recv);
                    }
                    if (recvLen != null) {
                        _reply.readByteArray(recvLen);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setPBOC(int pboc) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pboc);
                    remote.transact(TRANSACTION_setPBOC, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int SyncICCReset(byte[] rat, int[] ratLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(rat == null ? -1 : rat.length);
                    _data.writeInt(ratLen == null ? -1 : ratLen.length);
                    remote.transact(TRANSACTION_SyncICCReset, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (rat != null) {
                        _reply.readByteArray(rat);
                    }
                    if (ratLen != null) {
                        _reply.readIntArray(ratLen);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int sc44x2ReadMainMemory(int address, byte[] data, int[] dataLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(address);
                    _data.writeInt(data == null ? -1 : data.length);
                    _data.writeInt(dataLen == null ? -1 : dataLen.length);
                    remote.transact(TRANSACTION_sc44x2ReadMainMemory, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (data != null) {
                        _reply.readByteArray(data);
                    }
                    if (dataLen != null) {
                        _reply.readIntArray(dataLen);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int sc44x2WriteMainMemory(int address, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(address);
                    _data.writeByteArray(data);
                    remote.transact(TRANSACTION_sc44x2WriteMainMemory, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int sc44x2ReadProtectionMemory(byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(data == null ? -1 : data.length);
                    remote.transact(TRANSACTION_sc44x2ReadProtectionMemory, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (data != null) {
                        _reply.readByteArray(data);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int sc44x2SetProtectionBit(int address) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(address);
                    remote.transact(TRANSACTION_sc44x2SetProtectionBit, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int sc44x2ReadSecurityMemory(byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(data == null ? -1 : data.length);
                    remote.transact(TRANSACTION_sc44x2ReadSecurityMemory, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    if (data != null) {
                        _reply.readByteArray(data);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int sc44x2ChangePSC(byte[] psc) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(psc);
                    remote.transact(TRANSACTION_sc44x2ChangePSC, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int sc44x2VerifyPSC(byte[] psc) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(psc);
                    remote.transact(TRANSACTION_sc44x2VerifyPSC, _data, _reply, 0);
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

    int status(int slot, byte[] status) throws RemoteException;

    int powerOff(int slot) throws RemoteException;

    int enterTIBC(int slot) throws RemoteException;

    int resetEMV(int slot, int voltage, byte[] atr, byte[] atrLenAndType) throws RemoteException;

    int resetISO(int slot, int voltage, byte[] atr, byte[] atrLenAndType) throws RemoteException;

    int warmResetEMV(int slot, int voltage, byte[] atr, byte[] atrLenAndType) throws RemoteException;

    int warmResetISO(int slot, int voltage, byte[] atr, byte[] atrLenAndType) throws RemoteException;

    int commonReset(int slot, int voltage, int emvOption, int coldReset, int dcvv, int isoOption, int ms, byte[] atr, byte[] atrLenAndType) throws RemoteException;

    int sendAPDUEx(int slot, byte[] send, byte[] recv, int[] recvLen) throws RemoteException;

    int sendAPDU(int slot, byte[] send, byte[] recv, byte[] recvLen) throws RemoteException;

    int setPBOC(int pboc) throws RemoteException;

    int SyncICCReset(byte[] rat, int[] ratLen) throws RemoteException;

    int sc44x2ReadMainMemory(int address, byte[] data, int[] dataLen) throws RemoteException;

    int sc44x2WriteMainMemory(int address, byte[] data) throws RemoteException;

    int sc44x2ReadProtectionMemory(byte[] data) throws RemoteException;

    int sc44x2SetProtectionBit(int address) throws RemoteException;

    int sc44x2ReadSecurityMemory(byte[] data) throws RemoteException;

    int sc44x2ChangePSC(byte[] psc) throws RemoteException;

    int sc44x2VerifyPSC(byte[] psc) throws RemoteException;
}
