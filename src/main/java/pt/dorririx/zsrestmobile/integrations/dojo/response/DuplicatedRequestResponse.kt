/*
 * Both fields are nullable, so either can hold null when its JSON key is absent or null.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.response

import com.google.gson.annotations.SerializedName

data class DuplicatedRequestResponse(
    @SerializedName("location") val location: String?,
    @SerializedName("requestId") val requestId: String?
)
