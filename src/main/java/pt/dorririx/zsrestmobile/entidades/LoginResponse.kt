/*
 * Login reply whose authHash is read by Gson from the JSON field auth_hash.
 */
package pt.dorririx.zsrestmobile.entidades

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("auth_hash")
    val authHash: String?
)
