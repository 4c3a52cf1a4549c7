/*
 * Reports the outcome of a stored value card operation such as activation, load, unload,
 * deactivation or balance retrieval, as an abstract event with nine type-name constants declared
 * here, mostly in success and failure pairs. Besides the common type, status, message, session id
 * and StatusInformation, it exposes transaction context (event id, invoice id, Transaction,
 * Payment, authorization result) and card data (card information, balances, points, cashback). The
 * private CppProxy fills every accessor by calling a JNI native method with its native handle, so
 * values are fetched on each call, and it frees that handle at most once.
 */
package com.solralio.payment_sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Events for stored value card processing.
 */
public abstract class StoredValueCardEvent {
    /**
     * Type of stored value card event.
     */
    abstract public String getType();
    /**
     * Value of the status code.
     */
    abstract public int getStatus();
    /**
     * Message describing the event.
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
     * Transaction event id.
     */
    abstract public String getEventId();
    /**
     * Invoice id reference.
     */
    abstract public String getInvoiceId();
    /**
     * Related transaction information.
     */
    abstract public Transaction getTransaction();
    /**
     * Transaction request or response information.
     */
    abstract public TransactionEventResponse generateTransactionEventResponse();
    /**
     * Payment object.
     */
    abstract public Payment getPayment();
    /**
     * Current stored value card information.
     */
    abstract public StoredValueCardInformation getStoredValueCardInformation();
    /**
     * Current stored value card balance.
     */
    abstract public Decimal getAvailableBalance();
    /**
     * Current stored value card points.
     */
    abstract public Integer getAvailablePoints();
    /**
     * Stored value card previous balance.
     */
    abstract public Decimal getPreviousBalance();
    /**
     * Stored value card cashback amount.
     */
    abstract public Decimal getCashbackAmount();
    /**
     * Stored value card information.
     */
    abstract public CardInformation getCardInformation();
    /**
     * Authorization result for a stored value card payment.
     */
    abstract public AuthorizationResult getAuthResult();

    /**
     * Stored value card was unloaded successfully.
     */
    static public final String STORED_VALUE_CARD_UNLOADED = "STORED_VALUE_CARD_UNLOADED";
    /**
     * Stored value card was unloaded unsuccessfully.
     */
    static public final String STORED_VALUE_CARD_UNLOAD_FAILED = "STORED_VALUE_CARD_UNLOAD_FAILED";
    /**
     * Stored value card was reloaded successfully.
     */
    static public final String STORED_VALUE_CARD_RELOADED = "STORED_VALUE_CARD_RELOADED";
    /**
     * Stored value card was reloaded unsuccessfully.
     */
    static public final String STORED_VALUE_CARD_RELOAD_FAILED = "STORED_VALUE_CARD_RELOAD_FAILED";
    /**
     * Stored value card was activated successfully.
     */
    static public final String STORED_VALUE_CARD_ACTIVATED = "STORED_VALUE_CARD_ACTIVATED";
    /**
     * Stored value card was activated unsuccessfully.
     */
    static public final String STORED_VALUE_CARD_ACTIVATION_FAILED = "STORED_VALUE_CARD_ACTIVATION_FAILED";
    /**
     * Stored value card was deactivated successfully.
     */
    static public final String STORED_VALUE_CARD_DEACTIVATED = "STORED_VALUE_CARD_DEACTIVATED";
    /**
     * Stored value card balance was retrieved successfully.
     */
    static public final String STORED_VALUE_CARD_BALANCE_RETRIEVED = "STORED_VALUE_CARD_BALANCE_RETRIEVED";
    /**
     * Stored value card balance was retrieved unsuccessfully.
     */
    static public final String STORED_VALUE_CARD_BALANCE_RETRIEVAL_FAILED = "STORED_VALUE_CARD_BALANCE_RETRIEVAL_FAILED";

    /**
     * Java face of a native object: its only state is the handle and the release flag, and each
     * override is a one-line forward to a matching private native method that takes the handle as
     * its sole argument.
     */
    private static final class CppProxy extends StoredValueCardEvent
    {
        /**
         * Handle of the native object behind this proxy; it is final and checked nonzero, and it
         * is passed unchanged to every native call, including nativeDestroy.
         */
        private final long nativeRef;
        /**
         * Release guard shared by explicit destruction and finalize; it starts false and only ever
         * moves to true.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Refusing a zero handle here means the getters never pass zero to native code, and
            // the exception leaves no half-built proxy behind.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            // Atomic test-and-set: if two threads, or an explicit call followed by finalization,
            // both arrive, only the one that sees false runs nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        /**
         * Runs when the garbage collector finalizes the proxy, so a handle never released
         * explicitly is still freed; if it was already released, the flag makes this a no-op
         * before the superclass finalize runs.
         */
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
            // Returns a StatusInformation, the immutable type and result-code pair, obtained from
            // native code on each call.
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

        /**
         * Despite the generate name, in Java this only forwards to native code with the handle and
         * returns whatever object comes back.
         */
        @Override
        public TransactionEventResponse generateTransactionEventResponse()
        {
            return native_generateTransactionEventResponse(this.nativeRef);
        }
        private native TransactionEventResponse native_generateTransactionEventResponse(long _nativeRef);

        @Override
        public Payment getPayment()
        {
            return native_getPayment(this.nativeRef);
        }
        private native Payment native_getPayment(long _nativeRef);

        @Override
        public StoredValueCardInformation getStoredValueCardInformation()
        {
            return native_getStoredValueCardInformation(this.nativeRef);
        }
        private native StoredValueCardInformation native_getStoredValueCardInformation(long _nativeRef);

        /**
         * Available balance, previous balance and cashback all come back as Decimal, each through
         * its own native call, so reading all three makes three crossings into native code.
         */
        @Override
        public Decimal getAvailableBalance()
        {
            return native_getAvailableBalance(this.nativeRef);
        }
        private native Decimal native_getAvailableBalance(long _nativeRef);

        /**
         * Boxed Integer, unlike the int from getStatus, so the result may be null; unboxing it
         * without a check would throw NullPointerException.
         */
        @Override
        public Integer getAvailablePoints()
        {
            return native_getAvailablePoints(this.nativeRef);
        }
        private native Integer native_getAvailablePoints(long _nativeRef);

        @Override
        public Decimal getPreviousBalance()
        {
            return native_getPreviousBalance(this.nativeRef);
        }
        private native Decimal native_getPreviousBalance(long _nativeRef);

        @Override
        public Decimal getCashbackAmount()
        {
            return native_getCashbackAmount(this.nativeRef);
        }
        private native Decimal native_getCashbackAmount(long _nativeRef);

        @Override
        public CardInformation getCardInformation()
        {
            return native_getCardInformation(this.nativeRef);
        }
        private native CardInformation native_getCardInformation(long _nativeRef);

        @Override
        public AuthorizationResult getAuthResult()
        {
            return native_getAuthResult(this.nativeRef);
        }
        private native AuthorizationResult native_getAuthResult(long _nativeRef);

        /**
         * Frees the native object behind the handle; within this class it is called only from
         * _djinni_private_destroy, whose flag limits it to one call per proxy.
         */
        private native void nativeDestroy(long nativeRef);
    }
}
