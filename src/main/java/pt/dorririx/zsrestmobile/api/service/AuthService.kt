package pt.dorririx.zsrestmobile.api.service

import pt.dorririx.zsrestmobile.api.ZapiRW
import pt.dorririx.zsrestmobile.api.model.login.UserLoginRequest
import pt.dorririx.zsrestmobile.entidades.LoginResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Session calls of the POS API. Paths are relative to the versioned base URL of the Zapi Retrofit,
 * so they reach the same auth/authenticate and auth/logout endpoints as Zapi.
 */
interface AuthService {

    @POST("auth/authenticate")
    suspend fun loginUser(@Body userLoginRequest: UserLoginRequest): ZapiRW<LoginResponse>

    /**
     * Takes no body, so nothing in the call itself names the session to end.
     */
    @POST("auth/logout")
    suspend fun logout(): ZapiRW<Unit>
}
