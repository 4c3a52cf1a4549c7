/*
 * Reply to every Epay call; Gson matches lower-case keys, and an unrecognized rc string decodes to
 * null rather than OTHER.
 */
package pt.dorririx.zsrestmobile.integrations.epay.api

import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave nullable fields null and amount 0.
 */
data class EpayResponse(
    @SerializedName( "terminal-id")
    val terminalId: String?,
    @SerializedName( "amount")
    val amount: Int,
    @SerializedName( "mid")
    val merchantID: String?,
    @SerializedName( "rc")
    val responseCode: ResponseCode?,
    @SerializedName( "errorDescription")
    val errorDescription :String?,
    @SerializedName( "transid")
    val originalTransactionId : String?,
    @SerializedName( "aid")
    val authorizationID: String?,
    @SerializedName( "ts")
    val timestamp: String?,
    @SerializedName( "rrn")
    val retrievalReferenceNumber: String?

    )
