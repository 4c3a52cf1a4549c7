// Stand-in for com.solralio.payment_sdk.Merchant of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves; the terminal it drives is a device). Used by
// TerminalPaymentConfig.
package com.solralio.payment_sdk;

/** Merchant configured on the terminal. */
public abstract class Merchant {
}
