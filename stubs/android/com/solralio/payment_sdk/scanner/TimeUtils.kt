// Stand-in for the top-level fromNanoToMillis of the Solralio payment-terminal SDK's scanner
// package (a device SDK that no public registry serves). Used by scanner/kpi/Kpi,
// scanner/barcode/ScannerFragment and scanner/barcode/zxing/ZxingBarcodeProcessor.
package com.solralio.payment_sdk.scanner

import java.util.concurrent.TimeUnit

/**
 * Converts a nanosecond time (such as System.nanoTime) to milliseconds.
 */
fun fromNanoToMillis(nanos: Long): Long = TimeUnit.NANOSECONDS.toMillis(nanos)
