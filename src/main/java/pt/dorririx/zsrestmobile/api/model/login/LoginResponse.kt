/*
 * Gson model of the login reply, carrying an auth hash, serial, codes and an optional list of
 * operator permissions.
 */
package pt.dorririx.zsrestmobile.api.model.login

import com.google.gson.annotations.SerializedName
import pt.dorririx.zsrestmobile.entidades.Operator

data class LoginResponse(
	@SerializedName("armazem") val armazem: Int,
	@SerializedName("auth_hash") val authHash: String,
	@SerializedName("codigo") val codigo: Int,
	@SerializedName("isStationUnique") val isStationUnique: Int,
	@SerializedName("nome") val nome: String,
	@SerializedName("permissoes") val permissoes: List<Operator.EmpPermissoes>?,
	@SerializedName("serial") val serial: String,
	@SerializedName("Message") var errorMessage: String = ""
)
