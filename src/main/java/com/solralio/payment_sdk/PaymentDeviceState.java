/*
 * Lists the states a payment device's connection can be in.
 */
package com.solralio.payment_sdk;

/** connection state */
public enum PaymentDeviceState {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    CONNECTION_LOST,
    MAINTENANCE_IN_PROGRESS
}
