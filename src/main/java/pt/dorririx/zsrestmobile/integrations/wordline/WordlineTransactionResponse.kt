/*
 * Holds the Gson-deserialized result of a Wordline transaction. Each property maps to the JSON key
 * of the same name and defaults to null, so any missing key reads as null.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

import com.google.gson.annotations.SerializedName

data class WordlineTransactionResponse(
    @SerializedName("errorCondition") val errorCondition: String? = null,
    @SerializedName("paymentSolutionReference") val paymentSolutionReference: String? = null,
    @SerializedName("reference") val reference: String? = null,
    @SerializedName("result") val result: String? = null,
    @SerializedName("receipt") val receipt: WordlineReceipt? = null
)
