/*
 * Immutable record of one payment entry: type code, description, amount and optional card.
 */
package pt.dorririx.zsrestmobile.activities.payment

data class PaymentLine(
    val tipo: Int,
    val descricao: String,
    val valor: Double,
    val cartao: String = ""
)
