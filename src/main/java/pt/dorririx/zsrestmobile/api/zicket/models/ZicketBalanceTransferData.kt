/*
 * Result payload of a balance transfer, which is turned into a multi-line Portuguese summary for
 * display.
 */
package pt.dorririx.zsrestmobile.api.zicket.models

import com.google.gson.annotations.SerializedName

data class ZicketBalanceTransferData(
    @SerializedName("message")
    val message: String?,
    @SerializedName("total_transferred")
    val totalTransferred: String?,
    @SerializedName("cards_debited")
    val cardsDebited: Int,
    @SerializedName("destination_card")
    val destinationCard: String?,
    @SerializedName("destination_balance")
    val destinationBalance: String?
) {
    /**
     * Only the debited-card count is always written, and each null field drops its whole line. The
     * trim removes the newline left behind when destinationBalance is null, so with only
     * cardsDebited=2 the result is just "Cartões Debitados: 2".
     */
    fun getFormattedDetails(): String {
        return buildString {
            message?.let { append("$it\n") }
            totalTransferred?.let { append("Total Transferido: $it\n") }
            append("Cartões Debitados: $cardsDebited\n")
            destinationCard?.let { append("Cartão de destino: $it\n") }
            destinationBalance?.let { append("Novo saldo no cartão de destino: $it") }
        }.trim()
    }
}
