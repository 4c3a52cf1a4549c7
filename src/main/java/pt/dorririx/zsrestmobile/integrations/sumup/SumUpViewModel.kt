/*
 * Tracks a payment status lookup as UI state that survives the process being recreated.
 * checkPaymentStatus sets Loading, asks the repository for the transaction's status, then replaces
 * the state with Success or Error, and screens observe this through lastPaymentState. The state is
 * kept in the SavedStateHandle under one key, which is why every state type is Parcelable. Each
 * call launches its own coroutine, so if calls overlap, whichever finishes last sets the final
 * state.
 */
package pt.dorririx.zsrestmobile.integrations.sumup

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

@HiltViewModel
class SumUpViewModel
    @Inject
    constructor(
        private val repository: SumUpRepository,
        handle: SavedStateHandle,
    ) : ViewModel() {
        // Starts at Idle only when nothing was saved under this key; otherwise the restored value
        // is reused.
        private val _paymentState = handle.getMutableStateFlow<SumUpPaymentUIState>("PAYMENT_STATE", SumUpPaymentUIState.Idle)
        // Read-only view, so only this class can change the state.
        val lastPaymentState: StateFlow<SumUpPaymentUIState> = _paymentState.asStateFlow()

        fun checkPaymentStatus(transactionId: String) {
            viewModelScope.launch {
                _paymentState.update { SumUpPaymentUIState.Loading(transactionId = transactionId) }

                // The success branch always reports Completed with the requested transactionId,
                // and a failure with a null message becomes "Unknown error".
                repository.checkPaymentStatus(transactionId).fold(
                    { status ->
                        _paymentState.update { SumUpPaymentUIState.Success(message = SumUpPaymentStatus.Completed(transactionID = transactionId)) }
                    },
                    { error ->
                        _paymentState.update { SumUpPaymentUIState.Error(error = error.message ?: "Unknown error") }
                    },
                )
            }
        }

        // Every variant must stay Parcelable, since the current one is written into the
        // SavedStateHandle.
        sealed interface SumUpPaymentUIState : Parcelable {
            @Parcelize
            object Idle : SumUpPaymentUIState

            @Parcelize
            data class Loading(val transactionId: String) : SumUpPaymentUIState

            @Parcelize
            data class Success(val message: SumUpPaymentStatus) : SumUpPaymentUIState

            @Parcelize
            data class Error(val error: String) : SumUpPaymentUIState
        }

        sealed interface SumUpPaymentStatus : Parcelable {
            @Parcelize
            data class Completed(val transactionID: String) : SumUpPaymentStatus

            @Parcelize
            object Failed : SumUpPaymentStatus

            @Parcelize
            object Pending : SumUpPaymentStatus

            @Parcelize
            object Refunded : SumUpPaymentStatus

            @Parcelize
            object Unknown : SumUpPaymentStatus
        }

        // While loading, refund states carry the transaction id and amount; the success and error
        // cases hold only text.
        sealed interface SumUpRefundUIState : Parcelable {
            @Parcelize
            object Idle : SumUpRefundUIState

            @Parcelize
            data class Loading(val transactionId: String, val amount: Double) : SumUpRefundUIState

            @Parcelize
            data class Success(val message: String) : SumUpRefundUIState

            @Parcelize
            data class Error(val error: String) : SumUpRefundUIState
        }
    }
