// Stand-in for com.solralio.payment_sdk.InputSubcommand of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// RequestParameters, UserInputEvent and UserInputEventResponse.
package com.solralio.payment_sdk;

/** Kind of input the terminal asks for; the tree names no constant. */
public enum InputSubcommand {
}
