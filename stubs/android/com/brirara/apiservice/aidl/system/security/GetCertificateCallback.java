// Stand-in for com.brirara.apiservice.aidl.system.security.GetCertificateCallback, a callback interface of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from UVendorCertificate get(Non)FinancialWCRTInfos, which hand its binder to the service.
package com.brirara.apiservice.aidl.system.security;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder callback the service delivers the certificate information to. */
public interface GetCertificateCallback extends IInterface {

    /**
     * No onTransact override, so service calls into this callback go unhandled, unlike generated
     * AIDL stubs.
     */
    abstract class Stub extends Binder implements GetCertificateCallback {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.system.security.GetCertificateCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static GetCertificateCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof GetCertificateCallback) {
                return (GetCertificateCallback) iin;
            }
            return null; // no such service on this machine: only an in-process one is handed back
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
