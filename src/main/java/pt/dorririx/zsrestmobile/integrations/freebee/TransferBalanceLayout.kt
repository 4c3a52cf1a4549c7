/*
 * Renders a balance-transfer form inside a column: an error view, a single-line destination card
 * field, a multi-line origin card field and a transfer button. The caller's TransferBalanceState
 * holds all values, and every edit goes back through the callbacks, so the layout keeps no field
 * text of its own. Focus and state.selectedField drive each other. Gaining focus reports the
 * field, and losing it reports NONE. A LaunchedEffect then turns each new selectedField back into
 * a focus request. A transfer starts from the button or from the origin field's IME Go action.
 */
package pt.dorririx.zsrestmobile.integrations.freebee

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.SyncAlt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.api.zicket.models.TransferBalanceState
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketField
import pt.dorririx.zsrestmobile.common.MessageResource

/**
 * The caller owns state and must recompose with updated values after each callback for the fields,
 * clear icons and button to change.
 */
@Composable
fun ColumnScope.TransferBalanceLayout(
    state: TransferBalanceState,
    setSelectedField: (ZicketField) -> Unit,
    updateDestinationCard: (String) -> Unit,
    updateOriginCard: (String) -> Unit,
    transferBalance: () -> Unit,
    error: MessageResource?){

    ZicketErrorView(message = error)

    val myFocusManager = LocalFocusManager.current
    // originCardFocusRequester is attached to the destination card field below, and
    // destinationCardFocusRequester to the origin card field. Keep these pairings in step with the
    // keyboard Next action and the LaunchedEffect at the bottom.
    val originCardFocusRequester = remember { FocusRequester() }
    val destinationCardFocusRequester = remember { FocusRequester() }

    OutlinedTextField(
        value = state.destinationCard,
        onValueChange = { updateDestinationCard(it) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .padding(bottom = 8.dp)
            .focusRequester(originCardFocusRequester)
            .onFocusChanged { focusState ->
                if (focusState.isFocused) {
                    // Reporting focus lets the selectedField effect below keep this field focused
                    // across recompositions.
                    setSelectedField(ZicketField.DESTINATION_CARD)
                } else if (state.selectedField == ZicketField.DESTINATION_CARD && !focusState.hasFocus) {
                    // Clears only when this field is still the selected one, so it never
                    // overwrites a selection another field has already reported.
                    setSelectedField(ZicketField.NONE)
                }
            },
        label = { Text(stringResource(R.string.destination_card)) },
        singleLine = true,
        trailingIcon = {
            if (state.destinationCard.isNotEmpty()) {
                // Clearing goes through the same callback as typing, so the caller receives an
                // empty string. The icon is shown only while the text is non-empty.
                IconButton(onClick = { updateDestinationCard("") }) {
                    Icon(imageVector = Icons.Default.Clear, contentDescription = null)
                }
            }
        },
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = { destinationCardFocusRequester.requestFocus() }),
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = zicketColor,
            focusedLabelColor = zicketColor
        )
    )

    // The scroll state is remembered across recompositions and handed to the scrollable modifier
    // of the origin field.
    val scrollState = rememberScrollState()

    // Fixed at 140dp and multi-line. Its Go action calls transferBalance directly instead of going
    // through the button.
    OutlinedTextField(
        value = state.originCard,
        onValueChange = { updateOriginCard(it) },
        modifier = Modifier
            .fillMaxWidth()
            .height(140.dp)
            .scrollable(
                state = scrollState,
                orientation = Orientation.Vertical
            )
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .focusRequester(destinationCardFocusRequester)
            .onFocusChanged { focusState ->
                if (focusState.isFocused) {
                    // Same reporting as the destination field, with ORIGIN_CARD as the value.
                    setSelectedField(ZicketField.ORIGIN_CARD)
                } else if (state.selectedField == ZicketField.ORIGIN_CARD && !focusState.hasFocus) {
                    // Guarded like the destination field, so leaving this field resets to NONE
                    // only if it still owns the selection.
                    setSelectedField(ZicketField.NONE)
                }
            },
        label = { Text(stringResource(R.string.origin_card)) },
        singleLine = false,
        trailingIcon = {
            if (state.originCard.isNotEmpty()) {
                IconButton(onClick = { updateOriginCard("") }) {
                    Icon(imageVector = Icons.Default.Clear, contentDescription = null)
                }
            }
        },
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text, imeAction = ImeAction.Go),
        keyboardActions = KeyboardActions(onGo = { transferBalance() }),
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = zicketColor,
            focusedLabelColor = zicketColor
        )
    )


    // isNotBlank treats whitespace-only text as empty. For example, an origin of "  " with any
    // destination leaves the button disabled.
    val enabled = state.originCard.isNotBlank() && state.destinationCard.isNotBlank()

    // On click, focus is cleared and both requesters are freed before transferBalance is called,
    // so neither field keeps focus after a submit.
    TextButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        onClick = {
            myFocusManager.clearFocus()
            destinationCardFocusRequester.freeFocus()
            originCardFocusRequester.freeFocus()
            transferBalance()
        },
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.textButtonColors().copy(
            containerColor = if (enabled) zicketColor else Color.White
        ),
        border = BorderStroke(1.dp, color = zicketColor)
    ) {
        // The colors invert with enabled: white on zicketColor when enabled, zicketColor on white
        // when disabled.
        Icon(
            imageVector = Icons.Default.SyncAlt,
            contentDescription = stringResource(R.string.transfer),
            tint = if (enabled) Color.White else zicketColor
        )
        Spacer(modifier = Modifier.padding(horizontal = 4.dp))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.transfer), color = if (enabled) Color.White else zicketColor,
            textAlign = TextAlign.Center)
    }


    // Runs again only when selectedField changes, moving focus to match the state. For example, if
    // the caller sets ORIGIN_CARD, the multi-line field takes focus, and NONE clears focus
    // everywhere.
    LaunchedEffect(state.selectedField) {
        when (state.selectedField) {
            ZicketField.DESTINATION_CARD -> originCardFocusRequester.requestFocus()
            ZicketField.ORIGIN_CARD -> destinationCardFocusRequester.requestFocus()
            ZicketField.NONE -> myFocusManager.clearFocus()
        }
    }

    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit, so it runs once when the layout enters composition. If the controller is
    // null, nothing is hidden.
    LaunchedEffect(Unit) {
        keyboardController?.hide()
    }

}

@Preview
@Composable
fun TransferBalanceLayoutPreview() {
    // Both fields hold text, so the preview shows the enabled button and both clear icons with no
    // field selected.
    val state = TransferBalanceState(
        originCard = "1234567890",
        destinationCard = "fdghdfgh",
        selectedField = ZicketField.NONE
    )

    // call the composable
    Column {
        // The no-op callbacks mean edits and clicks in the preview change nothing, because state
        // is never updated.
        TransferBalanceLayout(
            state = state,
            setSelectedField = {},
            updateDestinationCard = {},
            updateOriginCard = {},
            transferBalance = {},
            error = null,
        )
    }


}
