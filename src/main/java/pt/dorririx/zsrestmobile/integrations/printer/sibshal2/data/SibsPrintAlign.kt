/*
 * Printer alignment codes: Gson writes each as its quoted digit, and value gives the integer.
 */
package pt.dorririx.zsrestmobile.integrations.printer.sibshal2.data

import com.google.gson.annotations.SerializedName

enum class SibsPrintAlign (val value: Int) {
    @SerializedName("0") LEFT(0),
    @SerializedName("1") CENTER(1),
    @SerializedName("2") RIGHT (2)
}
