// Stand-in for com.solralio.payment_sdk.CheckData of the Solralio payment-terminal SDK (a device
// SDK that no public registry serves; the terminal it drives is a device). Used by
// Payment.setCheckData.
package com.solralio.payment_sdk;

/** Check (cheque) data of a payment. */
public abstract class CheckData {
}
