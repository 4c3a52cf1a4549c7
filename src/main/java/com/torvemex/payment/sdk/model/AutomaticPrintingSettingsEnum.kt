/*
 * Three automatic-printing choices: DISABLED, or printing for MERCHANT or CUSTOMER.
 */
package com.torvemex.payment.sdk.model

enum class AutomaticPrintingSettingsEnum {
    DISABLED,
    MERCHANT,
    CUSTOMER,
}
