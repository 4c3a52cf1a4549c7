// Stand-in for com.solralio.payment_sdk.MenuEntry of the Solralio payment-terminal SDK (a device
// SDK that no public registry serves; the terminal it drives is a device). Used by
// RequestParameters (addMenuEntry/setMenuEntries).
package com.solralio.payment_sdk;

/** Entry of a menu shown on the terminal. */
public abstract class MenuEntry {
}
