// Stand-in for the Cydelix device service AIDL ReadCardOptV2 (com.cydelix.hardware.aidl; not served by any
// registry; the device and its service are absent). DeviceProvide hands it out (get...Opt) as a
// binder; no caller in the tree calls a method of it, so it declares none. There is no Proxy
// marshalling: asInterface returns only an in-process object.
package com.cydelix.hardware.aidl.readcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder contract for the terminal's card reader (check-card). */
public interface ReadCardOptV2 extends IInterface {

    abstract class Stub extends Binder implements ReadCardOptV2 {
        private static final String DESCRIPTOR = "com.cydelix.hardware.aidl.readcard.ReadCardOptV2";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ReadCardOptV2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ReadCardOptV2 ? (ReadCardOptV2) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
