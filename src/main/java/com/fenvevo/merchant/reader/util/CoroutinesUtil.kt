/*
 * Wraps a BiConsumer callback as a Continuation: a result arrives as (value, null) and a failure
 * as (null, exception).
 */
package com.fenvevo.merchant.reader.util

import com.fenvevo.base.common.util.Continuation
import java.util.function.BiConsumer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * JvmOverloads lets Java callers omit dispatcher, which then defaults to the main dispatcher, used
 * as the continuation's context.
 */
@JvmOverloads
internal fun <R> getContinuation(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    onFinished: BiConsumer<R?, Throwable?>
) = object : Continuation<R> {
    override fun resume(value: R) = onFinished.accept(value, null)

    override val context: CoroutineContext = dispatcher

    override fun resumeWithException(exception: Throwable) = onFinished.accept(null, exception)
}
