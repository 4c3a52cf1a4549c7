/*
 * Runs API calls behind a login, keeping the auth hash returned by the last successful login and
 * exposing it through getAuthHash. safeApiCall is the entry point. It logs in through attemptLogin
 * when the hash is empty, then runs the call. Thrown exceptions go to catchExceptions, which logs
 * in again and retries on 401, or maps other HTTP statuses to typed exceptions or to a message
 * read from the error body. Retries recurse through safeApiCall with retryCount raised by one,
 * bounded by MAX_RETRIES_ON_ERROR. login serialises its requests and hash updates through a mutex.
 * logout is separate and never retries.
 */
package pt.dorririx.zsrestmobile.api.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okio.Buffer
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.api.BaseRepositoryInterface
import pt.dorririx.zsrestmobile.api.ZapiRW
import pt.dorririx.zsrestmobile.api.model.login.UserLoginRequest
import pt.dorririx.zsrestmobile.api.service.AuthService
import pt.dorririx.zsrestmobile.common.ExceptionWrapper
import pt.dorririx.zsrestmobile.common.InvalidLoginException
import pt.dorririx.zsrestmobile.common.MessageResource
import pt.dorririx.zsrestmobile.common.StoreExpiredException
import pt.dorririx.zsrestmobile.common.StoreUUIDLockedException
import pt.dorririx.zsrestmobile.common.TooManyRetriesException
import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource
import pt.dorririx.zsrestmobile.entidades.LoginResponse
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.readErrorBody
import retrofit2.HttpException
import java.util.concurrent.CancellationException
import javax.inject.Inject

