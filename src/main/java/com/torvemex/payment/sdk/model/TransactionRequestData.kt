/*
 * Pairs an Android Intent with a transaction reference string in one immutable value.
 */
package com.torvemex.payment.sdk.model

import android.content.Intent

data class TransactionRequestData(
    val transactionIntent: Intent,
    val transactionReference: String
)
