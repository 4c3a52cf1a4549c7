/*
 * Lists language codes, each holding the same string as its constant name and serialized name.
 */
package pt.dorririx.zsrestmobile.integrations.paytef.data

import com.google.gson.annotations.SerializedName

enum class PaytefLanguage(val value: String) {
    @SerializedName("ct")
    ct("ct"),
    @SerializedName("de")
    de("de"),
    @SerializedName("en")
    en("en"),
    @SerializedName("es")
    es("es"),
    @SerializedName("eu")
    eu("eu"),
    @SerializedName("fr")
    fr("fr"),
    @SerializedName("ga")
    ga("ga"),
    @SerializedName("it")
    it("it"),
    @SerializedName("pt")
    pt("pt"),
    @SerializedName("vl")
    vl("vl");

    companion object {
        // Function to retrieve an enum constant by its string value
        fun fromString(value: String): PaytefLanguage {
            // Searches all constants by exact match. Any unmatched value, including a case
            // difference such as "EN", falls back to es instead of throwing.
            return values().firstOrNull { it.value == value } ?: es
        }
    }
}
