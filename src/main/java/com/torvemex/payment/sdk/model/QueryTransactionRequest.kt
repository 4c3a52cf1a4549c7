/*
 * Identifies the transaction to query by its amount, reference string and type.
 */
package com.torvemex.payment.sdk.model

data class QueryTransactionRequest(
    val transactionAmount: Long,
    val transactionReference: String,
    val transactionType: TransactionTypeEnum
)
