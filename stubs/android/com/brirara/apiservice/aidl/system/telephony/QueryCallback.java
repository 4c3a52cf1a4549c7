// Stand-in for com.brirara.apiservice.aidl.system.telephony.QueryCallback, a callback interface of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from UTelephony.getNetworkQueryResult, which hands its binder to the service.
package com.brirara.apiservice.aidl.system.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder callback the service reports the available networks to. */
public interface QueryCallback extends IInterface {

    /**
     * No onTransact override, so service calls into this callback go unhandled, unlike generated
     * AIDL stubs.
     */
    abstract class Stub extends Binder implements QueryCallback {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.system.telephony.QueryCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static QueryCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof QueryCallback) {
                return (QueryCallback) iin;
            }
            return null; // no such service on this machine: only an in-process one is handed back
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
