package com.solralio.payment_sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reconciliation list event contains the list of available reconciliations returned by terminal per user request.
 * It is delivered as a response to a ReportManager.getReconciliationsList() request.
 */
public abstract class ReconciliationsListEvent {

    /**
     * String constant used for event type.
     */
    public final static String TYPE = "ReconciliationsListEvent";

    /**
     * Returns a message string containing meaningful description of the status.
     */
    public abstract String getMessage();

    /**
     * Returns the session id uniquely identifying the payment session in the context
     * of which this event was received.
     */
    public abstract String getSessionId();

    /**
     * Returns the event type.
     */
    public abstract String getType();

    /**
     * Returns status of the request. The actual status code type is implementation-specific.
     */
    public abstract int getStatus();

    /**
     * Returns status information of the request.
     */
    public abstract StatusInformation getStatusInformation();

    /**
     * Returns ID of this event.
     */
    public abstract String getEventId();

    /**
     * Returns the response based on current state of the event.
     */
    public abstract CommerceResponse generateResponse();

    /**
     * Returns the list of available reconciliations on the terminal.
     */
    public abstract ArrayList<Reconciliation> getReconciliations();

    /**
     * Java side of a native object; every method forwards to native code through nativeRef, which
     * this proxy releases exactly once.
     */
    private static final class CppProxy extends ReconciliationsListEvent
    {
        /**
         * Handle to the native object, fixed at construction and never zero; it must not be used
         * after nativeDestroy has run.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected here, so every later native call receives a non-zero
            // reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet makes release happen once even if an explicit destroy and finalize race on
            // different threads.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Finalization releases the native object when callers never destroyed it; a second
            // call is a no-op because of the flag.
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

        @Override
        public String getEventId()
        {
            return native_getEventId(this.nativeRef);
        }
        private native String native_getEventId(long _nativeRef);

        @Override
        public CommerceResponse generateResponse()
        {
            return native_generateResponse(this.nativeRef);
        }
        private native CommerceResponse native_generateResponse(long _nativeRef);

        @Override
        public ArrayList<Reconciliation> getReconciliations()
        {
            // The list comes from native code on every call, so two calls may return different
            // ArrayList instances.
            return native_getReconciliations(this.nativeRef);
        }
        private native ArrayList<Reconciliation> native_getReconciliations(long _nativeRef);
    }
}
