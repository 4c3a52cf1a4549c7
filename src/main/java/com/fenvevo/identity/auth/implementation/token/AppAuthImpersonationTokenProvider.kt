/*
 * Serves access tokens from either the main signed-in session or a separate impersonation session
 * obtained through an OAuth token exchange. startImpersonation takes the configuration and client
 * id from the main session's last token request. It sends the main access token as the actor token
 * alongside the caller's subject token, then wraps the result in an in-memory repository that
 * backs a second AppAuthTokenProvider. getToken routes to that provider only when the stored
 * impersonation flag is true and useMainSession is false. The stored flag and the in-memory
 * provider are separate state, so the flag can be true while the provider is null; callers then
 * receive an impersonation-required event and error.
 */
package com.fenvevo.identity.auth.implementation.token

import com.fenvevo.identity.auth.api.contracts.AuthLoggingContract
import com.fenvevo.identity.auth.api.contracts.InvalidTokenContract
import com.fenvevo.identity.auth.api.events.AuthImpersonationRequiredEvent
import com.fenvevo.identity.auth.api.sso.model.response.error.ImpersonationError
import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError
import com.fenvevo.identity.auth.api.token.provider.ImpersonationTokenProvider
import com.fenvevo.identity.auth.api.token.provider.TokenProvider
import com.fenvevo.identity.auth.api.token.provider.TokenProvider.TokenCallback
import com.fenvevo.identity.auth.implementation.events.EventCoordinator
import com.fenvevo.identity.auth.implementation.helper.AuthErrorHelper
import com.fenvevo.identity.auth.implementation.helper.CoroutinesDispatcherProvider
import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository
import com.fenvevo.identity.auth.implementation.sso.data.InMemoryAppAuthRepository
import com.fenvevo.identity.auth.implementation.sso.data.storage.AuthStorage
import com.fenvevo.identity.auth.implementation.sso.manager.TokenExchangeRequestProvider
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationService.TokenResponseCallback
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

