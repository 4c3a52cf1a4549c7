// Stand-in for com.solralio.platform.connection.ConnectionError of the Solralio payment-terminal SDK
// (a device SDK that no public registry serves; the terminal it drives is a device). Used by
// platform/connection (BTConnection, OTGConnection, USBConnection) and ble (StateObjectListener,
// ConnectingState, BLEGattService) to record the outcome of the last connection operation.
package com.solralio.platform.connection;

/** Outcome of the last operation on a connection. */
public enum ConnectionError {
    CE_SUCCESS,
    CE_FAIL,
    CE_UNKNOWN,
    CE_INVALID_PARAMETER,
    CE_DEVICE_NOT_FOUND,
    CE_TIMEOUT,
    CE_IO_FAIL,
    CE_DISCONNECTED
}
