// Stand-in for the terminal platform's device service AIDL (device SDK, not served), written from the
// app's calls (IngenicoDX8000Helper: the helper wraps the service binder with Stub.asInterface; methods: only those it calls).
// No such service exists on this machine, so there is no Proxy marshalling: asInterface returns the
// local object for an in-process binder and null for any other (or null) binder.
package com.brirara.apiservice.aidl.dock;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface UWifiDock extends IInterface {
    IBinder getDockEthernet(String portName) throws RemoteException;

    IBinder getDockPort(String portName) throws RemoteException;

    /**
     * Unlike AIDL's generated Stub, no onTransact, so neither method is dispatched remotely.
     */
    abstract static class Stub extends Binder implements UWifiDock {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.dock.UWifiDock";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UWifiDock asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof UWifiDock ? (UWifiDock) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
