// Stand-in for the Cydelix device service AIDL TaxOpt (com.cydelix.hardware.aidl; not served by any
// registry; the device and its service are absent). DeviceProvide hands it out (get...Opt) as a
// binder; no caller in the tree calls a method of it, so it declares none. There is no Proxy
// marshalling: asInterface returns only an in-process object.
package com.cydelix.hardware.aidl.tax;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder contract for the terminal's fiscal (tax) module. */
public interface TaxOpt extends IInterface {

    abstract class Stub extends Binder implements TaxOpt {
        private static final String DESCRIPTOR = "com.cydelix.hardware.aidl.tax.TaxOpt";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static TaxOpt asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof TaxOpt ? (TaxOpt) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
