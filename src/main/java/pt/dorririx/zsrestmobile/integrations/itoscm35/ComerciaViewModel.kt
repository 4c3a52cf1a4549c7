/*
 * Runs one payment or refund request at a time against the repository and publishes its progress
 * through uiState. pay and refund share makePaymentJob as a busy flag. Each one sets Loading,
 * calls the repository, then turns the returned result or any thrown exception into Success or
 * Failure, and clears the flag when done.
 */
package pt.dorririx.zsrestmobile.integrations.itoscm35

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.integrations.itoscm35.api.ComerciaRepository
import pt.dorririx.zsrestmobile.integrations.itoscm35.data.ItosPaymentRequest
import pt.dorririx.zsrestmobile.integrations.itoscm35.data.ItosRefundRequest

@HiltViewModel
class ComerciaViewModel @Inject constructor(
    private val repo: ComerciaRepository
): ViewModel() {
    /**
     * Shared by pay and refund. While it is non-null, a new call to either one is ignored, so a
     * payment and a refund never run at the same time.
     */
    private var makePaymentJob : Job? = null
    /**
     * Only this class writes the state. Observers read it through the read-only uiState.
     */
    private val _uiState = MutableStateFlow(MakePaymentUiState())
    val uiState: StateFlow<MakePaymentUiState> = _uiState.asStateFlow()

    fun pay(paymentInfo: PaymentInformation){
        // A repeated call while a request is in flight returns at once, without launching a
        // coroutine or changing the state.
        if(makePaymentJob != null)
            return
        makePaymentJob = viewModelScope.launch {
            try {
                // Loading is published before the repository call suspends, so observers see
                // progress straight away.
                _uiState.update { it.copy(paymentResult = PaymentResult.Loading) }
                val result = repo.payment(
                    ItosPaymentRequest(
                        paymentInfo.paymentValue,
                        "Payment",
                        paymentInfo.paymentID,
                    )
                )

                // Only one of onSuccess and onFailure runs. The state therefore ends as either
                // Success, carrying the returned string, or Failure.
                result.onSuccess { data ->
                    _uiState.update {
                        it.copy(paymentResult = PaymentResult.Success(data))
                    }
                }

                result.onFailure { err ->
                    _uiState.update {
                        // This fallback text is used when the error has no localized message.
                        it.copy(paymentResult = PaymentResult.Failure(err.localizedMessage ?: "Pedido Falhou"))
                    }
                }

            } catch (e: Exception) {
                // This catches exceptions thrown by the repository call itself, rather than
                // failures returned inside its result.
                _uiState.update {
                    it.copy(paymentResult = PaymentResult.Failure(e.localizedMessage?: "Pedido Falhou"))
                }
            } finally {
                // The flag is cleared on every exit path, so the next pay or refund can start.
                makePaymentJob = null
            }
        }
        // If the coroutine had already finished before launch returned, its finally block ran
        // first and this assignment stored a completed job. Clearing it here stops that job from
        // blocking later calls.
        if (makePaymentJob?.isCompleted == true)
            makePaymentJob = null
    }

    fun refund(paymentInfo: RefundInformation){
        if(makePaymentJob != null)
            return
        makePaymentJob = viewModelScope.launch {
            try {
                _uiState.update { it.copy(paymentResult = PaymentResult.Loading) }
                // The description includes both IDs. For example, paymentID "P1" and orderID "O9"
                // give "Refund Payment ID: P1 Order ID: O9".
                val result = repo.refund(
                    ItosRefundRequest(
                        paymentInfo.paymentValue,
                        "Refund Payment ID: ${paymentInfo.paymentID} Order ID: ${paymentInfo.orderID}",
                        paymentInfo.orderID,
                        paymentInfo.paymentID,
                    )
                )

                result.onSuccess { data ->
                    _uiState.update {
                        it.copy(paymentResult = PaymentResult.Success(data))
                    }
                }

                result.onFailure { err ->
                    _uiState.update {
                        it.copy(paymentResult = PaymentResult.Failure(err.localizedMessage ?: "Pedido Falhou"))
                    }
                }

            } catch (e: Exception) {
                _uiState.update {
                    it.copy(paymentResult = PaymentResult.Failure(e.localizedMessage?: "Pedido Falhou"))
                }
            } finally {
                makePaymentJob = null
            }
        }
        if (makePaymentJob?.isCompleted == true)
            makePaymentJob = null
    }
}
