/*
 * Reply to a balance change: a status flag plus an optional data block.
 */
package pt.dorririx.zsrestmobile.api.zicket.models

import com.google.gson.annotations.SerializedName

data class ZicketBalanceChangeResponse(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("data")
    val data: ZicketBalanceChangeResponseData?,
)
