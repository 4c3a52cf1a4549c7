/*
 * An exception that carries a numeric error code alongside its message, with data-class equality.
 */
package com.torvemex.payment.sdk.model.exception

data class TorvemexSdkException(
    val code: Int,
    override val message: String,
) : Exception(message)
