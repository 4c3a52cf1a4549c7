// Stand-in for com.solralio.payment_sdk.PinRequest of the Solralio payment-terminal SDK (a device
// SDK that no public registry serves; the terminal it drives is a device). Used by
// TransactionManager.performPin.
package com.solralio.payment_sdk;

/** Request to capture a PIN. */
public abstract class PinRequest {
}
