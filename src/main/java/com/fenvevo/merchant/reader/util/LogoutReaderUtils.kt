/*
 * Ends a merchant session in two independent steps. logout() wipes login credentials through
 * either the auth-based path or the older access-token path, chosen by a toggle. It then clears
 * the stored country, last merchant code and activation code. clearState() resets in-memory
 * affiliate, order pad, card reader and RPC listener state. logout() never calls clearState(), so
 * a full teardown needs both.
 */
package com.fenvevo.merchant.reader.util

import com.fenvevo.android.logging.Log
import com.fenvevo.checkout.core.OrderModel
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider
import com.fenvevo.identity.login.helpers.IdentityAuthLoginToggle
import com.fenvevo.identity.login.models.IdentityModel
import com.fenvevo.identity.login.preferences.IdentityPreferencesManager
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager
import com.fenvevo.merchant.reader.identitylib.network.rpcActions.rpcActionLogout
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.merchant.reader.models.AffiliateModel
import com.fenvevo.merchant.reader.network.rpcReaderManager
import javax.inject.Inject

class LogoutReaderUtils @Inject constructor(
    private val identityModel: IdentityModel,
    private val orderModel: OrderModel,
    private val identityAuthLoginToggle: IdentityAuthLoginToggle,
    private val readerPreferencesManager: ReaderPreferencesManager,
    private val identityPreferencesManager: IdentityPreferencesManager,
    private val authRequestProvider: AuthRequestProvider,
    private val affiliateModel: AffiliateModel,
    private val rpcReaderManager: rpcReaderManager,
    private val readerCoreManager: ReaderCoreManager,
) {

    private fun clearAuthLoginCredentials(identityModel: IdentityModel?) {
        Log.v("clearAuthLoginCredentials() called with: identityModel = [$identityModel]")

        // With a null model the logged-in flag is left alone, but pending auth requests are still
        // cleared.
        identityModel?.setIsLoggedInWithAuth(false)
        authRequestProvider.clear()
    }

    @Suppress("DEPRECATION")
    @Deprecated("")
    private fun clearOldLoginCredentials(identityModel: IdentityModel?) {
        Log.v("clearOldLoginCredentials() called with: identityModel = [$identityModel]")
        // The server logout is posted only when a token is held, and before that token is cleared
        // locally.
        if (identityModel?.getAccessToken() != null) {
            rpcReaderManager.postAction(rpcActionLogout())
            identityModel.clearAccessToken()
        }

        // The stored password is cleared even when no token existed.
        identityPreferencesManager?.password = null
    }

    fun clearState() {
        Log.v("clearState() called")
        affiliateModel.reset()
        orderModel.clearOrderPad()
        readerCoreManager.reset()
        rpcReaderManager?.clearResponseListeners()
    }

    fun logout() {
        // Exactly one credential path runs per call.
        if (identityAuthLoginToggle.isEnabled) {
            clearAuthLoginCredentials(identityModel)
        } else {
            clearOldLoginCredentials(identityModel)
        }

        // These clears run after either credential path.
        identityPreferencesManager?.setCountry(null)
        identityPreferencesManager?.setLastLoggedInMerchantCode(null)
        readerPreferencesManager.activationCode = null
    }
}
