/*
 * Wraps a print response that is read from the JSON field "json".
 */
package pt.dorririx.zsrestmobile.integrations.wordline

import com.google.gson.annotations.SerializedName

data class WordlineReceipt(
    @SerializedName("json")
    val print: WordlinePrintResponse? = null
)
