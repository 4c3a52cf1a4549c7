/*
 * Holds the payment request fields that Gson reads and writes under the JSON names given in each
 * annotation.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

import com.google.gson.annotations.SerializedName

/**
 * Gson leaves a null tipAmount out of the JSON by default, and receiptFormat defaults to a single
 * "JSON" entry.
 */
data class WordlinePaymentRequest(
    @SerializedName("currency") val currency: String,
    @SerializedName("requestedAmount") val amountCents: Int,
    @SerializedName("tipAmount") val tipAmount: Int? = null,
    @SerializedName("reference") val reference: String,
    @SerializedName("receiptFormat") val receiptFormat: List<String> = listOf("JSON")
)
