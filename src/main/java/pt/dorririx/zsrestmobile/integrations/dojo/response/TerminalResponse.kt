/*
 * Holds one payment terminal's currency, location, status and tid as Gson reads them, each field
 * bound to its JSON key.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.response

import com.google.gson.annotations.SerializedName

data class TerminalResponse(
    @SerializedName("currency")
    val currency : String,
    @SerializedName("location")
    val location : String,
    @SerializedName("status")
    val status : String,
    @SerializedName("tid")
    val tid : String
)
