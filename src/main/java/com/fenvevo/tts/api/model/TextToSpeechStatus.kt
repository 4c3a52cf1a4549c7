/*
 * Stages an utterance reports: preparing, speaking with a progress value, finished, or aborted
 * with a reason.
 */
package com.fenvevo.tts.api.model

sealed class TextToSpeechStatus {
    data object Preparing : TextToSpeechStatus()
    data class Speaking(val progress: Int) : TextToSpeechStatus()
    data object Finished : TextToSpeechStatus()
    data class Aborted(val reason: AbortReason) : TextToSpeechStatus()
}
