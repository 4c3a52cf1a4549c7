package pt.dorririx.zsrestmobile.activities.payment

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import pt.dorririx.zsrestmobile.common.MessageResource
import pt.dorririx.zsrestmobile.entidades.PaymentType
import pt.dorririx.zsrestmobile.entidades.TipoPagamento
import pt.dorririx.zsrestmobile.helpers.toCents

/** Estado do ecrã de pagamento múltiplo. */
data class MultiPaymentUiState(

    /** Linhas de pagamento já adicionadas */
    val lines: ImmutableList<PaymentLine> = persistentListOf(),

    /** Total da conta em euros */
    val totalConta: Double = 0.0,

    /** Indica se o modal de seleção de tipo está aberto */
    val showAddPayment: Boolean = false,

    /** Lista de tipos de pagamento */
    val paymentTypes: ImmutableList<TipoPagamento> = persistentListOf(),

    /** Etapa do Zicket, se ativa */
    val zicketStep: ZicketStep? = null,

    /** Etapa de introdução de valor, se ativa */
    val valueInputStep: ValueInputStep? = null,

    /** Mensagem de erro a mostrar */
    val alert: MessageResource? = null
) {

    /**
     * Offers Zicket at most once: after one Zicket line exists, that type is left out.
     */
    val availablePaymentTypes: ImmutableList<TipoPagamento> get() {
        // Se ja existe uma linha zicket uma vez mais nao disponibilizar o ZICKET
        if (lines.any { it.tipo == PaymentType.ZICKET.code }) {
            return paymentTypes.filter { it.codigo != PaymentType.ZICKET.code }.toImmutableList()
        }
        return paymentTypes
    }

    /** Valor restante a cobrir (em cêntimos) */
    val restanteCents: Int get() = totalConta.toCents() - lines.sumOf { it.valor.toCents() }

    /** Valor restante a cobrir (em euros) */
    val restante: Double get() = restanteCents / 100.0

    /** Pode confirmar se está completo e há linhas ou a conta não tem valor */
    val canConfirm: Boolean get() = restanteCents <= 0 && (lines.isNotEmpty() || totalConta.toCents() <= 0)
    /**
     * Adding is blocked while a Zicket or value-input step is open, or when nothing remains.
     */
    val canAdd: Boolean get() = restanteCents > 0 && zicketStep == null && valueInputStep == null
}
