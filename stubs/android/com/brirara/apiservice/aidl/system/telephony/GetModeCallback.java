// Stand-in for com.brirara.apiservice.aidl.system.telephony.GetModeCallback, a callback interface of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from UTelephony.getNetworkSelectionMode, which hands its binder to the service.
package com.brirara.apiservice.aidl.system.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder callback the service reports the network selection mode to. */
public interface GetModeCallback extends IInterface {

    /**
     * No onTransact override, so service calls into this callback go unhandled, unlike generated
     * AIDL stubs.
     */
    abstract class Stub extends Binder implements GetModeCallback {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.system.telephony.GetModeCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static GetModeCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof GetModeCallback) {
                return (GetModeCallback) iin;
            }
            return null; // no such service on this machine: only an in-process one is handed back
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
