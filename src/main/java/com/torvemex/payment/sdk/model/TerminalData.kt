/*
 * Terminal serial number plus an APN string that may be null.
 */
package com.torvemex.payment.sdk.model

data class TerminalData(
    val serialNumber: String,
    val apn: String?
)
