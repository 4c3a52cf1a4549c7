/*
 * One receipt footer line, mapped from the JSON key line.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

import com.google.gson.annotations.SerializedName

data class FooterLine(
    @SerializedName("line")
    val line: String,
)
