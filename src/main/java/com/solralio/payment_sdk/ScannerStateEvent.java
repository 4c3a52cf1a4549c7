/*
 * Describes a card scanner status change as an abstract event with a type string, an int status
 * and a message, and defines the type strings SCANNER_CONFIGURED, SCANNER_STARTED and
 * SCANNER_STOPPED. The private CppProxy subclass holds a native handle and answers each getter by
 * passing that handle to a JNI native method, so nothing is cached in Java. The handle is released
 * once, either by _djinni_private_destroy or at finalization.
 */
package com.solralio.payment_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Events for card scanner status.
 */
public abstract class ScannerStateEvent {
    /**
     * Indicates the type of event
     */
    abstract public String getType();
    /**
     * Simple status code of the event.
     */
    abstract public int getStatus();
    /**
     * Message describing the event.
     */
    abstract public String getMessage();


    static public final String SCANNER_CONFIGURED = "SCANNER_CONFIGURED";

    static public final String SCANNER_STARTED = "SCANNER_STARTED";

    static public final String SCANNER_STOPPED = "SCANNER_STOPPED";

    private static final class CppProxy extends ScannerStateEvent
    {
        private final long nativeRef;
        /**
         * Flips to true on the first release, so a later explicit call followed by finalize, or
         * two racing threads, reach nativeDestroy at most once.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        protected void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public String getMessage()
        {
            return native_getMessage(this.nativeRef);
        }
        private native String native_getMessage(long _nativeRef);

        @Override
        public String getType()
        {
            return native_getType(this.nativeRef);
        }
        private native String native_getType(long _nativeRef);

        @Override
        public int getStatus()
        {
            return native_getStatus(this.nativeRef);
        }
        private native int native_getStatus(long _nativeRef);

        private native void nativeDestroy(long nativeRef);
    }
}
