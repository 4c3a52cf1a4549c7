// Stand-in for com.solralio.payment_sdk.PaymentOperationHistory of the Solralio payment-terminal
// SDK (a device SDK that no public registry serves; the terminal it drives is a device). Used by
// Payment.getOperationsHistory.
package com.solralio.payment_sdk;

/** Operation done on a payment. */
public abstract class PaymentOperationHistory {
}
