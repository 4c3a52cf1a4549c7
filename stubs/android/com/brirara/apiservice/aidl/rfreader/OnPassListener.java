// Stand-in for the terminal platform's device service AIDL (device SDK, not served), written from the
// app's calls (IngenicoDX8000Helper: the app implements it through Stub and hands it to the reader; methods: only those it calls).
// No such service exists on this machine, so there is no Proxy marshalling: asInterface returns the
// local object for an in-process binder and null for any other (or null) binder.
package com.brirara.apiservice.aidl.rfreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OnPassListener extends IInterface {
    void onCardPass(int cardType) throws RemoteException;

    void onFail(int error) throws RemoteException;

    /**
     * Unlike generated AIDL, no onTransact: remote onCardPass and onFail calls never arrive.
     */
    abstract static class Stub extends Binder implements OnPassListener {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.rfreader.OnPassListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OnPassListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof OnPassListener ? (OnPassListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
