/*
 * Lists operation kinds whose serialized names equal the constant names. Gson turns an unknown
 * string into null rather than failing.
 */
package pt.dorririx.zsrestmobile.integrations.paytef.data

import com.google.gson.annotations.SerializedName

enum class OpType {
    @SerializedName("none") none,
    @SerializedName("sale") sale,
    @SerializedName("refund") refund,
    @SerializedName("auth") auth,
    @SerializedName("authClose") authClose,
    @SerializedName("authCancel") authCancel,
    @SerializedName("test") test,
    @SerializedName("authTopup") authTopup,
    @SerializedName("token") token,
    @SerializedName("read") read
}
