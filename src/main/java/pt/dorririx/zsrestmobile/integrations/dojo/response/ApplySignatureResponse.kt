/*
 * Gson maps a JSON object's boolean "accepted" field into this one-value response.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.response

import com.google.gson.annotations.SerializedName

data class ApplySignatureResponse(
    @SerializedName("accepted") val accepted: Boolean
)
