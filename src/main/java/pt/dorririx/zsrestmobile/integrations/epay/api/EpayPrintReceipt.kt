/*
 * Receipt-printing choice for a request; Gson writes the single-letter SerializedName value, not
 * the enum name.
 */
package pt.dorririx.zsrestmobile.integrations.epay.api

import com.google.gson.annotations.SerializedName

enum class EpayPrintReceipt(val code:String) {
    @SerializedName(value = "Y")
    YES("Y"),
    @SerializedName(value = "N")
    NO("N"),
    @SerializedName(value = "A")
    ASYNC("A")
}
