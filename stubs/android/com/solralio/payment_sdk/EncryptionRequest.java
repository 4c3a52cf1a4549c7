// Stand-in for com.solralio.payment_sdk.EncryptionRequest of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// TransactionManager.performEncryption.
package com.solralio.payment_sdk;

/** Request to encrypt data on the terminal. */
public abstract class EncryptionRequest {
}
