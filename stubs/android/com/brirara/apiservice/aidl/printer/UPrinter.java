// Stand-in for com.brirara.apiservice.aidl.printer.UPrinter, the printer of the device service SDK
// the tree carries (com.brirara.apiservice.aidl; not served by any registry), written from the
// calls of PosPrinter (Ingenico DX8000) and IngenicoDX8000Helper (Stub.asInterface on the service's
// printer binder). Calls fill the service's print buffer; startPrint prints it.
package com.brirara.apiservice.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder contract for the terminal's printer. */
public interface UPrinter extends IInterface {

    abstract class Stub extends Binder implements UPrinter {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.printer.UPrinter";
        static final int TRANSACTION_getStatus = 1;
        static final int TRANSACTION_setAscScale = 2;
        static final int TRANSACTION_setAscSize = 3;
        static final int TRANSACTION_setPrintFormat = 4;
        static final int TRANSACTION_setPrnGray = 5;
        static final int TRANSACTION_addText = 6;
        static final int TRANSACTION_addQrCode = 7;
        static final int TRANSACTION_addImage = 8;
        static final int TRANSACTION_feedLine = 9;
        static final int TRANSACTION_cutPaper = 10;
        static final int TRANSACTION_startPrint = 11;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static UPrinter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof UPrinter) {
                return (UPrinter) iin;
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
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getStatus();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setAscScale: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    setAscScale(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAscSize: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    setAscSize(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPrintFormat: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    setPrintFormat(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPrnGray: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    setPrnGray(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addText: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    addText(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addQrCode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    String _arg3 = data.readString();
                    addQrCode(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addImage: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    addImage(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_feedLine: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    feedLine(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cutPaper: {
                    data.enforceInterface(DESCRIPTOR);
                    cutPaper();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startPrint: {
                    data.enforceInterface(DESCRIPTOR);
                    OnPrintListener _arg0 = OnPrintListener.Stub.asInterface(data.readStrongBinder());
                    startPrint(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements UPrinter {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAscScale(int scale) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(scale);
                    remote.transact(TRANSACTION_setAscScale, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAscSize(int size) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(size);
                    remote.transact(TRANSACTION_setAscSize, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setPrintFormat(int type, int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(value);
                    remote.transact(TRANSACTION_setPrintFormat, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setPrnGray(int gray) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(gray);
                    remote.transact(TRANSACTION_setPrnGray, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addText(int align, String text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(align);
                    _data.writeString(text);
                    remote.transact(TRANSACTION_addText, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addQrCode(int align, int size, int level, String text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(align);
                    _data.writeInt(size);
                    _data.writeInt(level);
                    _data.writeString(text);
                    remote.transact(TRANSACTION_addQrCode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addImage(int align, byte[] image) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(align);
                    _data.writeByteArray(image);
                    remote.transact(TRANSACTION_addImage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void feedLine(int lines) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(lines);
                    remote.transact(TRANSACTION_feedLine, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cutPaper() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_cutPaper, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startPrint(OnPrintListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(TRANSACTION_startPrint, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    int getStatus() throws RemoteException;

    void setAscScale(int scale) throws RemoteException;

    void setAscSize(int size) throws RemoteException;

    void setPrintFormat(int type, int value) throws RemoteException;

    void setPrnGray(int gray) throws RemoteException;

    void addText(int align, String text) throws RemoteException;

    void addQrCode(int align, int size, int level, String text) throws RemoteException;

    void addImage(int align, byte[] image) throws RemoteException;

    void feedLine(int lines) throws RemoteException;

    void cutPaper() throws RemoteException;

    void startPrint(OnPrintListener listener) throws RemoteException;
}
