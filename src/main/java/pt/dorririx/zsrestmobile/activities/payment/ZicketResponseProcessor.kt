/*
 * Turns the outcome of a Zicket payment request into either a cancelled or a confirmed payment,
 * shown through dialogs. processZicketPaymentResult handles a failed request by showing its error
 * or cancelling. On success it adds up the balance of the extra payment forms and the discount
 * lines, subtracting matching discounts from each Consumo's valor in place, and totals the SDR
 * deposit of the consumption lines. checkZicketPayment then compares what Zicket covers with the
 * amount due minus that deposit. It either shows an insufficient-balance error that ends in
 * onCancel, or a success dialog whose positive response calls onPaymentComplete.
 */
package pt.dorririx.zsrestmobile.activities.payment

import androidx.fragment.app.FragmentActivity
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.api.FreebeeResponse
import pt.dorririx.zsrestmobile.entidades.Consumo
import pt.dorririx.zsrestmobile.entidades.PaymentType
import pt.dorririx.zsrestmobile.entidades.TipoPagamento
import pt.dorririx.zsrestmobile.helpers.DialogType
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.UIToolkit
import pt.dorririx.zsrestmobile.helpers.toDoubleOrZero

object ZicketResponseProcessor {

    /**
     * Shared by every call because the object is a singleton; each successful response with
     * payment forms appends to it, and nothing in this object clears it.
     */
    private var freebeePaymentTypes: List<TipoPagamento> = ArrayList()

    /**
     * Callers must pass consumoParcial as the same Consumo objects they keep, because matching
     * discounts are written into their valor fields. A null consumoParcial means no SDR deposit
     * and no discounts are applied to lines.
     */
    fun processZicketPaymentResult(
        context: FragmentActivity,
        consumoParcial: List<Consumo>?,
        freebeeResponse: FreebeeResponse?,
        paymentsCount: Int,
        tipoPagamento: Int,
        valorPagar: Double,
        onCancel: () -> Unit,
        onPaymentComplete: () -> Unit,
        success: Boolean
    ) {
        Logger.log(
            "ZicketPay",
            "processResult: success=$success count=$paymentsCount tipo=$tipoPagamento" +
                " valorPagar=$valorPagar respNull=${freebeeResponse == null}" +
                " consumoParcialSize=${consumoParcial?.size ?: -1}"
        )
        consumoParcial?.forEachIndexed { i, c ->
            Logger.log(
                "ZicketPay",
                "  consumo[$i]: id=${c.id} cod=${c.codigo} desc=${c.descricao}" +
                    " qtd=${c.qtd} valor=${c.valor} sdr=${c.valorDepositoSdr}"
            )
        }
        freebeeResponse?.desconto?.linha?.forEach {
            Logger.log("ZicketPay", "  descontoLinha: posicao=${it.posicao} valor=${it.valor}")
        }
        freebeeResponse?.formasPagamentoAdicionais?.forma?.forEach {
            Logger.log("ZicketPay", "  forma: codigo=${it.codigo} valor=${it.valor}")
        }

        // Deposit carried by the consumption lines, e.g. 2 units at 0.10 plus 1 unit at 0.50 gives
        // 0.70; a null list gives 0.0.
        val sdrDeposito = consumoParcial?.sumOf { it.qtd * it.valorDepositoSdr } ?: 0.0
        Logger.log("ZicketPay", "sdrDeposito=$sdrDeposito")

        // A failed request never reaches the balance check: a non-blank error_msg is shown first
        // and onCancel runs when that dialog is dismissed, otherwise onCancel runs at once.
        if (!success) {
            Logger.log("ZicketPay", "branch=!success error_msg=${freebeeResponse?.error_msg}")
            freebeeResponse?.error_msg?.let { msg ->
                if (msg.isNotBlank()) {
                    UIToolkit.showDialog(
                        context,
                        DialogType.ERROR,
                        context.getString(R.string.zicket_error),
                        freebeeResponse.error_msg ?: "Erro zicket desconhecido!"
                    ) { onCancel() }
                    // Returning here keeps onCancel from running twice, once from the dialog and
                    // once below.
                    return
                }
            }
            onCancel()
            return
        }

        var saldoFreebee = 0.0
        var descontoFreebee = 0.0

        if (freebeeResponse != null) {
            if (!freebeeResponse.formasPagamentoAdicionais?.forma.isNullOrEmpty()) {
                freebeeResponse.formasPagamentoAdicionais.forma.map { forma ->
                    saldoFreebee += forma.valor.toDoubleOrZero()
                    // A non-numeric codigo such as "A1" is stored as -1.
                    freebeePaymentTypes = freebeePaymentTypes +
                        TipoPagamento(
                            codigo = forma.codigo.toIntOrNull() ?: -1,
                            valor = forma.valor.toDoubleOrZero()
                        )
                }
            }

            // Discounts are written into the matching Consumo lines first. descontoFreebee then
            // sums every line's valor, whether or not it matched a consumo.
            if (freebeeResponse.desconto?.linha != null) {
                aplicarDescontosFreebee(freebeeResponse, consumoParcial)
                freebeeResponse.desconto.linha.forEach {
                    descontoFreebee += it.valor.toDoubleOrZero()
                }
            }

            Logger.log("ZicketPay", "parsed: saldoFreebee=$saldoFreebee descontoFreebee=$descontoFreebee -> continueZicketPayment")
            continueZicketPayment(
                context,
                paymentsCount,
                tipoPagamento,
                valorPagar,
                saldoFreebee,
                descontoFreebee,
                sdrDeposito,
                onCancel,
                onPaymentComplete
            )
            return
        }

        // With no response, nothing counts as paid by Zicket, so any amount still due after the
        // SDR deposit leads to the insufficient-balance dialog.
        Logger.log("ZicketPay", "branch=response-null -> checkZicketPayment direto")
        checkZicketPayment(
            context,
            paymentsCount,
            tipoPagamento,
            0.0,
            valorPagar,
            0.0,
            0.0,
            sdrDeposito,
            onCancel,
            onPaymentComplete
        )
    }

