/*
 * Gson model pairing a user id with its custom values object.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay

import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("id")
    val id: String,
    @SerializedName("customValues")
    val customValues: CustomValues)
{
}
