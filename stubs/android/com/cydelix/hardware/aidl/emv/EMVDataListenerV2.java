// Stand-in for the Cydelix device service AIDL callback EMVDataListenerV2 (com.cydelix.hardware.aidl.emv; not
// served by any registry; the device and its service are absent). EMVOptV2 only turns a received
// binder into it (Stub.asInterface) and sends it as a binder (asBinder); no caller calls a method of
// it, so it declares none. There is no Proxy marshalling: only an in-process object is handed back.
package com.cydelix.hardware.aidl.emv;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Listener of the EMV data the kernel reports (addEMVDataListener). */
public interface EMVDataListenerV2 extends IInterface {

    abstract class Stub extends Binder implements EMVDataListenerV2 {
        private static final String DESCRIPTOR = "com.cydelix.hardware.aidl.emv.EMVDataListenerV2";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static EMVDataListenerV2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof EMVDataListenerV2 ? (EMVDataListenerV2) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
