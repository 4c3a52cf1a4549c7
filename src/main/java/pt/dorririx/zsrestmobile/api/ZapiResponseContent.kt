/*
 * Gson model of the inner response object: typed content plus numeric status and message.
 */
package pt.dorririx.zsrestmobile.api

import com.google.gson.annotations.SerializedName

data class ZapiResponseContent<T>(
    @SerializedName("Content") val content: T,
    @SerializedName("StatusCode") val statusCode: Int,
    @SerializedName("StatusMessage") val statusMessage: String
)
