// Stand-in for com.solralio.payment_sdk.PosInformation of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// PaymentSdkBase.storePosInformation.
package com.solralio.payment_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/** Description of the POS (application, device, memory, screen) that the SDK keeps through the platform context. */
public abstract class PosInformation {
    public static PosInformation create() {
        return CppProxy.create();
    }

    public abstract void load(PlatformContextInterface platformContext);

    public abstract void store(PlatformContextInterface platformContext);

    public abstract void setApplicationName(String value);

    public abstract void setApplicationVersion(String value);

    public abstract void setApplicationCertificationCode(String value);

    public abstract void setDeviceManufacturer(String value);

    public abstract void setDeviceModel(String value);

    public abstract void setDeviceOsName(String value);

    public abstract void setDeviceOsVersion(String value);

    public abstract void setDeviceSerialNumber(String value);

    public abstract void setFreeMemory(String value);

    public abstract void setTotalMemory(String value);

    public abstract void setScreenHeight(String value);

    public abstract void setScreenWidth(String value);

    public abstract void setBluetoothSupported(boolean value);

    /** Forwards every call to the SDK's native object. */
    private static final class CppProxy extends PosInformation {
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
        public void load(PlatformContextInterface platformContext) {
            native_load(this.nativeRef, platformContext);
        }
        private native void native_load(long _nativeRef, PlatformContextInterface platformContext);

        @Override
        public void store(PlatformContextInterface platformContext) {
            native_store(this.nativeRef, platformContext);
        }
        private native void native_store(long _nativeRef, PlatformContextInterface platformContext);

        @Override
        public void setApplicationName(String value) {
            native_setApplicationName(this.nativeRef, value);
        }
        private native void native_setApplicationName(long _nativeRef, String value);

        @Override
        public void setApplicationVersion(String value) {
            native_setApplicationVersion(this.nativeRef, value);
        }
        private native void native_setApplicationVersion(long _nativeRef, String value);

        @Override
        public void setApplicationCertificationCode(String value) {
            native_setApplicationCertificationCode(this.nativeRef, value);
        }
        private native void native_setApplicationCertificationCode(long _nativeRef, String value);

        @Override
        public void setDeviceManufacturer(String value) {
            native_setDeviceManufacturer(this.nativeRef, value);
        }
        private native void native_setDeviceManufacturer(long _nativeRef, String value);

        @Override
        public void setDeviceModel(String value) {
            native_setDeviceModel(this.nativeRef, value);
        }
        private native void native_setDeviceModel(long _nativeRef, String value);

        @Override
        public void setDeviceOsName(String value) {
            native_setDeviceOsName(this.nativeRef, value);
        }
        private native void native_setDeviceOsName(long _nativeRef, String value);

        @Override
        public void setDeviceOsVersion(String value) {
            native_setDeviceOsVersion(this.nativeRef, value);
        }
        private native void native_setDeviceOsVersion(long _nativeRef, String value);

        @Override
        public void setDeviceSerialNumber(String value) {
            native_setDeviceSerialNumber(this.nativeRef, value);
        }
        private native void native_setDeviceSerialNumber(long _nativeRef, String value);

        @Override
        public void setFreeMemory(String value) {
            native_setFreeMemory(this.nativeRef, value);
        }
        private native void native_setFreeMemory(long _nativeRef, String value);

        @Override
        public void setTotalMemory(String value) {
            native_setTotalMemory(this.nativeRef, value);
        }
        private native void native_setTotalMemory(long _nativeRef, String value);

        @Override
        public void setScreenHeight(String value) {
            native_setScreenHeight(this.nativeRef, value);
        }
        private native void native_setScreenHeight(long _nativeRef, String value);

        @Override
        public void setScreenWidth(String value) {
            native_setScreenWidth(this.nativeRef, value);
        }
        private native void native_setScreenWidth(long _nativeRef, String value);

        @Override
        public void setBluetoothSupported(boolean value) {
            native_setBluetoothSupported(this.nativeRef, value);
        }
        private native void native_setBluetoothSupported(long _nativeRef, boolean value);

        public static native PosInformation create();
    }
}
