/*
 * Holds one currency's pending amount and pending count in final fields that only the constructor
 * sets; the getters return them as stored and toString prints all three.
 */
package com.solralio.payment_sdk;

/**
 * Store & Forward totals for a particular currency.
 */
public final class SafTotals {
    
    final String mCurrency;

    final Decimal mPendingAmount;

    final int mPendingCount;

    /**
     * Arguments are not checked, so a null currency or amount, or a negative count, is stored
     * unchanged.
     */
    public SafTotals(String currency,
                     Decimal pendingAmount,
                     int pendingCount) {
        this.mCurrency = currency;
        this.mPendingAmount = pendingAmount;
        this.mPendingCount = pendingCount;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public Decimal getPendingAmount() {
        return mPendingAmount;
    }

    public int getPendingCount() {
        return mPendingCount;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as "null" rather than throwing.
        return "SafTotals{" +
                "mCurrency=" + mCurrency +
                ",mPendingAmount=" + mPendingAmount +
                ",mPendingCount=" + mPendingCount +
                "}";
    }
}
