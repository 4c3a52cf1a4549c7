// Stand-in for com.solralio.payment_sdk.DeviceScannerInterface of the Solralio payment-terminal SDK
// (a device SDK that no public registry serves; the terminal it drives is a device). Used by
// PaymentSdkBase (getDeviceScanner), utilities/BTUtility and
// ui/displayconfiguration/PsdkDeviceDiscoveryViewModel.
package com.solralio.payment_sdk;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** Scans the network for payment devices; results arrive through the DeviceScanListenerInterface. */
public abstract class DeviceScannerInterface {
    public static DeviceScannerInterface Create(PaymentSdkInterface psdk) {
        return CppProxy.Create(psdk);
    }

    public abstract void StartScan(DeviceScanListenerInterface listener, HashMap<String, String> config);

    public abstract void EndScan();

    /** Forwards every call to the SDK's native object. */
    private static final class CppProxy extends DeviceScannerInterface {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            if (!destroyed.getAndSet(true)) nativeDestroy(this.nativeRef);
        }

        protected void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void StartScan(DeviceScanListenerInterface listener, HashMap<String, String> config) {
            native_StartScan(this.nativeRef, listener, config);
        }
        private native void native_StartScan(long _nativeRef, DeviceScanListenerInterface listener, HashMap<String, String> config);

        @Override
        public void EndScan() {
            native_EndScan(this.nativeRef);
        }
        private native void native_EndScan(long _nativeRef);

        public static native DeviceScannerInterface Create(PaymentSdkInterface psdk);
    }
}
