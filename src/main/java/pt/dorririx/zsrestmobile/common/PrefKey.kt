/*
 * String constants for payment-related setting keys, grouped into two provider blocks and two
 * shared entries. The string values, not the constant names, are the actual key text, so renaming
 * a value changes which key is read.
 */
package pt.dorririx.zsrestmobile.common

object PrefKey {
    const val USE_MBWAY_SPG = "MBWaySPGEnabled"
    const val MBWAY_SPG_CLIENT_ID = "MBWaySPGClientId"
    const val MBWAY_SPG_BEARER = "MBWaySPGBearer"

    const val USE_MBWAY_LUSOPAY = "MBWayUseLusopay"
    const val MBWAY_LUSOPAY_GUID = "MBWayLusopayGUID"
    const val MBWAY_LUSOPAY_STAGING = "MBWayLusopayStaging"
    const val MBWAY_TPA = "MBWayTpa"
    const val MBWAY = "MBWay"
}
