/*
 * Immutable value pairing a currency string with an allowed pending amount. The constructor stores
 * both as given, and each getter returns the same reference.
 */
package com.solralio.payment_sdk;

/** A single response object which corresponds to the response received from GetAllowedPendingSAFAmount method */
public final class AllowedPendingSAFAmount {
    /*package*/ final String mCurrency;

    /*package*/ final Decimal mAllowedPendingAmount;

    /**
     * Nothing is checked here. A null currency or amount is stored as is, and toString later
     * prints it as the text null.
     */
    public AllowedPendingSAFAmount(
            String mCurrency,
            Decimal mAllowedPendingAmount) {
        this.mCurrency = mCurrency;
        this.mAllowedPendingAmount = mAllowedPendingAmount;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public Decimal getAllowedPendingAmount() {
        return mAllowedPendingAmount;
    }

    @Override
    public String toString() {
        return "AllowedPendingSAFAmount{" +
                "mCurrency=" + mCurrency +
                ",mAllowedPendingAmount=" + mAllowedPendingAmount +
                "}";
    }

}
