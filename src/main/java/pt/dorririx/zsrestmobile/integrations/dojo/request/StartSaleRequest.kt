/*
 * Sale body serialized by Gson with fixed JSON keys. transactionType is a plain String, so any
 * value is sent as given, without enum checking.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.request

import com.google.gson.annotations.SerializedName

data class StartSaleRequest(
    @SerializedName("amount") val amount: Int,
    @SerializedName("amountCashback") val amountCashback: Int,
    @SerializedName("cardholderNotPresent") val cardholderNotPresent: Boolean,
    @SerializedName("currency") val currency: String,
    @SerializedName("transactionType") val transactionType: String
)
