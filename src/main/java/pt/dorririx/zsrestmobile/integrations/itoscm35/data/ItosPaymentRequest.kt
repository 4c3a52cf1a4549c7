/*
 * Holds a payment request that Gson serializes to JSON, with amount as a number and orderId as a
 * string.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35.data

import com.google.gson.annotations.SerializedName

data class ItosPaymentRequest(
    @SerializedName("amount")
    val amount: Double,

    @SerializedName("description")
    val description: String,

    @SerializedName("orderId")
    val orderId: String
)
