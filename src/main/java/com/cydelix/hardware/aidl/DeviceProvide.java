/*
 * Defines a cross-process Binder interface whose methods hand out further Binder-backed
 * interfaces, plus a setBinder call that sends a binder and gets an int back. Stub is the server
 * side: it registers itself under the descriptor and dispatches incoming transaction codes to the
 * abstract methods. Proxy is the client side: each method packs the descriptor token and any
 * argument into a Parcel, calls transact with the matching code, and unpacks the reply. Callers
 * get either form through Stub.asInterface, so Stub, Proxy and every remote peer must agree on the
 * descriptor, the code numbers and the order of values in each Parcel.
 */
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
 * Every method can throw RemoteException, because on a Proxy each call crosses a process boundary
 * and the remote side may fail or die.
 */
public interface DeviceProvide extends IInterface {
    /**
     * Declared first here but carried by transaction code 9; code numbers, not declaration order,
     * link Proxy calls to Stub cases.
     */
    int setBinder(IBinder binder) throws RemoteException;

    /**
     * Each getter's result is sent as a binder, and on the Proxy side it is converted back by that
     * type's own Stub.asInterface.
     */
    SysBaseOpt getBasicOpt() throws RemoteException;

    ReadCardOptV2 getReadCardOpt() throws RemoteException;

    PinpadOpt getPinPadOpt() throws RemoteException;

    EMVOptV2 getEMVOpt() throws RemoteException;

    PedOpt getSecurityOpt() throws RemoteException;

    PrinterOpt getPrinterOpt() throws RemoteException;

    TaxOpt getTaxOpt() throws RemoteException;

    SysCardOpt getSysCardOpt() throws RemoteException;

    /**
     * A service subclasses this, implements the nine interface methods and hands it out as its
     * binder; Binder then calls onTransact for each incoming call.
     */
    public static abstract class Stub extends Binder implements DeviceProvide {
        /**
         * Must equal the literal the Proxy writes as its token and returns from
         * getInterfaceDescriptor, or enforceInterface rejects every call.
         */
        private static final String DESCRIPTOR = "com.cydelix.hardware.aidl.DeviceProvide";
        /**
         * Codes 1 to 9 form the wire protocol; renumbering any of them breaks calls from a peer
         * still using the old numbers.
         */
        static final int TRANSACTION_getBasicOpt = 1;
        static final int TRANSACTION_getReadCardOpt = 2;
        static final int TRANSACTION_getPinPadOpt = 3;
        static final int TRANSACTION_getEMVOpt = 4;
        static final int TRANSACTION_getSecurityOpt = 5;
        static final int TRANSACTION_getPrinterOpt = 6;
        static final int TRANSACTION_getTaxOpt = 7;
        static final int TRANSACTION_getSysCardOpt = 8;
        static final int TRANSACTION_setBinder = 9;

