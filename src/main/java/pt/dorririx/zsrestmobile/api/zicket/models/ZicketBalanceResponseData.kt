/*
 * Holds the balance lookup reply as Gson reads it, with every field, including each nested
 * customer field, nullable. Callers go through mapToUIState rather than reading the raw values.
 */
package pt.dorririx.zsrestmobile.api.zicket.models

import com.google.gson.annotations.SerializedName

data class ZicketBalanceResponseData(
    @SerializedName("balance")
    var balance: String?,
    @SerializedName("discount")
    var discount: String?,
    @SerializedName("customer")
    var customer: Customer?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("status")
    var status: Boolean?,
) {
    data class Customer(
        @SerializedName("first_name")
        var firstName: String?,
        @SerializedName("id")
        var id: Int?,
        @SerializedName("last_name")
        var lastName: String?,
        @SerializedName("mobile")
        var mobile: String?,
        @SerializedName("mobile_country_code")
        var mobileCountryCode: String?,
        @SerializedName("nif")
        var nif: String?,
    )

    /**
     * Each missing part becomes an empty string, so the joining space stays: with no customer the
     * name is a single space, and with only a first name it ends in a trailing space.
     */
    fun mapToUIState(): UIZicketBalance {
        return UIZicketBalance(
            nome = "${customer?.firstName ?: ""} ${customer?.lastName ?: ""}",
            saldo = balance ?: "",
            desconto = discount ?: ""
        )
    }
}
