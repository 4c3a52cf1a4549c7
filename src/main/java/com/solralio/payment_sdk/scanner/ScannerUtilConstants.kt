/*
 * Holds shared string keys for intent extras, broadcast actions and a scanner status name.
 * ScannerActivity uses only ACTION_SCANNER_CLOSE: it registers a receiver for that action, and any
 * such broadcast finishes the activity.
 */
package com.solralio.payment_sdk.scanner

interface ScannerUtilConstants {

    companion object {

        val POS_KPI_TAG = "KPI_NAME"
        val SWITCH_CAMERA_EXTRA = "switchcamera"
        val XPOS_EXTRA = "xpos"
        val YPOS_EXTRA = "ypos"
        val WIDTH_EXTRA = "width"
        val HEIGHT_EXTRA = "height"
        val INTENT_SCANDATA = "com.swordfish.scandata"
        val INTENT_SCANSTATUS = "com.swordfish.scanstatus"

        val BARCODE_EXTRA = "barcode"
        val FORMAT_EXTRA = "format"
        val TIME_EXTRA = "time"
        val BROADCAST_SCANNER_STATUS = "ScannerStatus"
        val SCANNING_FORMATS_EXTRA = "scanningFormats"
        val SINGLESCAN_EXTRA = "SingleScan"
        val GRAVITY_EXTRA = "gravity"
        val FACING_EXTRA = "facing"
        val LEDSTATE_EXTRA = "ledState"
        val BEEP_EXTRA = "beep"
        val ACTION_SCANNER_CLOSE =
            "com.solralio.payment_sdk.intent.action.SCANNER_CLOSE"
    }
}
