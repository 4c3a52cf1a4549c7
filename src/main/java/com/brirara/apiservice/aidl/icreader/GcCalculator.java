/*
 * Carries one request across Binder IPC: a key and seed data go to a remote onCalculate as two
 * byte arrays, and one byte array comes back. Stub reads both arrays, calls onCalculate and writes
 * the result; Proxy writes the interface token and both arrays, then reads the reply in the same
 * order. A process-wide fallback set through setDefaultImpl answers the call when the remote side
 * does not handle the code, and Default returns null.
 */
package com.brirara.apiservice.aidl.icreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The {@code GcCalculator} interface defines a method to manage the GC calculation.
 */
public interface GcCalculator extends IInterface {
    /**
     * Calculate GC.
     *
     * @param key the key.
     * @param seedData the seed data.
     * @return the GC result.
     */
    byte[] onCalculate(byte[] key, byte[] seedData) throws RemoteException;

    /**
     * Service-side base: a subclass implements onCalculate and receives both arrays as they were
     * read from the request.
     */
    abstract class Stub extends Binder implements GcCalculator {
        /**
         * Must match on both sides; Proxy writes it as the request's first token, and
         * enforceInterface rejects requests carrying any other value.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.icreader.GcCalculator";

        static final int TRANSACTION_onCalculate = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a local GcCalculator is returned directly without parceling,
         * and any other binder is wrapped in a new Proxy.
         */
        public static GcCalculator asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof GcCalculator) {
                return (GcCalculator) iInterface;
            }
            return new GcCalculator.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onCalculate: {
                    data.enforceInterface(DESCRIPTOR);
                    // The arrays are read in the order Proxy wrote them, key first; a null array
                    // sent by the caller arrives here as null.
                    byte[] arg0 = data.createByteArray();
                    byte[] arg1 = data.createByteArray();
                    byte[] result = onCalculate(arg0, arg1);
                    reply.writeNoException();
                    // A null result from onCalculate is written as a null array and read by Proxy
                    // as null, so callers must handle a null return.
                    reply.writeByteArray(result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Only the first non-null fallback is kept; later calls and a null argument return false.
         */
        public static boolean setDefaultImpl(GcCalculator impl) {
            if (GcCalculator.Stub.Proxy.sDefaultImpl == null && impl != null) {
                GcCalculator.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static GcCalculator getDefaultImpl() {
            return GcCalculator.Stub.Proxy.sDefaultImpl;
        }

        //=======================================================================================
        //                                         inner classes
        //=======================================================================================

        private static class Proxy implements GcCalculator {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public byte[] onCalculate(byte[] key, byte[] seedData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                byte[] result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(key);
                    data.writeByteArray(seedData);
                    // Flags 0 make this call block until the reply arrives.
                    boolean status = mRemote.transact(TRANSACTION_onCalculate, data, reply, 0);
                    // The fallback runs only when transact reports the code unhandled and a
                    // fallback is set. Otherwise readException rethrows any remote exception
                    // before the result array is read.
                    if (status || (GcCalculator.Stub.getDefaultImpl() == null)) {
                        reply.readException();
                        result = reply.createByteArray();
                    } else {
                        result = GcCalculator.Stub.getDefaultImpl().onCalculate(key, seedData);
                    }
                } finally {
                    // Both pooled parcels are returned here even when the transaction throws.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Process-wide fallback shared by every Proxy; it stays null until setDefaultImpl
             * succeeds.
             */
            public static GcCalculator sDefaultImpl;
        }
    }

    //=======================================================================================
    //                                         inner classes
    //=======================================================================================

    class Default implements GcCalculator {
        /**
         * Returns null from onCalculate and has no binder; it can be passed to setDefaultImpl as
         * the fallback.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public byte[] onCalculate(byte[] key, byte[] seedData) throws RemoteException {
            return null;
        }
    }
}
