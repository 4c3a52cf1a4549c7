/*
 * Gson reads a JSON object's "userMessage" string into this one-field error type.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.response

import com.google.gson.annotations.SerializedName

data class DojoAPIError(
    @SerializedName("userMessage") val userMessage: String
)
