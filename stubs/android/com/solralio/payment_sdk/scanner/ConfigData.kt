// Stand-in for com.solralio.payment_sdk.scanner.ConfigData of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves). Built by scanner/barcode/ScannerFragment.configure and
// CameraScannerFragment (camera switch); read by both fragments.
package com.solralio.payment_sdk.scanner

import android.graphics.Rect

/**
 * Scan session configuration: preview rectangle on screen, whether it is a custom rectangle,
 * sound, single or continuous scan, camera switching, LED, camera facing (0 back, 1 front) and
 * focus mode with its manual position.
 */
data class ConfigData(
    val rect: Rect?,
    val customRect: Boolean,
    val beep: Boolean,
    val singleScan: Boolean,
    val allowCameraSwitch: Boolean,
    val ledState: Boolean,
    val cameraFacing: Int,
    val focusMode: String?,
    val manualFocusPosition: String?
)
