/*
 * Uploads stored offline transactions after checking, in order, that the user is logged in, that
 * offline transactions exist, and that the merchant check passes. Every outcome reaches the
 * listener through exactly one callback. A failed check, an error response, an unrecognised
 * response or a thrown exception each produce onUploadFailure with its own reason and an error
 * log. A success response first passes its crypto header to the success handler and then calls
 * onUploadSuccess.
 */
package com.fenvevo.merchant.reader.offline.usecase

import com.fenvevo.android.logging.Log
import com.fenvevo.base.common.config.LoginStateProvider
import com.fenvevo.base.network.model.ApiResponse
import com.fenvevo.merchant.reader.offline.OfflineUploadFailureReasons
import com.fenvevo.merchant.reader.offline.callbacks.UploadOfflineTransactionsStatusListener
import com.fenvevo.merchant.reader.offline.network.api.upload.OfflineTransactionsUploadApi
import com.fenvevo.merchant.reader.offline.storage.OfflineStorageManager
import javax.inject.Inject

class UploadOfflineTransactionsUseCase @Inject constructor(
    private val offlineTransactionsUploadApi: OfflineTransactionsUploadApi,
    private val offlineStorageManager: OfflineStorageManager,
    private val handleSuccessCase: HandleOfflineTransactionsUploadSuccess,
    private val loginStateProvider: LoginStateProvider,
    private val validateSameMerchantUseCase: ValidateSameMerchantUseCase,
) {
    @Suppress("TooGenericExceptionCaught")
    suspend operator fun invoke(callback: UploadOfflineTransactionsStatusListener) {
        // The lazy delegates run the login and merchant checks only when the when reaches them.
        // The merchant check therefore runs only for a logged-in user with stored transactions.
        // The transaction check itself runs eagerly.
        val isUserLoggedOut by lazy { !loginStateProvider.isLoggedIn() }
        val hasOfflineTransactions = offlineStorageManager.hasOfflineTransactions()
        // This is true when validateSameMerchantUseCase returns false, and that case is reported
        // as DifferentMerchant.
        val isUploadAttemptedByTheSameMerchant by lazy { !validateSameMerchantUseCase() }

        when {
            isUserLoggedOut -> {
                val reason = OfflineUploadFailureReasons.UserNotLoggedIn
                callback.onUploadFailure(reason)
                Log.e(TAG, reason.message)
            }

            !hasOfflineTransactions -> {
                val reason = OfflineUploadFailureReasons.NoOfflineTransactions
                callback.onUploadFailure(reason)
                Log.e(TAG, reason.message)
            }

            isUploadAttemptedByTheSameMerchant -> {
                val reason = OfflineUploadFailureReasons.DifferentMerchant
                callback.onUploadFailure(reason)
                Log.e(TAG, reason.message)
            }

            else -> {
                // Catches any exception from the upload, the success handler or the listener's own
                // callbacks, and reports it as the Exception reason. The exception's message is
                // appended to the reason in the log.
                try {
                    uploadOfflineTransactions(callback)
                } catch (e: Exception) {
                    val reason = OfflineUploadFailureReasons.Exception
                    callback.onUploadFailure(reason)
                    Log.e(TAG, "${reason.message}${e.message}")
                }
            }
        }
    }

    /**
     * Turns the API response into listener calls, with one callback per branch.
     */
    private suspend fun uploadOfflineTransactions(callback: UploadOfflineTransactionsStatusListener) {
        when (val response = offlineTransactionsUploadApi.uploadOfflineTransactions()) {
            is ApiResponse.Success -> {
                // The header comes from the nested response body. Because the handler runs first,
                // onUploadSuccess is called only if it returns without throwing.
                val cryptoHeader = response.data.data.cryptoHeader
                handleSuccessCase(cryptoHeader)
                callback.onUploadSuccess()
            }
            is ApiResponse.Error -> {
                val reason = OfflineUploadFailureReasons.ServerError
                callback.onUploadFailure(reason)
                Log.e(TAG, "${reason.message}${response.message}")
            }

            else -> {
                // Any response that is neither Success nor Error is reported as UnknownError.
                val reason = OfflineUploadFailureReasons.UnknownError
                callback.onUploadFailure(reason)
                Log.e(TAG, reason.message)
            }
        }
    }

    companion object {
        private const val TAG = "UploadOfflineTransactionsUseCase"
    }
}
