package com.solralio.payment_sdk.scanner

import android.graphics.SurfaceTexture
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
     * Maps a focus-mode name to an integer code; an unknown name or null gives 0. Example:
     * "continuous-picture" gives 4 and "macro" gives 2.
     */
    val afMode: Int get() = when (focusMode) {
        "auto" -> 1
        "macro" -> 2
        "continuous-picture" -> 4
        "edof" -> 5
        else -> 0
    }
}
