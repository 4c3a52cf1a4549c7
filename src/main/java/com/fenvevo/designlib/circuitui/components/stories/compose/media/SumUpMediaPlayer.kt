package com.fenvevo.designlib.circuitui.components.stories.compose.media

import android.graphics.Bitmap
import android.media.MediaFormat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.Format
import androidx.media3.exoplayer.image.ImageOutput
import androidx.media3.exoplayer.video.VideoFrameMetadataListener

@Composable
fun rememberMediaPlayerState(
    lifecycleAware: Boolean = true,
    onMediaImageAvailable: (ImageBitmap) -> Unit = {},
    onMediaImageDisabled: () -> Unit = {}
): SumUpMediaPlayer {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the image output is attached once; the callback stays the one captured at
    // first composition.
    val renderersFactory = remember {
        val factory = SumUpRenderersFactory(context = context)
        factory.setImageOutput(
            object : ImageOutput {
                override fun onImageAvailable(presentationTimeUs: Long, image: Bitmap) {
                    onMediaImageAvailable(image.asImageBitmap())
                }

                override fun onDisabled() {}
            }
        )
        factory
    }
    // One player per composition, tied to the remembered coroutine scope.
    val mediaPlayer = remember { SumUpMediaPlayer(context, renderersFactory, coroutineScope) }
    val lc = LocalLifecycleOwner.current
    // Once video frames start rendering, the image output is no longer in use
    val onVideoFrameAboutToBeRendered = remember(onMediaImageDisabled) {
        { presentationTimeUs: Long, _: Long, _: Format, _: MediaFormat? ->
            if (presentationTimeUs > 0) {
                onMediaImageDisabled()
            }
        }
    }
    // A new listener object is made and set on every recomposition; only the latest one is cleared
    // on dispose.
    val videoFrameMetadataListener = VideoFrameMetadataListener(onVideoFrameAboutToBeRendered)
    mediaPlayer.setVideoFrameMetadataListener(videoFrameMetadataListener)
    if (lifecycleAware) {
        // Only when lifecycleAware is true does the player follow resume and pause, and only then
        // is it released on dispose.
        DisposableEffect(lc) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> mediaPlayer.play()
                    Lifecycle.Event.ON_PAUSE -> mediaPlayer.pause()
                    else -> {}
                }
            }
            lc.lifecycle.addObserver(observer)
            // The listener is cleared before release so no frame callback reaches
            // onMediaImageDisabled after disposal.
            onDispose {
                lc.lifecycle.removeObserver(observer)
                mediaPlayer.clearVideoFrameMetadataListener(videoFrameMetadataListener)
                mediaPlayer.release()
            }
        }
    }
    return mediaPlayer
}
