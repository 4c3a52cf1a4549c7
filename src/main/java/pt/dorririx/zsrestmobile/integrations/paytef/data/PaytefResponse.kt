/*
 * Models the JSON reply that Gson parses into a top-level object with nested error and info parts.
 * All of these are nullable, so a reply may hold either part, both or neither.
 */
package pt.dorririx.zsrestmobile.integrations.paytef.data

import com.google.gson.annotations.SerializedName

data class PaytefResponse(
    @SerializedName("error")
    val error: Error?,
    @SerializedName("info")
    val info: Info?,
    @SerializedName("version")
    val version: String?
) {
    data class Error(
        @SerializedName("code")
        val code: String?,
        @SerializedName("description")
        val description: String?
    )

    /**
     * started and opType are nullable, so a reader must handle a missing value separately from
     * false.
     */
    data class Info(
        @SerializedName("message")
        val message: String?,
        @SerializedName("opType")
        val opType: OpType?,
        @SerializedName("started")
        val started: Boolean?
    )
}
