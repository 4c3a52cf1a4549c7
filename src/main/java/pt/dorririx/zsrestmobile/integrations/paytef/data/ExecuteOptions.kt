/*
 * Options serialized under the given JSON names that, by default, select androidIntent and point
 * at Paytef's broadcast receiver in this package. Only userData must be supplied.
 */
package pt.dorririx.zsrestmobile.integrations.paytef.data

import com.google.gson.annotations.SerializedName
import pt.dorririx.zsrestmobile.integrations.paytef.Paytef

data class ExecuteOptions (
    @SerializedName("method") val method: String = "androidIntent",
    @SerializedName("receiverClass") val receiverClass: String = Paytef.PaytefBroadcastReceiver::class.java.name,
    @SerializedName("receiverPackage") val receiverPackage: String = "pt.dorririx.zsrestmobile",
    @SerializedName("userData") val userData:  String
)
