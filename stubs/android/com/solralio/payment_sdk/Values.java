// Stand-in for com.solralio.payment_sdk.Values of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves; the terminal it drives is a device). Used by UserInputEvent and
// UserInputEventResponse.
package com.solralio.payment_sdk;

/** Values entered on the terminal. */
public abstract class Values {
}
