// Stand-in for com.solralio.payment_sdk.ReaderParameters of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// TransactionManager.enableReader.
package com.solralio.payment_sdk;

/** Settings for enabling the card reader. */
public abstract class ReaderParameters {
}
