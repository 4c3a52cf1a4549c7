package com.fenvevo.designlib.circuitui.components.stories.compose.solid

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.fenvevo.designlib.circuitui.components.stories.models.SumUpSolidFillStoryUiModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Responsible for managing the currently selected story, for playing the story, for seeking to the
 * next or to the previous story, among others.
 *
 * Use [rememberSolidFillStoryPlayerState] and [SumUpSolidFillStories] in order to suit your needs.
 *
 * @param stories the stories to be shown.
 * @param scope the scope that keeps the focused story being updated.
 */
class SumUpSolidFillStoryPlayer(
    private val stories: List<SumUpSolidFillStoryUiModel>,
    private val scope: CoroutineScope,
) {

    /**
     * The amount of stories that exist.
     */
    val storiesCount: Int
        get() = stories.size

    /**
     * The index of the current story being shown and played.
     */
    var currentIndex by mutableStateOf(0)
        private set

    /**
     * The current time stamp of the current story, in milliseconds.
     */
    var timestamp by mutableStateOf(0L)
        private set

    /**
     * The total duration of the story being shown, in milliseconds.
     */
    val durationInMillis: Long
        get() = story?.durationInMillis ?: 0

    /**
     * Whether the stories are being played.
     */
    var isPlaying by mutableStateOf(false)
        private set

    /**
     * Whether the final story has ended.
     */
    var isEnded by mutableStateOf(false)
        private set

    /**
     * The current story being shown and played. Updated by [seekToNext] and [seekToPrevious].
     */
    var story by mutableStateOf(stories.firstOrNull())
        private set

    /**
     * Whether to pause at the end of the current story. If `true`, seeking to the next story is not
     * performed until the story is explicitly played again.
     *
     * You may use this if you wish to implement things such as a confirmation dialog.
     *
     * To resume playing once the dialog is dismissed, use the following example:
     *
     * ```kotlin
     * confirmationDialog = {
     *     SumUpDialog(
     *     // [...]
     *         onDismissRequest = { player.pauseAtEndOfStory = false },
     *     )
     * }
     * ```
     */
    var pauseAtEndOfStory by mutableStateOf(false)

    private var playJob: Job? = null

    /**
     * Begins (or continues) playing the story.
     */
    fun play() {
        // Set before launching so the loop condition holds on its first check.
        isPlaying = true
        // Each call replaces any earlier loop, so only one loop advances the timestamp per tick.
        playJob?.cancel()
        playJob = scope.launch {
            // The loop stops at the next tick after isPlaying turns false, so a pause takes effect
            // within one UPDATE_RATE_IN_MILLIS.
            while (isPlaying) {
                delay(UPDATE_RATE_IN_MILLIS)
                timestamp += UPDATE_RATE_IN_MILLIS
                // With 100 ms ticks and a 4000 ms story, this is reached on the 40th tick. With no
                // stories the duration is 0, so the first tick hits it.
                if (timestamp >= durationInMillis) {
                    // Pausing here keeps the timestamp at or past the duration, so the next play
                    // immediately re-evaluates the end condition.
                    if (pauseAtEndOfStory) {
                        pause()
                    } else {
                        seekToNext()
                    }
                }
            }
        }
    }

    /**
     * Ensures the story is no longer being played.
     */
    fun pause() {
        // Only clears the flag. The running loop notices it on its next tick, and the timestamp is
        // kept for resuming.
        isPlaying = false
    }

    /**
     * Whether there is another story to be seeked to.
     */
    fun hasNext(): Boolean = currentIndex < stories.lastIndex

    /**
     * Whether a previous story exists.
     */
    fun hasPrevious(): Boolean = currentIndex > 0

    /**
     * Jump to the next story, if it is available.
     */
    fun seekToNext() {
        // Same test as hasNext. On the last story, playback ends for good rather than wrapping
        // around.
        if (currentIndex < stories.lastIndex) {
            currentIndex++
            story = stories[currentIndex]
            timestamp = 0L
            // Restarts the loop if it had stopped, so a manual skip always resumes playing.
            if (!isPlaying) {
                play()
            }
        } else {
            // Set before release so observers see the end state even though the scope is then
            // cancelled.
            isEnded = true
            // Cancelling the scope means later play calls launch nothing in this scope, so the
            // player is not reusable afterwards.
            release()
        }
    }

    /**
     * Jump to the previous story, if it is available.
     */
    fun seekToPrevious() {
        // On the first story nothing changes, and the timestamp is not reset, but playback still
        // resumes below.
        if (currentIndex > 0) {
            currentIndex--
            story = stories[currentIndex]
            timestamp = 0
        }

        if (!isPlaying) {
            play()
        }
    }

    /**
     * Cancels the [scope] that responsible for keeping the stories being played.
     */
    fun release() {
        // Also stops any loop launched by play, whether or not isPlaying is still true.
        scope.cancel()
    }
}
