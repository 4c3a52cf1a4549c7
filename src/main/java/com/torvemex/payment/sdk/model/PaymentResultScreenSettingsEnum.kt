/*
 * Three result-screen policies: show always, show never, or close on timeout.
 */
package com.torvemex.payment.sdk.model

enum class PaymentResultScreenSettingsEnum {
    SHOW_ALWAYS,
    SHOW_NEVER,
    CLOSE_ON_TIMEOUT
}
