/*
 * Drives the Zicket dialog from a single `ZicketBalanceUIState`. Its layout picks the screen shown
 * (check balance, change values or transfer) and carries that screen's own error. The UI sends
 * every action through `onAction`. Lookups, changes and transfers run against the repository on
 * the IO dispatcher, and their results are written back to the state on the main thread. The last
 * successful balance lives in `balanceInfo`, which all layouts share and which only
 * `applyBalanceResult` replaces. The management flags come from a setting read once, when the view
 * model is built.
 */
package pt.dorririx.zsrestmobile.integrations.freebee

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.api.zicket.models.ChangeType
import pt.dorririx.zsrestmobile.api.zicket.models.DialogState
import pt.dorririx.zsrestmobile.api.zicket.models.TransferBalanceState
import pt.dorririx.zsrestmobile.api.zicket.models.UIZicketBalance
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketAction
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketBalanceUIState
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketChangeDiscountUIState
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketField
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketLayoutType
import pt.dorririx.zsrestmobile.api.zicket.repository.ZicketBalanceResult
import pt.dorririx.zsrestmobile.api.zicket.repository.ZicketRepositoryInterface
import pt.dorririx.zsrestmobile.api.zicket.repository.ZicketTransferBalanceResult
import pt.dorririx.zsrestmobile.common.MessageResource
import pt.dorririx.zsrestmobile.helpers.DbAdapter
import pt.dorririx.zsrestmobile.helpers.DialogType
import pt.dorririx.zsrestmobile.helpers.Global

/**
 * State and actions of the Zicket balance dialog: balance lookup of the card read, balance or
 * discount change and balance transfer between cards.
 */
