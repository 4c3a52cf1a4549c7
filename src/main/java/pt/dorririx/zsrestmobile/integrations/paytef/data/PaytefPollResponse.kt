/*
 * Describes the JSON body returned when polling a Paytef payment transaction, with Gson reading
 * each field by its SerializedName key. The top level splits into an error, in-progress info, a
 * final result and a raw confirmation value. Info carries the live transaction status and
 * requested amount while the operation runs, and Result holds the approval outcome, codes and
 * references. TransactionStatus maps the wire status strings both for Gson and for manual lookup
 * through fromString.
 */
package pt.dorririx.zsrestmobile.integrations.paytef.data

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson fills absent keys with null rather than failing, so callers
 * must check which of error, info or result came back before reading it. confirmation is typed
 * Any?, so Gson leaves it as a generic map, list, string, number or boolean.
 */
data class PaytefPollResponse(
    @SerializedName("confirmation") val confirmation: Any?,
    @SerializedName("error") val error: PaytefError?,
    @SerializedName("info") val info: Info?,
    @SerializedName("result") val result: Result?,
    @SerializedName("version") val version: String?
) {
    /**
     * requestedAmount is an Int here, while Result reads the same key as a Long, so code comparing
     * the two must widen this one first.
     */
    data class Info(
        @SerializedName("cardStatus") val cardStatus: String?,
        @SerializedName("opType") val opType: OpType?,
        @SerializedName("requestedAmount") val requestedAmount: Int?,
        @SerializedName("tcod") val tcod: String?,
        @SerializedName("transactionStatus") val transactionStatus: TransactionStatus?,
        @SerializedName("transactionReference") val transactionReference: String?
    )

    /**
     * approved and failed are separate nullable flags, so a result may carry either, both or
     * neither, and the outcome has to be decided from them explicitly rather than from one alone.
     */
    data class Result(
        @SerializedName("acquirerID") val acquirerID: String?,
        @SerializedName("amountWithSign") val amountWithSign: String?,
        @SerializedName("approved") val approved: Boolean?,
        @SerializedName("authorisationCode") val authorisationCode: String?,
        @SerializedName("authorisationMode") val authorisationMode: String?,
        @SerializedName("commerceCSB") val commerceCSB: String?,
        @SerializedName("commerceCode") val commerceCode: String?,
        @SerializedName("commerceText") val commerceText: String?,
        @SerializedName("emvARC") val emvARC: String?,
        @SerializedName("failed") val failed: Boolean?,
        @SerializedName("isDCC") val isDCC: Boolean?,
        @SerializedName("needsSignature") val needsSignature: Boolean?,
        @SerializedName("opType") val opType: String?,
        @SerializedName("operationCommission") val operationCommission: Long?,
        @SerializedName("operationTypeName") val operationTypeName: String?,
        @SerializedName("paytefOperationNumber") val paytefOperationNumber: Long?,
        @SerializedName("pinpadSerialNumber") val pinpadSerialNumber: String?,
        @SerializedName("processorTextValue") val processorTextValue: String?,
        @SerializedName("requestedAmount") val requestedAmount: Long?,
        @SerializedName("resultCode") val resultCode: String?,
        @SerializedName("resultText") val resultText: String?,
        @SerializedName("sessionDate") val sessionDate: String?,
        @SerializedName("tcod") val tcod: String?,
        @SerializedName("transactionReference") val transactionReference: String?,
        @SerializedName("verificationMode") val verificationMode: String?
    ) {
        data class CardInformation(
            @SerializedName("bin") val bin: String?,
            @SerializedName("cardTypeCode") val cardTypeCode: String?,
            @SerializedName("dataEntryLetter") val dataEntryLetter: String?,
            @SerializedName("emvApplicationID") val emvApplicationID: String?,
            @SerializedName("emvApplicationLabel") val emvApplicationLabel: String?,
            @SerializedName("hiddenCardNumber") val hiddenCardNumber: String?,
            @SerializedName("isContactless") val isContactless: Boolean?,
            @SerializedName("isEMV") val isEMV: Boolean?,
            @SerializedName("isMobile") val isMobile: Boolean?
        )

        // Holds a moment as separate numeric components, with millisecond read as a Long and the
        // rest as Int.
        data class Timestamp(
            @SerializedName("day") val day: Int?,
            @SerializedName("hour") val hour: Int?,
            @SerializedName("millisecond") val millisecond: Long?,
            @SerializedName("minute") val minute: Int?,
            @SerializedName("month") val month: Int?,
            @SerializedName("second") val second: Int?,
            @SerializedName("year") val year: Int?
        )
    }

    /**
     * The SerializedName keys drive Gson, which yields null for a wire string that matches no
     * constant, while value serves fromString, so both must stay equal when a status is added.
     */
    enum class TransactionStatus(val value: String) {
        @SerializedName("none") NONE("none"),
        @SerializedName("starting") STARTING("starting"),
        @SerializedName("waitingForUser") WAITING_FOR_USER("waitingForUser"),
        @SerializedName("dcc") DCC("dcc"),
        @SerializedName("signature") SIGNATURE("signature"),
        @SerializedName("processing") PROCESSING("processing"),
        @SerializedName("cancelling") CANCELLING("cancelling"),
        @SerializedName("waitingConfirmation") WAITING_CONFIRMATION("waitingConfirmation"),
        @SerializedName("finished") FINISHED("finished");

        /**
         * Matching is exact and case-sensitive, so "finished" gives FINISHED but "Finished" gives
         * NONE.
         */
        companion object {
            // Unknown values fall back to NONE
            fun fromString(value: String): TransactionStatus =
                entries.find { it.value == value } ?: NONE
        }
    }
}
