/*
 * Carries the outcome of a card transfer: either the transfer data, or an error message with an
 * optional exception.
 */
package pt.dorririx.zsrestmobile.api.zicket.repository

import pt.dorririx.zsrestmobile.api.zicket.models.ZicketBalanceTransferData

sealed class ZicketTransferBalanceResult {
    data class Success(val response: ZicketBalanceTransferData) : ZicketTransferBalanceResult()
    data class Error(val errorMessage: String?, val exception: Exception?) : ZicketTransferBalanceResult()
}
