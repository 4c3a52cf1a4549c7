/*
 * Immutable holder of three verification outcomes, for address, post code and CVV. Each is an
 * AvsCscValue set once in the constructor and returned unchanged by its getter.
 */
package com.solralio.payment_sdk;

/** Class holding result of the Authorization */
public final class AvsCscResult {
    /*package*/ final AvsCscValue mAddress;

    /*package*/ final AvsCscValue mPostCode;

    /*package*/ final AvsCscValue mCvv;

    /**
     * The arguments are positional and share one type, so swapping address and post code compiles
     * silently. Nulls are accepted.
     */
    public AvsCscResult(
            AvsCscValue mAddress,
            AvsCscValue mPostCode,
            AvsCscValue mCvv) {
        this.mAddress = mAddress;
        this.mPostCode = mPostCode;
        this.mCvv = mCvv;
    }

    /** AVS_ADDRESS verification code */
    public AvsCscValue getAddress() {
        return mAddress;
    }

    /** AVS_ZIP verification code */
    public AvsCscValue getPostCode() {
        return mPostCode;
    }

    /** CSC verification code */
    public AvsCscValue getCvv() {
        return mCvv;
    }

    @Override
    public String toString() {
        return "AvsCscResult{" +
                "mAddress=" + mAddress +
                ",mPostCode=" + mPostCode +
                ",mCvv=" + mCvv +
                "}";
    }

}
