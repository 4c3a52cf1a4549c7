/*
 * Maps each playback status onto one of four parcelable button states, so the button's look can
 * follow playback and be saved and restored with its view.
 */
package com.fenvevo.tts.ui.model

import android.os.Parcel
import android.os.Parcelable
import com.fenvevo.tts.api.model.AbortReason
import com.fenvevo.tts.api.model.TextToSpeechStatus
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmStatic

sealed interface TextToSpeechButtonState : Parcelable {
    @Parcelize
    data object EntryPoint : TextToSpeechButtonState

    @Parcelize
    data class Playing(val progress: Int) : TextToSpeechButtonState

    @Parcelize
    data object Replay : TextToSpeechButtonState

    @Parcelize
    data object Disabled : TextToSpeechButtonState

    companion object {
        @JvmStatic
        fun fromTextToSpeechStatus(textToSpeechStatus: TextToSpeechStatus): TextToSpeechButtonState = when (textToSpeechStatus) {
            is TextToSpeechStatus.Aborted -> {
                // Only an interrupted utterance can be replayed; any other abort reason disables
                // the button.
                if (textToSpeechStatus.reason == AbortReason.SPEAKING_INTERRUPTED) {
                    Replay
                } else {
                    Disabled
                }
            }
            is TextToSpeechStatus.Finished -> {
                Replay
            }
            is TextToSpeechStatus.Preparing -> {
                // A progress of 0 marks preparation, which the view shows as an indeterminate bar.
                Playing(0)
            }
            is TextToSpeechStatus.Speaking -> {
                // Speaking progress passes through unchanged, and the view draws it against a
                // maximum of 100.
                Playing(textToSpeechStatus.progress)
            }
        }
    }
}
