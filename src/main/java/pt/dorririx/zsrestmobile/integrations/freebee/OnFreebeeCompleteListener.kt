/*
 * Callback reporting a finished Freebee operation: its response, success and abort flags, a
 * partial consumption list and an offline flag.
 */
package pt.dorririx.zsrestmobile.integrations.freebee

import pt.dorririx.zsrestmobile.api.FreebeeResponse
import pt.dorririx.zsrestmobile.entidades.Consumo

fun interface OnFreebeeCompleteListener {
    fun onComplete(response: FreebeeResponse?, success: Boolean, aborted: Boolean, consumoParcialFreebee: List<@JvmSuppressWildcards Consumo>?, zicketOffline: Boolean)
}
