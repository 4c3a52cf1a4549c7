/*
 * Carries a status notification as an abstract object exposing an int status code, a type name, a
 * message, a session id and a StatusInformation, and declares five type-name constants. CppProxy
 * implements it by forwarding every getter to a JNI native method along with its stored handle, so
 * each call crosses into native code rather than reading Java fields. The handle is nonzero from
 * construction and is released at most once through _djinni_private_destroy, which finalize also
 * calls.
 */
package com.solralio.payment_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Status notification information.
 */
public abstract class Status {
    /** 
     * Simple status code of the notification.
     */
    abstract public int getStatus();
    /**
     * Name for the status, not for display to the user.
     */
    abstract public String getType();
    /**
     * Message describing the status.
     */
    abstract public String getMessage();
    /**
     * Session id for the current session.
     */
    abstract public String getSessionId();
    /**
     * Internal status information.
     */
    abstract public StatusInformation getStatusInformation();

    /**
     * Type-name strings for getType; they are separate from the integer code returned by
     * getStatus.
     */
    public static final String STATUS_INITIALIZED = "STATUS_INITIALIZED";
    public static final String STATUS_SUCCESS = "STATUS_SUCCESS";
    public static final String STATUS_ERROR = "STATUS_ERROR";
    public static final String STATUS_TEARDOWN = "STATUS_TEARDOWN";
    public static final String STATUS_SETUP_COMPLETE = "STATUS_SETUP_COMPLETE";

    private static final class CppProxy extends Status
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused at once, so every later native call receives a nonzero
            // reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            // getAndSet returns the previous flag, so only the first caller, whether an explicit
            // call or finalize, reaches nativeDestroy; later calls do nothing.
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
        public String getSessionId()
        {
            return native_getSessionId(this.nativeRef);
        }
        private native String native_getSessionId(long _nativeRef);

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

        @Override
        public StatusInformation getStatusInformation()
        {
            return native_getStatusInformation(this.nativeRef);
        }
        private native StatusInformation native_getStatusInformation(long _nativeRef);

        private native void nativeDestroy(long nativeRef);
    }
}
