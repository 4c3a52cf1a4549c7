// Stand-in for com.solralio.payment_sdk.BasketAction of the Solralio payment-terminal SDK (a device
// SDK that no public registry serves; the terminal it drives is a device). Used by
// BasketEvent.getBasketAction.
package com.solralio.payment_sdk;

/** Change made to the basket; the tree names no constant. */
public enum BasketAction {
}
