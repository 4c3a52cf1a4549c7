/*
 * Tests an incoming offline amount against the injected limit strategies. Each strategy is given
 * the stored past offline transactions together with the new amount. The first NotValid result is
 * returned, or Valid when no strategy reports one.
 */
package com.fenvevo.merchant.reader.offline.usecase

import com.fenvevo.merchant.reader.offline.limits.OfflineTransactionData
import com.fenvevo.merchant.reader.offline.limits.OfflineTransactionLimitStrategy
import com.fenvevo.merchant.reader.offline.limits.OfflineValidationResult
import com.fenvevo.merchant.reader.offline.storage.OfflineStorageManager
import java.math.BigDecimal
import javax.inject.Inject

class OfflineTransactionLimitsCheckerUseCase @Inject constructor(
    private val storageManager: OfflineStorageManager,
    private val limitStrategies: Set<@JvmSuppressWildcards OfflineTransactionLimitStrategy>,
) {
    suspend operator fun invoke(
        amount: BigDecimal,
    ): OfflineValidationResult {
        // A null result from storage becomes empty, so the strategies still see the incoming
        // amount with no history.
        val pastOfflineTransactions = storageManager.getOfflineTransactionData().orEmpty()
        val offlineTransactionData = OfflineTransactionData(
            pastOfflineTransactions = pastOfflineTransactions,
            incomingTransactionAmount = amount
        )
        // Search stops at the first strategy whose result is NotValid, and the Set's iteration
        // order decides which one that is.
        val limitStrategy = limitStrategies.firstOrNull { strategy ->
            strategy.isLimitExceeded(offlineTransactionData) is OfflineValidationResult.NotValid
        }

        return if (limitStrategy != null) {
            // The matching strategy is called a second time to get the result to return. Its
            // nullable result falls back to Valid when null.
            limitStrategy.isLimitExceeded(offlineTransactionData) ?: OfflineValidationResult.Valid
        } else {
            OfflineValidationResult.Valid
        }
    }
}
