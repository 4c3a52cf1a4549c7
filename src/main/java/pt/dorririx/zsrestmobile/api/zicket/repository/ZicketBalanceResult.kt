/*
 * Holds the outcome of a balance call: either the returned balance data, or an error message with
 * an optional exception.
 */
package pt.dorririx.zsrestmobile.api.zicket.repository

import pt.dorririx.zsrestmobile.api.zicket.models.ZicketBalanceResponseData

sealed class ZicketBalanceResult {
    data class Success(val response: ZicketBalanceResponseData) : ZicketBalanceResult()
    data class Error(val errorMessage: String?, val exception: Exception?) : ZicketBalanceResult()
}
