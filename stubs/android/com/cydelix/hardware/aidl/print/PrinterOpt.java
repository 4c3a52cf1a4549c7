// Stand-in for the Cydelix device service AIDL PrinterOpt (com.cydelix.hardware.aidl; not served by any
// registry; the device and its service are absent). DeviceProvide hands it out (get...Opt) as a
// binder; no caller in the tree calls a method of it, so it declares none. There is no Proxy
// marshalling: asInterface returns only an in-process object.
package com.cydelix.hardware.aidl.print;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder contract for the terminal's printer. */
public interface PrinterOpt extends IInterface {

    abstract class Stub extends Binder implements PrinterOpt {
        private static final String DESCRIPTOR = "com.cydelix.hardware.aidl.print.PrinterOpt";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static PrinterOpt asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof PrinterOpt ? (PrinterOpt) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
