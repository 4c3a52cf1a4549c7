// Stand-in for com.solralio.payment_sdk.MerchantAccount of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// Payment.setMerchantAccount.
package com.solralio.payment_sdk;

/** Merchant account a payment is booked to. */
public abstract class MerchantAccount {
}
