/*
 * Signature decision body; Gson writes the field under the key "accepted".
 */
package pt.dorririx.zsrestmobile.integrations.dojo.request

import com.google.gson.annotations.SerializedName

data class ApplySignatureRequest(
    @SerializedName("accepted") val accepted: Boolean
)
