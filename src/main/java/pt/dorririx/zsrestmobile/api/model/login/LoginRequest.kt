/*
 * Gson body for a login call; nif, nome and password may be null, and type defaults to 4 when
 * callers omit it.
 */
package pt.dorririx.zsrestmobile.api.model.login

import com.google.gson.annotations.SerializedName

data class LoginRequest (
	@SerializedName("loja") val loja: Int,
	@SerializedName("nif") val nif: String?,
	@SerializedName("nome") val nome: String?,
	@SerializedName("password") val password: String?,
	@SerializedName("type") val type: Int =4
)
