package com.solralio.payment_sdk;

/**
 * Typed receipt data.
 */
public final class ReceiptDataTyped {

    /** Cardholder Verification Method (CVM) type. Gives information about PIN verification taking place (or not). */
    final AuthorizationMethod mCvmType;

    /**
     * The value is stored as given. A null is accepted and later returned by getCvmType.
     */
    public ReceiptDataTyped(
            AuthorizationMethod mCvmType) {
        this.mCvmType = mCvmType;
    }

    public AuthorizationMethod getCvmType() { return mCvmType; }

    /**
     * A null mCvmType prints as "mCvmType=null".
     */
    @Override
    public String toString() {
        return "ReceiptDataTyped" + "{" +
                "mCvmType=" + mCvmType +
                "}";
    }
}
