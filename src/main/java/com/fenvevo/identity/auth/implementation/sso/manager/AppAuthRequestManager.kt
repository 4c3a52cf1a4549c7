/*
 * Runs an OAuth authorization-code login or signup through AppAuth in a browser tab and reports
 * the outcome through a StateFlow. login and signup set the scopes, extra parameters and prompt,
 * fetch the service configuration and persist a fresh AuthState, then build the request intent and
 * launch it through the activity's result registry. The result callback parses the response,
 * updates and persists the AuthState, exchanges the code for tokens and publishes Succeeded or
 * Failed. initAuthRequestResultStateFlow must be called before any outcome is written, because the
 * flow is created there and every path ends by setting its value.
 */
package com.fenvevo.identity.auth.implementation.sso.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.fenvevo.android.logging.Log
import com.fenvevo.identity.auth.api.contracts.AuthEnvironmentContract
import com.fenvevo.identity.auth.api.contracts.AuthLoggingContract
import com.fenvevo.identity.auth.api.sso.model.request.AuthRequestConfig
import com.fenvevo.identity.auth.api.sso.model.response.AuthRequestState
import com.fenvevo.identity.auth.api.sso.model.response.error.AuthRequestException
import com.fenvevo.identity.auth.implementation.helper.AuthErrorHelper
import com.fenvevo.identity.auth.implementation.helper.CoroutinesDispatcherProvider
import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenResponse

