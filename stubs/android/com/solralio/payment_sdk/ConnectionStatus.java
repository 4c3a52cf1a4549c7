// Stand-in for com.solralio.payment_sdk.ConnectionStatus of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// PsdkDeviceDiscoveryViewModel and platform.connection (BTConnection, OTGConnection); used in
// EnumSets.
package com.solralio.payment_sdk;

/** State of the link to a payment device. */
public enum ConnectionStatus {
    AVAILABLE,
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED,
    UNKNOWN_ERROR
}
