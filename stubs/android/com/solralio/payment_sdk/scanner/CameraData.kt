// Stand-in for com.solralio.payment_sdk.scanner.CameraData of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves). Used by scanner/Camera2Controller (cached per camera).
package com.solralio.payment_sdk.scanner

import android.hardware.camera2.CameraCharacteristics

/**
 * A camera id with the characteristics read for it.
 */
data class CameraData(
    val cameraId: String,
    val characteristics: CameraCharacteristics?
)
