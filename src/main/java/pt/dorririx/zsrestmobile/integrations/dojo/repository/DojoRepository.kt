/*
 * Contract for the card-terminal integration, made of suspend functions. Some store and read the
 * terminal id, API key and account name. The others query terminals and drive sales, refunds,
 * signature decisions, deletions and end-of-day reports. Remote operations return Result, so
 * callers unwrap either success or failure.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.repository

import pt.dorririx.zsrestmobile.integrations.dojo.model.DojoTransactionDetailModel
import pt.dorririx.zsrestmobile.integrations.dojo.response.DuplicatedRequestResponse
import pt.dorririx.zsrestmobile.integrations.dojo.response.GetTerminalsResponse
import pt.dorririx.zsrestmobile.integrations.dojo.response.TerminalResponse
import pt.dorririx.zsrestmobile.integrations.dojo.response.TransactionsResponse

interface DojoRepository {

    /**
     * The saved getters return a non-null String, so implementations must supply a value even when
     * nothing is stored.
     */
    suspend fun saveTerminalId(terminalId: String)
    suspend fun getSavedTerminalId(): String
    suspend fun saveApiKey(apiKey: String)
    suspend fun getSavedApiKey(): String
    suspend fun getSavedAccountName(): String
    suspend fun saveAccountName(accountName: String)
    suspend fun getTerminals(): Result<GetTerminalsResponse>
    suspend fun getTerminal(terminalId: String): Result<TerminalResponse>
    suspend fun checkDuplicatedTransaction(terminalId: String): Result<DuplicatedRequestResponse?>
    /**
     * amountCashback defaults to 0, so callers may leave it out for a plain sale; the success
     * value may be null.
     */
    suspend fun startSale(
        terminalId: String,
        amount: Int,
        amountCashback: Int = 0
    ): Result<TransactionsResponse?>

    suspend fun startRefund(terminalId: String, amount: Int): Result<TransactionsResponse?>
    /**
     * Returns the mapped model rather than the raw response, and the success value may be null.
     */
    suspend fun getTransactionDetail(
        terminalId: String,
        requestId: String
    ): Result<DojoTransactionDetailModel?>

    suspend fun applySignature(
        terminalId: String,
        requestId: String,
        accepted: Boolean
    ): Result<Boolean>

    suspend fun deleteTransaction(terminalId: String, transactionId: String): Result<Boolean>
    suspend fun reportEndDay(terminalId: String): Result<Unit>
}
