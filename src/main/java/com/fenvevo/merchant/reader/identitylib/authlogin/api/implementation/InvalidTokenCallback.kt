/*
 * Handles a token that is no longer valid. It always reports the event through the identity
 * observability logger. It then starts the login flow only when the remote flag is on; otherwise
 * it just writes a debug line. All three collaborators are Lazy, so none is obtained until
 * onInvalidToken runs.
 */
package com.fenvevo.merchant.reader.identitylib.authlogin.api.implementation

import com.fenvevo.android.logging.Log
import com.fenvevo.base.common.remoteconfig.RemoteConfigFlag
import com.fenvevo.identity.auth.api.contracts.InvalidTokenContract
import com.fenvevo.identity.login.observability.IdentityObservabilityLogger
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider
import dagger.Lazy
import javax.inject.Inject

/**
 * Callback to start the authentication flow in case the token is not valid anymore
 * and cannot be refreshed
 */
class InvalidTokenCallback @Inject constructor(
    private val loginIntentProvider: Lazy<LoginIntentProvider>,
    private val remoteConfigFlag: Lazy<RemoteConfigFlag>,
    private val identityObservabilityLogger: Lazy<IdentityObservabilityLogger>,
) : InvalidTokenContract {

    override fun onInvalidToken() {
        // Logged before the flag check, so the callback is counted even when login is not started.
        identityObservabilityLogger.get().logInvalidTokenCallback()
        if (remoteConfigFlag.get().boolForIdentifier("open_login_on_invalid_token")) {
            Log.d("onInvalidToken() - starting login")
            loginIntentProvider.get().startForInvalidAuthToken()
        } else {
            Log.d("onInvalidToken() - remote flag for showing login is disabled")
        }
    }
}
