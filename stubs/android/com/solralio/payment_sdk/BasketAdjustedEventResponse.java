// Stand-in for com.solralio.payment_sdk.BasketAdjustedEventResponse of the Solralio payment-
// terminal SDK (a device SDK that no public registry serves; the terminal it drives is a device).
// Used by BasketAdjustedEvent.generateBasketAdjustedEventResponse.
package com.solralio.payment_sdk;

/** Response to a basket adjusted event. */
public abstract class BasketAdjustedEventResponse {
}
