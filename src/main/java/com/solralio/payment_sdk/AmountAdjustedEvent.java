package com.solralio.payment_sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Object containing information about the adjustment to the total amount of the Transaction. This
 * can either apply to the Invoice or the Payment. The total amount of the activity being adjusted
 * is in {@link TransactionContext()} and the {@link AmountAdjustment} provides the new amount. This
 * can be used within an Order Anywhere implementation to update the total amount being paid (e.g.
 * to include a tip). If the development of your solution does not include adjustable amounts then
 * this object can be ignored.
 */
public abstract class AmountAdjustedEvent {
    /**
     * Type identifier of this event.
     */
    public static final String TYPE = "AMOUNT_ADJUSTMENT_EVENT";

    /**
     * Adjusted amounts.
     */
    public abstract ArrayList<AmountAdjustment> getAdjustments();

    /**
     * Invoice object containing information about the total amounts for the Invoice and the taxes
     * relating to that Invoice. Only included if present in the original Invoice.
     */
    public abstract Transaction getTransaction();

    /**
     * Unique ID that was mapped to the Transaction. This will be available upon authorization of
     * the Payment Invoice.
     */
    public abstract String getInvoiceId();

    /**
     * Unique ID that was mapped to the event.
     */
    public abstract String getEventId();

    /**
     * Status information object.
     */
    public abstract StatusInformation getStatusInformation();

    /**
     * Status information of the request.
     */
    public abstract int getStatus();

    /**
     * Unique identifier for keeping track of the session.
     */
    public abstract String getSessionId();

    /**
     * Flag to indicate that the application is aware of the change in Transaction’s total amount and
     * that the Transaction can be authorised.
     */
    public abstract boolean isPaymentAdjustedEvent();

    /**
     * Status message for the request.
     */
    public abstract String getMessage();

    /**
     * Type of event that occurred.
     */
    public abstract String getType();

    /**
     * Payment object containing information about the amounts of the Payment. Only included if
     * present in the original Payment.
     */
    public abstract Payment getPayment();

    /**
     * Builds the reply for this event on the native side of the proxy.
     */
    public abstract AmountAdjustedEventResponse generateAmountAdjustedEventResponse();

    /**
     * Java handle for a native object; every getter forwards to native code through nativeRef.
     */
    private static final class CppProxy extends AmountAdjustedEvent {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle would point at no native object, so it is refused before any native
            // call can use it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * Frees the native object; getAndSet makes repeat calls, or a call racing the finalizer,
         * free it only once.
         */
        public void _djinni_private_destroy() {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Releases the native object when no one has called the destroy method before collection.
         */
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public String getMessage() {
            // Each call asks the native object again; nothing is cached on the Java side.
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
        public ArrayList<AmountAdjustment> getAdjustments() {
            // The list is built by native code on each call.
            return native_getAdjustments(this.nativeRef);
        }
        private native ArrayList<AmountAdjustment> native_getAdjustments(long _nativeRef);

        @Override
        public Payment getPayment() {
            return native_getPayment(this.nativeRef);
        }
        private native Payment native_getPayment(long _nativeRef);

        @Override
        public AmountAdjustedEventResponse generateAmountAdjustedEventResponse() {
            // Produces a new response from the native object on each call.
            return native_generateAmountAdjustedEventResponse(this.nativeRef);
        }
        private native AmountAdjustedEventResponse native_generateAmountAdjustedEventResponse(long _nativeRef);

        @Override
        public boolean isPaymentAdjustedEvent() {
            return native_isPaymentAdjustedEvent(this.nativeRef);
        }
        private native boolean native_isPaymentAdjustedEvent(long _nativeRef);
    }
}
