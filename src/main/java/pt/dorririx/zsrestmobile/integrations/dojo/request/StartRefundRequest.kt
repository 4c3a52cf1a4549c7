/*
 * Refund body; the SerializedName keys fix the JSON names, so renaming properties leaves the wire
 * format unchanged.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.request

import com.google.gson.annotations.SerializedName

data class StartRefundRequest(
    @SerializedName("amount") val amount: Int,
    @SerializedName("currency") val currency: String,
    @SerializedName("transactionType") val transactionType: String
)
