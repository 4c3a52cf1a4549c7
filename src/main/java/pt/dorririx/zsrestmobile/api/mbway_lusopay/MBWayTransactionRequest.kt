/*
 * This is the JSON body that pairs the auth hash with the transaction, serialized by Gson under
 * "auth_hash" and "mbwaytransaction".
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay

import com.google.gson.annotations.SerializedName

import pt.dorririx.zsrestmobile.entidades.MBWayTransaction

data class MBWayTransactionRequest(@SerializedName("auth_hash") val authHash : String, @SerializedName("mbwaytransaction") val transaction : MBWayTransaction)
