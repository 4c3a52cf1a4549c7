// Stand-in for com.solralio.payment_sdk.OrderType of the Solralio payment-terminal SDK (a device
// SDK that no public registry serves; the terminal it drives is a device). Used by Payment.
package com.solralio.payment_sdk;

/** Kind of order a payment belongs to; the tree names no constant. */
public enum OrderType {
}
