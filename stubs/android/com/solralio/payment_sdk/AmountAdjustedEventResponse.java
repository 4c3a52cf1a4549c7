// Stand-in for com.solralio.payment_sdk.AmountAdjustedEventResponse of the Solralio payment-
// terminal SDK (a device SDK that no public registry serves; the terminal it drives is a device).
// Used by AmountAdjustedEvent.generateAmountAdjustedEventResponse.
package com.solralio.payment_sdk;

/** Response to an amount adjusted event. */
public abstract class AmountAdjustedEventResponse {
}
