// Stand-in for com.solralio.payment_sdk.PinEvent of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves), written from the app's calls in integrations/solralio/**.
package com.solralio.payment_sdk;

/** Event: the result of a PIN request. */
public abstract class PinEvent {
    public abstract String getMessage();
    public abstract String getType();
    public abstract int getStatus();
}
