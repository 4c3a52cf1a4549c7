// Stand-in for com.solralio.payment_sdk.TransactionResult of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// TransactionEndedEvent.
package com.solralio.payment_sdk;

/** Outcome of a transaction; the tree names no constant. */
public enum TransactionResult {
}
