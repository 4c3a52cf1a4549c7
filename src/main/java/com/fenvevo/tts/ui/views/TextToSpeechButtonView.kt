package com.fenvevo.tts.ui.views

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.fenvevo.tts.R
import com.fenvevo.tts.databinding.TextToSpeechButtonViewBinding
import com.fenvevo.tts.ui.model.TextToSpeechButtonState

/**
 * A view representing a text-to-speech button with different states.
 *
 * This view allows for playing TTS content with visual feedback on playback state.
 */
@Suppress("CustomX")
class TextToSpeechButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: TextToSpeechButtonViewBinding by lazy {
        TextToSpeechButtonViewBinding.inflate(LayoutInflater.from(context), this)
    }

    private var state: TextToSpeechButtonState = TextToSpeechButtonState.EntryPoint

    /**
     * Click listener that will be called when the stop button is clicked.
     */
    var stopClickListener: OnClickListener? = null

    /**
     * Click listener that will be called when the replay button is clicked.
     */
    var replayClickListener: OnClickListener? = null

    init {
        // One button serves two actions; the current state decides which listener runs, and clicks
        // in other states are ignored.
        binding.btnTts.setOnClickListener { view ->
            when (state) {
                is TextToSpeechButtonState.Replay -> replayClickListener?.onClick(view)
                is TextToSpeechButtonState.Playing -> stopClickListener?.onClick(view)
                else -> Unit
            }
        }
        // Applies the initial EntryPoint so the start button shows and the other parts are hidden
        // before any state is set.
        setState(state)
    }

    /**
     * Sets the state of the button.
     *
     * @param state The new state to set
     */
    fun setState(state: TextToSpeechButtonState) {
        // Stored first because the three update methods read the field, not the parameter.
        this.state = state
        updateVisibility()
        updateEnabled()
        updateProgress()
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState())
            putParcelable(STATE_KEY, state)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state) {
            is Bundle -> {
                // The Bundle check pairs with onSaveInstanceState; the framework's own state must
                // be restored from its key, not from the Bundle itself.
                super.onRestoreInstanceState(state.getParcelable(SUPER_STATE_KEY))
                // A missing or unreadable entry falls back to EntryPoint rather than failing.
                val newState = state.getParcelable<TextToSpeechButtonState>(STATE_KEY)
                    ?: TextToSpeechButtonState.EntryPoint
                this.state = newState
                setState(newState)
            }
            else -> super.onRestoreInstanceState(state)
        }
    }

    /**
     * Updates the enabled state of the button based on the current state.
     */
    private fun updateEnabled() {
        when (state) {
            is TextToSpeechButtonState.EntryPoint -> Unit
            is TextToSpeechButtonState.Playing -> {
                binding.btnTts.isEnabled = true
                binding.btnTts.setImageResource(R.drawable.ic_stop)
                binding.btnTts.setBackgroundResource(R.drawable.btn_tts_playing_background)
            }
            is TextToSpeechButtonState.Replay -> {
                binding.btnTts.isEnabled = true
                binding.btnTts.setImageResource(R.drawable.ic_speaker)
                binding.btnTts.setBackgroundResource(R.drawable.btn_tts_replay_background)
            }
            is TextToSpeechButtonState.Disabled -> {
                // Disabled shares the Replay look but cannot be clicked.
                binding.btnTts.isEnabled = false
                binding.btnTts.setImageResource(R.drawable.ic_speaker)
                binding.btnTts.setBackgroundResource(R.drawable.btn_tts_replay_background)
            }
        }
    }

    /**
     * Updates the progress indicator based on the current state.
     */
    private fun updateProgress() {
        val playingState = state as? TextToSpeechButtonState.Playing
        if (playingState == null) {
            // Outside Playing the bar is reset so a later Playing state does not briefly show
            // stale progress.
            binding.progress.isIndeterminate = false
            binding.progress.progress = 0
            return
        }

        // A progress of 0 means playback is still being prepared
        val isIndeterminate = playingState.progress == 0
        binding.progress.isIndeterminate = isIndeterminate

        if (!isIndeterminate) {
            // Progress is treated as a percentage, e.g. 45 fills 45 of 100.
            binding.progress.max = 100
            binding.progress.progress = playingState.progress
        }
    }

    /**
     * Updates the visibility of the button components based on the current state.
     */
    private fun updateVisibility() {
        when (state) {
            is TextToSpeechButtonState.EntryPoint -> {
                binding.btnStart.visibility = View.VISIBLE
                binding.btnTts.visibility = View.GONE
                binding.progress.visibility = View.GONE
            }
            is TextToSpeechButtonState.Disabled -> {
                binding.btnStart.visibility = View.GONE
                binding.btnTts.visibility = View.VISIBLE
                binding.progress.visibility = View.GONE
            }
            is TextToSpeechButtonState.Playing,
            is TextToSpeechButtonState.Replay,
            -> {
                binding.btnStart.visibility = View.GONE
                binding.btnTts.visibility = View.VISIBLE
                // Replay keeps the progress bar visible, holding at 0 after the reset in
                // updateProgress.
                binding.progress.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Sets the click listener for the start button.
     *
     * @param listener The click listener to set
     */
    fun setOnStartClickListener(listener: OnClickListener) {
        // The start button is separate from the stop/replay button and is handled only by this
        // listener.
        binding.btnStart.setOnClickListener(listener)
    }

    private companion object {
        const val SUPER_STATE_KEY = "superState"
        const val STATE_KEY = "buttonState"
    }
}
