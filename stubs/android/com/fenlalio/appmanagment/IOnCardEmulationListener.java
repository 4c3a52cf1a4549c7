// Stand-in for the myPOS (com.fenlalio) card-emulation AIDL interface IOnCardEmulationListener, not served by any registry; the device and its
// service are absent. Used by com.fenlalio.appmanagment.ICardEmulationInterface (openNfc), which only turn a received binder into it with
// Stub.asInterface (and send it back as a binder); it declares no calls, since none is made on it.
// There is no Proxy marshalling: asInterface returns the local object for an in-process binder and
// null for any other (or null) binder.
package com.fenlalio.appmanagment;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IOnCardEmulationListener extends IInterface {
    abstract static class Stub extends Binder implements IOnCardEmulationListener {
        private static final String DESCRIPTOR = "com.fenlalio.appmanagment.IOnCardEmulationListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOnCardEmulationListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IOnCardEmulationListener ? (IOnCardEmulationListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
