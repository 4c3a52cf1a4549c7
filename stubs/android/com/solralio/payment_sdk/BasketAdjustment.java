// Stand-in for com.solralio.payment_sdk.BasketAdjustment of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// BasketAdjustedEvent and commerce.entities.BasketAdjustment.
package com.solralio.payment_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/** Change to a basket proposed by the terminal, held by the native SDK. */
public abstract class BasketAdjustment {
    public static BasketAdjustment create() {
        return CppProxy.create();
    }

    /** Forwards every call to the SDK's native object. */
    private static final class CppProxy extends BasketAdjustment {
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

        public static native BasketAdjustment create();
    }
}
