// Stand-in for com.solralio.payment_sdk.DynamicCurrencyConversion of the Solralio payment-terminal
// SDK (a device SDK that no public registry serves; the terminal it drives is a device). Used by
// Payment.setDynamicCurrencyConversions.
package com.solralio.payment_sdk;

/** Dynamic currency conversion offer of a payment. */
public abstract class DynamicCurrencyConversion {
}
