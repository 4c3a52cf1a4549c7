// Stand-in for com.solralio.payment_sdk.PsdkStatusListener of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// PaymentSdkBase (deprecated
// initialize/initializeFromFile/initializeFromValues/displayConfiguration and ListenerWrapper).
package com.solralio.payment_sdk;

/** Legacy listener that receives the SDK status only. */
public abstract class PsdkStatusListener {
    public abstract void handleEvent(Status status);
}
