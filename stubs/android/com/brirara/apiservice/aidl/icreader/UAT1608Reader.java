// Stand-in for the terminal platform's device service AIDL (device SDK, not served), written from the
// app's calls (IngenicoDX8000Helper: the helper wraps the service binder with Stub.asInterface; it calls no method of it).
// No such service exists on this machine, so there is no Proxy marshalling: asInterface returns the
// local object for an in-process binder and null for any other (or null) binder.
package com.brirara.apiservice.aidl.icreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UAT1608Reader extends IInterface {
    abstract static class Stub extends Binder implements UAT1608Reader {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.icreader.UAT1608Reader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UAT1608Reader asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof UAT1608Reader ? (UAT1608Reader) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
