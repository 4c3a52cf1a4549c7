// Stand-in for com.solralio.payment_sdk.CommerceEvent of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves), written from the app's calls in integrations/solralio/**.
package com.solralio.payment_sdk;

/** Event: a general commerce event. */
public abstract class CommerceEvent {
    public abstract String getMessage();
    public abstract String getType();
    public abstract int getStatus();
}
