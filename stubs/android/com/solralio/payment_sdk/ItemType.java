// Stand-in for com.solralio.payment_sdk.ItemType of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves; the terminal it drives is a device). Used by BasketEvent.
package com.solralio.payment_sdk;

/** Kind of basket item; the tree names no constant. */
public enum ItemType {
}
