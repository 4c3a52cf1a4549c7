package com.solralio.payment_sdk;

/**
 * Sets whether the scanner beeps on its own when it reads a barcode.
 */
public enum BarcodeAutoBeepEnum {
    /** Disable barcode scanner auto beep feature */
    AUTOBEEP_OFF,
    /** Enable barcode scanner auto beep feature */
    AUTOBEEP_ON
}
