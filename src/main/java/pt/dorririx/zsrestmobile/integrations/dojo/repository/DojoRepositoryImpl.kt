/*
 * Puts a payment-terminal HTTP service and stored preferences behind the DojoRepository interface.
 * Every remote call runs inside safeRequest on ioDispatcher and returns a Result. Each call first
 * builds the request body it needs, then returns the service reply, a mapped model or a success
 * flag. The terminal id, account name and API key are read from and written to preferences, and
 * reads fall back to an empty string.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.repository

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.safeRequest
import pt.dorririx.zsrestmobile.integrations.dojo.DojoAPI
import pt.dorririx.zsrestmobile.integrations.dojo.model.toDojoTransactionDetailModel
import pt.dorririx.zsrestmobile.integrations.dojo.request.ApplySignatureRequest
import pt.dorririx.zsrestmobile.integrations.dojo.request.CheckDuplicatedRequest
import pt.dorririx.zsrestmobile.integrations.dojo.request.SendReportRequest
import pt.dorririx.zsrestmobile.integrations.dojo.request.StartRefundRequest
import pt.dorririx.zsrestmobile.integrations.dojo.request.StartSaleRequest

/**
 * ioDispatcher defaults to Dispatchers.IO; passing a different dispatcher changes where every
 * safeRequest block in this class runs.
 */
class DojoRepositoryImpl @Inject constructor(
    private val service: DojoAPI,
    private val preferences: PreferencesDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : DojoRepository {

    override suspend fun getTerminals() = safeRequest(ioDispatcher) { service.getTerminals() }

    override suspend fun getTerminal(terminalId: String) = safeRequest(ioDispatcher) { service.getTerminal(terminalId) }

    override suspend fun getTransactionDetail(terminalId: String, requestId: String) = safeRequest(ioDispatcher) {
        // The mapping to the detail model happens inside the safeRequest block, so it is wrapped
        // together with the network call itself.
        service.getTransactionDetail(terminalId, requestId).toDojoTransactionDetailModel()
    }

    /**
     * Like the other calls this goes through safeRequest, so a thrown network or I/O
     * error becomes a failed Result; a non-2xx reply still
     * yields success(false).
     */
    override suspend fun deleteTransaction(terminalId: String, transactionId: String): Result<Boolean> = safeRequest(ioDispatcher) {
        val response = service.deleteTransaction(terminalId, transactionId)
        response.isSuccessful
    }

    override suspend fun startSale(terminalId: String, amount: Int, amountCashback: Int) = safeRequest(ioDispatcher) {
        // The currency is read from the global MOEDAEXT on every call and upper-cased, so "eur"
        // becomes "EUR"; a changed value takes effect on the next sale.
        val moeda = Global.getInstance().MOEDAEXT.uppercase()
        // The arguments are positional: amount and cashback unchanged (no scaling here), a fixed
        // false flag, the currency, and the literal type "SALE".
        val request = StartSaleRequest(
            amount,
            amountCashback,
            false,
            moeda,
            "SALE"
        )
        service.startSale(terminalId, request)
    }

    override suspend fun startRefund(terminalId: String, amount: Int) = safeRequest(ioDispatcher) {
        val moeda = Global.getInstance().MOEDAEXT.uppercase()
        // Uses the same currency lookup as startSale; the refund body carries only the amount, the
        // currency and the type "REFUND".
        val request = StartRefundRequest(amount, moeda, "REFUND")
        service.startRefund(terminalId, request)
    }

    override suspend fun checkDuplicatedTransaction(terminalId: String) = safeRequest(ioDispatcher) {
        // The duplicate check sends only a type string, with no amount or currency.
        val request = CheckDuplicatedRequest("DUPLICATE")
        service.checkDuplicated(terminalId, request)
    }

    override suspend fun applySignature(terminalId: String, requestId: String, accepted: Boolean) = safeRequest(ioDispatcher) {
        val request = ApplySignatureRequest(accepted)
        val response = service.applySignature(terminalId, requestId, request)
        // Only whether the status was successful is returned; the response body is dropped.
        response.isSuccessful
    }

    /**
     * An empty string is the default for all three saved values, so callers must treat "" as
     * meaning nothing has been saved.
     */
    override suspend fun getSavedTerminalId(): String =
        preferences.getPref(R.string.dojo_terminal_id, "")

    override suspend fun getSavedAccountName(): String =
        preferences.getPref(R.string.dojo_account_name, "")

    override suspend fun getSavedApiKey(): String =
        preferences.getPref(R.string.dojo_api_key, "")

    /**
     * The setters store values as given, without trimming or validation; saving "" makes the
     * matching getter report the value as unset.
     */
    override suspend fun saveTerminalId(terminalId: String) {
        preferences.setPref(R.string.dojo_terminal_id, terminalId)
    }

    override suspend fun saveAccountName(accountName: String) {
        preferences.setPref(R.string.dojo_account_name, accountName)
    }

    override suspend fun saveApiKey(apiKey: String) {
        preferences.setPref(R.string.dojo_api_key, apiKey)
    }

    override suspend fun reportEndDay(terminalId: String): Result<Unit> = safeRequest(ioDispatcher) {
        service.sendReport(terminalId, SendReportRequest("END_OF_DAY"))
        // The report reply is discarded, so the Result only says whether the call completed inside
        // safeRequest.
        Unit
    }
}
