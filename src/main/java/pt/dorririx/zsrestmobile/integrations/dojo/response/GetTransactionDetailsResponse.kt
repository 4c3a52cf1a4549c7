/*
 * Holds one card transaction's details as Gson decodes them from JSON, with each property bound to
 * its key through SerializedName. Every field has a nullable type, so callers must check each
 * value before use. Amounts, dates and times stay as the strings received, so any arithmetic or
 * date handling needs its own parsing. Receipt text is nested in a ReceiptLines object, which
 * splits it into customer and merchant lists.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.response

import com.google.gson.annotations.SerializedName

/**
 * As a data class, two responses with equal values compare equal, and toString prints every field.
 */
data class GetTransactionDetailsResponse(
    @SerializedName("amountBase")
    val amountBase : String?,
    @SerializedName("amountCashback")
    val amountCashback : String?,
    @SerializedName("amountGratuity")
    val amountGratuity : String?,
    @SerializedName("amountTotal")
    val amountTotal : String?,
    @SerializedName("applicationId")
    val applicationId : String?,
    @SerializedName("applicationLabel")
    val applicationLabel : String?,
    @SerializedName("authCode")
    val authCode : String?,
    @SerializedName("cardHolderVerificationMethod")
    val cardHolderVerificationMethod : String?,
    @SerializedName("cardSchemeName")
    val cardSchemeName : String?,
    @SerializedName("currency")
    val currency : String?,
    @SerializedName("dateOfExpiry")
    val dateOfExpiry : String?,
    @SerializedName("dateOfStart")
    val dateOfStart : String?,
    @SerializedName("location")
    val location : String?,
    @SerializedName("notifications")
    val notifications : List<String>?,
    @SerializedName("paymentMethod")
    val paymentMethod : String?,
    @SerializedName("primaryAccountNumber")
    val primaryAccountNumber : String?,
    @SerializedName("primaryAccountNumberSequence")
    val primaryAccountNumberSequence : String?,
    @SerializedName("receiptLines")
    val receiptLines : ReceiptLines?,
    @SerializedName("requestId")
    val requestId : String?,
    @SerializedName("transactionId")
    val transactionId : String?,
    @SerializedName("transactionNumber")
    val transactionNumber : String?,
    @SerializedName("transactionResult")
    val transactionResult : String?,
    @SerializedName("transactionTime")
    val transactionTime : String?,
    @SerializedName("transactionType")
    val transactionType : String?,
    @SerializedName("userMessage")
    val userMessage : String?
)
