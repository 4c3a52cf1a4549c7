/*
 * Holds one confirmed barcode decode, as posted to the setup listener.
 */
package com.solralio.payment_sdk.scanner.barcode

/**
 * barcodeProcessingTime spans from the first matching queue entry's start to the last entry's end.
 */
data class BarcodeResult(
    val text: String,
    val barcodeFormatId: Int,
    val barcodeFormatStr: String,
    val barcodeProcessingTime: Long
)
