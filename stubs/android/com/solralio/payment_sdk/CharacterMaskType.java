// Stand-in for com.solralio.payment_sdk.CharacterMaskType of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// RequestParameters.createPrompt.
package com.solralio.payment_sdk;

/** How typed characters are shown on a prompt; the tree names no constant. */
public enum CharacterMaskType {
}
