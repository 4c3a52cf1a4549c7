/*
 * Lists four APN authentication modes, including a combined PAP-or-CHAP option.
 */
package com.torvemex.payment.sdk.model

enum class ApnAuthType{
    NO_AUTH,
    PAP,
    CHAP,
    PAP_OR_CHAP
}
