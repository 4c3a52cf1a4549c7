package com.solralio.payment_sdk;

/**
 * Sets whether one trigger pull scans a single barcode or keeps scanning.
 */
public enum BarcodeTriggerModeEnum {
    /** TRIGGER_EDGE - configures the scanner to stop scanning after scanning one barcode. Once the barcode has been scanned, the scanner has to be triggered again in order to scan the next barcode.
     */
    TRIGGER_EDGE,
    /** TRIGGER_LEVEL - configures the scanner to continue scanning if the scanner button or trigger is pulled.
     */
    TRIGGER_LEVEL
}
