/*
 * Transfer request body naming one card to receive, the list of cards to debit, and the codigopos
 * value.
 */
package pt.dorririx.zsrestmobile.api.zicket.models

import com.google.gson.annotations.SerializedName

data class ZicketBalanceTransferRequest(
    @SerializedName("card_uuid_to_receive") val cardUuidToReceive:String,
    @SerializedName("cards_uuid_to_debit") val cardsUuidToDebit:List<String>,
    @SerializedName("codigopos") val serialLojaPosto:String,
)
