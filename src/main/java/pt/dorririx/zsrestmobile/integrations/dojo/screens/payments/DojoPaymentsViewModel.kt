/*
 * Runs one card payment or refund on a Dojo terminal through DojoRepository and shows its progress
 * as a StateFlow of DojoPaymentsUIState. One-shot events go to the screen through the delegated
 * EventFlow. A HandleIntent action checks the saved credentials and then either starts a sale or
 * refund, or resumes a transaction whose request id is still in the SavedStateHandle.
 * getTransactionDetail then polls the terminal and maps each result to an error, success, timeout
 * dialog or signature dialog. Results reach the activity as SetResult with RESULT_OK or
 * RESULT_CANCELED, and the saved request id is removed just before either one is sent.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.screens.payments

import android.app.Activity
import android.content.res.Resources
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.helpers.EventFlow
import pt.dorririx.zsrestmobile.helpers.EventFlowImpl
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.toCents
import pt.dorririx.zsrestmobile.integrations.dojo.model.DojoNotifications
import pt.dorririx.zsrestmobile.integrations.dojo.model.TransactionResult
import pt.dorririx.zsrestmobile.integrations.dojo.repository.DojoRepository

/**
 * sendEvent comes from the delegated EventFlow. It is called inside launched coroutines and also
 * as viewModelScope.sendEvent from the non-suspending back handler.
 */
