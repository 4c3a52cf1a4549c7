/*
 * Request body for a card balance change; SerializedName maps each field to its JSON key.
 */
package pt.dorririx.zsrestmobile.api.zicket.models

import com.google.gson.annotations.SerializedName

data class ZicketBalanceChangeRequest(
    @SerializedName("cliente")
    val card: String,
    @SerializedName("codigopos")
    val terminalID: String,
    @SerializedName("desconto")
    val discount: Double? = null,
    @SerializedName("cash")
    val saldo: Double? = null,
    @SerializedName("fatura")
    val invoice: String
)
