/*
 * A receipt section: optional description and optional list of text lines.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

import com.google.gson.annotations.SerializedName

data class Receipt(
    @SerializedName("description")
    val description: String? = null,

    @SerializedName("items")
    val items: List<String>? = null,
)
