/*
 * Runs payments, refunds and status checks against a payment terminal's HTTP API and keeps the
 * screen status in a SavedStateHandle, so the status survives process recreation. The public entry
 * points all lead into startOperation. It sets Processing, builds the request and Basic auth
 * header from preferences, calls the matching API method and maps the reply to Success or Error. A
 * socket timeout, or a "terminal timeout" error description, restarts the same operation with the
 * same transaction ID. After recreation, a saved Processing state triggers a status check two
 * seconds later.
 */
package pt.dorririx.zsrestmobile.integrations.epay

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.SocketTimeoutException
import java.util.UUID
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.io.encoding.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.common.MessageResource
import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource
import pt.dorririx.zsrestmobile.helpers.GsonHelper
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.integrations.epay.api.EpayEuronetAPI
import pt.dorririx.zsrestmobile.integrations.epay.api.EpayPrintReceipt
import pt.dorririx.zsrestmobile.integrations.epay.api.EpayRequest
import pt.dorririx.zsrestmobile.integrations.epay.api.EpayResponse
import pt.dorririx.zsrestmobile.integrations.epay.api.ResponseCode
import pt.dorririx.zsrestmobile.integrations.epay.ui.EpayUiStatus
import retrofit2.HttpException

@HiltViewModel
class EpayEuronetViewModel @Inject constructor(
    private val api: EpayEuronetAPI,
    private val savedStateHandle: SavedStateHandle,
    private val prefs: PreferencesDataSource
) : ViewModel() {

    /**
     * Selects which API method startOperation calls, and is passed on unchanged to every retry so
     * a retry repeats the same kind of call.
     */
    private enum class OperationType {
        PAYMENT,
        REFUND,
        CHECK_STATUS
    }

    companion object {
        /**
         * Shared key: init reads it, updateUiState writes it and uiState observes it.
         */
        private const val EPAY_UI_STATE_KEY = "epay_uiState"
    }


    init {
        /**
         * A saved "Processing" state means an operation may still be running on the terminal,
         * so its status is checked again to bring the state up to date.
         */
        val prevStatus = savedStateHandle.get<EpayUiStatus?>(EPAY_UI_STATE_KEY)
        if (prevStatus != null) {
            Logger.w("EPAY", "savedStateHandle has saved status: $prevStatus")
            if (prevStatus is EpayUiStatus.Processing) {

                viewModelScope.launch(Dispatchers.IO) {
                    // Give sometime for the app to recover and try to get new status
                    delay(2000)
                    // The saved amount and transaction ID are reused, so the terminal is asked
                    // about the interrupted operation rather than a new one.
                    checkStatus(prevStatus.amountCents, prevStatus.transactionID)
                }

            }
        }

    }

    /**
     * Emits Idle when nothing has been saved yet, then each value that updateUiState writes under
     * the same key.
     */
    val uiState: StateFlow<EpayUiStatus> = savedStateHandle
        .getStateFlow(EPAY_UI_STATE_KEY, EpayUiStatus.Idle)

    private suspend fun updateUiState(state: EpayUiStatus) {
        savedStateHandle[EPAY_UI_STATE_KEY] = state
    }

    fun startPaymentProcess(amountCents: Long): Job = viewModelScope.launch(Dispatchers.IO) {
        // A UUID without dashes has 32 hex characters, and take(30) keeps the first 30, so
        // "550e8400e29b41d4a716446655440000" is sent as "550e8400e29b41d4a7164466554400".
        val transactionID = UUID.randomUUID().toString().replace("-", "").take(30)
        startOperation(amountCents, transactionID, OperationType.PAYMENT)
    }

    fun startRefundProcess(amountCents: Long, transactionID: String): Job =
        viewModelScope.launch(Dispatchers.IO) {
            // The caller's transaction ID is sent as is; no new ID is generated for a refund.
            startOperation(amountCents, transactionID, OperationType.REFUND)
        }

    /**
     * Runs in the caller's coroutine, unlike the two launchers above, so callers such as init must
     * launch it themselves.
     */
    suspend fun checkStatus(amountCents: Long, transactionID: String) {
        Logger.w("EPAY", "Checking status for transactionID: $transactionID with amountCents: $amountCents")
        startOperation(amountCents, transactionID, OperationType.CHECK_STATUS)
    }


    private suspend fun startOperation(amountCents: Long, transactionID: String, operation: OperationType) {


        // Saved before any network call, so if the process dies mid-request, init finds Processing
        // with this amount and ID and resumes with a status check.
        updateUiState(EpayUiStatus.Processing(amountCents, transactionID))

        val printReceipt: Boolean =
            prefs.getPref(R.string.pref_key_epay_print_receipt, false)
        // A missing terminal preference becomes an empty string and is still sent in the request.
        val terminal: String = prefs.getPref(R.string.pref_key_epay_terminal_id, "").trim()

        val req = EpayRequest(
            amountCents = amountCents,
            transactionId = transactionID,
            terminalId = terminal,
            printReceipt = if (printReceipt) EpayPrintReceipt.YES else EpayPrintReceipt.NO
        )
        val username: String = prefs.getPref(R.string.pref_key_epay_user, "").trim()
        val pass: String = prefs.getPref(R.string.pref_key_epay_pass, "").trim()
        val authStr = "$username:$pass"
        // Basic auth encodes "username:password", so "a:b" becomes "YTpi".
        val authStrBase64 = Base64.Default.encode(authStr.toByteArray())

        try {
            // Any other error thrown is treated in the catch block
            val response = when (operation) {
                OperationType.PAYMENT -> api.pay("Basic $authStrBase64", req)
                OperationType.REFUND -> api.refund("Basic $authStrBase64", req)
                OperationType.CHECK_STATUS -> api.status("Basic $authStrBase64", req)
            }

            // A reply without a response code counts as a failure, and its error description, or
            // "Unknown error", is shown through the no_response_code_received text.
            if (response.responseCode == null) {
                val error = response.errorDescription ?: "Unknown error"
                updateUiState(
                    EpayUiStatus.Error(
                        MessageResource.ResourceString(
                            R.string.no_response_code_received,
                            error
                        )
                    )
                )
            } else {
                if (response.responseCode == ResponseCode.APPROVED) {
                    // A missing retrieval reference still reports success, with an empty string.
                    val retrievalReferenceNumber = response.retrievalReferenceNumber.orEmpty()
                    updateUiState(EpayUiStatus.Success(retrievalReferenceNumber))
                } else {
                    handleApiErrors(response, amountCents, transactionID, operation)
                }
            }

        } catch (e: Exception) {

            /**
             * On a timeout we just retry.
             * InterruptedIOException is superClass of SocketTimeoutException
             */

            if (e is SocketTimeoutException) {
                // Retries at once in a new coroutine, with no delay, keeping the same transaction
                // ID; the UI stays in Processing because startOperation sets it again.
                viewModelScope.launch {
                    startOperation(amountCents, transactionID, operation)
                }
            } else if (e is HttpException) {

                // Non-2xx replies may still carry a terminal response in the body, so the body is
                // parsed as EpayResponse and sent through the same error mapping as a normal
                // decline.
                val resp = try {
                    val text = e.response()?.errorBody()?.source()?.readByteArray() ?: ByteArray(0)
                    GsonHelper.getGson()
                        .fromJson(String(text), EpayResponse::class.java)
                } catch (e: Exception) {
                    Logger.e(e)
                    null
                }
                // An empty or unparsable body gives null here, so the HTTP exception message is
                // shown instead.
                if (resp != null) {
                    handleApiErrors(resp, amountCents, transactionID, operation)
                } else {
                    updateUiState(
                        EpayUiStatus.Error(
                            MessageResource.StandardString(
                                e.message ?: "Unknown error"
                            )
                        )
                    )
                }
            } else {
                updateUiState(EpayUiStatus.Error(MessageResource.StandardString(e.message ?: "Unknown error")))
            }
        }

    }

    /**
     * Called for any reply whose code is present but not APPROVED, whether it came from a normal
     * response or a parsed HTTP error body.
     */
    private suspend fun handleApiErrors(
        resp: EpayResponse,
        amountCents: Long,
        transactionID: String,
        operation: OperationType
    ) {
        val code: ResponseCode? = resp.responseCode
        val errStr =
            resp.errorDescription ?: "Transaction failed with code: ${resp.responseCode?.code}"
        // Exact, case-sensitive match on the description. Any other text, including a built
        // "failed with code" message, becomes an error shown to the user.
        if (errStr == "terminal timeout") {
            // The terminal is in a timeout state; retry without warning the user
            viewModelScope.launch {
                // Give sometime for the app to recover
                delay(2000)
                startOperation(amountCents, transactionID, operation)
            }
        } else {
            // With no response code, the generic empty resource is used, and errStr carries the
            // actual message.
            val errorRes: Int = code?.stringResId ?: R.string.empty
            updateUiState(
                EpayUiStatus.Error(
                    MessageResource.ResourceStringWithMessage(errorRes, errStr)
                )
            )
        }
    }


}
