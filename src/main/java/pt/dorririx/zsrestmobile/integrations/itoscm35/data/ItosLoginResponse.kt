/*
 * Holds the login reply read by Gson; both fields are nullable, so a reply missing either key
 * still parses.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35.data

import com.google.gson.annotations.SerializedName

data class ItosLoginResponse(
    @SerializedName("resultCode")
    val resultCode: Int?,

    @SerializedName("resultMessage")
    val resultMessage: String?
)
