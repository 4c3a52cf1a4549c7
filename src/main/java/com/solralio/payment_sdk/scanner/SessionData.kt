/*
 * Bundles what a camera2 capture session needs: capture and stream surfaces, an optional preview
 * texture and sizes, focus, LED and zoom settings, and a state callback with a Handler.
 * SessionState lists the values the callback can receive.
 */
package com.solralio.payment_sdk.scanner

import android.graphics.SurfaceTexture
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.util.Size
import android.view.Surface

data class SessionData(
    val captureSurfaces: List<Surface>,
    val streamSurfaces: List<Surface>,
    val surfaceTexture: SurfaceTexture? = null,
    val surfaceTextureSize: Size? = null,
    val jpegSize: Size? = null,
    val callbackBufferCnt: Int? = null,
    val focusMode: String? = null,
    val manualFocusPosition: String? = null,
    val ledActive: Boolean,
    val zoom: Float,
    val callback: (SessionState) -> Unit,
    val handler: Handler,
) {
    enum class SessionState {
        CONFIGURED,
        CLOSED,
        FAILED,
        READY,
        ACTIVE
    }

    /**
     * A null or unknown mode string, such as "fixed", gives CONTROL_AF_MODE_OFF.
     */
    val afMode: Int get() = when (focusMode) {
        "auto" -> CaptureRequest.CONTROL_AF_MODE_AUTO
        "macro" -> CaptureRequest.CONTROL_AF_MODE_MACRO
        "continuous-picture" -> CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
        "edof" -> CaptureRequest.CONTROL_AF_MODE_EDOF
        else -> CaptureRequest.CONTROL_AF_MODE_OFF
    }
}
