/*
 * Holds the calling app's package name, version code, version name and label.
 */
package com.torvemex.payment.sdk.internal.model

data class CallerAppData(
    val appPackageName: String,
    val appVersionCode: String,
    val appVersionName: String,
    val appName: String
)