    private fun continueZicketPayment(
        context: FragmentActivity,
        paymentsCount: Int,
        tipoPagamento: Int,
        valorPagar: Double,
        saldoFreebee: Double,
        descontoFreebee: Double,
        sdrDeposito: Double,
        onCancel: () -> Unit,
        onPaymentComplete: () -> Unit
    ) {
        // Zicket covers balance plus discount, e.g. saldo 8.00 plus desconto 2.00 gives
        // pagoComZicket 10.00.
        return checkZicketPayment(
            context,
            paymentsCount,
            tipoPagamento,
            pagoComZicket = saldoFreebee + descontoFreebee,
            aPagarZicket = valorPagar,
            saldoFreebee,
            descontoFreebee,
            sdrDeposito,
            onCancel,
            onPaymentComplete
        )
    }

    private fun checkZicketPayment(
        context: FragmentActivity,
        paymentsCount: Int,
        tipoPagamento: Int,
        pagoComZicket: Double,
        aPagarZicket: Double,
        saldoFreebee: Double,
        descontoFreebee: Double,
        sdrDeposito: Double,
        onCancel: () -> Unit,
        onPaymentComplete: () -> Unit
    ) {
        // True only when Zicket is the sole payment being made.
        val isSinglePayment = paymentsCount == 1 && tipoPagamento == PaymentType.ZICKET.code

        // Comparar sem o depósito SDR
        val aPagarSemDeposito = aPagarZicket - sdrDeposito

        Logger.log(
            "ZicketPay",
            "check: saldo=$saldoFreebee desconto=$descontoFreebee pago=$pagoComZicket" +
                " aPagar=$aPagarZicket sdr=$sdrDeposito aPagarSemSdr=$aPagarSemDeposito" +
                " count=$paymentsCount tipo=$tipoPagamento single=$isSinglePayment"
        )

        // The 0.001 tolerance absorbs rounding in Double sums. For example, aPagarZicket 10.50
        // with sdrDeposito 0.50 gives 10.00 due, so 9.995 is rejected and 9.9995 passes. This
        // rejects with the same dialog as the general check below; only the log text differs.
        if (isSinglePayment && pagoComZicket + 0.001 < aPagarSemDeposito) {
            Logger.log("ZicketPay", "branch=single-insufficient -> DIALOG")
            showNotEnoughBalanceDialog(context, aPagarZicket, saldoFreebee, descontoFreebee, onCancel)
            return
        }
        // Catches an amount due between 0 and 0.001, such as 0.0005, which the tolerance check
        // would let pass when Zicket pays nothing.
        if (pagoComZicket == 0.0 && aPagarSemDeposito > 0) {
            Logger.log("ZicketPay", "branch=zero-balance -> DIALOG")
            showNotEnoughBalanceDialog(context, aPagarZicket, saldoFreebee, descontoFreebee, onCancel)
            return
        }
        if (pagoComZicket + 0.001 < aPagarSemDeposito) {
            Logger.log("ZicketPay", "branch=insufficient -> DIALOG")
            showNotEnoughBalanceDialog(context, aPagarZicket, saldoFreebee, descontoFreebee, onCancel)
            return
        }

        Logger.log("ZicketPay", "branch=SUCESSO pago=$pagoComZicket aPagar=$aPagarSemDeposito")
        // The success message shows pagoComZicket, which can exceed the amount due.
        // onPaymentComplete runs only from the positive response.
        UIToolkit.showDialog(
            context,
            DialogType.SUCCESS,
            context.getString(R.string.zicket),
            context.getString(R.string.zicket_confirm, pagoComZicket),
            context.getString(R.string.ok),
            null,
            5,
            object : UIToolkit.ConfirmationDialogListener {
                override fun onPositiveResponse() {
                    onPaymentComplete()
                }
            })
    }

