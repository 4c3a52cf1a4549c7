// Stand-in for com.brirara.apiservice.aidl.system.telephony.RestoreDefaultAPNListener, a callback interface of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from UTelephony.restoreDefaultAPN, which hands its binder to the service.
package com.brirara.apiservice.aidl.system.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder callback the service reports the restore of the default APNs to. */
public interface RestoreDefaultAPNListener extends IInterface {

    /**
     * No onTransact override, so service calls into this callback go unhandled, unlike generated
     * AIDL stubs.
     */
    abstract class Stub extends Binder implements RestoreDefaultAPNListener {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.system.telephony.RestoreDefaultAPNListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static RestoreDefaultAPNListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof RestoreDefaultAPNListener) {
                return (RestoreDefaultAPNListener) iin;
            }
            return null; // no such service on this machine: only an in-process one is handed back
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
