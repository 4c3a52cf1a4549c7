/*
 * Bundles a transaction reference, request metadata and the transaction request into one value.
 */
package com.torvemex.payment.sdk.internal.model

import com.torvemex.payment.sdk.model.TransactionRequest

data class RequestData(
    val transactionReference: String,
    val requestMetaData: MetaData,
    val transactionRequest: TransactionRequest
)
