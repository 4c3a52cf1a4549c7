// Stand-in for com.solralio.payment_sdk.ScannerBarcodeFormatEnum of the Solralio payment-terminal
// SDK (a device SDK that no public registry serves; the terminal it drives is a device). Used by
// PaymentSdkBase (barcode scan results), ScannerDataEvent, BarcodeConfig and the scanner package.
package com.solralio.payment_sdk;

/** Barcode symbologies the SDK scanner reports; PaymentSdkBase maps a format index to values() by position. */
public enum ScannerBarcodeFormatEnum {
    NONE,
    PARTIAL,
    EAN8,
    UPCE,
    ISBN10,
    UPCA,
    EAN13,
    ISBN13,
    I25,
    DATABAR,
    DATABAR_EXP,
    CODABAR,
    CODE39,
    PDF417,
    QRCODE,
    CODE93,
    CODE128,
    AZTEC,
    DATA_MATRIX,
    MAXICODE,
    GS1_128,
    CODE11,
    CODE32,
    MSI,
    CHINESE_POST,
    KOREAN_POST,
    UQRCODE
}