@HiltViewModel
class ZicketBalanceViewmodel @Inject constructor(
    private val app: Application,
    private val repo: ZicketRepositoryInterface
) : ViewModel() {

    // The balance management operations follow the "Zicket balance" integration setting.
    private val canManageBalance =
        PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_key_zicket_balance", false)

    /**
     * Starts empty and is replaced only by a successful balance result. A failed request therefore
     * leaves the last known balance on screen.
     */
    private var balanceInfo = UIZicketBalance.empty

    /**
     * Opens on the check-balance layout with no card, no error and no dialog. The three management
     * flags all copy the same setting.
     */
    private val _uiState = mutableStateOf(
        ZicketBalanceUIState(
            layout = ZicketLayoutType.CheckBalance(balanceInfo, null),
            card = "",
            loading = false,
            dialog = null,
            canCheckBalance = true,
            canChangeBalance = canManageBalance,
            canChangeDiscount = canManageBalance,
            canTransferBalance = canManageBalance
        )
    )
    /**
     * Read-only view for the UI; only this class writes `_uiState`.
     */
    val uiState: State<ZicketBalanceUIState> = _uiState

    // Terminal identifier sent to Zicket: serial_loja_posto_terminalId
    private fun terminalToken(): String {
        val serialLoja = DbAdapter.getInstance(app).serialLoja
        val posto = Global.getInstance().Posto
        val terminalId = Freebee.getTerminalID(app).toString()
        // For example, serial "A1", loja 2, posto 3 and terminal 7 give "A1_2_3_7". This is called
        // on the IO dispatcher inside each request.
        return "${serialLoja.serial}_${serialLoja.loja}_${posto}_$terminalId"
    }

    fun getBalance(card: String) {
        // The dialog opens with an empty number until a card is read.
        if (card.isBlank()) return
        // Shows loading, clears any dialog and error, and switches back to the check-balance
        // layout even if another layout was open.
        _uiState.value = _uiState.value.copy(
            card = card,
            loading = true,
            dialog = null,
            layout = ZicketLayoutType.CheckBalance(balanceInfo, null)
        )
        viewModelScope.launch(Dispatchers.IO) {
            val result = repo.getZicketBalance(card, terminalToken())
            withContext(Dispatchers.Main) {
                // `applyBalanceResult` runs on the main thread, so `balanceInfo` and the state are
                // always written from the same thread.
                val error = applyBalanceResult(result)
                // Copies the current value rather than the state set before the request, so
                // changes made while loading are kept.
                _uiState.value = _uiState.value.copy(
                    loading = false,
                    layout = ZicketLayoutType.CheckBalance(balanceInfo, error)
                )
            }
        }
    }

    // Keeps the balance of a successful result; returns the error to show otherwise.
    private fun applyBalanceResult(result: Result<ZicketBalanceResult>): MessageResource? {
        // There are three outcomes: a `Success` stores the balance and returns null, an `Error`
        // returns its message, and a thrown exception returns the exception's message.
        return result.fold(
            onSuccess = { balanceResult ->
                when (balanceResult) {
                    is ZicketBalanceResult.Success -> {
                        balanceInfo = balanceResult.response.mapToUIState()
                        null
                    }
                    is ZicketBalanceResult.Error -> errorMessage(balanceResult.errorMessage)
                }
            },
            onFailure = { errorMessage(it.message) }
        )
    }

    private fun errorMessage(message: String?): MessageResource {
        // A null or empty message falls back to the generic `zicket_error` resource. For example,
        // an exception without a message shows that text.
        return if (message.isNullOrEmpty()) {
            MessageResource.ResourceString(R.string.zicket_error)
        } else {
            MessageResource.StandardString(message)
        }
    }

    /**
     * The dialog's OK action is `GoToCheckBalance`, which closes the dialog and returns to the
     * balance view with the refreshed `balanceInfo`.
     */
    private fun successDialog(message: MessageResource): DialogState {
        return DialogState(
            type = DialogType.SUCCESS,
            title = MessageResource.ResourceString(R.string.zicket),
            message = message,
            okAction = ZicketAction.GoToCheckBalance
        )
    }

    fun onAction(action: ZicketAction) {
        // Every branch builds its new state from this single snapshot.
        val state = _uiState.value
        when (action) {
            ZicketAction.GoToCheckBalance -> _uiState.value = state.copy(
                dialog = null,
                layout = ZicketLayoutType.CheckBalance(balanceInfo, null)
            )

            ZicketAction.GoToChangeDiscount -> {
                // Preselects balance when allowed, otherwise discount. If neither is allowed it is
                // `NONE`, which `changeValues` refuses with `invalid_value`.
                val type = when {
                    state.canChangeBalance -> ChangeType.BALANCE
                    state.canChangeDiscount -> ChangeType.DISCOUNT
                    else -> ChangeType.NONE
                }
                _uiState.value = state.copy(
                    layout = ZicketLayoutType.ChangeValues(
                        ZicketChangeDiscountUIState(discountToChange = null, balanceInfo = balanceInfo, changeType = type),
                        null
                    )
                )
            }

            // The card read is the one debited; the destination is typed or read next.
            ZicketAction.GoToTransferBalance -> _uiState.value = state.copy(
                layout = ZicketLayoutType.TransferBalance(
                    TransferBalanceState(
                        originCard = state.card,
                        destinationCard = "",
                        selectedField = ZicketField.DESTINATION_CARD
                    ),
                    null
                )
            )

            is ZicketAction.ChangeTypeSelected -> updateChangeValues(state) { it.copy(changeType = action.type) }

            is ZicketAction.DiscountChanged -> updateChangeValues(state) { it.copy(discountToChange = action.discount) }

            ZicketAction.ChangeDiscount -> changeValues(state)

            ZicketAction.TransferBalance -> transferBalance(state)

            // Only the dialog is cleared; the layout underneath stays as it was.
            ZicketAction.DismissDialog -> _uiState.value = state.copy(dialog = null)

            is ZicketAction.UpdateOriginCard -> updateTransfer(state) { it.copy(originCard = action.value) }

            is ZicketAction.UpdateDestinationCard -> updateTransfer(state) { it.copy(destinationCard = action.value) }

            is ZicketAction.TransferFieldSelected -> updateTransfer(state) { it.copy(selectedField = action.field) }
        }
    }

    private fun updateChangeValues(
        state: ZicketBalanceUIState,
        update: (ZicketChangeDiscountUIState) -> ZicketChangeDiscountUIState
    ) {
        // Edits apply only while the change layout is shown; in other layouts the action is
        // ignored. Each edit also clears the layout's error.
        val layout = state.layout as? ZicketLayoutType.ChangeValues ?: return
        _uiState.value = state.copy(layout = ZicketLayoutType.ChangeValues(update(layout.changeDiscountState), null))
    }

    private fun updateTransfer(
        state: ZicketBalanceUIState,
        update: (TransferBalanceState) -> TransferBalanceState
    ) {
        // Same rule as `updateChangeValues`: only while the transfer layout is shown, and the
        // error is cleared on each edit.
        val layout = state.layout as? ZicketLayoutType.TransferBalance ?: return
        _uiState.value = state.copy(layout = ZicketLayoutType.TransferBalance(update(layout.transferBalanceState), null))
    }

    private fun changeValues(state: ZicketBalanceUIState) {
        val layout = state.layout as? ZicketLayoutType.ChangeValues ?: return
        val changeState = layout.changeDiscountState
        // A comma is accepted as the decimal separator, so "12,5" gives 12.5. Empty or non-numeric
        // text gives null and shows `invalid_value`.
        val amount = changeState.discountToChange?.replace(',', '.')?.toDoubleOrNull()
        if (amount == null || changeState.changeType == ChangeType.NONE) {
            _uiState.value = state.copy(
                layout = layout.copy(error = MessageResource.ResourceString(R.string.invalid_value))
            )
            return
        }
        // The card is taken from the snapshot, before the coroutine starts.
        val card = state.card
        _uiState.value = state.copy(loading = true, layout = layout.copy(error = null))
        viewModelScope.launch(Dispatchers.IO) {
            // A new transaction ID is created on every call, so each press of the button is a
            // separate request.
            val transactionID = UUID.randomUUID().toString()
            val result = if (changeState.changeType == ChangeType.BALANCE) {
                repo.changeCardBalance(card, terminalToken(), amount, transactionID)
            } else {
                repo.changeCardDiscount(card, terminalToken(), amount, transactionID)
            }
            withContext(Dispatchers.Main) {
                val error = applyBalanceResult(result)
                // On success, the change layout keeps the chosen type and typed amount, takes the
                // updated balance, and shows the success dialog. On error, the layout as it was
                // before the request gets the error.
                _uiState.value = if (error == null) {
                    _uiState.value.copy(
                        loading = false,
                        layout = ZicketLayoutType.ChangeValues(changeState.copy(balanceInfo = balanceInfo), null),
                        dialog = successDialog(MessageResource.ResourceString(R.string.operation_success))
                    )
                } else {
                    _uiState.value.copy(loading = false, layout = layout.copy(error = error))
                }
            }
        }
    }

    private fun transferBalance(state: ZicketBalanceUIState) {
        val layout = state.layout as? ZicketLayoutType.TransferBalance ?: return
        val transfer = layout.transferBalanceState
        // With either card blank, nothing happens and no error is shown.
        if (transfer.originCard.isBlank() || transfer.destinationCard.isBlank()) return
        _uiState.value = state.copy(loading = true, layout = layout.copy(error = null))
        viewModelScope.launch(Dispatchers.IO) {
            // The origin is sent as a one-element list of cards.
            val result = repo.transferBalance(terminalToken(), listOf(transfer.originCard), transfer.destinationCard)
            // Both a thrown failure and an `Error` result leave this null.
            val transferred = result.getOrNull() as? ZicketTransferBalanceResult.Success
            // After a transfer the balance of the card read has changed, so it is fetched again.
            val refreshed = if (transferred != null && state.card.isNotBlank()) {
                // Skipped when no card was read, since there is no balance to refresh.
                repo.getZicketBalance(state.card, terminalToken())
            } else {
                null
            }
            withContext(Dispatchers.Main) {
                // Only a successful refresh updates `balanceInfo`; a refresh error is dropped and
                // the transfer is still reported as done.
                refreshed?.let { applyBalanceResult(it) }
                _uiState.value = if (transferred != null) {
                    _uiState.value.copy(
                        loading = false,
                        dialog = successDialog(MessageResource.StandardString(transferred.response.getFormattedDetails()))
                    )
                } else {
                    // Reached only when the transfer did not succeed. It uses the `Error` result's
                    // message or the exception's message, falling back to the generic error when
                    // either is empty.
                    val error = result.fold(
                        onSuccess = { errorMessage((it as? ZicketTransferBalanceResult.Error)?.errorMessage) },
                        onFailure = { errorMessage(it.message) }
                    )
                    // The error goes on the transfer layout as it was before the request; the card
                    // fields are unchanged.
                    _uiState.value.copy(loading = false, layout = layout.copy(error = error))
                }
            }
        }
    }
}
