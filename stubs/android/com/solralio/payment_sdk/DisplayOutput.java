// Stand-in for com.solralio.payment_sdk.DisplayOutput of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// TransactionManager (startPaymentWithDisplay, abort2).
package com.solralio.payment_sdk;

/** Display a payment is shown on; the tree names no constant. */
public enum DisplayOutput {
}
