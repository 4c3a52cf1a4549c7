/*
 * Defines the general transaction event delivered to client code, made of string constants that
 * name event kinds and abstract accessors for the message, session, status, identifiers and
 * transaction. The private nested CppProxy is the concrete implementation. It keeps a native
 * handle and forwards each accessor to a native method, so each call reads from the native side.
 * Its accessors match TransactionEndedEvent's except that getTransactionResult is absent. The
 * handle is freed at most once, through _djinni_private_destroy or finalization.
 */
package com.solralio.payment_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK Event (as well as the definition of possible message types) returned from SDK to the client
 * application informing about processing status, possible input or performed actions
 * {@see TransactionEventResponse}
 */
public abstract class TransactionEvent {

    /**
     * Kind constants are plain strings whose values equal their names, so compare them with
     * equals, not by reference.
     */
    public static final String TRANSACTION_STARTED = "TRANSACTION_STARTED";

    public static final String TRANSACTION_FAILED = "TRANSACTION_FAILED";

    /**
     * SDK event containing transaction response
     */
    public static final String TRANSACTION_ENDED = "TRANSACTION_ENDED";

    /**
     * SDK event containing Sales Transaction request data
     */
    public static final String TRANSACTION_REQUEST = "TRANSACTION_REQUEST";

    /**
     * SDK event containing message data
     */
    public static final String TRANSACTION_NOTIFICATION = "TRANSACTION_NOTIFICATION";

    /**
     * SDK event containing error details
     */
    public static final String TRANSACTION_ERROR = "TRANSACTION_ERROR";

    /**
     * SDK event indicating session key update
     */
    public static final String SESSION_KEY_UPDATED = "SESSION_KEY_UPDATED";

    /**
     * SDK event indicating store and forward upload complete
     */
    public static final String SAF_UPLOAD = "SAF_UPLOAD";

    /**
     * These are compile-time constants, so their values are inlined into any client class that
     * uses them, and changing a value means recompiling those clients.
     */
    public static final String TRANSACTION_PAYMENT_STARTED = "TRANSACTION_PAYMENT_STARTED";

    public static final String TRANSACTION_PAYMENT_REQUIRES_ONLINE_AUTHORIZATION = "TRANSACTION_PAYMENT_REQUIRES_ONLINE_AUTHORIZATION";

    public static final String TRANSACTION_PAYMENT_COMPLETED = "TRANSACTION_PAYMENT_COMPLETED";

    /**
     * SDK event indicating it displayed something for user attention
     */
    public static final String DISPLAY_RESULT = "DISPLAY_RESULT";

    public static final String RECEIPT_PRINTED = "RECEIPT_PRINTED";

    /**
     * SDK event indicating printer re-print of previous (e.g. receipt)
     */
    public static final String RECEIPT_REPRINTED = "RECEIPT_REPRINTED";

    /**
     * SDK event indicating login status result received
     */
    public static final String LOGIN_COMPLETED = "LOGIN_COMPLETED";

    /**
     * SDK event indicating logout status result received
     */
    public static final String LOGOUT_COMPLETED = "LOGOUT_COMPLETED";

    /**
     * Every accessor is answered by the native object behind CppProxy, with a new native call on
     * each invocation and no Java-side caching.
     */
    public abstract String getMessage();

    public abstract String getSessionId();

    public abstract String getType();

    /**
     * The status comes back as a raw int, alongside getStatusInformation, which returns it as a
     * StatusInformation object.
     */
    public abstract int getStatus();

    public abstract StatusInformation getStatusInformation();

    public abstract String getEventId();

    public abstract String getInvoiceId();

    public abstract Transaction getTransaction();

    /**
     * Asks the native side for a TransactionEventResponse tied to this event instead of reading a
     * stored field.
     */
    public abstract TransactionEventResponse generateTransactionEventResponse();

    /**
     * Same handle-owning pattern as the proxy in TransactionEndedEvent, with one fewer accessor.
     */
    private static final class CppProxy extends TransactionEvent
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejecting zero here keeps every native call below from ever receiving a zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // The atomic swap lets only the first of several destroy calls free the native object,
            // whether those calls are explicit, concurrent or made from finalize.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Releases through the guarded path so an event dropped without an explicit destroy
            // still frees its native object. nativeRef keeps its value afterwards, so no accessor
            // may be called once this has run.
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
        public String getInvoiceId()
        {
            return native_getInvoiceId(this.nativeRef);
        }
        private native String native_getInvoiceId(long _nativeRef);

        @Override
        public Transaction getTransaction()
        {
            return native_getTransaction(this.nativeRef);
        }
        private native Transaction native_getTransaction(long _nativeRef);

        @Override
        public TransactionEventResponse generateTransactionEventResponse()
        {
            // Each call crosses into native code again, so callers that need the response more
            // than once should keep the returned object.
            return native_generateTransactionEventResponse(this.nativeRef);
        }
        private native TransactionEventResponse native_generateTransactionEventResponse(long _nativeRef);
    }
}
