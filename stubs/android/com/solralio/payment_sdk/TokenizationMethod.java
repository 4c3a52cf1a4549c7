// Stand-in for com.solralio.payment_sdk.TokenizationMethod of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by Payment
// and StoredValueCardInformation.
package com.solralio.payment_sdk;

/** How a card token was produced; the tree names no constant. */
public enum TokenizationMethod {
}
