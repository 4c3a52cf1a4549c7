/*
 * @SerializedName binds the JSON array "terminals" to terminalResponses, whose property name
 * differs from the key.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.response

import com.google.gson.annotations.SerializedName

data class GetTerminalsResponse(
    @SerializedName("terminals") val terminalResponses: List<TerminalResponse>
)
