/*
 * Outgoing refund body. Kotlin names map to API fields through @SerializedName; for example,
 * amountCents is sent as requestedAmount.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

import com.google.gson.annotations.SerializedName

data class WordlineRefundRequest(
    @SerializedName("currency")
    val currency: String,
    @SerializedName("requestedAmount")
    val amountCents: Int,
    @SerializedName("reference")
    val reference: String,
    @SerializedName("paymentSolutionReference")
    val originalTransactionId: String,
    @SerializedName("receiptFormat")
    val receiptFormat: List<String> = listOf("JSON")
)
