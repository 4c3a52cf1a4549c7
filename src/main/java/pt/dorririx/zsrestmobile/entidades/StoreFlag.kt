/*
 * Models a store flag read from JSON fields tipo and valor through Gson, with known flag codes as
 * named constants.
 */
package pt.dorririx.zsrestmobile.entidades

import com.google.gson.annotations.SerializedName

data class StoreFlag(
	@SerializedName("tipo")
	val flag: Int?,
	@SerializedName("valor")
	val valor: String?
	) {

	/**
	 * Builds a flag with only its code, leaving valor null.
	 */
	constructor(flag: Int) : this(flag, null)

	companion object {
		const val EPAY_EURONET_PAYMENTS = 174

		const val SUMUP_INTEGRATION = 159

		const val WORDLINE_PAYMENTS = 161

		const val FLAG_ZICKET = 134

		const val TAXIMETRO = 142

		const val RECARGAKI_PAYGURU = 151
	}
}
