/*
 * Line content kind, which Gson writes as "0" or "1".
 */
package pt.dorririx.zsrestmobile.integrations.printer.sibshal2.data

import com.google.gson.annotations.SerializedName

enum class SibsPrintType {
    @SerializedName("0") TEXT,
    @SerializedName("1") IMAGE
}
