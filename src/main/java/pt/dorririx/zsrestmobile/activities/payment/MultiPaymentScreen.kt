/*
 * Draws the multi-payment screen in Compose from one MultiPaymentUiState and reports every tap and
 * edit through the callbacks it is given, keeping no state of its own. MultiPaymentScreen lays out
 * the totals, the line list, each step card present in the state and the action buttons, and shows
 * the payment-type dialog on top of them. ValueInputStepCard and ZicketStepCard edit the open
 * step, PaymentLineRow draws each added line and PaymentTypeDialogContent lists the choices.
 * Enabled flags, messages and which step is open all come from the state, so the caller changes
 * them by supplying a new one.
 */
package pt.dorririx.zsrestmobile.activities.payment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.entidades.TipoPagamento
import pt.dorririx.zsrestmobile.helpers.Global

/**
 * Multi-payment screen: total and remaining amount, the lines added so far, the step that is open
 * (value input or Zicket card) and the confirm/cancel buttons. The payment-type picker opens as a
 * dialog while state.showAddPayment is set.
 */
@Composable
fun MultiPaymentScreen(
    state: MultiPaymentUiState,
    onCancel: () -> Unit,
    onAddLine: () -> Unit,
    onRemoveLine: (Int) -> Unit,
    onPaymentTypeSelected: (TipoPagamento) -> Unit,
    onCancelSelectType: () -> Unit,
    onZicketCardChanged: (String) -> Unit,
    onZicketCheckBalance: () -> Unit,
    onZicketValueChanged: (String) -> Unit,
    onZicketConfirm: () -> Unit,
    onCancelZicket: () -> Unit,
    onChangeZicketCard: () -> Unit,
    onValueInputChanged: (String) -> Unit,
    onValueConfirm: () -> Unit,
    onCancelValueStep: () -> Unit,
    onConfirmPayment: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole screen is one padded column; the list below takes the leftover height, so the
    // buttons stay at the bottom.
    Column(modifier = modifier.fillMaxSize().padding(16.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = stringResource(R.string.docTotal), style = MaterialTheme.typography.titleMedium)
            // Global.getValorStr formats the amount for display.
            Text(text = Global.getValorStr(state.totalConta), style = MaterialTheme.typography.titleMedium)
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = stringResource(R.string.falta_money))
            // An amount left below zero shows as 0: a total of 10 with 12 already added shows 0,
            // not -2.
            Text(text = Global.getValorStr(state.restante.coerceAtLeast(0.0)))
        }

        // The screen-wide alert appears only while the state holds one; asString turns it into
        // text.
        state.alert?.let {
            Text(text = it.asString(), color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(top = 8.dp))
        }

        // weight(1f) gives the list the height left between the totals and the buttons, and it
        // scrolls within that.
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth().padding(vertical = 8.dp)) {
            // The placeholder is the only item while there are no lines.
            if (state.lines.isEmpty()) {
                item { EmptyState() }
            }
            // The index passed to onRemoveLine is the line's position in state.lines. The icon
            // comes from the payment type whose codigo matches the line's tipo, and money_coins is
            // used when no type matches.
            itemsIndexed(state.lines) { index, line ->
                val iconRes = state.paymentTypes.firstOrNull { it.codigo == line.tipo }?.iconDrawable
                    ?: R.drawable.money_coins
                // animateItem lets rows animate as lines are added and removed.
                PaymentLineRow(
                    line = line,
                    iconRes = iconRes,
                    onRemove = { onRemoveLine(index) },
                    modifier = Modifier.animateItem(),
                )
            }
        }

        // Both step cards are independent: each shows whenever its own step is in the state.
        state.valueInputStep?.let { step ->
            ValueInputStepCard(
                step = step,
                onValueChange = onValueInputChanged,
                onConfirm = onValueConfirm,
                onCancel = onCancelValueStep,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // The Zicket card gets all of the card, balance and value callbacks; the screen only
        // passes them through.
        state.zicketStep?.let { step ->
            ZicketStepCard(
                step = step,
                onCardChanged = onZicketCardChanged,
                onCheckBalance = onZicketCheckBalance,
                onValueChanged = onZicketValueChanged,
                onConfirm = onZicketConfirm,
                onCancel = onCancelZicket,
                onChangeCard = onChangeZicketCard,
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            OutlinedButton(onClick = onCancel, modifier = Modifier.weight(1f)) {
                Text(text = stringResource(R.string.cancel))
            }
            // canAdd and canConfirm come ready-made from the state; this screen computes nothing.
            OutlinedButton(onClick = onAddLine, enabled = state.canAdd, modifier = Modifier.weight(1f)) {
                Text(text = stringResource(R.string.add))
            }
            Button(onClick = onConfirmPayment, enabled = state.canConfirm, modifier = Modifier.weight(1f)) {
                Text(text = stringResource(R.string.confirm))
            }
        }
    }

    // Cancel and a tap outside both report onCancelSelectType; there is no confirm button, because
    // choosing a row is the answer.
    if (state.showAddPayment) {
        AlertDialog(
            onDismissRequest = onCancelSelectType,
            title = { Text(text = stringResource(R.string.ModoPagamento)) },
            text = {
                PaymentTypeDialogContent(options = state.availablePaymentTypes, onSelect = onPaymentTypeSelected)
            },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = onCancelSelectType) { Text(text = stringResource(R.string.cancel)) }
            },
        )
    }
}

