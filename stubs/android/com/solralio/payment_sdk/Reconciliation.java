// Stand-in for com.solralio.payment_sdk.Reconciliation of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// ReconciliationsListEvent.getReconciliations.
package com.solralio.payment_sdk;

/** Reconciliation available on the terminal. */
public abstract class Reconciliation {
}
