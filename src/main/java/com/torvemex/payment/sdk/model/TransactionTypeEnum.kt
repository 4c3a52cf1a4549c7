/*
 * Distinguishes charges from refunds, and TransactionResponse defaults to CHARGE.
 */
package com.torvemex.payment.sdk.model

enum class TransactionTypeEnum {
    CHARGE,
    REFUND
}
