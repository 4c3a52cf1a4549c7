/*
 * Runs a suspend poll function repeatedly as a cold Flow, emitting each result and stopping on a
 * caller condition, an attempt cap or too many consecutive failures. startPolling cancels any
 * earlier run, and the collecting coroutine's Job is stored in pollingJob so isPolling and
 * stopPolling can see and cancel it. A failed poll lengthens the delay by backoff, and a success
 * resets it to the configured interval. The loop runs on the io dispatcher.
 */
package com.fenvevo.base.common.network.polling

import com.fenvevo.android.logging.Log
import com.fenvevo.base.CoroutinesDispatcherProvider
import com.fenvevo.base.common.network.polling.model.PollingConfig
import com.fenvevo.base.common.network.polling.model.PollingError
import com.fenvevo.base.common.network.polling.model.PollingResult
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.math.pow
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

class ShortPollingUseCase @Inject constructor(
    private val dispatcher: CoroutinesDispatcherProvider,
) {
    /**
     * Assigned only once the returned flow starts being collected, so isPolling stays false
     * between startPolling and collection.
     */
    private var pollingJob: Job? = null

    // Exponential backoff on the current interval, capped at maxInterval.
    private fun calculateIntervalTime(
        baseInterval: Long,
        multiplier: Double,
        currentAttempt: Int,
        maxInterval: Long,
    ): Long = minOf((multiplier.pow(currentAttempt.toDouble()) * baseInterval).toLong(), maxInterval)

    val isPolling: Boolean
        get() = pollingJob?.isActive == true

    fun <T> startPolling(
        pollingConfig: PollingConfig = PollingConfig.default,
        shouldContinue: (T) -> Boolean,
        onPoll: suspend () -> Result<T>,
    ): Flow<PollingResult<T>> {
        // Cancels the previous run's job before the new flow is built.
        stopPolling()
        return channelFlow {
            pollingJob = coroutineContext.job

            val maxAttempts = pollingConfig.maxAttempts
            val maxConsecutiveErrors = pollingConfig.maxConsecutiveErrors

            var attempts = 0
            var consecutiveErrors = 0

            var intervalMillis = pollingConfig.intervalMillis

            try {
                while (maxAttempts == null || attempts < maxAttempts) {
                    val pollResult = onPoll()
                    // Every outcome, success or failure, is emitted as Data before any stop
                    // decision is made.
                    send(PollingResult.Data(pollResult))

                    if (pollResult.isSuccess) {
                        consecutiveErrors = 0
                        intervalMillis = pollingConfig.intervalMillis

                        // shouldContinue is consulted only on success; returning false ends with
                        // Complete and no attempts error.
                        if (!shouldContinue(pollResult.getOrThrow())) {
                            send(PollingResult.Complete(pollResult))
                            break
                        }
                    }

                    pollResult.exceptionOrNull()?.let {
                        consecutiveErrors++

                        if (maxConsecutiveErrors != null && consecutiveErrors >= maxConsecutiveErrors) {
                            send(PollingResult.Error(PollingError.MaxConsecutiveErrorsReached))
                            return@channelFlow
                        } else {
                            // The current interval is the base, so delays compound: with 1000 ms
                            // and multiplier 2, the first error gives 2000 and the second gives 4
                            // × 2000 = 8000, then the max cap applies.
                            intervalMillis =
                                calculateIntervalTime(
                                    baseInterval = intervalMillis,
                                    multiplier = pollingConfig.backoffMultiplier,
                                    currentAttempt = consecutiveErrors,
                                    maxInterval = pollingConfig.maxIntervalMillis
                                )
                        }
                    }

                    // Counts successes and failures alike; reaching the cap sends
                    // MaxAttemptsReached instead of sleeping again.
                    attempts++
                    if (maxAttempts != null && attempts >= maxAttempts) {
                        send(PollingResult.Error(PollingError.MaxAttemptsReached))
                        break
                    }

                    delay(timeMillis = intervalMillis)
                }
            } catch (e: CancellationException) {
                // Kotlin's CancellationException is this same class, so a stopPolling cancel is
                // logged rather than emitted.
                Log.v("Polling cancelled")
            } catch (e: Exception) {
                // Anything else thrown by onPoll or shouldContinue becomes a Generic error and
                // ends the flow.
                send(PollingResult.Error(PollingError.Generic(e.message)))
            }
        }.cancellable()
            .flowOn(dispatcher.io)
    }

    fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }
}
