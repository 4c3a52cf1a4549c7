// Stand-in for com.solralio.payment_sdk.PaymentOperation of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// Payment.getAllowedPaymentOperations.
package com.solralio.payment_sdk;

/** Operation allowed on a payment. */
public abstract class PaymentOperation {
}
