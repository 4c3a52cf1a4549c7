/*
 * Gson model for a transaction reply; both fields are nullable, so callers must handle a missing
 * location or requestId.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.response

import com.google.gson.annotations.SerializedName

data class TransactionsResponse(
    @SerializedName("location")
    val location : String?,
    @SerializedName("requestId")
    val requestId : String?
)
