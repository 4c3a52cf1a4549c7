// Stand-in for com.solralio.payment_sdk.TokenParameters of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// Payment.setRequestedTokenParameters.
package com.solralio.payment_sdk;

/** Parameters of a requested card token. */
public abstract class TokenParameters {
}
