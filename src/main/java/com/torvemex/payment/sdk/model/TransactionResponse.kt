/*
 * Carries the outcome of one payment transaction. Equality and copy are derived from all ten
 * fields.
 */
package com.torvemex.payment.sdk.model

/**
 * Only the first four fields are required. The rest default to placeholder strings, CHARGE and
 * EUR.
 */
data class TransactionResponse(
    val amount: Long,
    val code: Int,
    val status: TransactionStatusEnum,
    val statusDetail: String,
    val transactionIdentifier: String = "",
    val transactionType: TransactionTypeEnum = TransactionTypeEnum.CHARGE,
    val transactionCardLabel: String = "",
    val transactionCardMaskedNumber: String = "XXXXXXXXXXXXXXXXX",
    val transactionCardScheme: String = "",
    val transactionCurrency: TransactionCurrencyEnum = TransactionCurrencyEnum.EUR,
)
