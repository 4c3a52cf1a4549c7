/*
 * Card balance text from payment JSON: a cardholder message with old and new balance strings, all
 * optional.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

import com.google.gson.annotations.SerializedName

data class CardBalance(
    @SerializedName("cardholderText")
    val cardholderText: String? = null,

    @SerializedName("new")
    val new: String? = null,

    @SerializedName("old")
    val old: String? = null,
)
