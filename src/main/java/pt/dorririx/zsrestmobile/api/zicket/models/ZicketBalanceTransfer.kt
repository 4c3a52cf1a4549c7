/*
 * JSON body that sends a card and a terminal ID as cliente and codigopos.
 */
package pt.dorririx.zsrestmobile.api.zicket.models

import com.google.gson.annotations.SerializedName

data class ZicketBalanceTransfer(
    @SerializedName("cliente") val card:String,
    @SerializedName("codigopos") val terminalID:String
)
