/*
 * Transaction to run: amount as a Long, currency defaulting to EUR, and an optional referenced
 * transaction identifier.
 */
package com.torvemex.payment.sdk.model

data class TransactionRequest(
    val amount: Long,
    val currency: TransactionCurrencyEnum = TransactionCurrencyEnum.EUR,
    val transactionType: TransactionTypeEnum,
    val referencedTransactionIdentifier: String? = null
)
