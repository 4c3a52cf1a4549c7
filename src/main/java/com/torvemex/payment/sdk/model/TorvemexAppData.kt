/*
 * App state: configured flag, version string, and nullable merchant name and id.
 */
package com.torvemex.payment.sdk.model

data class TorvemexAppData(
    val isConfigured: Boolean,
    val appVersion: String,
    val merchantName: String?,
    val merchantId: String?
)
