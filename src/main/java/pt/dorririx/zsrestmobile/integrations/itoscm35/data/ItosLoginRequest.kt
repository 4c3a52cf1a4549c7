/*
 * Carries login credentials, which Gson serializes under the keys user and password.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35.data

import com.google.gson.annotations.SerializedName

data class ItosLoginRequest(
    @SerializedName("user")
    val user: String,

    @SerializedName("password")
    val password: String
)
