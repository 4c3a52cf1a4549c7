// Stand-in for com.solralio.payment_sdk.ContentType of the Solralio payment-terminal SDK (a device
// SDK that no public registry serves; the terminal it drives is a device). Used by
// TransactionManager (presentCustomerContent, print) and RequestParameters.
package com.solralio.payment_sdk;

/** Format of content sent to the terminal; the tree names no constant. */
public enum ContentType {
}
