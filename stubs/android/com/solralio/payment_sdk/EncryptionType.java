// Stand-in for com.solralio.payment_sdk.EncryptionType of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// UpdateKeyRequest.
package com.solralio.payment_sdk;

/** Kind of encryption key; the tree names no constant. */
public enum EncryptionType {
}
