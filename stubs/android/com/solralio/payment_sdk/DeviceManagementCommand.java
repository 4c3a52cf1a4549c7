// Stand-in for com.solralio.payment_sdk.DeviceManagementCommand of the Solralio payment-terminal
// SDK (a device SDK that no public registry serves; the terminal it drives is a device). Used by
// TransactionManager.
package com.solralio.payment_sdk;

/** Device management command; the tree names no constant. */
public enum DeviceManagementCommand {
}
