// Stand-in for com.solralio.payment_sdk.ConnectionInterface of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// PaymentSdkBase/PaymentSdkInterface.initializeWithConnection.
package com.solralio.payment_sdk;

/** Connection to the payment device handed to the SDK. */
public abstract class ConnectionInterface {
}
