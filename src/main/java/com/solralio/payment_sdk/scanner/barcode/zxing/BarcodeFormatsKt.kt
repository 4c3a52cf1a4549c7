/*
 * Converts formats through the BarcodeFormats tables. The JvmName annotation fixes the
 * Java-visible class name of these functions as BarcodeFormatsKt.
 */
@file:JvmName("BarcodeFormatsKt")

package com.solralio.payment_sdk.scanner.barcode.zxing

import com.google.zxing.BarcodeFormat
import com.solralio.payment_sdk.ScannerBarcodeFormatEnum

fun getBarcodeFormatFromZxingFormat(barcodeFormat: BarcodeFormat): ScannerBarcodeFormatEnum {
    // An unlisted ZXing format falls back to NONE, the same result that UPC_EAN_EXTENSION gives.
    return BarcodeFormats.barcodeToScannerBarcodeMap[barcodeFormat]
            ?: ScannerBarcodeFormatEnum.NONE
}

/**
 * Keeps input order and duplicates. Values with no mapping are dropped, so an empty input gives an
 * empty list.
 */
fun transposeBarcodeToZxingBarcode(formats: List<ScannerBarcodeFormatEnum>): List<BarcodeFormat> {
    return mutableListOf<BarcodeFormat>().also { list ->
        formats.forEach { enum ->
            BarcodeFormats.scannerBarcodeToBarcodeMap[enum]?.let {
                list.add(it)
            }
        }
    }
}
