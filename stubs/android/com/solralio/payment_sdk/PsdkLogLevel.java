// Stand-in for com.solralio.payment_sdk.PsdkLogLevel of the Solralio payment-terminal SDK (a device
// SDK that no public registry serves; the terminal it drives is a device). Used by
// PaymentSdkBase.configureLogLevel and PaymentSdkInterface.
package com.solralio.payment_sdk;

/** Log level of the native SDK; the tree names no constant. */
public enum PsdkLogLevel {
}
