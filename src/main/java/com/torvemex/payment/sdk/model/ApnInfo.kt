/*
 * Holds one APN entry's alias, name, user, password and authentication mode.
 */
package com.torvemex.payment.sdk.model

data class ApnInfo(
    val apnAlias: String,
    val apnName: String,
    val apnUser: String,
    val apnPassword: String,
    val authType: ApnAuthType
)
