package com.solralio.payment_sdk;

/** Return value of setting up Bluetooth */
public enum BluetoothSetupStatus {
    /** Operation was successful */
    SUCCESS,
    /** Bluetooth is not paired with tethering device */
    BT_NOT_ENABLED,
    /** Bluetooth is not authenticated with tethering device*/
    BT_AUTH_NOT_ENABLED,
    /** None of the generic station scan devices match */
    NETWORK_SCAN_FAILED,
    /** No saved bluetooth device is connected */
    SAVED_DEVICE_NOT_CONNECTED,
    /** Bluetooth internet tethering is not enabled */
    TETHERING_NOT_ENABLED,
    /** No saved bluetooth tethering address for given UUID */
    FAILED_TO_PAIR_DEVICE,
    /** Failed to persist tethering address to storage connected */
    FAILED_TO_SAVE_ADDRESS,
    /** Saved device is missing bluetooth name or UUID */
    SAVED_DEVICE_MISSING_INFO
}
