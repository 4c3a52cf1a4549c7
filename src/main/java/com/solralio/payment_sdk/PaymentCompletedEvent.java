/*
 * Exposes the data of a payment completion event read from a native object: identity and status
 * fields, the related transaction, payment, receipt and loyalty data, and a call that yields a
 * response for the event. The private proxy subclass forwards each call with its stored native
 * handle and releases that native object at most once, through destroy or finalization. This file
 * offers no factory, and the proxy's constructor is private.
 */
package com.solralio.payment_sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** communicate the status of payment completion */
public abstract class PaymentCompletedEvent {
    /**
     * name of the event.
     */
    public abstract String getMessage();

    /**
     * session Id.
     */
    public abstract String getSessionId();

    /**
     * type of the received event.
     */
    public abstract String getType();

    /**
     * Status of the event.
     */
    public abstract int getStatus();

    /**
     * status of payment completion.
     */
    public abstract StatusInformation getStatusInformation();

    /**
     * payment event Id.
     */
    public abstract String getEventId();

    /**
     * invoice Id.
     */
    public abstract String getInvoiceId();

    /**
     * None of these accessors has a setter, so from Java this event is read-only.
     */
    public abstract Transaction getTransaction();

    /**
     * Returns a TransactionEventResponse made by native code for this event, and the proxy keeps
     * no earlier result, so each call goes back to native code.
     */
    public abstract TransactionEventResponse generateTransactionEventResponse();

    public abstract Payment getPayment();

    public abstract Receipt getReceipt();

    /**
     * Declared as a concrete ArrayList rather than a List, so every implementation must return
     * that exact type.
     */
    public abstract ArrayList<LoyaltyData> getLoyaltyData();

    /**
     * Uses the same handle-and-flag proxy as the other types: a non-zero native handle fixed at
     * construction and an AtomicBoolean so release runs once.
     */
    private static final class CppProxy extends PaymentCompletedEvent {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy() {
            // An old value of false means this is the first release, so nativeDestroy runs; true
            // means it already ran and the call does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Acts as a fallback release when the event is garbage collected without an explicit
         * destroy.
         */
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public String getMessage() {
            return native_getMessage(this.nativeRef);
        }
        private native String native_getMessage(long _nativeRef);

        @Override
        public String getSessionId() {
            return native_getSessionId(this.nativeRef);
        }
        private native String native_getSessionId(long _nativeRef);

        @Override
        public String getType() {
            return native_getType(this.nativeRef);
        }
        private native String native_getType(long _nativeRef);

        @Override
        public int getStatus() {
            // The status is a raw int from native code, and Java attaches no meaning or range
            // check to it.
            return native_getStatus(this.nativeRef);
        }
        private native int native_getStatus(long _nativeRef);

        @Override
        public StatusInformation getStatusInformation() {
            return native_getStatusInformation(this.nativeRef);
        }
        private native StatusInformation native_getStatusInformation(long _nativeRef);

        @Override
        public String getEventId() {
            return native_getEventId(this.nativeRef);
        }
        private native String native_getEventId(long _nativeRef);

        @Override
        public String getInvoiceId() {
            return native_getInvoiceId(this.nativeRef);
        }
        private native String native_getInvoiceId(long _nativeRef);

        @Override
        public Transaction getTransaction() {
            return native_getTransaction(this.nativeRef);
        }
        private native Transaction native_getTransaction(long _nativeRef);

        @Override
        public TransactionEventResponse generateTransactionEventResponse() {
            return native_generateTransactionEventResponse(this.nativeRef);
        }
        private native TransactionEventResponse native_generateTransactionEventResponse(long _nativeRef);

        @Override
        public Payment getPayment() {
            return native_getPayment(this.nativeRef);
        }
        private native Payment native_getPayment(long _nativeRef);

        @Override
        public Receipt getReceipt() {
            return native_getReceipt(this.nativeRef);
        }
        private native Receipt native_getReceipt(long _nativeRef);

        @Override
        public ArrayList<LoyaltyData> getLoyaltyData() {
            return native_getLoyaltyData(this.nativeRef);
        }
        private native ArrayList<LoyaltyData> native_getLoyaltyData(long _nativeRef);
    }
}
