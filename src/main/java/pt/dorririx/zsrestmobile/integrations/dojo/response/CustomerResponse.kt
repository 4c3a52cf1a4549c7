/*
 * Gson fills this from a JSON object with a "format" string list plus "type" and "value" strings.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.response

import com.google.gson.annotations.SerializedName

data class CustomerResponse(
    @SerializedName("format") val format: List<String>,
    @SerializedName("type") val type: String,
    @SerializedName("value") val value: String
)
