/*
 * Lists the barcode symbologies each scan engine supports and picks one list from the saved
 * scanner preference. Both lists hold the same 20 formats in the same order. The arrays are shared
 * and returned directly, so a caller that writes into the returned array changes the list for
 * every later caller.
 */
package com.solralio.payment_sdk.scanner.barcode

import com.solralio.payment_sdk.ScannerBarcodeFormatEnum
import com.solralio.payment_sdk.scanner.Prefs

/**
 * Holds no instance state; every member is in the companion object.
 */
open class SupportedScannerFormats {

    companion object {

        // Barcode symbologies supported by the Honeywell scan engine
        val SUPPORTED_HONEYWELL_SCAN_FORMATS = arrayOf(
            ScannerBarcodeFormatEnum.EAN8,
            ScannerBarcodeFormatEnum.UPCE,
            ScannerBarcodeFormatEnum.UPCA,
            ScannerBarcodeFormatEnum.EAN13,
            ScannerBarcodeFormatEnum.I25,
            ScannerBarcodeFormatEnum.DATABAR,
            ScannerBarcodeFormatEnum.DATABAR_EXP,
            ScannerBarcodeFormatEnum.CODABAR,
            ScannerBarcodeFormatEnum.CODE39,
            ScannerBarcodeFormatEnum.PDF417,
            ScannerBarcodeFormatEnum.QRCODE,
            ScannerBarcodeFormatEnum.CODE93,
            ScannerBarcodeFormatEnum.CODE128,
            ScannerBarcodeFormatEnum.AZTEC,
            ScannerBarcodeFormatEnum.DATA_MATRIX,
            ScannerBarcodeFormatEnum.MAXICODE,
            ScannerBarcodeFormatEnum.GS1_128,
            ScannerBarcodeFormatEnum.CODE11,
            ScannerBarcodeFormatEnum.MSI,
            ScannerBarcodeFormatEnum.CHINESE_POST
        )

        // Barcode symbologies supported by the ZXing scanner
        val SUPPORTED_ZXING_SCAN_FORMATS = arrayOf(
            ScannerBarcodeFormatEnum.EAN8,
            ScannerBarcodeFormatEnum.UPCE,
            ScannerBarcodeFormatEnum.UPCA,
            ScannerBarcodeFormatEnum.EAN13,
            ScannerBarcodeFormatEnum.I25,
            ScannerBarcodeFormatEnum.DATABAR,
            ScannerBarcodeFormatEnum.DATABAR_EXP,
            ScannerBarcodeFormatEnum.CODABAR,
            ScannerBarcodeFormatEnum.CODE39,
            ScannerBarcodeFormatEnum.PDF417,
            ScannerBarcodeFormatEnum.QRCODE,
            ScannerBarcodeFormatEnum.CODE93,
            ScannerBarcodeFormatEnum.CODE128,
            ScannerBarcodeFormatEnum.AZTEC,
            ScannerBarcodeFormatEnum.DATA_MATRIX,
            ScannerBarcodeFormatEnum.MAXICODE,
            ScannerBarcodeFormatEnum.GS1_128,
            ScannerBarcodeFormatEnum.CODE11,
            ScannerBarcodeFormatEnum.MSI,
            ScannerBarcodeFormatEnum.CHINESE_POST
        )

        fun getSupportedFormats(prefs: Prefs): Array<ScannerBarcodeFormatEnum> {
            // Only the Honeywell preference value selects the Honeywell list; any other scanner
            // value, including unknown ones, gets the ZXing list.
            return if (prefs.scanner == prefs.PREFS_SCANNER_HONEYWELL) {
                SUPPORTED_HONEYWELL_SCAN_FORMATS
            } else {
                SUPPORTED_ZXING_SCAN_FORMATS
            }
        }
    }
}
