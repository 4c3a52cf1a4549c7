// Stand-in for com.solralio.payment_sdk.AccessibilityListener of the Solralio payment-terminal SDK
// (a device SDK that no public registry serves; the terminal it drives is a device). Used by
// ui/navigator/NavigatorActivity (anonymous subclass).
package com.solralio.payment_sdk;

/** Receives the accessibility mode the terminal reports. */
public abstract class AccessibilityListener {
    public abstract void handleEvent(AccessibilityModeStatus status);
}
