/*
 * Gson model of a transaction's status; both fields are nullable when their keys are absent.
 */
package pt.dorririx.zsrestmobile.api.mbway_lusopay

import com.google.gson.annotations.SerializedName

data class TransactionStatusDetails
(
	@SerializedName("codigoEstado") val codigoEstado: String?,
	@SerializedName("paymentStatus") val paymentStatus: String?
)
