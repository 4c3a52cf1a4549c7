// Stand-in for the Weipos (cn.zenvavan) Bluetooth box AIDL interface IInitConnectCallback, not served by any registry; the device and its
// service are absent. Used by cn.zenvavan.service.bluetoothbox.IBluetoothBox (setOnInitListener), which only turn a received binder into it with
// Stub.asInterface (and send it back as a binder); it declares no calls, since none is made on it.
// There is no Proxy marshalling: asInterface returns the local object for an in-process binder and
// null for any other (or null) binder.
package cn.zenvavan.service.bluetoothbox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IInitConnectCallback extends IInterface {
    abstract static class Stub extends Binder implements IInitConnectCallback {
        private static final String DESCRIPTOR = "cn.zenvavan.service.bluetoothbox.IInitConnectCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInitConnectCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IInitConnectCallback ? (IInitConnectCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
