// Stand-in for com.brirara.apiservice.aidl.pinpad.OnChangePINListener, a callback interface of the device service SDK the tree carries
// (com.brirara.apiservice.aidl; not served by any registry), written from UChangePIN.startChangePIN, which hands its binder to the service.
package com.brirara.apiservice.aidl.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder callback the service reports a PIN change to. */
public interface OnChangePINListener extends IInterface {

    /**
     * Unlike generated AIDL, no onTransact, so remote calls never arrive here.
     */
    abstract class Stub extends Binder implements OnChangePINListener {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.pinpad.OnChangePINListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static OnChangePINListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof OnChangePINListener) {
                return (OnChangePINListener) iin;
            }
            return null; // no such service on this machine: only an in-process one is handed back
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
