/*
 * Exposes a transaction-ended event to Java as abstract read-only accessors. The private nested
 * CppProxy implements them by holding a native handle and forwarding every call to a matching
 * native method. No event data is kept in Java, so the Java object only owns the handle's
 * lifetime. The handle is released at most once, either through an explicit
 * _djinni_private_destroy call or during finalization, and the getters must not be used after
 * that.
 */
package com.solralio.payment_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK Event returned from SDK to the client application informing about processing status,
 * possible input or performed actions
 * {@see TransactionEventResponse}
 */
public abstract class TransactionEndedEvent {
    public abstract String getMessage();


    public abstract String getSessionId();


    public abstract String getType();


    public abstract int getStatus();


    public abstract StatusInformation getStatusInformation();


    public abstract String getEventId();


    public abstract String getInvoiceId();


    public abstract Transaction getTransaction();


    public abstract TransactionEventResponse generateTransactionEventResponse();


    public abstract TransactionResult getTransactionResult();


    /**
     * Event backed by a native object; the constructor is private, so Java code outside this class
     * cannot create instances.
     */
    private static final class CppProxy extends TransactionEndedEvent
    {
        /**
         * Opaque handle to the native object, passed unchanged to every native call and to the
         * release.
         */
        private final long nativeRef;
        /**
         * Becomes true once the handle has been released, so the release runs at most once.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused at construction because every later native call and the
            // release would otherwise receive it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet is atomic, so when an explicit call races with finalization or another
            // thread, only the first caller sees false and frees; for example, the first call
            // returns false and calls nativeDestroy, and a second returns true and does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Frees the native object if the owner never called the destroy method, and does
            // nothing if it already ran.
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
            return native_generateTransactionEventResponse(this.nativeRef);
        }
        private native TransactionEventResponse native_generateTransactionEventResponse(long _nativeRef);

        @Override
        public TransactionResult getTransactionResult()
        {
            // Forwards the handle like the other accessors; this result accessor is the one member
            // TransactionEvent does not declare.
            return native_getTransactionResult(this.nativeRef);
        }
        private native TransactionResult native_getTransactionResult(long _nativeRef);
    }
}
