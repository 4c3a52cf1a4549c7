/*
 * Checks whether the stored end time from the repository is still in the future. A null or empty
 * value is NotValid. Otherwise both that time and the current time are parsed to dates, and a
 * positive gap in milliseconds is returned as Valid.
 */
package com.fenvevo.merchant.reader.offline.usecase

import com.fenvevo.base.common.util.TimeUtils
import com.fenvevo.merchant.reader.offline.SecurityPatchValidityResult
import com.fenvevo.merchant.reader.offline.network.api.limits.OfflineSecurityPatchRepository
import javax.inject.Inject

class OfflineSecurityPatchValidityUseCase @Inject constructor(
    private val offlineSecurityPatchRepository: OfflineSecurityPatchRepository,
) {
    @Suppress("ReturnCount")
    suspend operator fun invoke(): SecurityPatchValidityResult {
        val endTime = offlineSecurityPatchRepository.getBinDataValidity()

        // Missing or blank end-time data is never parsed and always counts as not valid.
        if (endTime.isNullOrEmpty()) {
            return SecurityPatchValidityResult.NotValid
        }

        val endTimeDate = TimeUtils.asDateWithMs(endTime)

        val currentDate = TimeUtils.asDateWithMs(TimeUtils.getCurrentDateAndTime())
        // An end time already passed is clamped to zero. For example, 1000 ms before now gives
        // -1000, then 0, which falls through to NotValid, as an end time equal to now does.
        val timeDifference = (endTimeDate.time - currentDate.time).coerceAtLeast(0)

        return if (timeDifference > 0) {
            SecurityPatchValidityResult.Valid(timeDifference)
        } else {
            SecurityPatchValidityResult.NotValid
        }
    }
}
