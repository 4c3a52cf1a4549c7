/*
 * Immutable state of one amount-entry step: payment type, typed amount text and optional message.
 */
package pt.dorririx.zsrestmobile.activities.payment

import pt.dorririx.zsrestmobile.common.MessageResource
import pt.dorririx.zsrestmobile.entidades.TipoPagamento

data class ValueInputStep(
    val tipo: TipoPagamento,
    val valor: String = "",
    val message: MessageResource? = null
)
