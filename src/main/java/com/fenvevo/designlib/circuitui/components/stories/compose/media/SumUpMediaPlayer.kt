/*
 * Wraps an ExoPlayer in a holder whose playback state Compose can observe, for stories playback.
 * rememberMediaPlayerState builds a renderers factory whose image output passes decoded bitmaps to
 * a callback and creates one player per composition. When lifecycle-aware, it also plays on
 * resume, pauses on pause and releases the player on dispose. SumUpMediaPlayer delegates all
 * ExoPlayer calls to a built instance and registers itself as that instance's listener. It copies
 * each playback callback into mutableStateOf fields, so composables that read the getters
 * recompose on change, and while playing a coroutine polls the position every 100 ms.
 */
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
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun rememberMediaPlayerState(
    lifecycleAware: Boolean = true,
    onMediaImageAvailable: (ImageBitmap) -> Unit = {},
    onMediaImageDisabled: () -> Unit = {}
): SumUpMediaPlayer {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Remembered without keys, so the factory and its image output keep the onMediaImageAvailable
    // passed on the first composition.
    val renderersFactory = remember {
        val factory = SumUpRenderersFactory(context = context)
        factory.setImageOutput(
            object : ImageOutput {
                override fun onImageAvailable(presentationTimeUs: Long, image: Bitmap) {
                    onMediaImageAvailable(image.asImageBitmap())
                }

                // Left empty; the image-disabled signal comes from the video frame listener below
                // instead.
                override fun onDisabled() {}
            }
        )
        factory
    }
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
    val videoFrameMetadataListener = VideoFrameMetadataListener(onVideoFrameAboutToBeRendered)
    mediaPlayer.setVideoFrameMetadataListener(videoFrameMetadataListener)
    if (lifecycleAware) {
        // Disposal runs when the composable leaves or the owner changes. It removes the observer
        // and releases the player; with lifecycleAware false, nothing here releases it.
        DisposableEffect(lc) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> mediaPlayer.play()
                    Lifecycle.Event.ON_PAUSE -> mediaPlayer.pause()
                    else -> {}
                }
            }
            lc.lifecycle.addObserver(observer)
            onDispose {
                lc.lifecycle.removeObserver(observer)
                mediaPlayer.clearVideoFrameMetadataListener(videoFrameMetadataListener)
                mediaPlayer.release()
            }
        }
    }
    return mediaPlayer
}

/**
 * Class delegation sends every ExoPlayer method to the built instance, while the Player.Listener
 * overrides below receive that instance's events through addListener(this) in init.
 */
class SumUpMediaPlayer(
    context: Context,
    rendererFactory: RenderersFactory,
    private val scope: CoroutineScope
) : ExoPlayer by (
    ExoPlayer.Builder(context, rendererFactory).build()
), Player.Listener {
    private val isReady = mutableStateOf(value = false)
    private fun setReady(ready: Boolean) {
        isReady.value = ready
    }

    fun isReady(): Boolean = isReady.value

    private val isPlaying = mutableStateOf(value = false)
    private fun setPlaying(playing: Boolean) {
        isPlaying.value = playing
    }

    fun playingState(): Boolean = isPlaying.value

    private val isPaused = mutableStateOf(value = false)
    private fun setPaused(paused: Boolean) {
        isPaused.value = paused
    }

    fun isPaused(): Boolean = isPaused.value

    private val isEnded = mutableStateOf(value = false)
    private fun setEnded(ended: Boolean) {
        isEnded.value = ended
    }

    fun isEnded(): Boolean = isEnded.value

    private val isError = mutableStateOf(value = false)
    private fun setError(error: Boolean) {
        isError.value = error
    }

    fun isError(): Boolean = isError.value

    /**
     * True whenever none of playing, paused or error is set, so buffering, idle and stops for
     * other reasons all read as loading.
     */
    val isLoadingState: Boolean
        get() {
            return playingState().not() && isPaused().not() && isError().not()
        }

    private val currentItemIndex = mutableStateOf(value = 0)
    private fun setCurrentItemIndex(index: Int) {
        currentItemIndex.value = index
    }

    fun getCurrentItemIndex(): Int = currentItemIndex.value

    /**
     * Stays zero until the first STATE_READY or media item transition.
     */
    private val durationState = mutableStateOf(value = 0.seconds)
    private fun setDuration(newDuration: Duration) {
        durationState.value = newDuration
    }

    val duration: Duration
        get() = durationState.value

    /**
     * Set by the polling loop while playing and reset to 0 on item transitions; it is internal, so
     * other code in the module can also set it.
     */
    private val currentPosition = mutableStateOf(value = 0L)
    internal fun setCurrentPosition(newPosition: Long) {
        currentPosition.value = newPosition
    }

    fun currentPositionState(): Long = currentPosition.value

    private val videoSize = mutableStateOf(value = VideoSize.UNKNOWN)
    private fun setVideoSize(newSize: VideoSize) {
        videoSize.value = newSize
    }

    fun videoSizeState(): VideoSize = videoSize.value

    init {
        addListener(this)
        // The player starts muted.
        volume = 0f
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        setPlaying(isPlaying)

        // Each call launches a loop. A loop launched when playback stops exits at once, and a
        // running one stops within about 100 ms after playingState turns false.
        scope.launch {
            while (playingState()) {
                setCurrentPosition(getCurrentPosition())
                // Check only 10 times per second
                delay(100)
            }
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)

        // Only user requests and end-of-item stops count as paused. Losing audio focus, for
        // example, leaves paused false, so the state reads as loading.
        val paused = !playWhenReady && (
            reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST ||
                reason == Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM
            )
        setPaused(paused)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Any state other than STATE_ENDED clears ended, so starting playback again resets it.
        setEnded(playbackState == Player.STATE_ENDED)
        when (playbackState) {
            Player.STATE_READY -> {
                setReady(true)
                setError(false)
                // getDuration is in milliseconds and is read here because the duration is known
                // once the player is ready.
                setDuration(getDuration().toDuration(DurationUnit.MILLISECONDS))
                setCurrentItemIndex(currentMediaItemIndex)
            }

            Player.STATE_ENDED -> {
                setEnded(true)
            }

            else -> Unit
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
        // Resets the position and reads the new item's duration and index. setPlayWhenReady(true)
        // then resumes playback after every transition, whatever its reason.
        setCurrentPosition(0L)
        setDuration(getDuration().toDuration(DurationUnit.MILLISECONDS))
        setCurrentItemIndex(currentMediaItemIndex)
        setPlayWhenReady(true)
    }

    override fun onPlayerError(error: PlaybackException) {
        // The error flag is cleared only when the player next reaches STATE_READY.
        setError(true)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        setVideoSize(videoSize)
    }
}