    /**
     * Matches a discount line to a Consumo when the line's posicao equals the consumo id as text.
     * A consumo matched by several lines receives each discount, and a valor that does not parse
     * subtracts 0.0. The returned total covers matched lines only.
     */
    private fun aplicarDescontosFreebee(
        freebeeResponse: FreebeeResponse?,
        consumoParcial: List<Consumo>?
    ): Double {
        var descontoTotal = 0.0
        consumoParcial?.forEach { consumo ->
            freebeeResponse?.desconto?.linha?.forEach { linhaDesconto ->
                val match = consumo.id.toString() == linhaDesconto.posicao
                Logger.log(
                    "ZicketPay",
                    "  aplicarDesconto match? consumo.id=${consumo.id} posicao=${linhaDesconto.posicao}" +
                        " valor=${linhaDesconto.valor} => $match"
                )
                if (match) {
                    val desconto = linhaDesconto.valor.toDoubleOrNull() ?: 0.0
                    // Mutates the caller's Consumo, so calling this twice on the same list would
                    // subtract the discount twice.
                    consumo.valor = consumo.valor - desconto
                    descontoTotal += desconto
                }
            }
        }
        return descontoTotal
    }

    /**
     * Reports the combined Zicket coverage against aPagarZicket, the gross amount including the
     * SDR deposit rather than the compared net amount; dismissing the dialog calls onCancel.
     */
    private fun showNotEnoughBalanceDialog(
        context: FragmentActivity,
        aPagarZicket: Double,
        saldoFreebee: Double,
        descontoFreebee: Double,
        onCancel: () -> Unit
    ) {
        UIToolkit.showDialog(
            context,
            DialogType.ERROR,
            context.getString(R.string.saldo_zicket_insuficiente),
            context.getString(
                R.string.zicket_balance_not_enough,
                saldoFreebee + descontoFreebee,
                aPagarZicket
            )
        ) { onCancel() }
    }
}
