// Stand-in for com.solralio.payment_sdk.LoyaltyReceivedEvent of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves), written from the app's calls in integrations/solralio/**.
package com.solralio.payment_sdk;

/** Event: loyalty data read by the terminal. */
public abstract class LoyaltyReceivedEvent {
    public abstract String getMessage();
    public abstract String getType();
    public abstract int getStatus();
}
