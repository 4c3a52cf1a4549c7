// Stand-in for com.solralio.payment_sdk.DisplayType of the Solralio payment-terminal SDK (a device
// SDK that no public registry serves; the terminal it drives is a device). Used by
// TransactionManager.presentCustomerContent2.
package com.solralio.payment_sdk;

/** Display the content is shown on; the tree names no constant. */
public enum DisplayType {
}
