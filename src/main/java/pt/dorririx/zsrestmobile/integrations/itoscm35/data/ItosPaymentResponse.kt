/*
 * Describes the JSON body of a payment response as data classes that Gson fills in. The outer
 * class carries a result code and message plus an optional nested ticket holding the card,
 * merchant, amount and timing details. Gson matches each property to the exact key in its
 * SerializedName annotation. Kotlin property names can therefore be renamed freely, but the
 * annotation strings must match the payload's keys and casing.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35.data

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable because Gson sets fields reflectively and leaves absent keys null.
 * Callers must null-check resultCode and ticket rather than rely on defaults.
 */
data class ItosPaymentResponse(
    @SerializedName("resultCode") val resultCode: Int?,
    @SerializedName("resultMessage") val resultMessage: String?,
    @SerializedName("ticket") val ticket: Ticket?,
) {
    /**
     * Amount, Date and Time arrive as strings, so arithmetic or date handling needs explicit
     * parsing. Modifiers and Templates are List<Any>, so Gson fills them with generic maps, lists,
     * strings, doubles or booleans rather than typed objects.
     */
    data class Ticket(
        @SerializedName("AID") val aID: String?,
        @SerializedName("ARC") val aRC: String?,
        @SerializedName("ATC") val aTC: String?,
        @SerializedName("Amount") val amount: String?,
        @SerializedName("Authorization") val authorization: String?,
        @SerializedName("CardBank") val cardBank: String?,
        @SerializedName("CardHolder") val cardHolder: String?,
        @SerializedName("CardIssuer") val cardIssuer: String?,
        @SerializedName("CardNumber") val cardNumber: String?,
        @SerializedName("CardTechnology") val cardTechnology: Int?,
        @SerializedName("CardType") val cardType: String?,
        @SerializedName("Currency") val currency: String?,
        @SerializedName("Date") val date: String?,
        @SerializedName("Id") val id: String?,
        @SerializedName("Language") val language: String?,
        @SerializedName("Location") val location: String?,
        @SerializedName("MerchantId") val merchantId: String?,
        @SerializedName("MerchantName") val merchantName: String?,
        @SerializedName("Modifiers") val modifiers: List<Any>?,
        @SerializedName("OriginalTransactionDate") val originalTransactionDate: String?,
        @SerializedName("OriginalTransactionId") val originalTransactionId: String?,
        @SerializedName("PSN") val pSN: String?,
        @SerializedName("PinIndicator") val pinIndicator: Int?,
        @SerializedName("SignatureIndicator") val signatureIndicator: Int?,
        @SerializedName("Status") val status: String?,
        @SerializedName("Templates") val templates: List<Any>?,
        @SerializedName("TerminalId") val terminalId: String?,
        @SerializedName("Time") val time: String?,
        @SerializedName("Type") val type: String?
    )
}
