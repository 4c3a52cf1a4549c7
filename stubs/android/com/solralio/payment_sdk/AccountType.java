// Stand-in for com.solralio.payment_sdk.AccountType of the Solralio payment-terminal SDK (a device
// SDK that no public registry serves; the terminal it drives is a device). Used by Payment and
// StoredValueCardInformation (native getters/setters).
package com.solralio.payment_sdk;

/** Account a card payment is drawn from; the tree names no constant. */
public enum AccountType {
}
