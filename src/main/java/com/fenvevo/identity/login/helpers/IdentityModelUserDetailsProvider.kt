/*
 * Adapts an IdentityModel to the UserDetailsProvider interface, so that code expecting user
 * details can read the values known at login. Five properties read straight through to the model
 * on each access, so they follow its current values rather than a copy taken at construction.
 * Every other property is delegated to notImplemented. On each read, that delegate passes the
 * property's name to Log.dAndCrashTracker and then returns a fixed fallback.
 */
package com.fenvevo.identity.login.helpers

import com.fenvevo.base.common.config.UserDetailsProvider
import com.fenvevo.identity.login.models.IdentityModel

class IdentityModelUserDetailsProvider(private val identityModel: IdentityModel) :
    UserDetailsProvider {

    /**
     * Maps to the model's serverCurrencyCode, not to a model field named currencyCode.
     */
    override val currencyCode: String
        get() = identityModel.serverCurrencyCode

    override val businessCategoryCode: String
        get() = identityModel.businessCategoryCode

    override val businessCountryCode: String
        get() = identityModel.businessCountryCode

    override val businessName: String
        get() = identityModel.businessName

    override val merchantCode: String
        get() = identityModel.merchantCode

    /**
     * The delegate does no caching, so each read logs again and then calls its lambda for the
     * fallback. Strings fall back to empty and flags to false.
     */
    override val userId: String by notImplemented { "" }
    override val pricesIncludeTaxes: Boolean by notImplemented { false }
    override val merchantEmail: String by notImplemented { "" }
    override val mobilePhone: String by notImplemented { "" }
    override val landline: String by notImplemented { "" }
    override val isSubAccount: Boolean by notImplemented { false }
    override val firstName: String by notImplemented { "" }
    override val lastName: String by notImplemented { "" }
    override val isDashboardSignUpComplete: Boolean by notImplemented { false }
    override val isDashboardFlowType: Boolean by notImplemented { false }
    override val isSurchargingEnabled: Boolean by notImplemented { false }
    override val isSurchargingChangeAllowed: Boolean by notImplemented { false }
    override val surchargingRate: String by notImplemented { "" }
    override val serverSettingIncludingVat: Boolean by notImplemented { false }
    override val isCashPaymentEnabled: Boolean by notImplemented { false }
    override val isCashPaymentAvailable: Boolean by notImplemented { false }
    override val isCashManagementEnabled: Boolean by notImplemented { false }
    /**
     * This is the only nullable flag, and its fallback is null rather than false.
     */
    override val isTippingEnabled: Boolean? by notImplemented { null }
    override val isMobilePaymentEnabled: Boolean by notImplemented { false }
    override val isVirtualTerminalPaymentEnabled: Boolean by notImplemented { false }
    override val businessFirstAddressLine: String by notImplemented { "" }
    override val businessSecondAddressLine: String by notImplemented { "" }
    override val businessCity: String by notImplemented { "" }
    override val businessPostCode: String by notImplemented { "" }
    override val isMultipleOpenOrdersEnabled: Boolean by notImplemented { false }
    override val isTableManagementEnabled: Boolean by notImplemented { false }
    override val isPinCodeFeatureEnabled: Boolean by notImplemented { false }
    override val isReferralEnabled: Boolean by notImplemented { false }
    override val isSalesPeriodFeatureEnabled: Boolean by notImplemented { false }
}
