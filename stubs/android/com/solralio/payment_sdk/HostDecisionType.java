// Stand-in for com.solralio.payment_sdk.HostDecisionType of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// TransactionManager.
package com.solralio.payment_sdk;

/** Decision of the host on an authorization; the tree names no constant. */
public enum HostDecisionType {
}
