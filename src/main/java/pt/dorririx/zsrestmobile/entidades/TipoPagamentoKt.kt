/*
 * Provides helpers that check and set paid state on payment-type lists, treating a null list as
 * empty.
 */
@file:JvmName("TipoPagamentoKt")

package pt.dorririx.zsrestmobile.entidades

/**
 * A null or empty list counts as complete.
 */
fun List<TipoPagamento>?.isPaymentComplete(): Boolean = this.isNullOrEmpty() || this.all { it.isPaid }

fun List<TipoPagamento>?.completeDebitAndCredit(): List<TipoPagamento> = this.completePaymentByCode(PaymentType.CARTAO_CREDITO.code, PaymentType.CARTAO_DEBITO.code)

fun List<TipoPagamento>?.completePaymentByCode(vararg code: Int): List<TipoPagamento> {
	return this?.map {
		if (code.contains(it.codigo)) {
			// Copies rather than changing the item, so the result is a new list.
			it.copy(isPaid = true)
		} else
			it
	} ?: emptyList()
}
