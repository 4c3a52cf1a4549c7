package pt.dorririx.zsrestmobile.api.mbway_lusopay

import com.google.gson.annotations.SerializedName

import pt.dorririx.zsrestmobile.entidades.MBWayTransaction

/**
 *   API Received from LusoPay Payments
 */
data class MBWayTransactionResponse(
	@SerializedName("mbwaytransaction") var transaction: MBWayTransaction? = null
)
