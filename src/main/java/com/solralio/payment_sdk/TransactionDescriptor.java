/*
 * Holds a transaction descriptor with three text fields, a name, a phone number and a URL, read
 * and written through abstract accessors. The private CppProxy keeps only a non-zero native handle
 * and a destroyed flag, and forwards each accessor to a native method with that handle. Instances
 * come from create, and the native object is released once, either explicitly or when the proxy is
 * finalized.
 */
package com.solralio.payment_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TransactionDescriptor {
    public abstract String getName();

    public abstract String getPhoneNumber();

    public abstract String getUrl();

    public abstract void setName(String name);

    public abstract void setPhoneNumber(String phoneNumber);

    public abstract void setUrl(String url);

    /**
     * Construction is done entirely by the static native CppProxy.create; there is no factory that
     * takes initial values, so the fields are filled through the setters afterwards.
     */
    public static TransactionDescriptor create() {
        return CppProxy.create();
    }

    private static final class CppProxy extends TransactionDescriptor {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Every native call receives this handle, and the constructor rejects a zero value.
         */
        private final long nativeRef;

        public static native TransactionDescriptor create();

        /**
         * Each native method here takes the handle explicitly; the getters take only the handle,
         * and the setters take the handle and then the value.
         */
        private native void nativeDestroy(long nativeRef);

        private native String native_getName(long nativeRef);

        private native String native_getPhoneNumber(long nativeRef);

        private native String native_getUrl(long nativeRef);

        private native void native_setName(long nativeRef, String name);

        private native void native_setPhoneNumber(long nativeRef, String phoneNumber);

        private native void native_setUrl(long nativeRef, String url);

        /**
         * Reachable only from inside this class or through JNI; a handle of 0 throws, so no proxy
         * holds a zero handle.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef != 0) {
                this.nativeRef = nativeRef;
                return;
            }
            throw new RuntimeException("nativeRef is zero");
        }

        /**
         * getAndSet(true) returns false only on the first call, so nativeDestroy runs at most once
         * even if an explicit call and finalize both happen.
         */
        public void _djinni_private_destroy() {
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        /**
         * Releases the native object for a proxy that was never destroyed explicitly, once the
         * garbage collector finalizes it.
         */
        @Override
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * Each override passes this.nativeRef, plus the argument for setters, to the matching
         * native method and returns its result unchanged.
         */
        @Override // com.solralio.payment_sdk.TransactionDescriptor
        public String getName() {
            return native_getName(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.TransactionDescriptor
        public String getPhoneNumber() {
            return native_getPhoneNumber(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.TransactionDescriptor
        public String getUrl() {
            return native_getUrl(this.nativeRef);
        }

        @Override // com.solralio.payment_sdk.TransactionDescriptor
        public void setName(String name) {
            // Strings pass through unchecked; a null argument reaches native code as a null
            // reference.
            native_setName(this.nativeRef, name);
        }

        @Override // com.solralio.payment_sdk.TransactionDescriptor
        public void setPhoneNumber(String phoneNumber) {
            native_setPhoneNumber(this.nativeRef, phoneNumber);
        }

        @Override // com.solralio.payment_sdk.TransactionDescriptor
        public void setUrl(String url) {
            native_setUrl(this.nativeRef, url);
        }
    }
}
