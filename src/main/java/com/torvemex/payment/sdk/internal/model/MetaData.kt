/*
 * Pairs an SDK version string with the calling app's identifying data.
 */
package com.torvemex.payment.sdk.internal.model

data class MetaData(
    val sdkVersion: String,
    val callerAppData: CallerAppData
)
