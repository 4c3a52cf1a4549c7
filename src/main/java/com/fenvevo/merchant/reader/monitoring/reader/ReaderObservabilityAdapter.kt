/*
 * Forwards reader events, metrics and exceptions to the reader observability provider. String tags
 * are turned into LogParameterValue entries in insertion order. logFirmwareDownloadEvent builds
 * its tags from the saved reader type, an optional elapsed download time in whole seconds capped
 * at 60, and the step, then reuses logEvent. logException wraps the message in an
 * IllegalStateException so it reaches the exception logger.
 */
package com.fenvevo.merchant.reader.monitoring.reader

import com.fenvevo.android.logging.Log
import com.fenvevo.base.analytics.observability.observabilityStringValueOrEmpty
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.observabilitylib.ObservabilityProvider
import com.fenvevo.observabilitylib.core.LogParameterValue
import com.fenvevo.observabilitylib.tracking.event.LogEvent
import com.fenvevo.observabilitylib.tracking.exception.LogException
import com.fenvevo.observabilitylib.tracking.metric.LogMetric
import javax.inject.Inject

class ReaderObservabilityAdapter @Inject constructor(
    @ReaderObservability
    private val observabilityProvider: ObservabilityProvider,
    private val readerPreferencesManager: ReaderPreferencesManager
) : ReaderObservabilityAdapterApi {

    companion object {
        private const val EVENT_DOWNLOAD_FIRMWARE = "download_firmware"
        private const val DOWNLOAD_TIME = "download_time"
        private const val STEP = "step"
        const val READER_TYPE = "reader_type"

        /**
         * Upper bound, in seconds, for any reported download time.
         */
        private const val MAX_DOWNLOAD_TIME_IN_SECOND = 60
    }


    private fun sanitizeDownloadTime(downloadTime: Int): Int {
        // Caps the download time at one minute.
        return downloadTime.coerceAtMost(MAX_DOWNLOAD_TIME_IN_SECOND)
    }

    override fun logEvent(name: String, tags: Map<String, String>) {
        Log.v("logEvent() called with $name")

        // LinkedHashMap keeps the caller's tag order in the logged event.
        val sanitizedTags = LinkedHashMap<String, LogParameterValue>().apply {
            tags.forEach { (aKey, aValue) ->
                put(aKey, aValue.observabilityStringValueOrEmpty())
            }
        }
        observabilityProvider.eventLogger.logEventSupport(LogEvent(name, sanitizedTags))
    }

    override fun logException(message: String) {
        Log.e(message)
        // The exception is never thrown; it only carries the message to the exception logger.
        observabilityProvider.exceptionLogger.logExceptionSupport(LogException(null, IllegalStateException(message)))
    }

    /**
     * @param startDownloadTime is the download start time in milliseconds.
     */
    override fun logFirmwareDownloadEvent(step: Step, startDownloadTime: Long?) {
        val tags = LinkedHashMap<String, String>()
        // The !! requires a saved reader type; without one this throws NullPointerException and
        // nothing is logged.
        tags[READER_TYPE] = readerPreferencesManager.getSavedReaderType()!!.name
        startDownloadTime?.let {
            // Uses wall-clock time, so startDownloadTime must also come from
            // System.currentTimeMillis.
            val downloadTimeMillis = System.currentTimeMillis() - startDownloadTime
            // Adding 500 ms before the integer division rounds to the nearest second: 1499 ms
            // gives 1, 1500 ms gives 2, and 90000 ms gives 90, which is then capped to 60.
            val downloadTime = (downloadTimeMillis + 500).toInt() / 1000
            tags[DOWNLOAD_TIME] = sanitizeDownloadTime(downloadTime).toString()
        }
        tags[STEP] = step.name
        logEvent(EVENT_DOWNLOAD_FIRMWARE, tags)
    }

    override fun logMetric(name: String, tags: Map<String, String>) {
        Log.v("logMetric() called with $name")

        // Same conversion as in logEvent, but the result goes to the metric logger.
        val sanitizedTags = LinkedHashMap<String, LogParameterValue>().apply {
            tags.forEach { (aKey, aValue) ->
                put(aKey, aValue.observabilityStringValueOrEmpty())
            }
        }
        observabilityProvider.metricLogger.logMetricSupport(LogMetric(name, sanitizedTags))
    }
}
