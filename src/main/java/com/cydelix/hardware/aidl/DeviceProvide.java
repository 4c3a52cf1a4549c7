package com.cydelix.hardware.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cydelix.hardware.aidl.emv.EMVOptV2;
import com.cydelix.hardware.aidl.ped.PedOpt;
import com.cydelix.hardware.aidl.pinpad.PinpadOpt;
import com.cydelix.hardware.aidl.print.PrinterOpt;
import com.cydelix.hardware.aidl.readcard.ReadCardOptV2;
import com.cydelix.hardware.aidl.sysCard.SysCardOpt;
import com.cydelix.hardware.aidl.system.SysBaseOpt;
import com.cydelix.hardware.aidl.tax.TaxOpt;

/**
 * Binder contract for a device service that hands out one sub-interface per hardware area; each
 * getter returns a binder-backed object or null.
 */
public interface DeviceProvide extends IInterface {
    int setBinder(IBinder binder) throws RemoteException;

    SysBaseOpt getBasicOpt() throws RemoteException;

    ReadCardOptV2 getReadCardOpt() throws RemoteException;

    PinpadOpt getPinPadOpt() throws RemoteException;

    EMVOptV2 getEMVOpt() throws RemoteException;

    PedOpt getSecurityOpt() throws RemoteException;

    PrinterOpt getPrinterOpt() throws RemoteException;

    TaxOpt getTaxOpt() throws RemoteException;

    SysCardOpt getSysCardOpt() throws RemoteException;

    /**
     * Server side of the contract. Transaction codes 1 to 9 must match those the Proxy sends, or
     * calls reach the wrong method.
     */
    public static abstract class Stub extends Binder implements DeviceProvide {
        private static final String DESCRIPTOR = "com.cydelix.hardware.aidl.DeviceProvide";
        static final int TRANSACTION_getBasicOpt = 1;
        static final int TRANSACTION_getReadCardOpt = 2;
        static final int TRANSACTION_getPinPadOpt = 3;
        static final int TRANSACTION_getEMVOpt = 4;
        static final int TRANSACTION_getSecurityOpt = 5;
        static final int TRANSACTION_getPrinterOpt = 6;
        static final int TRANSACTION_getTaxOpt = 7;
        static final int TRANSACTION_getSysCardOpt = 8;
        /**
         * setBinder is code 9 even though it is declared first in the interface, so codes follow
         * this table and not declaration order.
         */
        static final int TRANSACTION_setBinder = 9;

        public Stub() {
            // Registers this object under DESCRIPTOR so an in-process queryLocalInterface returns
            // it directly rather than a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the service lives in the same
         * process, and a Proxy otherwise.
         */
        public static DeviceProvide asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                return (iInterface instanceof DeviceProvide) ? (DeviceProvide) iInterface : new DeviceProvide.Stub.Proxy(iBinder);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Every known code first checks the interface token, so a caller using another descriptor
         * gets a SecurityException rather than a reply.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int i1) throws RemoteException {
            switch (i) {
                case TRANSACTION_getBasicOpt:
                    parcel.enforceInterface(DESCRIPTOR);
                    SysBaseOpt sysBaseOpt = this.getBasicOpt();
                    // The no-exception marker must be written before the result, because the Proxy
                    // calls readException before reading the payload.
                    parcel1.writeNoException();
                    // A null sub-interface is sent as a null binder, and on the client asInterface
                    // turns it back into null.
                    parcel1.writeStrongBinder(sysBaseOpt != null ? sysBaseOpt.asBinder() : null);
                    return true;
                case TRANSACTION_getReadCardOpt:
                    parcel.enforceInterface(DESCRIPTOR);
                    ReadCardOptV2 readCardOptV2 = this.getReadCardOpt();
                    parcel1.writeNoException();
                    parcel1.writeStrongBinder(readCardOptV2 != null ? readCardOptV2.asBinder() : null);
                    return true;
                case TRANSACTION_getPinPadOpt:
                    parcel.enforceInterface(DESCRIPTOR);
                    PinpadOpt pinpadOpt = this.getPinPadOpt();
                    parcel1.writeNoException();
                    parcel1.writeStrongBinder(pinpadOpt != null ? pinpadOpt.asBinder() : null);
                    return true;
                case TRANSACTION_getEMVOpt:
                    parcel.enforceInterface(DESCRIPTOR);
                    EMVOptV2 emvOptV2 = this.getEMVOpt();
                    parcel1.writeNoException();
                    parcel1.writeStrongBinder(emvOptV2 != null ? emvOptV2.asBinder() : null);
                    return true;
                case TRANSACTION_getSecurityOpt:
                    parcel.enforceInterface(DESCRIPTOR);
                    PedOpt pedOpt = this.getSecurityOpt();
                    parcel1.writeNoException();
                    parcel1.writeStrongBinder(pedOpt != null ? pedOpt.asBinder() : null);
                    return true;
                case TRANSACTION_getPrinterOpt:
                    parcel.enforceInterface(DESCRIPTOR);
                    PrinterOpt printerOpt = this.getPrinterOpt();
                    parcel1.writeNoException();
                    parcel1.writeStrongBinder(printerOpt != null ? printerOpt.asBinder() : null);
                    return true;
                case TRANSACTION_getTaxOpt:
                    parcel.enforceInterface(DESCRIPTOR);
                    TaxOpt taxOpt = this.getTaxOpt();
                    parcel1.writeNoException();
                    parcel1.writeStrongBinder(taxOpt != null ? taxOpt.asBinder() : null);
                    return true;
                case TRANSACTION_getSysCardOpt:
                    parcel.enforceInterface(DESCRIPTOR);
                    SysCardOpt sysCardOpt = this.getSysCardOpt();
                    parcel1.writeNoException();
                    parcel1.writeStrongBinder(sysCardOpt != null ? sysCardOpt.asBinder() : null);
                    return true;
                case TRANSACTION_setBinder:
                    parcel.enforceInterface(DESCRIPTOR);
                    // The incoming binder is passed through as read and may be null; the int
                    // result goes back unchanged.
                    int i2 = this.setBinder(parcel.readStrongBinder());
                    parcel1.writeNoException();
                    parcel1.writeInt(i2);
                    return true;
                // IBinder.INTERFACE_TRANSACTION: reply with the interface descriptor
                case INTERFACE_TRANSACTION:
                    parcel1.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes fall through to Binder, which handles the platform-reserved
                    // transactions and returns false for the rest.
                    return super.onTransact(i, parcel, parcel1, i1);
            }
        }

