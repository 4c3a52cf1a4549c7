// Stand-in for com.solralio.payment_sdk.ConnectionManager of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// PaymentSdkInterface.getConnectionManager.
package com.solralio.payment_sdk;

/** Connection handling of the native SDK. */
public abstract class ConnectionManager {
}
