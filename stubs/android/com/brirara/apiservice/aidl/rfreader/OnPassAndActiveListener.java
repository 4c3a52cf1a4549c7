// Stand-in for the terminal platform's device service AIDL (device SDK, not served), written from the
// app's calls (URFReader (searchCardAndActivate): the app implements it through Stub and hands it to the reader; it calls no method of it).
// No such service exists on this machine, so there is no Proxy marshalling: asInterface returns the
// local object for an in-process binder and null for any other (or null) binder.
package com.brirara.apiservice.aidl.rfreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface OnPassAndActiveListener extends IInterface {
    /**
     * Unlike generated AIDL, no onTransact, so remote calls never arrive here.
     */
    abstract static class Stub extends Binder implements OnPassAndActiveListener {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.rfreader.OnPassAndActiveListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnPassAndActiveListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof OnPassAndActiveListener ? (OnPassAndActiveListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
