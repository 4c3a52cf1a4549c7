/*
 * Envelope of a transfer reply: a status string and the nullable data payload.
 */
package pt.dorririx.zsrestmobile.api.zicket.models

import com.google.gson.annotations.SerializedName

data class ZicketBalanceTransferResponse(
    @SerializedName("status")
    val status: String?,
    @SerializedName("data")
    val data: ZicketBalanceTransferData?
)
