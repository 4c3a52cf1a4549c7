/*
 * Holds the fast-mode options as a serializable value: whether a NIF is used, the fast-mode type
 * and a payment mode, which defaults to cash (DINHEIRO).
 */
package pt.dorririx.zsrestmobile.activities

import java.io.Serializable

import pt.dorririx.zsrestmobile.entidades.PaymentType
import pt.dorririx.zsrestmobile.entidades.TipoPagamento

data class FastModeTypeClass(
    val useNIF: Boolean = true,
    val type: FastModeType = FastModeType.Normal,
    val paymentMode: TipoPagamento = TipoPagamento(PaymentType.DINHEIRO)
):Serializable {
    /**
     * Sets only the type and keeps the same defaults, with useNIF true and cash payment.
     */
    constructor(type: FastModeType = FastModeType.Normal):this(true, type,
        TipoPagamento(PaymentType.DINHEIRO))
}
