// Stand-in for com.solralio.payment_sdk.BasketManager of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// TransactionManager.getBasketManager.
package com.solralio.payment_sdk;

/** Basket handling of the native SDK. */
public abstract class BasketManager {
}
