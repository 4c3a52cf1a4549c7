/*
 * Report request body; Gson serializes reportType under that exact key.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.request

import com.google.gson.annotations.SerializedName

data class SendReportRequest(
    @SerializedName("reportType") val reportType: String
)
