package com.solralio.payment_sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents a reconciliation information.
 */
public abstract class ReconciliationEvent {
    /**
     * Type strings for the event variants this class can represent. The values are compared as
     * exact text.
     */
    public static final String ACTIVE_TOTALS_TYPE = "ActiveTotalsEvent";
    public static final String GROUP_TOTALS_TYPE = "GroupTotalsEvent";
    /**
     * Base type name. ACTIVE_TOTALS_TYPE and GROUP_TOTALS_TYPE are alternative values that
     * getType() may be checked against.
     */
    public static final String TYPE = "ReconciliationEvent";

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

    /** Id of the reconciliation information. */
    public abstract String getReconciliationId();

    /** The reconciliation totals. */
    public abstract ArrayList<ReconciliationTotal> getReconciliationTotals();

    /** The X/Z report. */
    public abstract Receipt getReport();

    /** The time and date of the last batch open event. */
    public abstract String getBatchOpenDatetime();

    /** The time and date of the last batch close event. */
    public abstract String getBatchCloseDatetime();

    /** The time and date of the settlement event. */
    public abstract String getSettlementDatetime();

    /** The start Host reference number. */
    public abstract String getStartHostId();

    /** The end Host reference number. */
    public abstract String getEndHostId();

    /** The cutover Host reference number. */
    public abstract String getCutoverHostId();

    /** Summary of transactions aggregated by transaction type and payment type. */
    public abstract ArrayList<ReconciliationSummary> getReconciliationSummaries();

    /**
     * Proxy over a native reconciliation object. Each call crosses into native code, including the
     * list accessors, so callers that iterate should keep the returned list rather than call the
     * getter repeatedly.
     */
    private static final class CppProxy extends ReconciliationEvent
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero is rejected so that no proxy can exist without a native object behind it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * The atomic flag guarantees a single nativeDestroy even under concurrent calls with the
         * finalizer. After it runs, the other methods must not be used.
         */
        public void _djinni_private_destroy()
        {
            if(!destroyed.getAndSet(true)) nativeDestroy(this.nativeRef);
        }
        /**
         * Acts as a fallback release when no explicit destroy happened. The call still goes
         * through the once-only guard.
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
        public String getReconciliationId()
        {
            return native_getReconciliationId(this.nativeRef);
        }

        /**
         * The list comes from native code on each call. Whether it can be empty or null is decided
         * there, not here.
         */
        @Override
        public ArrayList<ReconciliationTotal> getReconciliationTotals()
        {
            return native_getReconciliationTotals(this.nativeRef);
        }

        @Override
        public Receipt getReport()
        {
            return native_getReport(this.nativeRef);
        }

        @Override
        public String getBatchOpenDatetime()
        {
            return native_getBatchOpenDatetime(this.nativeRef);
        }

        @Override
        public String getBatchCloseDatetime()
        {
            return native_getBatchCloseDatetime(this.nativeRef);
        }

        @Override
        public String getSettlementDatetime()
        {
            return native_getSettlementDatetime(this.nativeRef);
        }

        @Override
        public String getStartHostId()
        {
            return native_getStartHostId(this.nativeRef);
        }

        @Override
        public String getEndHostId()
        {
            return native_getEndHostId(this.nativeRef);
        }

        @Override
        public String getCutoverHostId()
        {
            return native_getCutoverHostId(this.nativeRef);
        }

        @Override
        public ArrayList<ReconciliationSummary> getReconciliationSummaries()
        {
            return native_getReconciliationSummaries(this.nativeRef);
        }

        /**
         * All accessors take the same handle. Adding one requires a matching native
         * implementation, or the call fails at runtime with an unsatisfied link error.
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
        private native String    native_getReconciliationId(long _nativeRef);
        private native ArrayList<ReconciliationTotal> native_getReconciliationTotals(long _nativeRef);
        private native Receipt native_getReport(long _nativeRef);
        private native String    native_getBatchOpenDatetime(long _nativeRef);
        private native String    native_getBatchCloseDatetime(long _nativeRef);
        private native String    native_getSettlementDatetime(long _nativeRef);
        private native String    native_getStartHostId(long _nativeRef);
        private native String    native_getEndHostId(long _nativeRef);
        private native String    native_getCutoverHostId(long _nativeRef);
        private native ArrayList<ReconciliationSummary> native_getReconciliationSummaries(long _nativeRef);
    }
}