class BaseRepository @Inject constructor(
    private val authService: AuthService,
    private val prefs: PreferencesDataSource
) : BaseRepositoryInterface {

    /**
     * An empty value means no usable login. Only login writes it, from the response's authHash,
     * storing a null authHash as empty. It is read outside loginMutex.
     */
    private var currentAuthHash: String = ""
    /**
     * withLock lets only one login request and hash write run at a time. The lock is not
     * reentrant, and login never calls itself while holding it.
     */
    private var loginMutex = Mutex()

    override suspend fun getAuthHash(): String {
        return currentAuthHash
    }

    companion object {
        /**
         * Example from a starting retryCount of 0 where every answer is 401: apiCall runs at
         * counts 0, 1, 2 and 3, with three logins in between. At count 3 the call fails with
         * TooManyRetriesException.
         */
        private const val MAX_RETRIES_ON_ERROR = 3
    }

    /**
     * retryCount is the number of logins already made for this call, and each recursion adds one.
     * Exceptions thrown by apiCall are mapped in catchExceptions. A failed Result that apiCall
     * returns itself is passed through unchanged, with no retry.
     */
    override suspend fun <T> safeApiCall(
        retryCount: Int,
        apiCall: suspend () -> Result<T>
    ): Result<T> {
        return try {
            // A login failure here ends the call with the login's own exception. On success the
            // call restarts, as the comment below explains.
            if (currentAuthHash.isEmpty()) {
                attemptLogin()
                    .onSuccess {
                        // Non-local return from the inline onSuccess: after a successful login the
                        // call restarts with retryCount + 1, so currentAuthHash is now set and
                        // apiCall runs once. If the login succeeds but the response has a null
                        // authHash, the hash stays empty and each restart logs in again until the
                        // retry limit is reached.
                        if (currentAuthHash.isEmpty() && retryCount >= MAX_RETRIES_ON_ERROR) {
                            return Result.failure(TooManyRetriesException())
                        }
                        return safeApiCall(retryCount + 1, apiCall)
                    }
                    .onFailure { return Result.failure(it) }
            }
            apiCall()
        } catch (e: Exception) {
            Logger.w(e)
            // CancellationException is caught here as well, because it is an Exception, and it
            // becomes a failure rather than being rethrown.
            catchExceptions<T>(e, retryCount, apiCall)
        }
    }

    private suspend fun <T> catchExceptions(
        error: Exception,
        retryCount: Int,
        apiCall: suspend () -> Result<T>
    ): Result<T> {
        return when (error) {
            is HttpException -> {
                when (error.code()) {
                    401 -> {
                        Logger.e("Unauthorized on " + error.response()?.raw()?.request?.url)

                        // The retry bound is checked before logging in, so a 401 at the limit
                        // makes no further login request.
                        if (retryCount >= MAX_RETRIES_ON_ERROR) {
                            return Result.failure(TooManyRetriesException())
                        } else {
                            // A new login replaces currentAuthHash before the retry. If the login
                            // fails, for example with InvalidLoginException, that failure is
                            // returned instead of the original 401.
                            val loginRes = attemptLogin()
                            loginRes.exceptionOrNull()?.let {
                                return Result.failure(it)
                            }
                            safeApiCall(retryCount + 1, apiCall).let {
                                return it
                            }
                        }
                    }

                    // These statuses are sent to the logger with the URL, the request body and the
                    // raw error body before the body is parsed, so the request context is kept
                    // even when parsing fails.
                    400, 404, 500, 422 -> {
                        // log the failed request, then try to read the error body as ZapiRW
                        val http = error.response()?.raw()
                        val requestStr = http?.request?.url.toString()
                        val copy = http?.request?.body
                        // The request body is written into an okio Buffer to read it as UTF-8
                        // text. The result is null when the request had no body.
                        val bodyStr = copy?.let { rb ->
                            Buffer().also { rb.writeTo(it) }.readUtf8()
                        }
                        val rawErr = error.readErrorBody()
                        Logger.send("Bad request on $requestStr \nBody: $bodyStr \nError: ${rawErr ?: ""}")

                        // A parse error or an empty body leaves null, and the original
                        // HttpException is returned. Example: a 404 whose body has statusMessage
                        // "Not found" becomes Exception("HTTP 404: Not found").
                        val errorBody = try {
                            Gson().fromJson<ZapiRW<Unit>>(
                                error.readErrorBody(),
                                object : TypeToken<ZapiRW<Unit>>() {}.type
                            )
                        } catch (e: Exception) {
                            null
                        }
                        if (errorBody != null) {
                            val msg = errorBody.response?.statusMessage ?: "Unknown error"
                            return Result.failure(Exception("HTTP ${error.code()}: $msg"))
                        } else {
                            return Result.failure(error)
                        }
                    }

                    // 423 and 406 map straight to typed exceptions, with no login or retry.
                    423 -> {
                        return Result.failure(StoreUUIDLockedException())
                    }

                    406 -> {
                        return Result.failure(StoreExpiredException())
                    }

                    else -> {
                        // Other errors: try to read the error body as ZapiRW
                        val errorBody = try {
                            Gson().fromJson<ZapiRW<Unit>>(
                                error.readErrorBody(),
                                object : TypeToken<ZapiRW<Unit>>() {}.type
                            )
                        } catch (e: Exception) {
                            null
                        }
                        if (errorBody != null) {
                            val msg = errorBody.response?.statusMessage ?: "Unknown error"
                            return Result.failure(Exception("HTTP ${error.code()}: $msg"))
                        } else {
                            return Result.failure(error)
                        }
                    }

                }
            }

            is CancellationException -> {
                // The exception carries a string resource, not text, so the caller must resolve it
                // to a message.
                Result.failure(
                    ExceptionWrapper(
                        MessageResource.ResourceString(
                            R.string.op_cancelled
                        )
                    )
                )
            }

            else -> Result.failure(error)
        }
    }

    /**
     * The NIF, user and password come from preferences with empty defaults, and the store comes
     * from the Global licenciamento. Only success or failure is kept from the LoginResponse.
     */
    private suspend fun attemptLogin(): Result<Boolean> {
        val nif = prefs.getPref("ApiNIF", "")
        val user = prefs.getPref("ApiLogin", "")
        val password = prefs.getPref("ApiPass", "")
        val loja = Global.getInstance().licenciamento.loja

        val loginResult = login(loja, nif, user, password)
        return loginResult.fold(
            onSuccess = {
                Result.success(true)
            },
            onFailure = { error ->
                Result.failure(error)
            }
        )
    }

    /**
     * The request and the hash update both run inside loginMutex. Any non-null content counts as
     * success, even when its authHash is null.
     */
    override suspend fun login(
        loja: Int,
        nif: String,
        nome: String,
        password: String
    ): Result<LoginResponse> = loginMutex.withLock {
        try {
            val loginData = authService.loginUser(UserLoginRequest(loja, nif, nome, password))
            val r: LoginResponse? =
                if (loginData.response?.content != null) loginData.response?.content as LoginResponse? else null

            if (r != null) {
                currentAuthHash = r.authHash ?: ""
                return Result.success(r)
            } else {
                return Result.failure(InvalidLoginException())
            }
        } catch (e: Exception) {
            Logger.w(e)
            if (e is HttpException) {
                when (e.code()) {
                    // 401 here means the credentials were refused, so it maps to
                    // InvalidLoginException rather than starting a retry.
                    401 -> return Result.failure(InvalidLoginException())

                    423 -> {
                        return Result.failure(StoreUUIDLockedException())
                    }

                    406 -> {
                        return Result.failure(StoreExpiredException())
                    }

                    else -> {
                        val errorBody = try {
                            Gson().fromJson<ZapiRW<Unit>>(
                                e.readErrorBody(),
                                object : TypeToken<ZapiRW<Unit>>() {}.type
                            )
                        } catch (ex: Exception) {
                            null
                        }

                        if (errorBody != null) {
                            val code = e.code()
                            val msg = errorBody.response?.statusMessage ?: "Unknown error"
                            return Result.failure(Exception("HTTP $code: $msg"))
                        } else {
                            return Result.failure(e)
                        }
                    }
                }
            }
            // Exceptions that are not HTTP errors are returned as they are.
            return Result.failure(e)
        }
    }

    /**
     * Does not go through safeApiCall, so it never logs in or retries, and currentAuthHash is left
     * as it is.
     */
    override suspend fun logout(): Result<Unit> {
        return try {
            val logoutResponse = authService.logout()
            // A null response or statusCode counts as failure, using statusMessage or "Logout
            // failed" as the message.
            when (logoutResponse.response?.statusCode) {
                200 -> Result.success(Unit)
                else -> Result.failure(
                    Exception(logoutResponse.response?.statusMessage ?: "Logout failed")
                )
            }
        } catch (e: Exception) {
            Logger.w(e)
            Result.failure(e)
        }
    }

}
