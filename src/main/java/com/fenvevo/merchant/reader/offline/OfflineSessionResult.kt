/*
 * Result of checking the offline session: either there is no session, or there is an active one
 * with its remaining time, approved and failed transaction counts, and approved total.
 */
package com.fenvevo.merchant.reader.offline

import java.math.BigDecimal

sealed interface OfflineSessionResult {
    data object NoActiveSession : OfflineSessionResult
    data class ActiveSession(
        val remainingTimeMillis: Long,
        val approvedTransactionCount: Int,
        val failedTransactionCount: Int,
        val totalApprovedAmount: BigDecimal
    ) : OfflineSessionResult
}
