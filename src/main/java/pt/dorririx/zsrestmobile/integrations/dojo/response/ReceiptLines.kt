/*
 * Splits receipt lines into customer and merchant lists, reading them from the upper-case JSON
 * keys CUSTOMER and MERCHANT.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.response

import com.google.gson.annotations.SerializedName

data class ReceiptLines(
    @SerializedName("CUSTOMER")
    val customer : List<CustomerResponse>,
    @SerializedName("MERCHANT")
    val merchant : List<MerchantResponse>
)
