/*
 * Duplicate-check body, serialized by Gson under the key "transactionType".
 */
package pt.dorririx.zsrestmobile.integrations.dojo.request

import com.google.gson.annotations.SerializedName

data class CheckDuplicatedRequest(
    @SerializedName("transactionType") val transactionType: String
)
