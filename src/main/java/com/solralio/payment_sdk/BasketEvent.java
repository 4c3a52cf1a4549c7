package com.solralio.payment_sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Object containing the details of the original customers Basket in the form of a Session including
 * details of the Items being added and removed post Basket adjustment. This can be used within
 * Solution Anywhere scenarios where the customer is presented with a list of Items in their cart
 * and the Solution needs to keep the Customer Display up to date with the current basket. If the
 * development of your solution does not include a Invoice adjustment scenarios then this
 * object can be ignored.
 */
public abstract class BasketEvent {
    /**
     * Type identifier of this event.
     */
    public static final String TYPE = "BASKET_EVENT";

    /**
     * Status message for the event.
     */
    public abstract String getMessage();

    public abstract String getSessionId();

    public abstract String getType();

    public abstract int getStatus();

    public abstract StatusInformation getStatusInformation();

    public abstract String getEventId();

    public abstract String getInvoiceId();

    /** The original Session for this transaction. */
    public abstract Transaction getTransaction();

    /**
     * Builds the reply to this event; it is a TransactionEventResponse, not a basket-specific
     * type.
     */
    public abstract TransactionEventResponse generateTransactionEventResponse();

    /** Adjustment Types - ADD or REMOVE Items or ALL. This indicates whether the Items included should Add or Remove from the existing Basket. */
    public abstract BasketAction getBasketAction();

    /** Item type of the Items included. */
    public abstract ItemType getItemType();

    /** The list of Items added from or removed from the Basket. */
    public abstract ArrayList<BasketItem> getBasketItems();

    /**
     * Proxy over a native basket event; every call goes through nativeRef.
     */
    private static final class CppProxy extends BasketEvent {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Refuses a zero handle before any native method can receive it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * getAndSet makes sure nativeDestroy runs at most once for this handle.
         */
        public void _djinni_private_destroy() {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Frees the native object at collection when it was not destroyed before.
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
        public TransactionEventResponse generateTransactionEventResponse() {
            return native_generateTransactionEventResponse(this.nativeRef);
        }
        private native TransactionEventResponse native_generateTransactionEventResponse(long _nativeRef);

        @Override
        public BasketAction getBasketAction() {
            return native_getBasketAction(this.nativeRef);
        }
        private native BasketAction native_getBasketAction(long _nativeRef);

        @Override
        public ItemType getItemType() {
            return native_getItemType(this.nativeRef);
        }
        private native ItemType native_getItemType(long _nativeRef);

        @Override
        public ArrayList<BasketItem> getBasketItems() {
            // Native code builds a new list of basket items on each call.
            return native_getBasketItems(this.nativeRef);
        }
        private native ArrayList<BasketItem> native_getBasketItems(long _nativeRef);
    }
}
