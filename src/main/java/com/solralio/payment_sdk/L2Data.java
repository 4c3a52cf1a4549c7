/*
 * Wraps a single purchase order number as an immutable value, stored as given and returned
 * unchanged by its getter and toString.
 */
package com.solralio.payment_sdk;

/**
 * L2 data
 */
public final class L2Data {
    
    /*package*/ final String mPurchaseOrderNumber;
    
    public L2Data(
            String mPurchaseOrderNumber) {
        this.mPurchaseOrderNumber = mPurchaseOrderNumber;
    }

    public String getPurchaseOrderNumber() {
        return mPurchaseOrderNumber;
    }

    @Override
    public String toString() {
        return "L2Data{" + "mPurchaseOrderNumber=" + mPurchaseOrderNumber + "}";
    }

}
