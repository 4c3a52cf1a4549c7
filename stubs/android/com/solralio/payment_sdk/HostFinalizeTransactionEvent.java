// Stand-in for com.solralio.payment_sdk.HostFinalizeTransactionEvent of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves), written from the app's calls in integrations/solralio/**.
package com.solralio.payment_sdk;

/** Event: the terminal asks the host to finalize a transaction. */
public abstract class HostFinalizeTransactionEvent {
    public abstract String getMessage();
    public abstract String getType();
    public abstract int getStatus();
}
