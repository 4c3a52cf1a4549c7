// Stand-in for the terminal platform's device service AIDL (device SDK, not served), written from the
// app's calls (IngenicoDX8000Helper: the helper wraps the service binder with Stub.asInterface; it calls no method of it).
// No such service exists on this machine, so there is no Proxy marshalling: asInterface returns the
// local object for an in-process binder and null for any other (or null) binder.
package com.brirara.apiservice.aidl.scanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface UScanner extends IInterface {
    abstract static class Stub extends Binder implements UScanner {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.scanner.UScanner";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UScanner asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Generated AIDL code returns a Proxy for a remote binder.
            return iin instanceof UScanner ? (UScanner) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
