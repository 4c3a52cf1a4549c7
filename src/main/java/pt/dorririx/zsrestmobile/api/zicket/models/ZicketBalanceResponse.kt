/*
 * Balance query reply; both fields are var, so callers can change them after parsing.
 */
package pt.dorririx.zsrestmobile.api.zicket.models

import com.google.gson.annotations.SerializedName

data class ZicketBalanceResponse(
    @SerializedName("data")
    var zbrd: ZicketBalanceResponseData?,
    @SerializedName("status")
    var status: Boolean
)