/** Shown in the list while no payment line has been added. */
@Composable
fun EmptyState() {
    // The payment-mode title is reused as the prompt while the list is empty.
    Box(modifier = Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
        Text(text = stringResource(R.string.ModoPagamento), color = MaterialTheme.colorScheme.outline)
    }
}

/** One row per payment type; tapping a row passes that type to onSelect. */
@Composable
fun PaymentTypeDialogContent(
    options: ImmutableList<TipoPagamento>,
    onSelect: (TipoPagamento) -> Unit,
) {
    LazyColumn {
        // The index is not used; a tap anywhere on the row passes that type to onSelect.
        itemsIndexed(options) { _, tipo ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onSelect(tipo) }.padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon repeats the description beside it, so it has no content description.
                Icon(painter = painterResource(tipo.iconDrawable), contentDescription = null, modifier = Modifier.size(24.dp))
                Spacer(modifier = Modifier.size(12.dp))
                // A type without a description shows an empty label.
                Text(text = tipo.descricao ?: "")
            }
        }
    }
}

/** Value entry for a non-Zicket payment type, with the step's validation message under the field. */
@Composable
fun ValueInputStepCard(
    step: ValueInputStep,
    onValueChange: (String) -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(modifier = modifier.padding(vertical = 8.dp)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = step.tipo.descricao ?: "", style = MaterialTheme.typography.titleMedium)
            // The field shows step.valor and sends each edit to onValueChange, so the typed text
            // appears only once the caller has put it in the step.
            OutlinedTextField(
                value = step.valor,
                onValueChange = onValueChange,
                label = { Text(text = stringResource(R.string.valorentregue)) },
                singleLine = true,
                isError = step.message != null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                modifier = Modifier.fillMaxWidth(),
            )
            // A step message turns the field red through isError and is shown under it.
            step.message?.let {
                Text(text = it.asString(), color = MaterialTheme.colorScheme.error)
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onCancel) { Text(text = stringResource(R.string.cancel)) }
                // Add is always enabled; a refused value comes back as step.message.
                Button(onClick = onConfirm) { Text(text = stringResource(R.string.add)) }
            }
        }
    }
}

/** One added payment: icon, description, card (if any), value and a remove button. */
@Composable
fun PaymentLineRow(
    line: PaymentLine,
    iconRes: Int,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(24.dp))
        Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(text = line.descricao)
            // The card line is drawn only when the payment has a card, as Zicket lines do.
            if (line.cartao.isNotEmpty()) {
                Text(text = line.cartao, style = MaterialTheme.typography.bodySmall)
            }
        }
        Text(text = Global.getValorStr(line.valor))
        // The button only calls onRemove, which the list bound to this row's index.
        IconButton(onClick = onRemove) {
            ComposableSingletonsMultiPaymentActivityKt.removeLineIcon()
        }
    }
}

/**
 * Zicket card step: first the card number (typed or read by NFC) and the balance lookup, then,
 * once a balance is loaded, the holder, balance and the value to put on the card.
 */
@Composable
private fun ZicketStepCard(
    step: ZicketStep,
    onCardChanged: (String) -> Unit,
    onCheckBalance: () -> Unit,
    onValueChanged: (String) -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    onChangeCard: () -> Unit,
) {
    Card(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Column(modifier = Modifier.padding(16.dp)) {
            // A null balance means the card has not been checked yet, and that chooses which half
            // is drawn and which buttons appear.
            val balance = step.balance
            if (balance == null) {
                // The card field is disabled while the lookup runs, so the number cannot change
                // under it.
                OutlinedTextField(
                    value = step.card,
                    onValueChange = onCardChanged,
                    label = { Text(text = stringResource(R.string.multipagamento_zicket_card)) },
                    singleLine = true,
                    enabled = !step.loading,
                    modifier = Modifier.fillMaxWidth(),
                )
            } else {
                // Once a balance is loaded, the card is shown as text; changing it goes through
                // onChangeCard.
                Text(text = step.card, style = MaterialTheme.typography.titleMedium)
                Text(text = balance.nome)
                Text(text = balance.saldo)
                Text(text = stringResource(R.string.desconto) + ": " + balance.desconto)
                OutlinedTextField(
                    value = step.valor,
                    onValueChange = onValueChanged,
                    label = { Text(text = stringResource(R.string.valorentregue)) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // The spinner shows under either half while the step is loading.
            if (step.loading) {
                CircularProgressIndicator(modifier = Modifier.padding(8.dp).size(24.dp))
            }
            step.message?.let {
                Text(text = it.asString(), color = MaterialTheme.colorScheme.error)
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onCancel) { Text(text = stringResource(R.string.cancel)) }
                if (balance == null) {
                    // Check stays disabled while loading and while the card field is blank or only
                    // spaces.
                    Button(onClick = onCheckBalance, enabled = !step.loading && step.card.isNotBlank()) {
                        Text(text = stringResource(R.string.multipagamento_zicket_check))
                    }
                } else {
                    // Change card hands back to the caller, which shows the card field again by
                    // clearing the balance.
                    TextButton(onClick = onChangeCard) {
                        Text(text = stringResource(R.string.multipagamento_zicket_change_card))
                    }
                    // Add is always enabled here; checks on the value come back as step.message.
                    Button(onClick = onConfirm) { Text(text = stringResource(R.string.multipagamento_zicket_add)) }
                }
            }
        }
    }
}
