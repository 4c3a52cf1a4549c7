/*
 * Holds one decoded barcode, its symbology and start/end times; getProcessTime returns endTime
 * minus startTime.
 */
package com.solralio.payment_sdk.scanner

import com.solralio.payment_sdk.ScannerBarcodeFormatEnum

data class QueueEntry (val barcode: String, val symbology: ScannerBarcodeFormatEnum, val startTime: Long, val endTime: Long) {
    fun getProcessTime() : Long {
        return endTime - startTime
    }
}
