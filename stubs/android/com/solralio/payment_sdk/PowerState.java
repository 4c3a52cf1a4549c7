// Stand-in for com.solralio.payment_sdk.PowerState of the Solralio payment-terminal SDK (a device
// SDK that no public registry serves; the terminal it drives is a device). Used by BatteryStatus.
package com.solralio.payment_sdk;

/** Power state of the terminal; the tree names no constant. */
public enum PowerState {
}
