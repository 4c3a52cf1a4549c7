/*
 * Holds a card payment terminal's JSON reply as one immutable Gson model: receipt texts, card,
 * acquirer and transaction identifiers, amount, currency and shop details. Each property is bound
 * to its JSON key through @SerializedName, so Kotlin property names can be renamed without
 * changing the wire format. Nested objects map onto AdditionalData and a list of ShopInfo.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson can start
 * from these defaults, and absent keys leave strings, lists and amount null and both flags false.
 * For maskedPan, Gson reads either "maskedpan" or "maskedPan" but writes only "maskedpan".
 */
data class WordlinePrintResponse(
    @SerializedName("acquirerIdentifier") val acquirerIdentifier: String? = null,
    @SerializedName("acquirerReceiptText") val acquirerReceiptText: String? = null,
    @SerializedName("additionalData") val additionalData: AdditionalData? = null,
    @SerializedName("amount") val amount: Int? = null,
    @SerializedName("applicationIdentifier") val applicationIdentifier: String? = null,
    @SerializedName("authorizationCode") val authorizationCode: String? = null,
    @SerializedName("brandName") val brandName: String? = null,
    @SerializedName("cardDataInput") val cardDataInput: String? = null,
    @SerializedName("cardExpiration") val cardExpiration: String? = null,
    @SerializedName("cardSequence") val cardSequence: String? = null,
    @SerializedName("cardholderReceiptText") val cardholderReceiptText: String? = null,
    @SerializedName("cardholderVerificationMethod") val cardholderVerificationMethod: String? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("duplicate") val duplicate: Boolean = false,
    @SerializedName("issuerName") val issuerName: String? = null,
    @SerializedName("legalIdentificationRequired") val legalIdentificationRequired: Boolean = false,
    @SerializedName(value = "maskedpan", alternate = ["maskedPan"]) val maskedPan: String? = null,
    @SerializedName("operatorIdentifier") val operatorIdentifier: String? = null,
    @SerializedName("pan") val pan: String? = null,
    @SerializedName("par") val par: String? = null,
    @SerializedName("paymentSolutionReference") val paymentSolutionReference: String? = null,
    @SerializedName("period") val period: String? = null,
    @SerializedName("reference") val reference: String? = null,
    @SerializedName("serviceName") val serviceName: String? = null,
    @SerializedName("shopInfo") val shopInfo: List<ShopInfo>? = null,
    @SerializedName("terminalIdentifier") val terminalIdentifier: String? = null,
    @SerializedName("timeStamp") val timeStamp: String? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("transactionIdentifier") val transactionIdentifier: String? = null
)
