/*
 * Query result with an integer code, a status and response data that may be null.
 */
package com.torvemex.payment.sdk.model

data class QueryTransactionResponse(
    val code: Int,
    val transactionStatus: TransactionStatusEnum,
    val transactionResponseData: TransactionResponseData?
)
