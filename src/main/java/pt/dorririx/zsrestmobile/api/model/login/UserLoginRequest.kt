/*
 * Wraps a LoginRequest under a user key, so the login fields sit one level down in the JSON.
 */
package pt.dorririx.zsrestmobile.api.model.login

import com.google.gson.annotations.SerializedName

data class UserLoginRequest(
   @SerializedName("user") val loginReq: LoginRequest
) {
   /**
    * Takes non-null arguments, and type keeps its default.
    */
   constructor(loja: Int, nif: String, nome: String, password: String) : this(
      LoginRequest(
         loja = loja,
         nif = nif,
         nome = nome,
         password = password,
      )
   )
}