@HiltViewModel
class DojoPaymentsViewModel @Inject constructor(
    private val dojoRepository: DojoRepository,
    private val resources: Resources,
    private val savedStateHandle: SavedStateHandle
) : ViewModel(), EventFlow<DojoPaymentsViewModel.DojoPaymentsEvents> by EventFlowImpl() {

    /**
     * Makes NavigateConfigScreen go out at most once per ViewModel, while the toast about missing
     * device data is sent on every HandleIntent that finds credentials missing.
     */
    private var redirectToConfig = false

    /**
     * Starts with the please-wait text, so the screen has a message before any intent is handled.
     */
    private val _uiState = MutableStateFlow(
        DojoPaymentsUIState(message = resources.getString(R.string.please_wait))
    )
    val uiState: StateFlow<DojoPaymentsUIState> = _uiState.asStateFlow()

    /**
     * Both signature buttons share one handler with a flag, and so do both timeout-check buttons.
     * Dismissing the exit dialog only hides it and leaves the running transaction and polling
     * untouched.
     */
    fun onAction(action: DojoPaymentsActions) {
        when (action) {
            is DojoPaymentsActions.HandleIntent -> handeIntent(action)
            DojoPaymentsActions.OnBackPressed -> handleBackPressed()
            DojoPaymentsActions.OnConfirmExit -> handleConfirmExit()
            DojoPaymentsActions.OnAcceptSignature -> handleDialogSignatureAction(true)
            DojoPaymentsActions.OnDeclineSignature -> handleDialogSignatureAction(false)
            DojoPaymentsActions.OnConfirmCheck -> handleDialogTimeOutAction(true)
            DojoPaymentsActions.OnDeclineCheck -> handleDialogTimeOutAction(false)
            DojoPaymentsActions.OnDismissDialogExit -> _uiState.update {
                it.copy(
                    isDialogExitVisible = false
                )
            }
        }
    }

    /**
     * Hides the timeout dialog and loading first. Confirm treats the payment as done and leads to
     * RESULT_OK, while decline deletes the transaction and leads to RESULT_CANCELED.
     */
    private fun handleDialogTimeOutAction(success: Boolean) {
        _uiState.update { it.copy(isDialogTimeOutVisible = false, isLoading = false) }

        if (success) {
            handleTransactionSuccess()
        } else {
            cancelOperation()
        }
    }

    /**
     * Sends the accept or decline answer for the current terminal and request id. On success it
     * restarts polling with the same request id, and on failure it shows the error and cancels
     * after 5 seconds.
     */
    private fun handleDialogSignatureAction(accepted: Boolean) = viewModelScope.launch(
        Dispatchers.IO
    ) {
        _uiState.update {
            it.copy(isLoading = true, isDialogSignatureVisible = false)
        }
        dojoRepository.applySignature(
            _uiState.value.terminalId,
            _uiState.value.requestId,
            accepted
        ).onSuccess {
            getTransactionDetail(_uiState.value.requestId)
        }.onFailure {
            setError(it.message ?: "")
        }

        // This runs only after the polling coroutine has been launched, or after setError's
        // 5-second wait. A 90-second timer that is already running stops on its own, because it
        // finds the dialog hidden.
        _uiState.update {
            it.copy(isTimeOutCounting = false)
        }
    }

    /**
     * Case-insensitive substring match: "Service Unavailable" becomes the terminal-busy text, and
     * any other message passes through unchanged.
     */
    private fun checkMessageBusy(message: String) = if (
        message.contains("Unavailable", true)
    ) {
        resources.getString(R.string.dojo_terminal_busy_message)
    } else {
        message
    }

    private fun handleConfirmExit() = viewModelScope.launch(Dispatchers.IO) {
        cancelOperation()
    }

    /**
     * The saved request id is cleared first, so a recreated screen will not resume polling this
     * transaction. RESULT_CANCELED is sent whether deleting the transaction on the terminal
     * succeeds or fails.
     */
    private fun cancelOperation() = viewModelScope.launch(Dispatchers.IO) {
        clearStateHandle()
        dojoRepository.deleteTransaction(
            terminalId = _uiState.value.terminalId,
            transactionId = _uiState.value.requestId
        ).onSuccess {
            sendEvent(DojoPaymentsEvents.SetResult(Activity.RESULT_CANCELED, _uiState.value.requestId))
        }.onFailure {
            sendEvent(DojoPaymentsEvents.SetResult(Activity.RESULT_CANCELED, _uiState.value.requestId))
        }
    }

    /**
     * When nothing is loading (idle, error or finished), the screen closes at once. While a
     * transaction is in progress, the exit confirmation dialog is shown instead.
     */
    private fun handleBackPressed() {
        if (!_uiState.value.isLoading) {
            viewModelScope.sendEvent(DojoPaymentsEvents.Finish)
        } else {
            _uiState.update {
                it.copy(isDialogExitVisible = true)
            }
        }
    }

    /**
     * The amount is stored before anything else, because pay and refund validate it from the
     * state.
     */
    private fun handeIntent(action: DojoPaymentsActions.HandleIntent) = viewModelScope.launch(
        Dispatchers.IO
    ) {
        _uiState.update { it.copy(amount = action.amount) }

        if (isMissingCredentials()) {
            sendEvent(
                DojoPaymentsEvents.LongToast(
                    resources.getString(R.string.set_the_device_data)
                )
            )

            // Returns after the toast, so no operation starts until credentials exist.
            if (!redirectToConfig) {
                redirectToConfig = true
                sendEvent(DojoPaymentsEvents.NavigateConfigScreen)
            }
            return@launch
        }

        // A non-blank saved id means this flow already started a transaction. The terminal id and
        // request id are restored and polling resumes instead of charging again.
        val getTransactionID = savedStateHandle.get<String>(REQUEST_ID_STATE_KEY)

        if (getTransactionID.isNullOrBlank()) {
            saveRequestId()
            // Any other operation value, including null, starts nothing and leaves the please-wait
            // state.
            when (action.operation) {
                "pay" -> pay()
                "refund" -> refund()
            }
        } else {
            _uiState.update { it.copy(terminalId = dojoRepository.getSavedTerminalId()) }
            recoverRequestId()
            getTransactionDetail(_uiState.value.requestId)
        }
    }

    /**
     * Checks terminal id, account name and API key in that order and stops at the first blank one.
     * A value made only of whitespace counts as missing.
     */
    private suspend fun isMissingCredentials(): Boolean {
        val terminalId = dojoRepository.getSavedTerminalId()
        if (terminalId.isBlank()) return true

        val accountName = dojoRepository.getSavedAccountName()
        if (accountName.isBlank()) return true

        val apiKey = dojoRepository.getSavedApiKey()
        if (apiKey.isBlank()) return true

        return false
    }

    /**
     * The terminal id is copied into the state before the blank check, so later calls read it from
     * there.
     */
    private fun pay() = viewModelScope.launch(Dispatchers.IO) {
        dojoRepository.getSavedTerminalId().also { terminalID ->
            _uiState.update { it.copy(terminalId = terminalID) }
            if (terminalID.isBlank()) {
                setError(resources.getString(R.string.pos_not_found_select_the_pos))
                return@launch
            }
        }
        // For example, an amount of 0.0 shows "value must be greater than zero" and cancels after
        // 5 seconds. The amount is converted with toCents before it is sent.
        if (_uiState.value.amount <= 0.00) {
            setError(
                errorMessage = resources.getString(R.string.value_must_be_greater_than_zero),
                shouldCancel = true,
            )
            return@launch
        }

        setLoading(true)

        dojoRepository.startSale(
            terminalId = _uiState.value.terminalId,
            amount = _uiState.value.amount.toCents()
        ).onSuccess {
            // A null response or request id makes polling go on with an empty id.
            getTransactionDetail(it?.requestId ?: "")
        }.onFailure { throwable ->
            Logger.log("DojoPaymentsViewModel", "pay error: ${throwable.message}")
            setError(
                errorMessage = checkMessageBusy(throwable.message ?: ""),
                shouldCancel = true
            )
        }
    }

    /**
     * Polling loop. It calls itself again after 1 second when the transaction has no
     * notifications, and after 1.5 seconds otherwise. It stops only on a failing or finished
     * successful result, cancellation, a timeout, a failed request or the first signature prompt.
     */
    private suspend fun getTransactionDetail(requestId: String) {
        // Each poll resets the message to please-wait and saves the request id, so the
        // SavedStateHandle always holds the id being polled.
        setLoading(true)
        _uiState.update {
            it.copy(requestId = requestId)
        }
        saveRequestId()

        // Launched rather than awaited, so each recursive call returns at once and the loop is a
        // chain of short coroutines instead of a growing call stack.
        viewModelScope.launch(Dispatchers.IO) {
            val response = dojoRepository.getTransactionDetail(
                _uiState.value.terminalId,
                requestId = _uiState.value.requestId
            )

            if (response.isSuccess) {
                // A successful response with a null transaction ends the loop without changing any
                // state.
                response.getOrThrow()?.also { transaction ->
                    val userMessage = transaction.userMessage
                    if (userMessage.isNotEmpty()) {
                        _uiState.update {
                            it.copy(message = userMessage)
                        }
                    }

                    val transactionResult = transaction.transactionResult
                    val notification = transaction.notifications

                    Logger.log(
                        "DojoPaymentsViewModel",
                        "getTransactionDetail: userMessage: $userMessage " +
                            "\n transactionResult: $transactionResult" +
                            "\n notifications: $notification"
                    )

                    // A SUCCESSFUL result whose first notification is not TRANSACTION_FINISHED
                    // falls through to the notification handling below and keeps polling.
                    when (transaction.transactionResult) {
                        TransactionResult.DECLINED,
                        TransactionResult.UNSUCCESSFUL,
                        TransactionResult.ERROR -> {
                            // setError cancels by default, so after 5 seconds the transaction is
                            // deleted and RESULT_CANCELED is sent.
                            setError(
                                resources.getString(R.string.error_performing_transaction),
                            )
                            return@launch
                        }

                        TransactionResult.SUCCESSFUL -> {
                            if (transaction.notifications.firstOrNull() ==
                                DojoNotifications.TRANSACTION_FINISHED
                            ) {
                                handleTransactionSuccess()
                                return@launch
                            }
                        }

                        TransactionResult.CANCELLED -> {
                            setError(
                                resources.getString(R.string.transaction_cancelled)
                            )
                            return@launch
                        }

                        // If the terminal reports the transaction finished, the user is asked
                        // whether it went through. Otherwise the duplicate check decides between
                        // polling again and showing that dialog.
                        TransactionResult.TIMED_OUT -> {
                            if (transaction.notifications.firstOrNull() ==
                                DojoNotifications.TRANSACTION_FINISHED
                            ) {
                                displayDialogTimeOut()
                            } else {
                                handleDuplicatedTransactionCheck()
                            }

                            return@launch
                        }

                        // After the error is shown and the operation cancelled, polling stops.
                        TransactionResult.BUSY -> {
                            setError(resources.getString(R.string.dojo_terminal_busy_message))
                            return@launch
                        }

                        // These results neither end nor change the loop; control goes on to the
                        // notification check.
                        TransactionResult.VOID,
                        TransactionResult.AVAILABLE,
                        TransactionResult.Reports,
                        TransactionResult.LOADING -> {
                        }
                    }

                    // The first SIGNATURE_VERIFICATION starts the 90-second timer, shows the
                    // dialog and stops polling until the user answers. For example, a later poll
                    // with notifications [SIGNATURE_VERIFICATION] after the dialog was shown waits
                    // 1.5 seconds and polls again.
                    if (transaction.notifications.isNotEmpty()) {
                        if (
                            transaction.notifications.first() ==
                            DojoNotifications.SIGNATURE_VERIFICATION &&
                            !_uiState.value.alreadyDisplayedDialogSignature
                        ) {
                            handleSignatureTimeOut()
                            _uiState.update {
                                it.copy(
                                    alreadyDisplayedDialogSignature = true,
                                    isDialogSignatureVisible = true,
                                )
                            }
                            return@launch
                        } else {
                            delay(1.5.seconds)
                            getTransactionDetail(requestId)
                            return@launch
                        }
                    } else {
                        delay(1.seconds)
                        getTransactionDetail(requestId)
                        return@launch
                    }
                }
            }

            // The exception message may be null, and setError then falls back to the generic error
            // text.
            response.exceptionOrNull()?.also { throwable ->
                setError(throwable.message)
            }
        }
    }

    /**
     * isTimeOutCounting keeps this to at most one timer. After 90 seconds, a signature dialog that
     * is still open is accepted automatically.
     */
    private fun handleSignatureTimeOut() = viewModelScope.launch(
        Dispatchers.IO
    ) {
        if (_uiState.value.isTimeOutCounting) return@launch

        _uiState.update {
            it.copy(isTimeOutCounting = true)
        }

        delay(90.seconds)

        if (!_uiState.value.isDialogSignatureVisible) return@launch

        handleDialogSignatureAction(true)
    }

    /**
     * The check uses only the terminal id. Success polls the same request id again, and failure
     * shows the timeout dialog.
     */
    private fun handleDuplicatedTransactionCheck() = viewModelScope.launch(Dispatchers.IO) {
        Log.d("DojoPaymentsViewModel", "handleDuplicatedTransactionCheck: ")

        dojoRepository.checkDuplicatedTransaction(
            terminalId = _uiState.value.terminalId
        ).onSuccess {
            getTransactionDetail(_uiState.value.requestId)
        }.onFailure {
            displayDialogTimeOut()
        }
    }

    /**
     * Only shows the dialog. Loading stays on until the user answers, which keeps the back button
     * showing the exit dialog.
     */
    private fun displayDialogTimeOut() = _uiState.update {
        it.copy(
            isDialogTimeOutVisible = true,
        )
    }

    /**
     * Shows the success text for 1 second. If the exit dialog was opened during that time, no
     * result is sent. Otherwise the saved id is cleared and RESULT_OK goes out with the request
     * id.
     */
    private fun handleTransactionSuccess() = viewModelScope.launch(Dispatchers.IO) {
        _uiState.update {
            it.copy(message = resources.getString(R.string.operation_success))
        }

        delay(1.seconds)

        if (_uiState.value.isDialogExitVisible) return@launch

        clearStateHandle()
        sendEvent(
            DojoPaymentsEvents.SetResult(
                Activity.RESULT_OK,
                _uiState.value.requestId
            )
        )
        setLoading(false)
    }

    /**
     * Turning loading on also restores the please-wait text. Turning it off keeps the current
     * message, so a success text stays visible.
     */
    private fun setLoading(isLoading: Boolean) {
        _uiState.update {
            it.copy(
                isLoading = isLoading,
            )
        }
        if (isLoading) {
            _uiState.update {
                it.copy(message = resources.getString(R.string.please_wait))
            }
        }
    }

    /**
     * A null or blank message becomes the generic error text; for example, "" shows
     * error_performing_transaction. Loading is turned off, so back now closes the screen. With
     * shouldCancel, it waits 5 seconds so the message can be read, then cancels.
     */
    private suspend fun setError(errorMessage: String?, shouldCancel: Boolean = true) {
        val message = errorMessage?.takeIf { it.isNotBlank() }
            ?: resources.getString(R.string.error_performing_transaction)
        _uiState.update {
            it.copy(
                message = message,
                isError = true,
                isLoading = false
            )
        }

        if (shouldCancel) {
            delay(5.seconds)
            cancelOperation()
        }
    }

    /**
     * Works like pay, except that a non-positive amount uses the value_zero text. A start failure
     * is neither logged nor mapped to the busy message.
     */
    private fun refund() = viewModelScope.launch(Dispatchers.IO) {
        dojoRepository.getSavedTerminalId().also { terminalID ->
            _uiState.update {
                it.copy(terminalId = terminalID)
            }
            if (_uiState.value.terminalId.isBlank()) {
                setError(resources.getString(R.string.pos_not_found_select_the_pos))
                return@launch
            }
        }
        if (_uiState.value.amount <= 0.00) {
            setError(resources.getString(R.string.value_zero))
            return@launch
        }

        setLoading(true)

        dojoRepository.startRefund(
            terminalId = _uiState.value.terminalId,
            amount = _uiState.value.amount.toCents()
        ).onSuccess {
            getTransactionDetail(it?.requestId ?: "")
        }.onFailure { throwable ->
            setError(throwable.message ?: "")
        }
    }

    /**
     * Stores whatever request id is in the state at this moment, which may be empty before a
     * transaction starts.
     */
    private fun saveRequestId() {
        savedStateHandle[REQUEST_ID_STATE_KEY] = _uiState.value.requestId
    }

    private fun clearStateHandle() {
        savedStateHandle.remove<String?>(REQUEST_ID_STATE_KEY)
    }

    /**
     * If no id is saved, the request id in the state is left as it is.
     */
    private fun recoverRequestId() {
        savedStateHandle.get<String>(REQUEST_ID_STATE_KEY)?.also {
            _uiState.update { currentState ->
                currentState.copy(requestId = it)
            }
        }
    }

    /**
     * SetResult carries an Activity result code and the request id. The other events ask the
     * screen for a long toast, to finish, or to open the configuration screen.
     */
    sealed interface DojoPaymentsEvents {
        data class SetResult(
            val resultCode: Int,
            val txID: String?
        ) : DojoPaymentsEvents

        data class LongToast(val message: String) : DojoPaymentsEvents
        data object Finish : DojoPaymentsEvents
        data object NavigateConfigScreen : DojoPaymentsEvents
    }

    /**
     * Actions the screen sends into onAction.
     */
    sealed interface DojoPaymentsActions {
        /**
         * Handle intent.
         * @param operation: "pay" or "refund"
         * @param amount: amount of the operation
         */
        data class HandleIntent(
            val operation: String?,
            val amount: Double
        ) : DojoPaymentsActions
        data object OnBackPressed : DojoPaymentsActions
        data object OnConfirmExit : DojoPaymentsActions
        data object OnDeclineSignature : DojoPaymentsActions
        data object OnAcceptSignature : DojoPaymentsActions
        data object OnConfirmCheck : DojoPaymentsActions
        data object OnDeclineCheck : DojoPaymentsActions
        data object OnDismissDialogExit : DojoPaymentsActions
    }

    private companion object {
        // Key of the request id in the saved state handle
        private const val REQUEST_ID_STATE_KEY = "requestIdStateHandle"
        const val TAG = "DojoPaymentsViewModel"
    }
}
