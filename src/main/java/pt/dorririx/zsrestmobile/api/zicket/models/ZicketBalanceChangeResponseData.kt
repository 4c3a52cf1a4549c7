/*
 * Detail of a balance change reply; Gson fills it from snake_case JSON keys.
 */
package pt.dorririx.zsrestmobile.api.zicket.models

import com.google.gson.annotations.SerializedName

data class ZicketBalanceChangeResponseData(
    @SerializedName("customer_id")
    val customerId: Int,
    @SerializedName("discount_balance")
    val discountBalance: Double,
    @SerializedName("transaction_id")
    val transactionId: Int,
    @SerializedName("event_id")
    val eventId: Int,
    @SerializedName("action")
    val action: String,
    @SerializedName("message")

    val message: String? = null
)
