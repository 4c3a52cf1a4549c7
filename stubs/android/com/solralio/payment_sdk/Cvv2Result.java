// Stand-in for com.solralio.payment_sdk.Cvv2Result of the Solralio payment-terminal SDK (a device
// SDK that no public registry serves; the terminal it drives is a device). Used by
// StoredValueCardInformation.getCvv2Code.
package com.solralio.payment_sdk;

/** Result of the card verification value check; the tree names no constant. */
public enum Cvv2Result {
}
