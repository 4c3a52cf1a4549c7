/*
 * Keeps the OPERATION_TYPE string as a compile-time constant for shared use.
 */
package com.torvemex.payment.sdk.model

object SdkConstants {
    const val OPERATION_TYPE = "OPERATION_TYPE"
}
