package com.solralio.payment_sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Key interface for getting various reports from the terminal.
 */
public abstract class ReportManager {

    /**
     * Share this constant with users so they can call isCapable before
     * trying to use specific features depending on capabilities of the terminal.
     */
    public final static String CLOSE_PERIOD_CAPABILITY = "CLOSE_PERIOD_CAPABILITY";

    /**
     * Share this constant with users so they can call isCapable before
     * trying to use specific features depending on capabilities of the terminal.
     */
    public final static String ACQUIRER_RECONCILIATION_CAPABILITY = "ACQUIRER_RECONCILIATION_CAPABILITY";

    /**
     * Share this constant with users so they can call isCapable before
     * trying to use specific features depending on capabilities of the terminal.
     */
    public final static String PREVIOUS_RECONCILIATION_CAPABILITY = "PREVIOUS_RECONCILIATION_CAPABILITY";

    /**
     * Share this constant with users so they can call isCapable before
     * trying to use specific features depending on capabilities of the terminal.
     */
    public final static String CLOSE_PERIOD_AND_RECONCILE_CAPABILITY = "CLOSE_PERIOD_AND_RECONCILE_CAPABILITY";

    /**
     * Share this constant with users so they can call isCapable before
     * trying to use specific features depending on capabilities of the terminal.
     */
    public final static String GET_PREVIOUS_RECONCILIATION_CAPABILITY = "GET_PREVIOUS_RECONCILIATION_CAPABILITY";

    /**
     * Share this constant with users so they can call isCapable before
     * trying to use specific features depending on capabilities of the terminal.
     */
    public final static String TERMINAL_RECONCILIATION_CAPABILITY = "TERMINAL_RECONCILIATION_CAPABILITY";

    /**
     * Share this constant with users so they can call isCapable before
     * trying to use specific features depending on capabilities of the terminal.
     */
    public final static String RECONCILIATION_LIST_CAPABILITY = "RECONCILIATION_LIST_CAPABILITY";

    /**
     * Share this constant with users so they can call isCapable before
     * trying to use specific features depending on capabilities of the terminal.
     */
    public final static String TRANSACTION_QUERY_CAPABILITY = "TRANSACTION_QUERY_CAPABILITY";

    /**
     * Share this constant with users so they can call isCapable before
     * trying to use specific features depending on capabilities of the terminal.
     */
    public final static String RECONCILIATION_REPORT_CAPABILITY = "RECONCILIATION_REPORT_CAPABILITY";

    /**
     * Share this constant with users so they can call isCapable before
     * trying to use specific features depending on capabilities of the terminal.
     */
    public final static String GET_ACTIVE_TOTALS_CAPABILITY = "GET_ACTIVE_TOTALS_CAPABILITY";

    /**
     * Share this constant with users so they can call isCapable before
     * trying to use specific features depending on capabilities of the terminal.
     */
    public final static String GET_GROUP_TOTALS_CAPABILITY = "GET_GROUP_TOTALS_CAPABILITY";

    /**
     * Share this constant with users so they can call isCapable before
     * trying to use specific features depending on capabilities of the terminal.
     */
    public final static String TOTALS_GROUP_ID_CAPABILITY = "TOTALS_GROUP_ID_CAPABILITY";

    /**
     * Check if this particular command is supported by the backend.
     * @param capability Capability to check. Please refer to the commands' documentation for exact capability IDs.
     * @return true if this capability is supported by the backend.
     */
    public abstract boolean isCapable(String capability);

    /**
     * Query Totals for all totalization groups.
     * Recognized capabilities:
     * ReportManager.GET_ACTIVE_TOTALS_CAPABILITY
     */
    public abstract Status getActiveTotals();

    /**
     * Query Totals for all totalization groups, filtered by a transaction query.
     * Recognized capabilities:
     * ReportManager.GET_ACTIVE_TOTALS_CAPABILITY
     * ReportManager.TRANSACTION_QUERY_CAPABILITY
     * @param transactionQuery The query to filter the transactions to be included in the statistics calculation.
     */
    public abstract Status getActiveTotalsWithQuery(TransactionQuery transactionQuery);

    /**
     * Query Totals for a single totalization group.
     * Recognized capabilities:
     * ReportManager.GET_GROUP_TOTALS_CAPABILITY
     * @param groupId The totalization group to be queried.
     */
    public abstract Status getTotalsForGroup(String groupId);

    /**
     * Closes the current period.
     * <p>
     * Recognized capabilities:
     * ReportManager.CLOSE_PERIOD_CAPABILITY
     */
    public abstract Status closePeriod();

