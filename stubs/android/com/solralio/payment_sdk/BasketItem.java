// Stand-in for com.solralio.payment_sdk.BasketItem of the Solralio payment-terminal SDK (a device
// SDK that no public registry serves; the terminal it drives is a device). Used by
// BasketEvent.getBasketItems.
package com.solralio.payment_sdk;

/** Item of a basket. */
public abstract class BasketItem {
}
