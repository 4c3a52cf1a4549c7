/*
 * Sets the 100 ms tick for the player's play loop and builds one player per composition on the
 * composition's coroutine scope. When observeLifecycle is true, the host lifecycle drives play and
 * pause. Disposal removes the observer and releases the player.
 */
package com.fenvevo.designlib.circuitui.components.stories.compose.solid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.fenvevo.designlib.circuitui.components.stories.models.SumUpSolidFillStoryUiModel

/**
 * How often the story's timestamp is updated, in milliseconds.
 */
internal const val UPDATE_RATE_IN_MILLIS: Long = 100L

/**
 * Helper to create and configure a [SumUpSolidFillStoryPlayer] correctly.
 */
@Composable
fun rememberSolidFillStoryPlayerState(
    stories: List<SumUpSolidFillStoryUiModel>,
    observeLifecycle: Boolean = true,
): SumUpSolidFillStoryPlayer {
    val scope = rememberCoroutineScope()
    // remember has no keys, so the first stories list is kept for this composition and later lists
    // are ignored.
    val player = remember { SumUpSolidFillStoryPlayer(stories, scope) }

    val lifecycleOwner = LocalLifecycleOwner.current
    if (observeLifecycle) {
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    // An observer added to an already resumed lifecycle gets ON_RESUME at once, so
                    // playback starts when the effect runs.
                    Lifecycle.Event.ON_RESUME -> player.play()
                    Lifecycle.Event.ON_PAUSE -> player.pause()
                    else -> {
                        // Other lifecycle events are ignored.
                    }
                }
            }

            lifecycleOwner.lifecycle.addObserver(observer)

            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
                // release cancels the shared scope, so no play loop can run afterwards.
                player.release()
            }
        }
    }
    return player
}
