/*
 * Error code and description under JSON keys code and description; both may be null.
 */
package pt.dorririx.zsrestmobile.integrations.paytef.data

import com.google.gson.annotations.SerializedName

data class PaytefError (
    @SerializedName("code") val code: String?,
    @SerializedName("description") val description: String?
)
