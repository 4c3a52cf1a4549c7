/*
 * Holds transaction details read from payment JSON: four named string fields plus all collected
 * key-value pairs as entries.
 */
package pt.dorririx.zsrestmobile.integrations.wordline

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so missing data gives null or an empty list.
 */
data class AdditionalData(
    @SerializedName("applicationCryptogram")
    val applicationCryptogram: String? = null,

    @SerializedName("cid")
    val cid: String? = null,

    @SerializedName("transactionStatus")
    val transactionStatus: String? = null,

    @SerializedName("transactionType")
    val transactionType: String? = null,

    val entries: List<AdditionalDataEntry> = emptyList(),
)
