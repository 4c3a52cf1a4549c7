// Stand-in for com.solralio.payment_sdk.Token of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves; the terminal it drives is a device). Used by
// StoredValueCardInformation (getTokens/setTokens).
package com.solralio.payment_sdk;

/** Token of a card. */
public abstract class Token {
}
