/*
 * Wraps the Android TextToSpeech engine. startEngine builds it through the factory; on a
 * successful init it attaches one shared progress listener and picks a language, and otherwise it
 * shuts down. speak registers a per-utterance callback on that listener before queueing the text,
 * and removes it again if queueing fails. tts and currentLanguage are the shared state, and
 * shutdownEngine resets both to null; stopEngine and every init failure reach it. Pending
 * callbacks are aborted with ENGINE_SHUTDOWN on shutdown and with SPEAKING_INTERRUPTED on
 * stopSpeaking.
 */
package com.fenvevo.tts.implementation

import android.speech.tts.TextToSpeech
import com.fenvevo.android.logging.Log
import com.fenvevo.tts.api.TextToSpeechApi
import com.fenvevo.tts.api.model.AbortReason
import com.fenvevo.tts.api.model.SpeechCallback
import com.fenvevo.tts.api.model.TextToSpeechInitCallback
import com.fenvevo.tts.api.model.TextToSpeechStatus
import java.util.Locale
import javax.inject.Inject

internal class TextToSpeechApiImpl @Inject constructor(
    private val textToSpeechFactory: TextToSpeechFactory,
) : TextToSpeechApi {

    /**
     * One listener lives as long as this object and is attached to each new engine; callbacks are
     * registered and removed on it by utterance id.
     */
    private val speakProgressListener = SpeakProgressListener()

    /**
     * Set as soon as startEngine runs, before init reports back, so a second start during init is
     * answered with onEngineInitializationAlreadyCalled.
     */
    private var tts: TextToSpeech? = null
    private var currentLanguage: Locale? = null

    /**
     * Returns true if the device locale or the UK fallback is usable, and false if tts is null or
     * neither is. For example, a device locale that reports missing data falls through to UK. On
     * false, currentLanguage stays UK until shutdownEngine clears it.
     */
    private fun configureLanguage(): Boolean {
        tts?.let { textToSpeech ->
            // Try device locale first
            val result = textToSpeech.isLanguageAvailable(Locale.getDefault())

            if (result == TextToSpeech.LANG_COUNTRY_AVAILABLE ||
                result == TextToSpeech.LANG_AVAILABLE ||
                result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE
            ) {
                Log.d("TTS engine supports default locale: ${Locale.getDefault()}")
                currentLanguage = Locale.getDefault()
                textToSpeech.language = currentLanguage
            } else {
                Log.e("TTS engine does not support default locale: ${Locale.getDefault()}")
                currentLanguage = Locale.UK
                // Unlike the default-locale branch, which checks isLanguageAvailable first, the
                // fallback is judged by what setLanguage itself returns.
                val fallbackResult = textToSpeech.setLanguage(currentLanguage)
                if (fallbackResult == TextToSpeech.LANG_COUNTRY_AVAILABLE ||
                    fallbackResult == TextToSpeech.LANG_AVAILABLE ||
                    fallbackResult == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE
                ) {
                    Log.d("TTS engine configured with fallback locale: $currentLanguage")
                } else {
                    Log.e("TTS engine does not support fallback locale: $currentLanguage")
                    return false
                }
            }

            return true
        }

        return false
    }

    /**
     * The listener is attached before the language check, so it is in place whenever this returns
     * true; false means tts is null or no locale fits.
     */
    private fun configureTtsEngine(): Boolean {
        tts?.let { textToSpeech ->
            textToSpeech.setOnUtteranceProgressListener(speakProgressListener)

            if (configureLanguage()) {
                return true
            }
        }
        return false
    }

    private fun createSingleUtteranceProgressCallback(
        identifier: String,
        callback: SpeechCallback,
    ) = SingleUtteranceProgressCallback(
        speakCallback = callback,
        textToSpeechApiImpl = this@TextToSpeechApiImpl,
        utteranceId = identifier,
    )

    /**
     * Wraps the caller's callback with its utterance id and this API, and stores it with the text
     * length under that id.
     */
    private fun registerCallbackForUtterance(
        identifier: String,
        textLength: Int,
        callback: SpeechCallback,
    ) {
        speakProgressListener.registerCallback(
            utteranceId = identifier,
            textLength = textLength,
            callback = createSingleUtteranceProgressCallback(identifier, callback),
        )
    }

    /**
     * The listener is detached and callbacks are cleared with ENGINE_SHUTDOWN before stopSpeaking,
     * so pending callers see the shutdown reason first.
     */
    private fun shutdownEngine() {
        Log.d("Shutting down TextToSpeech engine")

        tts?.setOnUtteranceProgressListener(null)
        speakProgressListener.clearCallbacks(AbortReason.ENGINE_SHUTDOWN)
        stopSpeaking()
        tts?.shutdown()

        currentLanguage = null
        tts = null
    }

    override val language: Locale?
        get() = currentLanguage

    override fun startEngine(callback: TextToSpeechInitCallback) {
        Log.d("TTS engine start")
        if (tts != null) {
            Log.d("TTS engine already started")
            callback.onEngineInitializationAlreadyCalled()
            return
        }

        // The status lambda reads tts via configureTtsEngine, so it relies on this assignment
        // having finished; a null tts would count as a configuration failure and shut the engine
        // down.
        tts = textToSpeechFactory.createTextToSpeechInstance { status ->
            Log.d("TTS engine initialized with status: $status")
            if (status == TextToSpeech.SUCCESS) {
                if (configureTtsEngine()) {
                    callback.onEngineReady()
                } else {
                    Log.e("TTS engine configuration failed")
                    shutdownEngine()
                    callback.onEngineInitializationFailed()
                }
            } else {
                shutdownEngine()
                callback.onEngineInitializationFailed()
            }
        }
    }

    override fun stopEngine() {
        shutdownEngine()
    }

    override fun speak(
        text: String,
        identifier: String,
        skipQueue: Boolean,
        callback: SpeechCallback,
    ) {
        tts?.let { textToSpeech ->
            Log.d("TTS speak id=$identifier, skipQueue=$skipQueue, text=$text")
            // The callback is registered before queueing, so events for a short utterance can find
            // it.
            callback.onNewStatus(TextToSpeechStatus.Preparing)

            registerCallbackForUtterance(
                identifier = identifier,
                textLength = text.length,
                callback = callback,
            )

            // skipQueue true uses QUEUE_FLUSH and drops whatever is queued. The identifier becomes
            // the utterance id that progress events carry.
            val result = textToSpeech.speak(
                text,
                if (skipQueue) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD,
                null,
                identifier,
            )

            // On ERROR the callback is unregistered right away, so no stale entry stays waiting
            // for events that will never come.
            if (result == TextToSpeech.ERROR) {
                Log.e("TTS speak failed to queue text")
                callback.onNewStatus(
                    TextToSpeechStatus.Aborted(AbortReason.QUEUEING_FAILED),
                )
                speakProgressListener.unregisterCallback(identifier)
            } else {
                Log.d("TTS speak started successfully")
            }
        } ?: run {
            Log.e("TTS engine not initialized, cannot speak")
            callback.onNewStatus(
                TextToSpeechStatus.Aborted(AbortReason.ENGINE_NOT_STARTED),
            )
        }
    }

    /**
     * With tts null, only the pending callbacks are cleared.
     */
    override fun stopSpeaking() {
        tts?.stop()
        speakProgressListener.clearCallbacks(AbortReason.SPEAKING_INTERRUPTED)
    }
}