class AppAuthRequestManager(
    private val authorizationService: AuthorizationService,
    private val repository: AuthRepository,
    private val authEnvironmentContract: AuthEnvironmentContract,
    private val identityObservabilityLogger: AuthLoggingContract,
    private val authErrorHelper: AuthErrorHelper,
    private val requestProvider: TokenExchangeRequestProvider,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : AuthRequestManager {

    /**
     * Starts with openid, offline and classic. initScopes appends config scopes, and since nothing
     * removes them they stay in this list for any later request on the same instance.
     */
    private val scopes = mutableListOf("openid", SCOPE_OFFLINE, SCOPE_CLASSIC)
    /**
     * Holds in_app=true at construction. Config params are merged on top, so a config entry with
     * key in_app replaces that value, and merged entries remain for later requests.
     */
    private val params = mutableMapOf(KEY_IN_APP to VALUE_TRUE)
    /**
     * Set by initPrompt on each request. Reading it through getPrompt before the first login or
     * signup throws UninitializedPropertyAccessException.
     */
    private lateinit var prompt: String
    /**
     * Created only by initAuthRequestResultStateFlow, so getting or updating it before that
     * throws. Each init call replaces the flow, and collectors of an earlier flow see no later
     * results.
     */
    private lateinit var authRequestStateStateFlow: MutableStateFlow<AuthRequestState>
    /**
     * Non-null only from registration in startAuthRequest until the result callback, which
     * unregisters it and sets it back to null.
     */
    internal var currentAuthRequestLauncher: ActivityResultLauncher<Intent>? = null

    override suspend fun login(activity: AppCompatActivity, authRequestConfig: AuthRequestConfig) {
        initAuthRequest(
            isSignUp = false,
            activity = activity,
            authRequestConfig = authRequestConfig
        )
    }

    override suspend fun signup(
        activity: AppCompatActivity,
        authRequestConfig: AuthRequestConfig
    ) {
        initAuthRequest(
            isSignUp = true,
            activity = activity,
            authRequestConfig = authRequestConfig
        )
    }

    override fun initAuthRequestResultStateFlow(
        result: AuthRequestState
    ) {
        authRequestStateStateFlow = MutableStateFlow(value = result)
    }

    override fun getAuthRequestResultStateFlow(): StateFlow<AuthRequestState> {
        return authRequestStateStateFlow
    }

    /**
     * The order matters: scopes, params and prompt must be set before getAuthRequestIntent,
     * because getAuthRequest reads them from the fields rather than from arguments.
     */
    private suspend fun initAuthRequest(
        isSignUp: Boolean,
        activity: AppCompatActivity,
        authRequestConfig: AuthRequestConfig
    ) {
        Log.v("initAuthRequest() called with: isSignUp = $isSignUp, authRequestConfig = $authRequestConfig")
        initScopes(authRequestConfig = authRequestConfig)
        initParams(authRequestConfig = authRequestConfig)
        initPrompt(isSignUp = isSignUp)

        // The login hint is passed separately on login and never kept as an additional parameter
        val authRequestEmailHint = if (!isSignUp) {
            // Only login pulls "login_hint" out of params and sends it through setLoginHint; it is
            // removed from the shared map, so it does not carry over into later requests. On
            // signup any "login_hint" is dropped from params and not sent.
            params.remove(key = "login_hint")
        } else {
            params.remove(key = "login_hint")
            null
        }
        // AppAuth's request builder throws if the additional parameters repeat one of its built-in
        // names such as login_hint, so the removal above also lets build() succeed.
        val authIntent = getAuthRequestIntent(
            authRequestConfig = authRequestConfig,
            emailHint = authRequestEmailHint
        )
        startAuthRequest(activity = activity, authIntent = authIntent)
    }

    private fun initScopes(authRequestConfig: AuthRequestConfig) {
        // A null scopes list leaves the current scopes as they are. Duplicates are not filtered,
        // so a scope already present is added again.
        authRequestConfig.scopes?.let {
            scopes.addAll(it)
        }
    }

    private fun initParams(authRequestConfig: AuthRequestConfig) {
        // putAll overwrites existing keys, so the latest request's value for a key wins.
        authRequestConfig.params?.let { params.putAll(it) }
    }

    private fun initPrompt(isSignUp: Boolean) {
        // For example, isSignUp true sends prompt=create and false sends prompt=login.
        prompt = if (isSignUp) PROMPT_CREATE else PROMPT_LOGIN
    }

    /**
     * Fetches the configuration for the current environment's authUrl and stores a new AuthState
     * built from it before the request starts. persistAuthorizationResponse and
     * persistTokenResponse later read repository.latestAuthState, update it and write it back.
     */
    private suspend fun getPersistedConfig(): AuthorizationServiceConfiguration {
        val config = repository.fetchConfiguration(authEnvironmentContract.getAuthEnvironment().authUrl)
        val authState = AuthState(config)
        repository.persistAuthState(authState = authState)
        return config
    }

    @Suppress("TooGenericExceptionThrown")
    private suspend fun getAuthRequestIntent(
        authRequestConfig: AuthRequestConfig,
        emailHint: String? = null
    ): Intent {
        val serviceConfig = getPersistedConfig()
        val authRequest = getAuthRequest(
            authConfig = serviceConfig,
            emailHint = emailHint,
            authRequestConfig = authRequestConfig
        )
        // The custom-tabs intent is built here so the trusted web activity extra can be added
        // before AppAuth wraps it.
        val customTabsIntent = authorizationService.createCustomTabsIntentBuilder().build()

        if (authRequestConfig.showAsTrustedWebActivity) {
            customTabsIntent.intent.putExtra(
                "android.support.customtabs.extra.LAUNCH_AS_TRUSTED_WEB_ACTIVITY",
                true
            )
        }
        // AppAuth returns an intent for its management activity, which opens the tab and returns
        // the redirect as this activity's result.
        return authorizationService.getAuthorizationRequestIntent(authRequest, customTabsIntent)
    }

    /**
     * Builds an authorization-code request from the current scopes, prompt and params fields. A
     * null emailHint leaves login_hint out of the request.
     */
    @Suppress("TooGenericExceptionThrown")
    private fun getAuthRequest(
        authConfig: AuthorizationServiceConfiguration,
        emailHint: String? = null,
        authRequestConfig: AuthRequestConfig
    ): AuthorizationRequest =
        AuthorizationRequest.Builder(
            authConfig,
            authRequestConfig.clientId,
            ResponseTypeValues.CODE,
            authRequestConfig.redirectUri
        ).setScopes(scopes)
            .setLoginHint(emailHint)
            .setPrompt(prompt)
            .setAdditionalParameters(params)
            .build()

    private suspend fun startAuthRequest(activity: AppCompatActivity, authIntent: Intent) {
        Log.v("startAuthRequest() called with: authIntent = $authIntent")
        // Registration and launch run on the main dispatcher. The registry is used without a
        // lifecycle owner, so nothing unregisters the launcher automatically and the callback
        // below must do it.
        withContext(dispatcherProvider.main) {
            currentAuthRequestLauncher = activity
                .activityResultRegistry
                .register(
                    AUTH_ACTIVITY_REGISTRY_KEY,
                    ActivityResultContracts.StartActivityForResult()
                ) { authRequestResult ->
                    CoroutineScope(dispatcherProvider.main).launch {
                        // Unregistering before handling frees the fixed registry key and clears
                        // the field, so a later request can register again.
                        currentAuthRequestLauncher?.unregister()
                        currentAuthRequestLauncher = null
                        handleAuthRequestResult(authRequestResult = authRequestResult)
                    }
                }
            // launch returns at once, and the outcome arrives only through the callback above.
            currentAuthRequestLauncher?.launch(authIntent)
        }
    }

    @SuppressLint("VisibleForTests")
    internal suspend fun handleAuthRequestResult(authRequestResult: ActivityResult) {
        Log.v("handleAuthRequestResult() called with: authRequestResult = $authRequestResult")
        val authRequestResultData = authRequestResult.data
        // RESULT_OK with data goes to parsing, and RESULT_CANCELED becomes a cancelled failure.
        // Anything else, including RESULT_OK with null data, is reported as
        // AuthRequestActivityResultDataIsNull.
        if (authRequestResult.resultCode == Activity.RESULT_OK && authRequestResultData != null) {
            parseAuthRequestResultData(authRequestResultData = authRequestResultData)
        } else if (authRequestResult.resultCode == Activity.RESULT_CANCELED) {
            updateAuthRequestResultStateFlow(
                result = AuthRequestState.Failed(
                    error = AuthRequestException.AuthRequestActivityResultIsCancelled
                )
            )
        } else {
            updateAuthRequestResultStateFlow(
                result = AuthRequestState.Failed(
                    error = AuthRequestException.AuthRequestActivityResultDataIsNull
                )
            )
        }
    }

    private suspend fun parseAuthRequestResultData(authRequestResultData: Intent) {
        Log.v("parseAuthRequestResultData() called with: authRequestResultData = $authRequestResultData")
        // The response and the exception are both read from the same intent, and either may be
        // null here.
        val authResponse = AuthorizationResponse.fromIntent(authRequestResultData)
        val authException = AuthorizationException.fromIntent(authRequestResultData)
        Log.d("Authorization response=${authResponse}exception=$authException")
        // The AuthState is updated before the branch below, so a failed authorization is stored
        // too.
        persistAuthorizationResponse(authResponse = authResponse, authException = authException)

        // An exception takes priority over any response that came with it.
        if (authException != null) {
            Log.e("Authorization failed, ex=$authException")
            handleAuthRequestException(authException = authException)
        } else {
            authResponse?.let {
                exchangeToken(authResponse = it)
            } ?: run {
                Log.e("Authorization response is null")
                // With no response and no exception, fromIntent yields null again, so the failure
                // is logged under the generic "Auth failed" message.
                handleAuthRequestException(
                    authException = AuthorizationException.fromIntent(authRequestResultData)
                )
            }
        }
    }

    private fun persistAuthorizationResponse(
        authResponse: AuthorizationResponse?,
        authException: AuthorizationException?
    ) {
        Log.v("persistAuthorizationResponse() called with: authResponse = $authResponse, authException = $authException")
        val authState = repository.latestAuthState
        authState.update(authResponse, authException)
        repository.persistAuthState(authState = authState)
    }

    private suspend fun exchangeToken(authResponse: AuthorizationResponse) {
        Log.v("exchangeToken() called with: authResponse = $authResponse")
        // performTokenRequest is asynchronous. This function returns before the callback runs, and
        // the state flow is updated from inside the callback.
        authorizationService.performTokenRequest(requestProvider.tokenExchangeRequest(authResponse)) { resp, exception ->
            resp?.let { response ->
                response.accessToken?.let {
                    Log.d("Authorization token exchange succeeded")
                    // Tokens are persisted only when an access token is present. A response
                    // without one is reported as ID_TOKEN_VALIDATION_ERROR and is not stored.
                    persistTokenResponse(tokenResponse = response, exception = exception)
                    updateAuthRequestResultStateFlow(
                        result = AuthRequestState.Succeeded(authToken = it)
                    )
                } ?: run {
                    Log.e("Authorization token is null")
                    handleAuthRequestException(
                        authException = AuthorizationException.GeneralErrors.ID_TOKEN_VALIDATION_ERROR
                    )
                }
            } ?: run {
                Log.e("Authorization token exchange failed, ex=$exception")
                // A null response passes the callback's exception on, and that exception may
                // itself be null.
                handleAuthRequestException(authException = exception)
            }
        }
    }

    private fun persistTokenResponse(tokenResponse: TokenResponse, exception: AuthorizationException?) {
        Log.v("updateAuthState() called with: tokenResponse = $tokenResponse, exception = $exception")
        val authState = repository.latestAuthState
        // Merges the token response into the latest AuthState before writing it back.
        authState.update(tokenResponse, exception)
        repository.persistAuthState(authState = authState)
    }

    override fun updateAuthRequestResultStateFlow(result: AuthRequestState) {
        Log.v("updateAuthResultStateFlow() called")
        // Every success and failure path ends here. It throws if the flow was never initialized.
        authRequestStateStateFlow.value = result
    }

    /**
     * For example, a null exception is logged with message "Auth failed" and a new Exception, and
     * null is still passed to the helper to map into the Failed error.
     */
    private fun handleAuthRequestException(authException: AuthorizationException? = null) {
        Log.v("handleAuthException() called with: authException = $authException")
        val error = authErrorHelper.getLoginFlowErrorFromException(
            authorizationException = authException
        )

        identityObservabilityLogger.logUnexpectedError(
            errorMessage = authException?.message ?: "Auth failed",
            e = authException ?: Exception("Auth failed for unknown reason")
        )

        updateAuthRequestResultStateFlow(
            result = AuthRequestState.Failed(
                error = AuthRequestException.AuthRequestError(error = error)
            )
        )
    }

    fun getPrompt(): String = prompt

    /**
     * These getters return the live fields, not copies, so changes a caller makes carry into the
     * next request.
     */
    fun getParams(): MutableMap<String, String> = params

    fun getScopes(): MutableList<String> = scopes

    private companion object {
        private const val SCOPE_OFFLINE = "offline"
        private const val SCOPE_CLASSIC = "classic"
        private const val PROMPT_LOGIN = "login"
        private const val PROMPT_CREATE = "create"
        private const val VALUE_TRUE = "true"
        private const val KEY_IN_APP = "in_app"
        /**
         * One fixed key is used for every request, and startAuthRequest keeps only a single
         * launcher in its field.
         */
        private const val AUTH_ACTIVITY_REGISTRY_KEY = "sumup_auth"
    }
}
