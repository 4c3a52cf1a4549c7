/*
 * Pairs one transaction response with a separate reference string, and both are required.
 */
package com.torvemex.payment.sdk.model

data class TransactionResponseData(
    val transactionResponse: TransactionResponse,
    val transactionReference: String,
)
