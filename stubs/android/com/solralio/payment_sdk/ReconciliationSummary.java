// Stand-in for com.solralio.payment_sdk.ReconciliationSummary of the Solralio payment-terminal SDK
// (a device SDK that no public registry serves; the terminal it drives is a device). Used by
// ReconciliationEvent.getReconciliationSummaries.
package com.solralio.payment_sdk;

/** Summary of a reconciliation. */
public abstract class ReconciliationSummary {
}
