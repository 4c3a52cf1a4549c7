/*
 * Describes a payment type as a Room row in table TpaNormal keyed by codigo; it is Serializable
 * and looks up its icon through PaymentType.
 */
package pt.dorririx.zsrestmobile.entidades

import androidx.room.Entity
import java.io.Serializable

@Entity(
	tableName = "TpaNormal",
	primaryKeys = ["codigo"]
)
data class TipoPagamento @JvmOverloads constructor(
	@JvmField val codigo: Int = 0,
	@JvmField val descricao: String? = null,
	@JvmField val bill: Int = 0,
	@JvmField val sale: Int = 0,
	val isChecked: Boolean = true,
	val isPaid: Boolean = false,
	val valor: Double = 0.0
) : Serializable {
	/**
	 * Copies only the code, so isChecked is true, isPaid false and valor zero.
	 */
	constructor(paymentMode: PaymentType) : this(
		codigo = paymentMode.code
	)

	val iconDrawable: Int
		get() = PaymentType.getIconForCode(codigo)

	enum class TiposPagamentoTarget {
		BILL, SALE
	}
}
