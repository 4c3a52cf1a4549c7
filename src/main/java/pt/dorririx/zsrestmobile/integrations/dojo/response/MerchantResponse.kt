/*
 * One merchant receipt entry decoded by Gson: a type, a value and a list of format strings.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.response

import com.google.gson.annotations.SerializedName

data class MerchantResponse(
    @SerializedName("format")
    val format : List<String>,
    @SerializedName("type")
    val type : String,
    @SerializedName("value")
    val value : String
)
