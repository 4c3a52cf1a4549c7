/*
 * Detects press gestures one at a time and tells a short tap from a long hold by timing the
 * interval from down to up. Each gesture calls onPress at once and then, on release, exactly one
 * release callback; a cancelled gesture calls neither.
 */
package com.fenvevo.designlib.circuitui.components.stories.compose.input

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.coroutineScope

internal suspend fun PointerInputScope.detectTapGestures(
    onPress: (() -> Unit)? = null,
    onPressRelease: ((Offset) -> Unit)? = null,
    onLongPressRelease: (() -> Unit)? = null
) = coroutineScope {
    awaitEachGesture {
        val down = awaitFirstDown()
        val downPosition = down.position
        // Consuming the down keeps other pointer handlers from acting on the same press.
        down.consume()
        val down2ReleaseStart = System.currentTimeMillis()
        onPress?.invoke()
        val longClickTimeoutRange = viewConfiguration.longPressTimeoutMillis
        val up = waitForUpOrCancellation()
        if (up != null) {
            up.consume()
            val releaseTime = System.currentTimeMillis() - down2ReleaseStart
            // Compared with the platform long-press timeout: with a 500 ms timeout, a 600 ms hold
            // takes the long branch, while a 200 ms tap reports where the finger went down.
            if (releaseTime >= longClickTimeoutRange) {
                onLongPressRelease?.invoke()
            } else {
                onPressRelease?.invoke(downPosition)
            }
        }
    }
}
