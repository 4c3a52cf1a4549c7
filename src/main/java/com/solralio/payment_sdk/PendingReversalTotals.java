/*
 * Holds, in final fields, a currency with its pending reversal amount and count, set once by the
 * constructor and exposed through getters and toString.
 */
package com.solralio.payment_sdk;

public final class PendingReversalTotals {
    public String getCurrency() {
        return mCurrency;
    }

    public Decimal getPendingAmount() {
        return mPendingAmount;
    }

    public int getPendingCount() {
        return mPendingCount;
    }

    final String mCurrency;
    final Decimal mPendingAmount;
    final int mPendingCount;

    /**
     * Stores the arguments as given, with no null or range checks, so the count may be zero or
     * negative.
     */
    public PendingReversalTotals(
            String Currency,
            Decimal PendingAmount,
            int PendingCount) {
        this.mCurrency = Currency;
        this.mPendingAmount = PendingAmount;
        this.mPendingCount = PendingCount;
    }

    @Override
    public String toString() {
        return "PendingReversalTotals{" +
            "mCurrency=" + mCurrency + "," +
            "mPendingAmount=" + mPendingAmount + "," +
            "mPendingCount=" + mPendingCount +
        "}";
    }
}
