/*
 * Refund request payload serialised by Gson, with amount, description, order ID and transaction ID
 * under JSON keys equal to the property names.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35.data

import com.google.gson.annotations.SerializedName

data class ItosRefundRequest(

    @SerializedName("amount")
    val amount: Double,

    @SerializedName("description")
    val description: String,

    @SerializedName("orderId")
    val orderId: String,

    @SerializedName("transactionId")
    val transactionId: String

)
