// Stand-in for com.solralio.payment_sdk.NfcVasMode of the Solralio payment-terminal SDK (a device
// SDK that no public registry serves; the terminal it drives is a device). Used by VasCommands.
package com.solralio.payment_sdk;

/** Mode of an NFC value added service read; the tree names no constant. */
public enum NfcVasMode {
}