        /**
         * Registering under the descriptor lets queryLocalInterface find this object, so callers
         * in the same process get it directly instead of a Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null; a binder whose local interface is a DeviceProvide is returned as-is;
         * any other binder is wrapped in a new Proxy, so each call on it goes through transact.
         */
        public static DeviceProvide asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                return (iInterface instanceof DeviceProvide) ? (DeviceProvide) iInterface : new DeviceProvide.Stub.Proxy(iBinder);
            }
        }

        /**
         * A Stub is its own binder, so passing it to another process sends this object.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each handled case returns true after checking the token, calling the local
         * implementation, then writing a no-exception marker followed by the result, the layout
         * Proxy reads back.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getBasicOpt:
                    // Throws if the caller did not write this descriptor as its token, so a parcel
                    // meant for another interface is not read as this one.
                    data.enforceInterface(DESCRIPTOR);
                    SysBaseOpt sysBaseOpt = this.getBasicOpt();
                    // Must come before the payload, because Proxy calls readException first and
                    // only then reads the result.
                    reply.writeNoException();
                    // A null result is sent as a null binder instead of failing; a non-null one is
                    // sent as its binder so the receiver can call it.
                    reply.writeStrongBinder(sysBaseOpt != null ? sysBaseOpt.asBinder() : null);
                    return true;
                case TRANSACTION_getReadCardOpt:
                    data.enforceInterface(DESCRIPTOR);
                    ReadCardOptV2 readCardOptV2 = this.getReadCardOpt();
                    reply.writeNoException();
                    reply.writeStrongBinder(readCardOptV2 != null ? readCardOptV2.asBinder() : null);
                    return true;
                case TRANSACTION_getPinPadOpt:
                    data.enforceInterface(DESCRIPTOR);
                    PinpadOpt pinpadOpt = this.getPinPadOpt();
                    reply.writeNoException();
                    reply.writeStrongBinder(pinpadOpt != null ? pinpadOpt.asBinder() : null);
                    return true;
                case TRANSACTION_getEMVOpt:
                    data.enforceInterface(DESCRIPTOR);
                    EMVOptV2 emvOptV2 = this.getEMVOpt();
                    reply.writeNoException();
                    reply.writeStrongBinder(emvOptV2 != null ? emvOptV2.asBinder() : null);
                    return true;
                case TRANSACTION_getSecurityOpt:
                    data.enforceInterface(DESCRIPTOR);
                    PedOpt pedOpt = this.getSecurityOpt();
                    reply.writeNoException();
                    reply.writeStrongBinder(pedOpt != null ? pedOpt.asBinder() : null);
                    return true;
                case TRANSACTION_getPrinterOpt:
                    data.enforceInterface(DESCRIPTOR);
                    PrinterOpt printerOpt = this.getPrinterOpt();
                    reply.writeNoException();
                    reply.writeStrongBinder(printerOpt != null ? printerOpt.asBinder() : null);
                    return true;
                case TRANSACTION_getTaxOpt:
                    data.enforceInterface(DESCRIPTOR);
                    TaxOpt taxOpt = this.getTaxOpt();
                    reply.writeNoException();
                    reply.writeStrongBinder(taxOpt != null ? taxOpt.asBinder() : null);
                    return true;
                case TRANSACTION_getSysCardOpt:
                    data.enforceInterface(DESCRIPTOR);
                    SysCardOpt sysCardOpt = this.getSysCardOpt();
                    reply.writeNoException();
                    reply.writeStrongBinder(sysCardOpt != null ? sysCardOpt.asBinder() : null);
                    return true;
                case TRANSACTION_setBinder:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the single binder Proxy.setBinder writes after the token; the returned
                    // int goes back unchanged.
                    int result = this.setBinder(data.readStrongBinder());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                // IBinder.INTERFACE_TRANSACTION: reply with the interface descriptor
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Any other code is left to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Used when the binder lives in another process; it keeps only the remote binder, and each
         * method builds fresh parcels per call.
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
             * Not part of the interface; it repeats the descriptor literal, which must stay equal
             * to DESCRIPTOR.
             */
            public String getInterfaceDescriptor() {
                return "com.cydelix.hardware.aidl.DeviceProvide";
            }

            public SysBaseOpt getBasicOpt() throws RemoteException {
                // Parcels come from Android's pool and go back in the finally block, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                SysBaseOpt result;
                try {
                    // Written first so the Stub's enforceInterface check passes.
                    data.writeInterfaceToken("com.cydelix.hardware.aidl.DeviceProvide");
                    // Flags 0 makes this a blocking call that waits for the Stub to fill the
                    // reply.
                    this.mRemote.transact(Stub.TRANSACTION_getBasicOpt, data, reply, 0);
                    // Re-throws an exception the remote side wrote instead of the no-exception
                    // marker; otherwise it consumes the marker so the binder can be read.
                    reply.readException();
                    // The result is taken before the finally block recycles the reply; reading it
                    // afterwards would use a returned parcel.
                    result = SysBaseOpt.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Same shape as getBasicOpt; only the code and the converting type change, and both
             * must match the Stub case for code 2.
             */
            public ReadCardOptV2 getReadCardOpt() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ReadCardOptV2 result;
                try {
                    data.writeInterfaceToken("com.cydelix.hardware.aidl.DeviceProvide");
                    this.mRemote.transact(Stub.TRANSACTION_getReadCardOpt, data, reply, 0);
                    reply.readException();
                    result = ReadCardOptV2.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public PinpadOpt getPinPadOpt() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                PinpadOpt result;
                try {
                    data.writeInterfaceToken("com.cydelix.hardware.aidl.DeviceProvide");
                    this.mRemote.transact(Stub.TRANSACTION_getPinPadOpt, data, reply, 0);
                    reply.readException();
                    result = PinpadOpt.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public EMVOptV2 getEMVOpt() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                EMVOptV2 result;
                try {
                    data.writeInterfaceToken("com.cydelix.hardware.aidl.DeviceProvide");
                    this.mRemote.transact(Stub.TRANSACTION_getEMVOpt, data, reply, 0);
                    reply.readException();
                    result = EMVOptV2.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Sends code 5, which the Stub dispatches to getSecurityOpt.
             */
            public PedOpt getSecurityOpt() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                PedOpt result;
                try {
                    data.writeInterfaceToken("com.cydelix.hardware.aidl.DeviceProvide");
                    this.mRemote.transact(Stub.TRANSACTION_getSecurityOpt, data, reply, 0);
                    reply.readException();
                    result = PedOpt.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public PrinterOpt getPrinterOpt() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                PrinterOpt result;
                try {
                    data.writeInterfaceToken("com.cydelix.hardware.aidl.DeviceProvide");
                    this.mRemote.transact(Stub.TRANSACTION_getPrinterOpt, data, reply, 0);
                    reply.readException();
                    result = PrinterOpt.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public TaxOpt getTaxOpt() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                TaxOpt result;
                try {
                    data.writeInterfaceToken("com.cydelix.hardware.aidl.DeviceProvide");
                    this.mRemote.transact(Stub.TRANSACTION_getTaxOpt, data, reply, 0);
                    reply.readException();
                    result = TaxOpt.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * Code 8 here must pair with the Stub's getSysCardOpt case.
             */
            public SysCardOpt getSysCardOpt() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                SysCardOpt result;
                try {
                    data.writeInterfaceToken("com.cydelix.hardware.aidl.DeviceProvide");
                    this.mRemote.transact(Stub.TRANSACTION_getSysCardOpt, data, reply, 0);
                    reply.readException();
                    result = SysCardOpt.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            /**
             * The only call with an argument: the binder is written after the token, in the order
             * onTransact reads it.
             */
            public int setBinder(IBinder iBinder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.cydelix.hardware.aidl.DeviceProvide");
                    data.writeStrongBinder(iBinder);
                    this.mRemote.transact(Stub.TRANSACTION_setBinder, data, reply, 0);
                    reply.readException();
                    // The int is whatever the remote setBinder returned; this class gives it no
                    // meaning.
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
