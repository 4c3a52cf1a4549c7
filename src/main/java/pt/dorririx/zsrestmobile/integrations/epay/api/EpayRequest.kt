/*
 * JSON body shared by the pay, refund and status calls, written under upper-case SerializedName
 * keys.
 */
package pt.dorririx.zsrestmobile.integrations.epay.api

import com.google.gson.annotations.SerializedName

/**
 * Tip and scheme type default to 0, so the other four fields must be supplied.
 */
data class EpayRequest(
    @SerializedName("AMOUNT")
    val amountCents: Long,
    @SerializedName(value = "TRANSID")
    val transactionId: String,
    @SerializedName(value = "TIPAMOUNT")
    val tipAmountCents: Long = 0,
    @SerializedName(value = "SCHEMETYPE")
    val schemeType: Int = 0,
    @SerializedName(value = "PRINTRECEIPT")
    val printReceipt: EpayPrintReceipt,
    @SerializedName(value = "TERMINAL-ID")
    val terminalId: String
)
