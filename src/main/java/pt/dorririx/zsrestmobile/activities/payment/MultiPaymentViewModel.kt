package pt.dorririx.zsrestmobile.activities.payment

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.api.ProcessarContaRequest
import pt.dorririx.zsrestmobile.api.zicket.repository.ZicketBalanceResult
import pt.dorririx.zsrestmobile.api.zicket.repository.ZicketRepositoryInterface
import pt.dorririx.zsrestmobile.common.MessageResource
import pt.dorririx.zsrestmobile.entidades.PaymentType
import pt.dorririx.zsrestmobile.entidades.TipoPagamento
import pt.dorririx.zsrestmobile.helpers.DbAdapter
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.integrations.freebee.Freebee

@HiltViewModel
class MultiPaymentViewModel @Inject constructor(
    private val app: Application,
    private val zicketRepo: ZicketRepositoryInterface,
) : ViewModel() {

    /**
     * Compose snapshot state, so composables that read uiState recompose each time setUiState
     * replaces the value.
     */
    private val _uiState = mutableStateOf(MultiPaymentUiState())

    private fun setUiState(state: MultiPaymentUiState) {
        _uiState.value = state
    }

    val uiState: MultiPaymentUiState get() = _uiState.value

    // ── Initialization ────────────────────────────────────────────────────

    fun init(totalConta: Double, paymentTypes: List<TipoPagamento>, isCarregamentoCashless: Boolean = false) {
        // DESDOBRADO types are always removed from the list, and ZICKET is removed only when
        // isCarregamentoCashless is true. Every other field keeps its current value.
        setUiState(uiState.copy(
            totalConta = totalConta,
            paymentTypes = paymentTypes.filter { it.codigo != PaymentType.DESDOBRADO.code }
                .filter { !isCarregamentoCashless || it.codigo != PaymentType.ZICKET.code }
                .toImmutableList()
        ))
    }

    private fun zicketAvailableBalance(step: ZicketStep): Double {
        // With no balance fetched yet, the limit is effectively unlimited, so the balance check in
        // confirmZicketLine cannot reject the value.
        val balance = step.balance ?: return Double.MAX_VALUE
        // Balances arrive with comma decimals, and text that cannot be parsed counts as 0.
        val saldo = balance.saldo.replace(",", ".").toDoubleOrNull() ?: 0.0
        val desconto = balance.desconto.replace(",", ".").toDoubleOrNull() ?: 0.0
        // Amounts already assigned to the same card are subtracted. For example, saldo "10,50"
        // plus desconto "2,00" minus an existing 5.0 line on that card gives 7.5.
        val alreadyAssigned = uiState.lines
            .filter { it.tipo == PaymentType.ZICKET.code && it.cartao == step.card }
            .sumOf { it.valor }
        return saldo + desconto - alreadyAssigned
    }

    // ── Payment type selection ────────────────────────────────────────────

    fun requestAddPayment() {
        // Clears any previous alert so it does not stay on screen over the type picker.
        setUiState(uiState.copy(showAddPayment = true, alert = null))
    }

    fun cancelSelectPaymentType() {
        setUiState(uiState.copy(showAddPayment = false))
    }

    fun onPaymentTypeSelected(tipo: TipoPagamento) {
        setUiState(uiState.copy(showAddPayment = false))

        // ZICKET opens the card step even when nothing remains to pay. The amount is only checked
        // later, in confirmZicketLine.
        if (tipo.codigo == PaymentType.ZICKET.code) {
            setUiState(uiState.copy(zicketStep = ZicketStep()))
            return
        }

        if (uiState.restante <= 0.0) return

        // Prefills the remaining amount with a comma decimal, so 12.5 shows as "12,50".
        // confirmValueLine turns the comma back into a dot before parsing.
        val defaultValue = String.format("%.2f", uiState.restante).replace('.', ',')
        setUiState(uiState.copy(valueInputStep = ValueInputStep(tipo = tipo, valor = defaultValue)))
    }

    // ── Non-ZICKET value input step ───────────────────────────────────────

    fun onValueInputChanged(valor: String) {
        // Editing the value clears the previous validation message. If no step is open, the state
        // stays null.
        setUiState(uiState.copy(valueInputStep = uiState.valueInputStep?.copy(valor = valor, message = null)))
    }

    fun confirmValueLine() {
        val step = uiState.valueInputStep ?: return
        val value = step.valor.replace(",", ".").toDoubleOrNull()
        when {
            // The checks run in order, and the first one that fails sets its message while keeping
            // the step open.
            value == null || value <= 0.0 -> setUiState(uiState.copy(
                valueInputStep = step.copy(message = MessageResource.ResourceString(R.string.multipagamento_valor_invalido))))
            // The 0.001 tolerance absorbs floating-point rounding. A remaining amount such as
            // 3.3299999 still accepts a typed "3,33".
            value > uiState.restante + 0.001 -> setUiState(uiState.copy(
                valueInputStep = step.copy(message = MessageResource.ResourceString(R.string.multipagamento_valor_excede_total))))
            else -> {
                val line = PaymentLine(
                    tipo = step.tipo.codigo,
                    descricao = step.tipo.descricao ?: "",
                    valor = value
                )
                setUiState(uiState.copy(
                    lines = (uiState.lines + line).toImmutableList(),
                    valueInputStep = null
                ))
            }
        }
    }

    fun cancelValueStep() {
        setUiState(uiState.copy(valueInputStep = null))
    }

    fun removeLine(index: Int) {
        // removeAt throws when the index is outside the current list of lines.
        val newLines = uiState.lines.toMutableList().also { it.removeAt(index) }
        setUiState(uiState.copy(lines = newLines.toImmutableList()))
    }

    // ── ZICKET step ────────────────────────────────────────────────────────

    fun onZicketCardChanged(card: String) {
        setUiState(uiState.copy(zicketStep = uiState.zicketStep?.copy(card = card, message = null)))
    }

    fun fetchZicketBalance(card: String) {
        val step = uiState.zicketStep ?: return
        // A blank card is ignored, so the loading state is not shown.
        if (card.isBlank()) return

        // Show the loading state while the balance is fetched
        setUiState(uiState.copy(zicketStep = step.copy(card = card, loading = true, message = null)))

        // The lookup runs on the IO dispatcher, and the result is written back into state from
        // that coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            // Terminal identifier: serial_loja_posto_terminalId
            val serialLoja = DbAdapter.getInstance(app).serialLoja
            val posto = Global.getInstance().Posto
            val terminalId = Freebee.getTerminalID(app).toString()
            // The terminal identifier joins serial, loja, posto and terminal id with underscores,
            // for example "S_1_2_3".
            val token = "${serialLoja.serial}_${serialLoja.loja}_${posto}_$terminalId"
            val result = zicketRepo.getZicketBalance(card, token)
            result.fold(
                onSuccess = { balanceResult ->
                    when (balanceResult) {
                        is ZicketBalanceResult.Success -> {
                            // Starts from the step as it is now, so edits made during the fetch
                            // are kept, and falls back to the captured step when no step is open.
                            val updatedStep = (uiState.zicketStep ?: step).copy(
                                loading = false,
                                balance = balanceResult.response.mapToUIState()
                            )
                            val available = zicketAvailableBalance(updatedStep)
                            // The default value is the smaller of the remaining amount and the
                            // card's available balance, floored at 0. For example, 20 remaining
                            // and 7.5 available gives "7,50".
                            val defaultValue = minOf(uiState.restante, available)
                                .coerceAtLeast(0.0)
                            setUiState(uiState.copy(
                                zicketStep = updatedStep.copy(
                                    valor = String.format("%.2f", defaultValue).replace('.', ',')
                                )
                            ))
                        }
                        is ZicketBalanceResult.Error -> {
                            // Uses the repository's message first, then the exception message,
                            // then an empty string. If the step was closed, it stays null.
                            setUiState(uiState.copy(
                                zicketStep = uiState.zicketStep?.copy(
                                    loading = false,
                                    message = MessageResource.StandardString(
                                        balanceResult.errorMessage
                                            ?: balanceResult.exception?.message ?: ""
                                    )
                                )
                            ))
                        }
                    }
                },
                onFailure = { e ->
                    setUiState(uiState.copy(
                        zicketStep = uiState.zicketStep?.copy(
                            loading = false,
                            message = MessageResource.StandardString(e.message ?: "")
                        )
                    ))
                }
            )
        }
    }

    fun onZicketValorChanged(valor: String) {
        setUiState(uiState.copy(zicketStep = uiState.zicketStep?.copy(valor = valor, message = null)))
    }

    fun confirmZicketLine(descricao: String) {
        val step = uiState.zicketStep ?: return
        val value = step.valor.replace(",", ".").toDoubleOrNull()
        // Available balance is computed before this line is added, so it counts only earlier lines
        // on the same card.
        val available = zicketAvailableBalance(step)
        when {
            value == null || value <= 0.0 -> setUiState(uiState.copy(
                zicketStep = step.copy(message = MessageResource.ResourceString(R.string.multipagamento_valor_invalido))))
            value > uiState.restante + 0.001 -> setUiState(uiState.copy(
                zicketStep = step.copy(message = MessageResource.ResourceString(R.string.multipagamento_valor_excede_total))))
            // This check only applies once a balance is known. Before that, available is
            // unlimited.
            value > available + 0.001 -> setUiState(uiState.copy(
                zicketStep = step.copy(message = MessageResource.ResourceString(R.string.multipagamento_valor_excede_saldo))))
            else -> {
                val line = PaymentLine(
                    tipo = PaymentType.ZICKET.code,
                    descricao = descricao,
                    valor = value,
                    cartao = step.card
                )
                setUiState(uiState.copy(
                    lines = (uiState.lines + line).toImmutableList(),
                    zicketStep = null
                ))
            }
        }
    }

    fun cancelZicketStep() {
        setUiState(uiState.copy(zicketStep = null))
    }

    fun changeZicketCard() {
        // Starts over with a blank step, which discards the fetched balance and the value entered.
        setUiState(uiState.copy(zicketStep = ZicketStep()))
    }

    // ── Helpers ────────────────────────────────────────────────────────────

    fun toDocPagItems(): List<ProcessarContaRequest.DocPagItem> =
        uiState.lines.map { line ->
            ProcessarContaRequest.DocPagItem(
                line.tipo,
                line.valor,
                line.cartao.ifEmpty { null }
            )
        }
}
