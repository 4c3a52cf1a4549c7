/*
 * Lists receipt content formats, each serialized by Gson under a lowercase string equal to its
 * constant name.
 */
package pt.dorririx.zsrestmobile.integrations.paytef.data

import com.google.gson.annotations.SerializedName

// Types of receipt content
enum class ReceiptType {
    @SerializedName("text")
    text,
    @SerializedName("html")
    html,
    @SerializedName("raw_html")
    raw_html,
    @SerializedName("esc_pos")
    esc_pos,
    @SerializedName("image")
    image
}
