/*
 * Request body for a balance query, naming a card and a terminal.
 */
package pt.dorririx.zsrestmobile.api.zicket.models

import com.google.gson.annotations.SerializedName

data class ZicketBalanceRequest(
    @SerializedName("cliente")
    val card: String,
    @SerializedName("codigopos")
    val terminalID: String,
)
