/*
 * Receipts split by recipient, client and merchant, each an optional list of receipts.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

import com.google.gson.annotations.SerializedName

data class ReceiptTargets(
    @SerializedName("client")
    val client: List<Receipt>? = null,

    @SerializedName("merchant")
    val merchant: List<Receipt>? = null,
)
