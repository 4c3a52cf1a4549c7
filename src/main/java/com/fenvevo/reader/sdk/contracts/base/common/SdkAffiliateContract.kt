/*
 * Answers the affiliate checks with fixed rules: always cancel as not logged in, and cancel below
 * API level 26 (O).
 */
package com.fenvevo.reader.sdk.contracts.base.common

import android.os.Build
import com.fenvevo.base.common.affiliate.AffiliateContract
import javax.inject.Inject

class SdkAffiliateContract @Inject constructor() : AffiliateContract {
    override fun shouldCancelAffiliateCallBecauseNotLoggedIn(): Boolean = true

    override fun shouldCancelAffiliateCallBecauseAPILevelTooLow(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O
}
