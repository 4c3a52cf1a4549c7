/*
 * Holds one host-side transaction as an immutable record of fifteen values fixed at construction
 * and exposed through getters. The money amounts, the currency code and the creation time are kept
 * as strings exactly as given, so any parsing or arithmetic is left to the caller. The fields are
 * package-private, so code in the same package can read them directly without the getters.
 */
package com.solralio.payment_sdk;

/**
 * Describes a transaction occurring on the host
 */
public final class HostTransaction {
    
    /*package*/ final String mReferenceId;

    /*package*/ final TransactionType mTransactionType;

    /*package*/ final String mCurrencyCode;

    /*package*/ final String mTotalAmount;

    /*package*/ final String mGratuityAmount;

    /*package*/ final String mCashbackAmount;

    /*package*/ final String mDiscountAmount;

    /*package*/ final String mTaxAmount;

    /*package*/ final String mCreatedDateTime;

    /*package*/ final String mMerchantId;

    /*package*/ final String mPoiId;

    /*package*/ final String mPoiName;

    /*package*/ final String mPoiSerialNumber;

    /*package*/ final String mPoiDeviceType;

    /*package*/ final String mFeesAmount;
    
    /**
     * Stores each argument as given, with no null checks, trimming or format checks, so an empty
     * or malformed amount string is accepted and only shows up when a caller parses it.
     */
    public HostTransaction(
            String mReferenceId,
            TransactionType mTransactionType,
            String mCurrencyCode,
            String mTotalAmount,
            String mGratuityAmount,
            String mCashbackAmount,
            String mDiscountAmount,
            String mTaxAmount,
            String mCreatedDateTime,
            String mMerchantId,
            String mPoiId,
            String mPoiName,
            String mPoiSerialNumber,
            String mPoiDeviceType,
            String mFeesAmount) {
        this.mReferenceId = mReferenceId;
        this.mTransactionType = mTransactionType;
        this.mCurrencyCode = mCurrencyCode;
        this.mTotalAmount = mTotalAmount;
        this.mGratuityAmount = mGratuityAmount;
        this.mCashbackAmount = mCashbackAmount;
        this.mDiscountAmount = mDiscountAmount;
        this.mTaxAmount = mTaxAmount;
        this.mCreatedDateTime = mCreatedDateTime;
        this.mMerchantId = mMerchantId;
        this.mPoiId = mPoiId;
        this.mPoiName = mPoiName;
        this.mPoiSerialNumber = mPoiSerialNumber;
        this.mPoiDeviceType = mPoiDeviceType;
        this.mFeesAmount = mFeesAmount;
    }

    public String getReferenceId() {
        return mReferenceId;
    }

    public TransactionType getTransactionType() {
        return mTransactionType;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    /**
     * The total is returned as the caller-supplied text rather than a number, so "12.50" and
     * "12.5" stay distinct strings and comparisons must parse first.
     */
    public String getTotalAmount() {
        return mTotalAmount;
    }

    public String getGratuityAmount() {
        return mGratuityAmount;
    }

    public String getCashbackAmount() {
        return mCashbackAmount;
    }

    public String getDiscountAmount() {
        return mDiscountAmount;
    }

    public String getTaxAmount() {
        return mTaxAmount;
    }

    /**
     * No date parsing happens here; whatever text the constructor received, in whatever format, is
     * returned unchanged.
     */
    public String getCreatedDateTime() {
        return mCreatedDateTime;
    }

    public String getMerchantId() {
        return mMerchantId;
    }

    public String getPoiId() {
        return mPoiId;
    }

    public String getPoiName() {
        return mPoiName;
    }

    public String getPoiSerialNumber() {
        return mPoiSerialNumber;
    }

    public String getPoiDeviceType() {
        return mPoiDeviceType;
    }

    public String getFeesAmount() {
        return mFeesAmount;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order using the internal m-prefixed names; string
        // concatenation renders null fields as "null" rather than throwing.
        return "HostTransaction{" + "mReferenceId=" + mReferenceId + "," + "mTransactionType=" + mTransactionType + "," + "mCurrencyCode=" + mCurrencyCode + "," + "mTotalAmount=" + mTotalAmount + "," + "mGratuityAmount=" + mGratuityAmount + "," + "mCashbackAmount=" + mCashbackAmount + "," + "mDiscountAmount=" + mDiscountAmount + "," + "mTaxAmount=" + mTaxAmount + "," + "mCreatedDateTime=" + mCreatedDateTime + "," + "mMerchantId=" + mMerchantId + "," + "mPoiId=" + mPoiId + "," + "mPoiName=" + mPoiName + "," + "mPoiSerialNumber=" + mPoiSerialNumber + "," + "mPoiDeviceType=" + mPoiDeviceType + "," + "mFeesAmount=" + mFeesAmount + "}";
    }

}
