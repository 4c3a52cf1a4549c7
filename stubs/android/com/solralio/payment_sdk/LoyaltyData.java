// Stand-in for com.solralio.payment_sdk.LoyaltyData of the Solralio payment-terminal SDK (a device
// SDK that no public registry serves; the terminal it drives is a device). Used by
// Payment.addLoyaltyData.
package com.solralio.payment_sdk;

/** Loyalty data of a payment. */
public abstract class LoyaltyData {
}
