// Stand-in for com.solralio.payment_sdk.ReceiptType of the Solralio payment-terminal SDK (a device
// SDK that no public registry serves; the terminal it drives is a device). Used by Payment,
// Receipt, TransactionManager (print/reprintReceipt) and commerce.entities.Receipt.
package com.solralio.payment_sdk;

/** Which copy of a receipt. */
public enum ReceiptType {
    CUSTOMER,
    MERCHANT
}
