/*
 * Names two app settings as enum constants: PRINTER_ENABLE and KIOSKI_MODE.
 */
package com.torvemex.payment.sdk.model

enum class AppSettingsEnum {
    PRINTER_ENABLE,
    KIOSKI_MODE
}
