// Stand-in for com.solralio.payment_sdk.DeliveryMethod of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// TransactionManager (print/reprintReceipt), ReceiptDeliveryMethodEvent and
// commerce.entities.Receipt.
package com.solralio.payment_sdk;

/** How a receipt is delivered. */
public enum DeliveryMethod {
    NONE,
    PRINT,
    EMAIL,
    SMS
}