    /**
     * Closes the current period and triggers reconciliation with the given acquirers.
     * <p>
     * Recognized capabilities:
     * ReportManager.CLOSE_PERIOD_AND_RECONCILE_CAPABILITY
     */
    public abstract Status closePeriodAndReconcile(ArrayList<Integer> acquirerIds);

    /**
     * Performs reconciliation with the given acquirers.
     * <p>
     * Recognized capabilities:
     * ReportManager.ACQUIRER_RECONCILIATION_CAPABILITY
     */
    public abstract Status reconcileWithAcquirers(ArrayList<Integer> acquirerIds);

    /**
     * Requests the list of reconciliations available on the terminal.
     * <p>
     * Recognized capabilities:
     * ReportManager.RECONCILIATION_LIST_CAPABILITY
     */
    public abstract Status getReconciliationsList();

    /**
     * Retrieves the report corresponding to the supplied report ID.
     * <p>
     * Recognized capabilities:
     * ReportManager.GET_PREVIOUS_RECONCILIATION_CAPABILITY
     */
    public abstract Status getPreviousReconciliation(String reportId);

    /**
     * Queries details of the transactions on the terminal based on search criteria supplied in the argument.
     * <p>
     * Recognized capabilities:
     * ReportManager.TRANSACTION_QUERY_CAPABILITY
     */
    public abstract Status queryTransactions(TransactionQuery query);

    /**
     * Proxy for the native report manager; each request goes straight to native code and returns
     * its Status, with any result arriving later as an event.
     */
    private static final class CppProxy extends ReportManager
    {
        /**
         * Non-zero handle to the native manager; it stays fixed for the proxy's lifetime and is
         * only released through _djinni_private_destroy.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused at construction, so no method ever passes zero to native
            // code.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // The atomic flag lets only the first caller release the native manager, which guards
            // against a double free when destroy and finalize both run.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Backstop release for proxies the caller never destroyed; it is harmless after an
            // explicit destroy.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public boolean isCapable(String capability)
        {
            // The capability string is passed through unchanged; callers are expected to use the
            // *_CAPABILITY constants declared on this class.
            return native_isCapable(this.nativeRef, capability);
        }
        private native boolean native_isCapable(long _nativeRef, String capability);

        @Override
        public Status getActiveTotals()
        {
            return native_getActiveTotals(this.nativeRef);
        }
        private native Status native_getActiveTotals(long _nativeRef);

        @Override
        public Status getActiveTotalsWithQuery(TransactionQuery transactionQuery)
        {
            return native_getActiveTotalsWithQuery(this.nativeRef, transactionQuery);
        }
        private native Status native_getActiveTotalsWithQuery(long _nativeRef, TransactionQuery transactionQuery);

        @Override
        public Status getTotalsForGroup(String groupId)
        {
            return native_getTotalsForGroup(this.nativeRef, groupId);
        }
        private native Status native_getTotalsForGroup(long _nativeRef, String groupId);

        @Override
        public Status closePeriod()
        {
            return native_closePeriod(this.nativeRef);
        }
        private native Status native_closePeriod(long _nativeRef);

        @Override
        public Status closePeriodAndReconcile(ArrayList<Integer> acquirerIds)
        {
            // The acquirer list is handed as is to native code; this side does not check it for
            // null, empty or duplicate ids.
            return native_closePeriodAndReconcile(this.nativeRef, acquirerIds);
        }
        private native Status native_closePeriodAndReconcile(long _nativeRef, ArrayList<Integer> acquirerIds);

        @Override
        public Status reconcileWithAcquirers(ArrayList<Integer> acquirerIds)
        {
            // As with closePeriodAndReconcile, the acquirer ids go to native code without any
            // check on this side.
            return native_reconcileWithAcquirers(this.nativeRef, acquirerIds);
        }
        private native Status native_reconcileWithAcquirers(long _nativeRef, ArrayList<Integer> acquirerIds);

        @Override
        public Status getReconciliationsList()
        {
            // Only the request Status is returned here; the list itself is delivered later in a
            // ReconciliationsListEvent.
            return native_getReconciliationsList(this.nativeRef);
        }
        private native Status native_getReconciliationsList(long _nativeRef);

        @Override
        public Status getPreviousReconciliation(String reportId)
        {
            return native_getPreviousReconciliation(this.nativeRef, reportId);
        }
        private native Status native_getPreviousReconciliation(long _nativeRef, String reportId);

        @Override
        public Status queryTransactions(TransactionQuery query)
        {
            return native_queryTransactions(this.nativeRef, query);
        }
        private native Status native_queryTransactions(long _nativeRef, TransactionQuery query);
    }
}
