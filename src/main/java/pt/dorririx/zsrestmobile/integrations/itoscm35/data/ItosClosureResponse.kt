/*
 * Describes the JSON body of a closure report as a tree of Gson data classes with no behaviour of
 * their own. Gson fills each level from the key named in its @SerializedName, so the Kotlin names
 * can differ in case from the wire keys. Data flows one way, from the top-level operation string
 * and report down through the response code and payload to the merchant, session, transactions and
 * per-type totals. Every field is nullable, so an absent key leaves null and callers must check
 * each level before reading deeper.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35.data

import com.google.gson.annotations.SerializedName

/**
 * The root keys are lowercase ("operation", "report") while every nested key is capitalised, so
 * annotations must keep that difference.
 */
data class ItosClosureResponse(
    @SerializedName("operation") val operation: String?,
    @SerializedName("report") val report: Report?
) {
    /**
     * Holds the operation result and the version info side by side; either may be null when its
     * key is missing.
     */
    data class Report(
        @SerializedName("Operation") val operation: Operation?,
        @SerializedName("VersionInfo") val versionInfo: VersionInfo?
    ) {
        /**
         * ResponseCode is kept as a string, so any check for success has to compare text rather
         * than a number.
         */
        data class Operation(
            @SerializedName("Payload") val payload: Payload?,
            @SerializedName("ResponseCode") val responseCode: String?
        ) {
            /**
             * The report field here resolves to the nested Payload.Report declared below, not the
             * outer ItosClosureResponse.Report, because the innermost class of that name wins in
             * Kotlin scope.
             */
            data class Payload(
                @SerializedName("Merchant") val merchant: Merchant?,
                @SerializedName("Report") val report: Report?,
                @SerializedName("Session") val session: Session?
            ) {
                /**
                 * The Id, Location and Name keys of the merchant block, all read as strings.
                 */
                data class Merchant(
                    @SerializedName("Id") val id: String?,
                    @SerializedName("Location") val location: String?,
                    @SerializedName("Name") val name: String?
                )

                /**
                 * Same shape as Report.Session below but a separate type, so one cannot be passed
                 * where the other is expected.
                 */
                data class Session(
                    @SerializedName("Date") val date: String?,
                    @SerializedName("Number") val number: Int?
                )

                /**
                 * Amounts, dates and times are strings, so formatting and parsing are left to
                 * callers. Session inside this class refers to Report.Session, the nested one.
                 */
                data class Report(
                    @SerializedName("BusinessUnit") val businessUnit: BusinessUnit?,
                    @SerializedName("Currency") val currency: String?,
                    @SerializedName("Date") val date: String?,
                    @SerializedName("FirstDate") val firstDate: String?,
                    @SerializedName("FirstTransaction") val firstTransaction: String?,
                    @SerializedName("LastDate") val lastDate: String?,
                    @SerializedName("LastTransaction") val lastTransaction: String?,
                    @SerializedName("Session") val session: Session?,
                    @SerializedName("Time") val time: String?,
                    @SerializedName("Transactions") val transactions: List<Transaction>?,
                    @SerializedName("TypeStatusReport") val typeStatusReport: TypeStatusReport?
                ) {
                    /**
                     * Only the numeric Num key is read from the business unit object.
                     */
                    data class BusinessUnit(
                        @SerializedName("Num") val num: Int?
                    )

                    /**
                     * Session block repeated inside the report, typed apart from Payload.Session.
                     */
                    data class Session(
                        @SerializedName("Date") val date: String?,
                        @SerializedName("Number") val number: Int?
                    )

                    /**
                     * One entry of the Transactions list. Amount is a string and the card fields
                     * stay as sent. Modifiers and Templates are List<Any>, so Gson fills them with
                     * its generic maps, lists, strings and doubles, and callers must cast.
                     */
                    data class Transaction(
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

                    /**
                     * Totals for the report: an overall Amount string and Quantity, plus a list of
                     * Type entries split by transaction kind.
                     */
                    data class TypeStatusReport(
                        @SerializedName("Amount") val amount: String?,
                        @SerializedName("Quantity") val quantity: Int?,
                        @SerializedName("Types") val types: List<Type>?
                    ) {
                        // Each Type entry has five optional sub-objects, one per kind; usually
                        // only some are present, and the rest stay null.
                        data class Type(
                            @SerializedName("Payment") val payment: Payment?,
                            @SerializedName("Preauthorization") val preauthorization: Preauthorization?,
                            @SerializedName("PreauthorizationConfirmation") val preauthorizationConfirmation: PreauthorizationConfirmation?,
                            @SerializedName("PreauthorizationUpdate") val preauthorizationUpdate: PreauthorizationUpdate?,
                            @SerializedName("Refund") val refund: Refund?
                        ) {
                            /**
                             * Payment, Preauthorization, PreauthorizationConfirmation,
                             * PreauthorizationUpdate and Refund share this Amount, Indexes,
                             * Quantity shape but are distinct classes.
                             */
                            data class Payment(
                                @SerializedName("Amount") val amount: String?,
                                @SerializedName("Indexes") val indexes: List<Int>?,
                                @SerializedName("Quantity") val quantity: Int?
                            )

                            /**
                             * Same three fields as Payment, read from the Preauthorization key.
                             */
                            data class Preauthorization(
                                @SerializedName("Amount") val amount: String?,
                                @SerializedName("Indexes") val indexes: List<Int>?,
                                @SerializedName("Quantity") val quantity: Int?
                            )

                            /**
                             * Same three fields, read from the PreauthorizationConfirmation key.
                             */
                            data class PreauthorizationConfirmation(
                                @SerializedName("Amount") val amount: String?,
                                @SerializedName("Indexes") val indexes: List<Int>?,
                                @SerializedName("Quantity") val quantity: Int?
                            )

                            /**
                             * Same three fields, read from the PreauthorizationUpdate key.
                             */
                            data class PreauthorizationUpdate(
                                @SerializedName("Amount") val amount: String?,
                                @SerializedName("Indexes") val indexes: List<Int>?,
                                @SerializedName("Quantity") val quantity: Int?
                            )

                            /**
                             * Same three fields, read from the Refund key.
                             */
                            data class Refund(
                                @SerializedName("Amount") val amount: String?,
                                @SerializedName("Indexes") val indexes: List<Int>?,
                                @SerializedName("Quantity") val quantity: Int?
                            )
                        }
                    }
                }
            }
        }
        /**
         * Release and Version both stay as strings, so any ordering or comparison is up to the
         * caller.
         */
        data class VersionInfo(
            @SerializedName("Release") val release: String?,
            @SerializedName("Version") val version: String?
        )
    }
}
