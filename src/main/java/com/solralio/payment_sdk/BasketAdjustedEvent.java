package com.solralio.payment_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Object containing the details of the Customers Basket in the form of a Session. The Transaction
 * amount is in {@link TransactionContext()} and the {@link BasketAdjustment} provides the new
 * amount. This can be used within an Order Anywhere implementation to update the total amount being
 * paid. If the development of your solution does not include adjustable (dynamic) amounts then this
 * object can be ignored.
 */
public abstract class BasketAdjustedEvent {

    /**
     * Event type name for basket adjustment events.
     */
    public static final String TYPE = "BASKET_ADJUSTMENT_EVENT";

    public abstract String getMessage();

    public abstract String getSessionId();

    public abstract String getType();

    public abstract int getStatus();

    public abstract StatusInformation getStatusInformation();

    public abstract String getEventId();

    public abstract String getInvoiceId();

    public abstract Transaction getTransaction();

    /** Optional field. Adjusted Original Basket object containing basket items.*/
    public abstract Basket getOriginalBasket();

    /** Object containing the information pertaining to the adjusted Basket Items, Items added or Items removed from the Basket. */
    public abstract BasketAdjustment getAdjustments();

    /** Creates the response for this event. */
    public abstract BasketAdjustedEventResponse generateBasketAdjustedEventResponse();

    /**
     * Proxy over a native basket adjustment event; each getter reads from the native object.
     */
    private static final class CppProxy extends BasketAdjustedEvent {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Refuses a zero handle, which would point at no native object.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * The atomic flag stops the native object from being freed twice.
         */
        public void _djinni_private_destroy() {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Frees the native object at collection if no one destroyed it before.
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
        public Basket getOriginalBasket() {
            return native_getOriginalBasket(this.nativeRef);
        }
        private native Basket native_getOriginalBasket(long _nativeRef);

        @Override
        public BasketAdjustment getAdjustments() {
            // Reads the adjusted items again from the native object on each call.
            return native_getAdjustments(this.nativeRef);
        }
        private native BasketAdjustment native_getAdjustments(long _nativeRef);

        @Override
        public BasketAdjustedEventResponse generateBasketAdjustedEventResponse() {
            // Builds the reply to this event in native code.
            return native_generateBasketAdjustedEventResponse(this.nativeRef);
        }
        private native BasketAdjustedEventResponse native_generateBasketAdjustedEventResponse(long _nativeRef);
    }
}