internal class AppAuthImpersonationTokenProvider(
    private val authorizationService: AuthorizationService,
    private val authStorage: AuthStorage,
    private val mainSessionRepository: AuthRepository,
    private val identityObservabilityLogger: AuthLoggingContract,
    private val authErrorHelper: AuthErrorHelper,
    private val invalidTokenContract: InvalidTokenContract,
    private val authRequestProvider: TokenExchangeRequestProvider,
    private val eventCoordinator: EventCoordinator,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
) : ImpersonationTokenProvider {

    /**
     * When true, getToken goes to the main session regardless of the stored impersonation flag.
     */
    override var useMainSession: Boolean = false

    /**
     * Exists only in memory: startImpersonation sets it and endImpersonation clears it.
     */
    private var impersonationTokenProvider: TokenProvider? = null

    /**
     * Read from authStorage on every access rather than cached in this class.
     */
    override val impersonationActive: Boolean
        get() = authStorage.isImpersonationActive

    /**
     * Created once at construction over the main repository. startImpersonation also uses it to
     * obtain the actor token.
     */
    private val mainSessionTokenProvider = AppAuthTokenProvider(
        authorizationService = authorizationService,
        repository = mainSessionRepository,
        identityObservabilityLogger = identityObservabilityLogger,
        authErrorHelper = authErrorHelper,
        invalidTokenContract = invalidTokenContract,
        authRequestProvider = authRequestProvider,
        coroutinesDispatcherProvider = coroutinesDispatcherProvider,
    )

    override fun getToken(callback: TokenCallback) {
        // Both conditions must hold. With useMainSession false and the flag true, the
        // impersonation path is taken; with useMainSession true, the main session answers even if
        // the flag is true.
        if (!useMainSession && impersonationActive) {
            getImpersonationToken(callback)
        } else {
            mainSessionTokenProvider.getToken(callback)
        }
    }

    override suspend fun startImpersonation(subjectTokenType: String, subjectToken: String) {
        val mainSessionTokenResponse = mainSessionRepository.getLatestAuthState().lastTokenResponse
        // Without a previous token response there is no request to copy configuration and client
        // id from, so this counts as having no main session.
        val request = mainSessionTokenResponse?.request ?: throw ImpersonationError.NoActiveMainSessionError
        val actorToken = try {
            mainSessionTokenProvider.getValidToken()
        } catch (e: TokenError.UnrecoverableError) {
            // Only UnrecoverableError is mapped here; any other failure from getValidToken
            // propagates unchanged.
            throw ImpersonationError.NoActiveMainSessionError
        }
        // Token exchange: the main session's access token acts on behalf of the subject token
        val impersonationTokenRequest = TokenRequest.Builder(request.configuration, request.clientId)
            .setGrantType("urn:ietf:params:oauth:grant-type:token-exchange")
            .setAdditionalParameters(
                mapOf(
                    "subject_token_type" to subjectTokenType,
                    "subject_token" to subjectToken,
                    "actor_token_type" to "urn:ietf:params:oauth:token-type:access_token",
                    "actor_token" to actorToken,
                )
            )
            .build()
        val impersonationTokenResponse = try {
            // Bridges AppAuth's callback into this suspend function; each branch of the when
            // resumes the continuation exactly once.
            suspendCoroutine { continuation: Continuation<TokenResponse> ->
                authorizationService.performTokenRequest(
                    impersonationTokenRequest,
                    object : TokenResponseCallback {
                        override fun onTokenRequestCompleted(response: TokenResponse?, ex: AuthorizationException?) {
                            when {
                                // The exception is checked first, so it wins even if a response is
                                // also present.
                                ex != null -> continuation.resumeWithException(ex)
                                response != null -> continuation.resume(response)
                                else -> continuation.resumeWithException(
                                    IllegalStateException("No token or error received from AppAuth")
                                )
                            }
                        }
                    }
                )
            }
        } catch (throwable: Throwable) {
            // Every failure, including the IllegalStateException above, passes through the helper,
            // so callers see whatever error type it builds.
            throw authErrorHelper.getTokenErrorFromException(throwable)
        }
        val authState = AuthState().apply {
            // A fresh AuthState seeded only from the exchange response, with no authorization
            // exception.
            update(impersonationTokenResponse, null)
        }
        // Kept in memory only, so this code never writes the impersonation session's tokens to
        // authStorage.
        val authStateRepository = InMemoryAppAuthRepository()
        authStateRepository.persistAuthState(authState)
        impersonationTokenProvider = AppAuthTokenProvider(
            authorizationService = authorizationService,
            repository = authStateRepository,
            identityObservabilityLogger = identityObservabilityLogger,
            authErrorHelper = authErrorHelper,
            invalidTokenContract = invalidTokenContract,
            authRequestProvider = authRequestProvider,
            coroutinesDispatcherProvider = coroutinesDispatcherProvider,
        )
        // The flag is set last, after the provider is assigned. If any earlier step throws, the
        // flag keeps its previous value.
        authStorage.setImpersonationStatus(true)
    }

    override fun endImpersonation() {
        // Tokens are not revoked here; the flag is cleared and the provider is dropped, so
        // getToken falls back to the main session.
        authStorage.setImpersonationStatus(false)
        impersonationTokenProvider = null
    }

    private fun getImpersonationToken(callback: TokenCallback) {
        val tokenProvider = impersonationTokenProvider
        if (tokenProvider != null) {
            tokenProvider.getToken(callback)
        } else {
            // The event is sent before the callback receives the same error.
            eventCoordinator.sendEvent(
                event = AuthImpersonationRequiredEvent(
                    error = ImpersonationError.ImpersonationRequiredError
                )
            )
            callback.onError(ImpersonationError.ImpersonationRequiredError)
        }
    }
}
