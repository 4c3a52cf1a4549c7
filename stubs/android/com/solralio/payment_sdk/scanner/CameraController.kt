// Stand-in for com.solralio.payment_sdk.scanner.CameraController of the Solralio payment-terminal
// SDK (a device SDK that no public registry serves). Implemented by scanner/Camera1Controller and
// scanner/Camera2Controller; driven by scanner/barcode/CameraScannerFragment.
package com.solralio.payment_sdk.scanner

import android.util.Size

/**
 * Common interface of the camera back ends (legacy android.hardware.Camera and camera2). Calls are
 * asynchronous: results come back through the callbacks in [SetupData], [OpenData], [SessionData]
 * and [StreamingData], posted to their handlers.
 */
interface CameraController {
    /** Open/close state of the current camera. */
    var openState: OpenData.OpenState

    /** First back-facing camera found by [setup], or null. */
    var backCameraId: String?

    /** First front-facing camera found by [setup], or null. */
    var frontCameraId: String?

    /** Camera opened by [openCamera], null when closed. */
    var currentCameraId: String?

    /** Ids of every camera found by [setup]. */
    val cameraIds: List<String>

    /** Still-capture sizes of the current camera. */
    val jpegSizes: List<Size>

    /** Preview (SurfaceTexture) sizes of the current camera. */
    val previewSizes: List<Size>

    /** Clockwise angle of the current camera's sensor relative to the device's natural orientation. */
    val sensorOrientation: Int

    /** Torch (flash kept on) of the current camera. */
    var torch: Boolean

    /** Whether the current camera has a torch. */
    val torchAllowed: Boolean

    /** Starts the controller and enumerates the cameras; [SetupData.onComplete] follows. */
    fun setup(setupData: SetupData)

    /** Stops the controller's threads. */
    fun shutdown()

    fun openCamera(openData: OpenData)

    fun closeCamera()

    /** Configures the preview/capture session of the open camera. */
    fun setupSession(sessionData: SessionData)

    fun startStreaming(streamingData: StreamingData)

    fun stopStreaming()

    /** Hands a preview frame buffer back to the camera once it has been processed. */
    fun returnBuffer(buffer: ByteArray?)

    fun triggerAutoFocus()
}
