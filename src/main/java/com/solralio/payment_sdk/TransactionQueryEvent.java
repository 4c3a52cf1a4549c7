/*
 * Exposes a transaction-query event backed by a native object. It gives access to the message,
 * session, type, status, IDs, the transaction, any payments found and a TransactionQuery, and it
 * can build a TransactionEventResponse. The nested CppProxy wraps a nonzero native handle and
 * forwards each getter to a private native method with that handle, so no Java field holds event
 * data. The class offers no Java factory, and the handle is released once, either explicitly or
 * from finalize().
 */
package com.solralio.payment_sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Event for transaction queries.
 */
public abstract class TransactionQueryEvent {
    /**
     * Return the generic message for this transaction (if present).
     */
    abstract public String getMessage();
    /**
     * Return the session ID.
     */
    abstract public String getSessionId();
    /**
     * Return the type of this event.
     */
    abstract public String getType();
    /**
     * Return the status associated with this event
     */
    abstract public int getStatus();
    abstract public StatusInformation getStatusInformation();
    abstract public String getEventId();
    abstract public String getInvoiceId();
    abstract public Transaction getTransaction();
    /**
     * foundPayments() and getPayments() are separate native reads; Java does not tie the flag to
     * the size of the list.
     */
    abstract public boolean foundPayments();
    abstract public ArrayList<Payment> getPayments();
    abstract public TransactionQuery getTransactionQuery();
    /**
     * Return a response for this transaction.
     */
    abstract public TransactionEventResponse generateTransactionEventResponse();

    /**
     * Event type for transaction queries.
     */
    static public final String TYPE = "TransactionQueryEvent";

    /**
     * The only implementation. Its constructor is private, no method in this class calls it, and
     * the outer class has no factory, so Java callers receive instances rather than create them.
     */
    private static final class CppProxy extends TransactionQueryEvent
    {

        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // The same zero-handle check as the query proxy, so a constructed event always holds a
            // nonzero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // The first release wins: getAndSet lets exactly one of an explicit release and
            // finalize() call nativeDestroy.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        public String getMessage()
        {
            return native_getMessage(this.nativeRef);
        }
        private native String native_getMessage(long _nativeRef);

        public String getSessionId()
        {
            return native_getSessionId(this.nativeRef);
        }
        private native String native_getSessionId(long _nativeRef);

        public String getType()
        {
            return native_getType(this.nativeRef);
        }
        private native String native_getType(long _nativeRef);

        /**
         * Returns a primitive int, unlike the object getters, so no null check is needed.
         */
        public int getStatus()
        {
            return native_getStatus(this.nativeRef);
        }
        private native int native_getStatus(long _nativeRef);

        public StatusInformation getStatusInformation()
        {
            return native_getStatusInformation(this.nativeRef);
        }
        private native StatusInformation native_getStatusInformation(long _nativeRef);

        public String getEventId()
        {
            return native_getEventId(this.nativeRef);
        }
        private native String native_getEventId(long _nativeRef);

        public String getInvoiceId()
        {
            return native_getInvoiceId(this.nativeRef);
        }
        private native String native_getInvoiceId(long _nativeRef);

        public Transaction getTransaction()
        {
            return native_getTransaction(this.nativeRef);
        }
        private native Transaction native_getTransaction(long _nativeRef);

        public boolean foundPayments()
        {
            return native_foundPayments(this.nativeRef);
        }
        private native boolean native_foundPayments(long _nativeRef);

        public ArrayList<Payment> getPayments()
        {
            return native_getPayments(this.nativeRef);
        }
        private native ArrayList<Payment> native_getPayments(long _nativeRef);

        public TransactionQuery getTransactionQuery()
        {
            return native_getTransactionQuery(this.nativeRef);
        }
        private native TransactionQuery native_getTransactionQuery(long _nativeRef);

        /**
         * Not cached in Java; each call goes to the native side again.
         */
        public TransactionEventResponse generateTransactionEventResponse()
        {
            return native_generateTransactionEventResponse(this.nativeRef);
        }
        private native TransactionEventResponse native_generateTransactionEventResponse(long _nativeRef);

        /**
         * Reached only through _djinni_private_destroy().
         */
        private native void nativeDestroy(long nativeRef);
    }
}
