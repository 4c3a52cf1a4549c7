/*
 * Holds three strings whose JSON field names under Gson come from SerializedName, not from the
 * property names.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay

import com.google.gson.annotations.SerializedName

data class CustomValues(
    @SerializedName("IdentificadorPublicoDeConta")
    val idPublicoConta: String,
    @SerializedName("nif")
    val nif: String,
    @SerializedName("PF_AEPSSERVICE_TOKEN")
    val serviceToken: String
)
