/*
 * Optional shop details from JSON: name, logo, address, zip code, city and country, each a
 * nullable string defaulting to null.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

import com.google.gson.annotations.SerializedName

data class ShopInfo(
    @SerializedName("address")
    val address: String? = null,

    @SerializedName("city")
    val city: String? = null,

    @SerializedName("country")
    val country: String? = null,

    @SerializedName("logo")
    val logo: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("zipCode")
    val zipCode: String? = null,
)
