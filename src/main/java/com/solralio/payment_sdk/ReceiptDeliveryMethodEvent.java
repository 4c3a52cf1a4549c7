package com.solralio.payment_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents event of response to sending a payment transaction's receipt.
 */
public abstract class ReceiptDeliveryMethodEvent {
    /**
     * Fixed identifier for this event kind. Code that dispatches on getType() may compare against
     * this string, so changing it breaks that matching.
     */
    public static final String TYPE = "RECEIPT_DELIVERY_METHOD_EVENT";

    /** The event type. */
    public abstract String getType();

    /** The status of the API request execution. */
    public abstract int getStatus();

    /** Status information in case of a non zero status code. */
    public abstract StatusInformation getStatusInformation();

    /** The Message. */
    public abstract String getMessage();

    /** Event_id Is an unique identifier of the event. */
    public abstract String getEventId();

    /** Invoice_id Is embedded in the response. */
    public abstract String getInvoiceId();

    /** The Session_id where this event is part of. */
    public abstract String getSessionId();

    /** The Transaction details that shows the context of the event response. */
    public abstract Transaction getTransaction();

    /** Generate the TransactionEventResponse from the event if we need to respond to the event. */
    public abstract TransactionEventResponse generateTransactionEventResponse();

    /** The delivery method. */
    public abstract DeliveryMethod getDeliveryMethod();

    /** The customer's phone number. */
    public abstract String getCustomerPhoneNumber();

    /** The customer's email. */
    public abstract String getCustomerEmail();

    /** Whether a value is present for the event type. */
    public abstract boolean hasValueForType();

    /**
     * Java face of a native object identified by nativeRef. Every accessor forwards to native code
     * on each call, and nothing is cached on the Java side.
     */
    private static final class CppProxy extends ReceiptDeliveryMethodEvent
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle cannot refer to a native object. Rejecting it here means every later
            // native call receives a non-zero reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * getAndSet makes the release run at most once, even if this method and the finalizer race
         * on different threads. Calling an accessor after this point uses a released handle.
         */
        public void _djinni_private_destroy()
        {
            if(!destroyed.getAndSet(true)) nativeDestroy(this.nativeRef);
        }
        /**
         * Releases the native object when the proxy is collected, if it was not destroyed
         * explicitly. The flag check prevents a second release.
         */
        protected void finalize() throws Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public String getMessage()
        {
            return native_getMessage(this.nativeRef);
        }

        @Override
        public String getSessionId()
        {
            return native_getSessionId(this.nativeRef);
        }

        @Override
        public String getType()
        {
            return native_getType(this.nativeRef);
        }

        @Override
        public int  getStatus()
        {
            return native_getStatus(this.nativeRef);
        }

        @Override
        public StatusInformation  getStatusInformation()
        {
            return native_getStatusInformation(this.nativeRef);
        }

        @Override
        public String getEventId()
        {
            return native_getEventId(this.nativeRef);
        }

        @Override
        public String getInvoiceId()
        {
            return native_getInvoiceId(this.nativeRef);
        }

        @Override
        public Transaction getTransaction()
        {
            return native_getTransaction(this.nativeRef);
        }

        @Override
        public TransactionEventResponse generateTransactionEventResponse()
        {
            return native_generateTransactionEventResponse(this.nativeRef);
        }

        @Override
        public DeliveryMethod getDeliveryMethod()
        {
            return native_getDeliveryMethod(this.nativeRef);
        }

        @Override
        public String getCustomerPhoneNumber()
        {
            return native_getCustomerPhoneNumber(this.nativeRef);
        }

        @Override
        public String getCustomerEmail()
        {
            return native_getCustomerEmail(this.nativeRef);
        }

        @Override
        public boolean hasValueForType()
        {
            return native_hasValueForType(this.nativeRef);
        }

        /**
         * Each native method receives the stored handle and must be called only while the proxy is
         * not destroyed.
         */
        private native void nativeDestroy(long nativeRef);
        private native int   native_getStatus(long _nativeRef);
        private native StatusInformation native_getStatusInformation(long _nativeRef);
        private native String    native_getMessage(long _nativeRef);
        private native String    native_getSessionId(long _nativeRef);
        private native String    native_getType(long _nativeRef);
        private native String    native_getEventId(long _nativeRef);
        private native String    native_getInvoiceId(long _nativeRef);
        private native Transaction native_getTransaction(long _nativeRef);
        private native TransactionEventResponse native_generateTransactionEventResponse(long _nativeRef);
        private native DeliveryMethod native_getDeliveryMethod(long _nativeRef);
        private native String    native_getCustomerPhoneNumber(long _nativeRef);
        private native String    native_getCustomerEmail(long _nativeRef);
        private native boolean native_hasValueForType(long _nativeRef);
    }
}
