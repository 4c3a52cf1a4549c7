/*
 * Renders the payment line at index as a lazy-list row, taking its icon from the payment type
 * whose code matches the line's type.
 */
package pt.dorririx.zsrestmobile.activities.payment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pt.dorririx.zsrestmobile.R

@Composable
private fun LazyItemScope.ItemContent(
    items: List<PaymentLine>,
    state: MultiPaymentUiState,
    onRemoveLine: (Int) -> Unit,
    index: Int,
) {
    val line = items[index]
    val tipoPaymento = state.paymentTypes.firstOrNull { it.codigo == line.tipo }
    // Falls back to the coins icon when no listed payment type has a matching code.
    val iconDrawable = tipoPaymento?.let { it.iconDrawable } ?: R.drawable.money_coins
    PaymentLineRow(
        line = line,
        iconRes = iconDrawable,
        onRemove = { onRemoveLine(index) },
        modifier = Modifier.animateItem(),
    )
}