        /**
         * Client side: each method writes the interface token, makes a blocking transact call with
         * flags 0, and unpacks the reply.
         */
        private static class Proxy implements DeviceProvide {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Must stay equal to DESCRIPTOR, since the Stub rejects any token that differs.
             */
            public String getInterfaceDescriptor() {
                return "com.cydelix.hardware.aidl.DeviceProvide";
            }

            public SysBaseOpt getBasicOpt() throws RemoteException {
                // Both parcels come from the shared pool and are always recycled in finally, even
                // when transact or readException throws.
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();

                SysBaseOpt result;
                try {
                    parcel.writeInterfaceToken("com.cydelix.hardware.aidl.DeviceProvide");
                    this.mRemote.transact(Stub.TRANSACTION_getBasicOpt, parcel, parcel1, 0);
                    // Rethrows on this side any exception the service wrote into the reply, so
                    // remote failures surface as exceptions here.
                    parcel1.readException();
                    // Wraps the returned binder; asInterface gives back null when the service sent
                    // none.
                    result = SysBaseOpt.Stub.asInterface(parcel1.readStrongBinder());
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }

                return result;
            }

            public ReadCardOptV2 getReadCardOpt() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();

                ReadCardOptV2 result;
                try {
                    parcel.writeInterfaceToken("com.cydelix.hardware.aidl.DeviceProvide");
                    this.mRemote.transact(Stub.TRANSACTION_getReadCardOpt, parcel, parcel1, 0);
                    parcel1.readException();
                    result = ReadCardOptV2.Stub.asInterface(parcel1.readStrongBinder());
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }

                return result;
            }

            public PinpadOpt getPinPadOpt() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();

                PinpadOpt result;
                try {
                    parcel.writeInterfaceToken("com.cydelix.hardware.aidl.DeviceProvide");
                    this.mRemote.transact(Stub.TRANSACTION_getPinPadOpt, parcel, parcel1, 0);
                    parcel1.readException();
                    result = PinpadOpt.Stub.asInterface(parcel1.readStrongBinder());
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }

                return result;
            }

            public EMVOptV2 getEMVOpt() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();

                EMVOptV2 result;
                try {
                    parcel.writeInterfaceToken("com.cydelix.hardware.aidl.DeviceProvide");
                    this.mRemote.transact(Stub.TRANSACTION_getEMVOpt, parcel, parcel1, 0);
                    parcel1.readException();
                    result = EMVOptV2.Stub.asInterface(parcel1.readStrongBinder());
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }

                return result;
            }

            public PedOpt getSecurityOpt() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();

                PedOpt result;
                try {
                    parcel.writeInterfaceToken("com.cydelix.hardware.aidl.DeviceProvide");
                    this.mRemote.transact(Stub.TRANSACTION_getSecurityOpt, parcel, parcel1, 0);
                    parcel1.readException();
                    result = PedOpt.Stub.asInterface(parcel1.readStrongBinder());
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }

                return result;
            }

            public PrinterOpt getPrinterOpt() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();

                PrinterOpt result;
                try {
                    parcel.writeInterfaceToken("com.cydelix.hardware.aidl.DeviceProvide");
                    this.mRemote.transact(Stub.TRANSACTION_getPrinterOpt, parcel, parcel1, 0);
                    parcel1.readException();
                    result = PrinterOpt.Stub.asInterface(parcel1.readStrongBinder());
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }

                return result;
            }

            public TaxOpt getTaxOpt() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();

                TaxOpt result;
                try {
                    parcel.writeInterfaceToken("com.cydelix.hardware.aidl.DeviceProvide");
                    this.mRemote.transact(Stub.TRANSACTION_getTaxOpt, parcel, parcel1, 0);
                    parcel1.readException();
                    result = TaxOpt.Stub.asInterface(parcel1.readStrongBinder());
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }

                return result;
            }

            public SysCardOpt getSysCardOpt() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();

                SysCardOpt result;
                try {
                    parcel.writeInterfaceToken("com.cydelix.hardware.aidl.DeviceProvide");
                    this.mRemote.transact(Stub.TRANSACTION_getSysCardOpt, parcel, parcel1, 0);
                    parcel1.readException();
                    result = SysCardOpt.Stub.asInterface(parcel1.readStrongBinder());
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }

                return result;
            }

            public int setBinder(IBinder iBinder) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();

                int result;
                try {
                    parcel.writeInterfaceToken("com.cydelix.hardware.aidl.DeviceProvide");
                    // The binder is written after the token because the Stub reads it in that same
                    // order.
                    parcel.writeStrongBinder(iBinder);
                    this.mRemote.transact(Stub.TRANSACTION_setBinder, parcel, parcel1, 0);
                    parcel1.readException();
                    // readInt is reached only once readException has passed without throwing.
                    result = parcel1.readInt();
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }

                return result;
            }
        }
    }
}
