/*
 * Renders a Compose dialog for a card's balance, with three layouts: balance check, value change
 * and balance transfer, chosen from the sealed layout type held in ZicketBalanceUIState.
 * ZicketBalanceDialogView wraps ZicketBalanceDialogContent in a Dialog and unwraps the State, and
 * the content picks the header title, the back or close button and the body view from the current
 * layout, animating each switch by the layout's index. Apart from scroll and focus handles, the
 * composables keep no state of their own: every input becomes a ZicketAction passed to onAction,
 * and nothing changes on screen until the caller feeds back a new state. While loading, a spinner
 * replaces the body and no message dialog is shown; the preview functions build fixed states for
 * each of these cases.
 */
package pt.dorririx.zsrestmobile.integrations.freebee

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Sell
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewDynamicColors
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.api.zicket.models.ChangeType
import pt.dorririx.zsrestmobile.api.zicket.models.DialogState
import pt.dorririx.zsrestmobile.api.zicket.models.TransferBalanceState
import pt.dorririx.zsrestmobile.api.zicket.models.UIZicketBalance
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketAction
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketBalanceUIState
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketChangeDiscountUIState
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketField
import pt.dorririx.zsrestmobile.api.zicket.models.ZicketLayoutType
import pt.dorririx.zsrestmobile.common.MessageResource
import pt.dorririx.zsrestmobile.helpers.DialogType
import pt.dorririx.zsrestmobile.presentation.components.NewGenericDialog

/**
 * Shared accent colour, used for the outlined button borders, the active segmented button, the
 * focused text field border and label, and the filled confirm button, so changing it recolours all
 * of them together.
 */
val zicketColor = Color(0xFFBF044E)

/**
 * A composable dialog view for displaying Zicket balance information.
 *
 * This view presents a dialog that allows users to check their Zicket balance,
 * change discount/balance values, or transfer balances between cards.
 *
 * The dialog contains four main views:
 *
 * 1. Balance Check View - Shows current balance and resources to change values/transfer
 * 2. Change Discount/Balance View - For adding/removing discount or balance
 * 3. Transfer Balance View - For transferring balance between cards
 * 4. Error messages and loading states
 *
 * @param uiState The current state of the UI for Zicket balance operations.
 * @param onAction A callback function to handle various actions (like button clicks) in the dialog.
 * @param onDismissRequest A callback function to handle the dialog dismiss request.
 */
@Composable
fun ZicketBalanceDialogView(
    uiState: State<ZicketBalanceUIState>,
    onAction: (ZicketAction) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Back press dismisses the dialog, but a tap outside does not, so stray touches cannot close
    // it in the middle of an operation; both routes end in the same onDismissRequest the close
    // button uses.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
        ),
    ) {
        // The State is read here, inside the Dialog content, so a new value from the caller
        // recomposes the dialog body; the plain value is then passed down.
        ZicketBalanceDialogContent(
            uiState = uiState.value,
            onDismissRequest = onDismissRequest,
            onAction = onAction,
        )
    }
}

/**
 * A composable function that displays the content of a dialog for showing Zicket balance information.
 *
 * This dialog shows the Zicket card balance, allows users to change discounts/balances or transfer
 * between cards, and handles various states of the balance operations.
 *
 * States this dialog can handle:
 * 1. Balance view - Shows current balance and options to modify or transfer
 * 2. Change discount view - For adding/removing discount or balance
 * 3. Transfer balance view - For transferring balance between cards
 * 4. Error states - Shows error messages
 * 5. Loading state - While fetching balance etc
 *
 * @param uiState ZicketBalanceUIState containing the current state of the dialog including loading state,
 *                card info, balance info, and error messages
 * @param onDismissRequest Callback invoked when the dialog is dismissed
 * @param onAction Callback invoked when specific actions are triggered in the dialog
 */
@Composable
fun ZicketBalanceDialogContent(
    uiState: ZicketBalanceUIState,
    onDismissRequest: () -> Unit,
    onAction: (ZicketAction) -> Unit,
) {
    // Remembered so the scroll position survives recompositions caused by every state update, such
    // as each keystroke in the value field.
    val scrollState = rememberScrollState()

    // The card fills the dialog width less 8dp of padding and takes only the height its content
    // needs; the inner Column scrolls when that height exceeds the screen.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(8.dp),
        shape = RoundedCornerShape(16.dp),
    ) {
        // The whole body scrolls as one unit, so the header, logo, card number and active layout
        // move together on small screens.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Header row: the back or close button sits at the start and the animated title fills
            // the remaining width, centred.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(0.dp, 16.dp, 0.dp, 8.dp)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Passing the Row's own scope lets BackButton call the RowScope version of
                // AnimatedVisibility, whose default enter and exit animate horizontally within the
                // row.
                BackButton(
                    scope = this,
                    state = uiState,
                    onDismissRequest = onDismissRequest,
                    onAction = onAction,
                )

                // Slide direction follows the layout index: a higher target index slides in from
                // the right (offset of plus the full width the lambda receives) while the old
                // title leaves to the left, and a lower index does the reverse; for example going
                // 0 to 2 slides left, and going back 2 to 0 slides right.
                AnimatedContent(
                    targetState = uiState.layout.toIndex(),
                    transitionSpec = {
                        if (initialState < targetState) {
                            (
                                slideInHorizontally { height -> height } +
                                    fadeIn()
                                ) togetherWith (
                                slideOutHorizontally { height -> -height } +
                                    fadeOut()
                                )
                        } else {
                            (
                                slideInHorizontally { height -> -height } +
                                    fadeIn()
                                ) togetherWith (
                                slideOutHorizontally { height -> height } +
                                    fadeOut()
                                )
                        }
                    },
                ) { targetState ->
                    Text(
                        text = stringResource(
                            when (uiState.layout) {
                                is ZicketLayoutType.CheckBalance -> R.string.consulta_zicket
                                is ZicketLayoutType.ChangeValues -> R.string.alteracao_valores
                                is ZicketLayoutType.TransferBalance -> R.string.transfer_balance
                            },
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineMedium,
                    )
                }
            }

            // Fixed 60dp logo; ContentScale.Inside only shrinks the drawable to fit and never
            // scales it up.
            Image(
                painter = painterResource(R.drawable.ic_zicket),
                contentDescription = "Zicket Logo",
                modifier = Modifier
                    .padding(0.dp, 0.dp, 0.dp, 0.dp)
                    .size(60.dp),
                contentScale = ContentScale.Inside,
            )

            // The card number always shows under the logo, in every layout and while loading.
            Text(
                text = uiState.card,
                modifier = Modifier
                    .padding(0.dp, 4.dp, 0.dp, 16.dp),
                style = MaterialTheme.typography.labelLarge,
            )

            // Loading hides the whole body, including any layout error and the message dialog,
            // until the caller clears the flag.
            if (uiState.loading) {
                // Indeterminate spinner, since no progress value is passed; the secondary colour
                // matches the back button border.
                CircularProgressIndicator(
                    modifier = Modifier.size(56.dp),
                    color = MaterialTheme.colorScheme.secondary,
                    strokeWidth = 6.dp,
                    trackColor = MaterialTheme.colorScheme.surfaceVariant,
                )

                // Shown only together with the spinner, below it.
                Text(
                    text = stringResource(R.string.aguarde_informacao_do_cartao),
                    modifier = Modifier
                        .padding(16.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelLarge,
                )
            } else {
                // Same index-based slide direction as the title, so the header and body move the
                // same way on each layout change.
                AnimatedContent(
                    targetState = uiState.layout.toIndex(),
                    transitionSpec = {
                        if (initialState < targetState) {
                            (
                                slideInHorizontally { height -> height } +
                                    fadeIn()
                                ) togetherWith (
                                slideOutHorizontally { height -> -height } +
                                    fadeOut()
                                )
                        } else {
                            (
                                slideInHorizontally { height -> -height } +
                                    fadeIn()
                                ) togetherWith (
                                slideOutHorizontally { height -> height } +
                                    fadeOut()
                                )
                        }
                    },
                ) { targetIndex ->
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Each animated slot turns its index back into a layout with safe casts,
                        // pairing 0, 1 and 2 with CheckBalance, ChangeValues and TransferBalance;
                        // a slot whose index does not match the type of the current uiState.layout
                        // gets null and draws nothing, and so does any other index.
                        when (
                            val currentType = when (targetIndex) {
                                // The cast gives the smart-cast value whose balanceInfo and error
                                // the CheckBalance branch reads.
                                0 -> uiState.layout as? ZicketLayoutType.CheckBalance
                                // The cast gives the value whose changeDiscountState and error the
                                // ChangeValues branch reads.
                                1 -> uiState.layout as? ZicketLayoutType.ChangeValues
                                // The cast gives the value whose transferBalanceState and error
                                // the TransferBalance branch reads.
                                2 -> uiState.layout as? ZicketLayoutType.TransferBalance
                                else -> null
                            }
                        ) {
                            is ZicketLayoutType.CheckBalance -> CheckBalanceView(
                                scope = this,
                                balance = currentType.balanceInfo,
                                card = uiState.card,
                                hasCard = uiState.card.isNotEmpty(),
                                canChangeValues = uiState.canChangeDiscount || uiState.canChangeBalance,
                                canTransferBalance = uiState.canTransferBalance,
                                resource = currentType.error,
                                goToChangeValues = { onAction(ZicketAction.GoToChangeDiscount) },
                                goToTransferBalance = { onAction(ZicketAction.GoToTransferBalance) },
                            )

                            is ZicketLayoutType.ChangeValues -> ChangeDiscountView(
                                state = currentType.changeDiscountState,
                                card = uiState.card,
                                changeType = currentType.changeDiscountState.changeType,
                                canChangeDiscount = uiState.canChangeDiscount,
                                canChangeBalance = uiState.canChangeBalance,
                                onTypeChange = { type ->
                                    onAction(ZicketAction.ChangeTypeSelected(type))
                                },
                                onValueChange = { value ->
                                    onAction(ZicketAction.DiscountChanged(value))
                                },
                                changeDiscount = { onAction(ZicketAction.ChangeDiscount) },
                                error = currentType.error,
                            )

                            is ZicketLayoutType.TransferBalance -> TransferBalanceLayout(
                                state = currentType.transferBalanceState,
                                setSelectedField = { field ->
                                    onAction(ZicketAction.TransferFieldSelected(field))
                                },
                                updateDestinationCard = { card ->
                                    onAction(ZicketAction.UpdateDestinationCard(card))
                                },
                                updateOriginCard = { originCard ->
                                    onAction(ZicketAction.UpdateOriginCard(originCard))
                                },
                                transferBalance = {
                                    onAction(ZicketAction.TransferBalance)
                                },
                                error = currentType.error,
                            )
                            // An empty branch keeps the when exhaustive for the nullable result,
                            // so a slot with no match renders an empty Column.
                            null -> {}
                        }
                    }
                }

                // The message dialog is drawn on top of whichever layout is active; its OK button
                // only dispatches the dialog's okAction, so the caller must clear dialog in the
                // next state for it to close.
                uiState.dialog?.let { dialog ->
                    NewGenericDialog(
                        type = dialog.type,
                        title = dialog.title.asString(),
                        message = dialog.message.asString(),
                        onOkClick = { onAction(dialog.okAction) },
                    )
                }
            }
        }
    }
}

/**
 * A composable function that displays an error message view for Zicket.
 *
 * The view consists of an alert icon and error message text, both centered horizontally.
 * If message is null, nothing is displayed.
 *
 * @param message MessageResource containing the error message to display, or null to show nothing
 * @param modifier Modifier for styling and layout customization
 */
@Composable
fun ZicketErrorView(
    message: MessageResource?,
    modifier: Modifier = Modifier,
) {
    // A null message makes the whole function emit nothing, so callers can pass a layout's error
    // straight through without checking it.
    message?.let { errorMessage ->
        Image(
            painter = painterResource(R.drawable.alert_icon),
            contentDescription = "Error Icon",
            modifier = Modifier
                .size(60.dp),
            contentScale = ContentScale.Fit,
        )

        // The message is resolved through MessageResource.asString, so it may come from a plain
        // string or a resource; the text has side and bottom padding but none on top, keeping it
        // close to the icon.
        Text(
            text = errorMessage.asString(),
            modifier = Modifier
                .padding(16.dp, 0.dp, 16.dp, 16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge,
        )
    }
}

/**
 * A composable button that either closes the dialog or goes back to check balance view,
 * depending on the current layout state.
 *
 * The button is animated with visibility and contains:
 * - A close (X) icon when on check balance view
 * - A back arrow icon when on transfer/change discount views
 *
 * @param scope RowScope the button is placed in
 * @param state The current ZicketBalanceUIState
 * @param onDismissRequest Callback to close the dialog
 * @param onAction Callback to handle navigation actions
 */
@Composable
private fun BackButton(
    scope: RowScope,
    state: ZicketBalanceUIState,
    onDismissRequest: () -> Unit,
    onAction: (ZicketAction) -> Unit,
) {
    // Hidden while loading, so the user cannot leave or go back in the middle of a request; only
    // the back press from the Dialog properties still dismisses it then.
    scope.AnimatedVisibility(
        visible = !state.loading,
    ) {
        // The click handler reads state.layout when it is clicked: on the check layout it closes
        // the dialog, and on either sub-layout it asks the caller to return to the check layout.
        IconButton(
            onClick = {
                when (state.layout) {
                    is ZicketLayoutType.CheckBalance -> onDismissRequest()
                    is ZicketLayoutType.ChangeValues,
                    is ZicketLayoutType.TransferBalance,
                    -> {
                        // Going back is a request, not a local change; the arrow keeps showing
                        // until the caller's new state switches the layout.
                        onAction(ZicketAction.GoToCheckBalance)
                    }
                }
            },
            modifier = Modifier
                .border(
                    shape = CircleShape,
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.secondary,
                )
                .size(36.dp),
        ) {
            // The icon follows the same split as the click handler: a close mark on the check
            // layout and an arrow on the others; both use the same content description.
            Icon(
                imageVector = when (state.layout) {
                    is ZicketLayoutType.CheckBalance -> Icons.Default.Close
                    is ZicketLayoutType.ChangeValues,
                    is ZicketLayoutType.TransferBalance,
                    -> {
                        // The auto-mirrored arrow flips in right-to-left layouts, so it points the
                        // right way in either direction.
                        Icons.AutoMirrored.Filled.ArrowBack
                    }
                },
                contentDescription = stringResource(R.string.close),
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.secondary,
            )
        }
    }
}

/**
 * A composable function that displays the balance check view for Zicket card.
 *
 * This view shows the current balance information and provides options to:
 * - Click button to change values (discount/balance)
 * - Transfer balance between cards
 *
 * If there's an error, it will be displayed above the balance information.
 * The transfer option is only shown if [canTransferBalance] is true.
 *
 * @param scope ColumnScope for layout the composable
 * @param balance Current balance information to display
 * @param hasCard Whether user has a Zicket card
 * @param card Card number to display
 * @param canChangeValues Whether discount/balance changes are allowed
 * @param canTransferBalance Whether balance transfers are allowed
 * @param resource Optional error message resource to display
 * @param goToChangeValues Callback when changing discount/balance is selected
 * @param goToTransferBalance Callback when transferring balance is selected
 */
@Composable
private fun CheckBalanceView(
    scope: ColumnScope,
    balance: UIZicketBalance,
    card: String,
    hasCard: Boolean,
    canChangeValues: Boolean,
    canTransferBalance: Boolean,
    resource: MessageResource?,
    goToChangeValues: () -> Unit,
    goToTransferBalance: () -> Unit,
) {
    // An error from the last check, if any, sits above the balance block; with a null error
    // nothing is drawn.
    ZicketErrorView(
        message = resource,
    )

    // Called through the passed ColumnScope because BalanceInfoView is a ColumnScope extension and
    // this function is not one.
    scope.BalanceInfoView(
        balanceInfo = balance,
        card = card,
    )

    // A transparent 16dp-thick divider, used as a vertical gap before the action buttons.
    HorizontalDivider(thickness = 16.dp, color = Color.Transparent)

    // The change button needs both a non-empty card and at least one of the discount or balance
    // permissions, which the caller has combined into canChangeValues with an OR.
    scope.AnimatedVisibility(
        visible = hasCard && canChangeValues,
    ) {
        // Outlined in the accent colour, with the label limited to one line so a long translation
        // cannot grow the button's height.
        TextButton(
            onClick = goToChangeValues,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            enabled = hasCard,
            shape = RoundedCornerShape(8.dp),
            border = BorderStroke(1.dp, zicketColor),
        ) {
            // The label comes from the resource, cut to one line.
            Text(
                text = stringResource(R.string.alterar_valores),
                style = MaterialTheme.typography.labelLarge,
                maxLines = 1,
            )
        }
    }

    // The transfer button depends only on canTransferBalance, not on hasCard, so it can appear
    // even when the card string is empty.
    scope.AnimatedVisibility(
        visible = canTransferBalance,
    ) {
        // Has no top padding and 8dp below, so it sits directly under the change button when both
        // are visible.
        TextButton(
            onClick = goToTransferBalance,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 0.dp)
                .padding(0.dp, 0.dp, 0.dp, 8.dp),
            shape = RoundedCornerShape(8.dp),
            border = BorderStroke(1.dp, zicketColor),
        ) {
            // The label reuses the transfer title resource shown in the header for that layout.
            Text(
                text = stringResource(R.string.transfer_balance),
                style = MaterialTheme.typography.labelLarge,
                maxLines = 1,
            )
        }
    }
}

/**
 * A composable function that displays the view for changing discount/balance values in a Zicket card.
 *
 * This view provides:
 * - A segmented button row to toggle between balance and discount modes
 * - A text field for entering the value to change
 * - A confirm button to apply the change
 * - Balance information display
 *
 * The segmented buttons are enabled based on the [canChangeDiscount] and [canChangeBalance] flags.
 *
 * @param state Current state containing balance info and value to change
 * @param card Card number
 * @param changeType Current type of change (BALANCE or DISCOUNT)
 * @param canChangeDiscount Whether discount changes are allowed
 * @param canChangeBalance Whether balance changes are allowed
 * @param onTypeChange Callback to change between BALANCE and DISCOUNT modes
 * @param onValueChange Callback when the value text field changes
 * @param changeDiscount Callback to apply the discount/balance change
 * @param error Error message resource to display, if any
 * @param modifier Compose modifier for layout customization
 */
@Composable
fun ColumnScope.ChangeDiscountView(
    state: ZicketChangeDiscountUIState,
    card: String,
    changeType: ChangeType,
    canChangeDiscount: Boolean,
    canChangeBalance: Boolean,
    onTypeChange: (ChangeType) -> Unit,
    onValueChange: (String) -> Unit,
    changeDiscount: () -> Unit,
    error: MessageResource?,
    modifier: Modifier = Modifier,
) {
    // The error, if any, shows above the balance, as in the check layout.
    ZicketErrorView(
        message = error,
    )

    // Shows the balance held in the change state, not the check layout's copy, so this layout
    // reads whatever balance the caller stores there.
    BalanceInfoView(
        balanceInfo = state.balanceInfo,
        card = card,
    )

    // Section caption above the type selector, aligned with the 12dp padding used by the selector
    // and the field below.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 0.dp),
        text = stringResource(R.string.alterar),
        style = MaterialTheme.typography.titleMedium,
    )

    // The order here sets the order of the buttons and their corner shapes: BALANCE is index 0
    // (left end) and DISCOUNT is index 1 (right end); ChangeType.NONE is not offered, so when it
    // is the current type no button is selected.
    val options = listOf(
        ChangeType.BALANCE,
        ChangeType.DISCOUNT,
    )

    // Single-choice row: the selection itself is not kept here, and comes from changeType on each
    // recomposition.
    SingleChoiceSegmentedButtonRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 0.dp)
            .padding(0.dp, 0.dp, 0.dp, 0.dp),
    ) {
        // Each option is selected when it equals changeType and enabled by its own permission; for
        // example with canChangeBalance false and canChangeDiscount true, only DISCOUNT can be
        // tapped.
        options.forEachIndexed { index, option ->
            val selected = changeType == option
            // Each clause tests its own option, so a permission never enables the other button.
            val enabled =
                (option == ChangeType.BALANCE && canChangeBalance) ||
                    (option == ChangeType.DISCOUNT && canChangeDiscount)
            // itemShape with index and count rounds only the outer corners of the first and last
            // buttons, giving one joined pill; the active colours apply to the selected button.
            SegmentedButton(
                colors =
                    SegmentedButtonDefaults.colors(
                        activeContainerColor = zicketColor,
                        activeContentColor = Color.White,
                        inactiveContainerColor = MaterialTheme.colorScheme.surfaceVariant,
                        inactiveContentColor =
                            MaterialTheme.colorScheme.onSurfaceVariant,
                    ),
                shape =
                    SegmentedButtonDefaults.itemShape(
                        index = index,
                        count = options.size,
                        baseShape = RoundedCornerShape(12.dp),
                    ),
                onClick = {
                    onTypeChange(option)
                },
                selected = selected,
                enabled = enabled,
                label = {
                    Text(
                        text = stringResource(option.label),
                        style = MaterialTheme.typography.titleMedium,
                    )
                },
            )
        }
    }

    // Read from the composition so Done can clear focus, which closes the soft keyboard.
    val focusManager = LocalFocusManager.current

    // Remembered so the same requester stays attached to the text field across recompositions.
    val focusRequester: FocusRequester = remember { FocusRequester() }

    // A null value shows as an empty field; each edit goes straight to onValueChange with no local
    // filtering, and the caller's state sets what the field shows next.
    OutlinedTextField(
        value = state.discountToChange ?: "",
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .focusRequester(focusRequester),
        textStyle = MaterialTheme.typography.bodyLarge,
        label = {
            Text(
                text =
                    stringResource(
                        when (changeType) {
                            // The label names the kind of value being entered, following the
                            // selected type.
                            ChangeType.BALANCE -> R.string.balance_to_apply
                            ChangeType.DISCOUNT -> R.string.discount_to_apply
                            // NONE has no selected type; a resource named empty is used so the
                            // when stays exhaustive.
                            ChangeType.NONE -> R.string.empty
                        },
                    ),
            )
        },
        trailingIcon = {
            if (state.discountToChange != null) {
                // The clear button shows whenever the value is non-null, even when it is empty,
                // and sends an empty string rather than null.
                IconButton(
                    onClick = { onValueChange("") },
                ) {
                    // Plain close icon; its content description is the fixed English string as
                    // written.
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Localized description",
                    )
                }
            }
        },
        keyboardOptions =
            KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Decimal,
                imeAction = ImeAction.Done,
            ),
        keyboardActions =
            remember(focusManager, changeDiscount) {
                // Done first frees the requester and clears focus, closing the keyboard, and only
                // then applies the change, the same as pressing the confirm button; the remember
                // keys rebuild these actions when the focus manager or the changeDiscount lambda
                // changes, so a new callback is not lost.
                KeyboardActions(
                    onDone = {
                        focusRequester.freeFocus()
                        focusManager.clearFocus()
                        changeDiscount()
                    },
                )
            },
        singleLine = true,
        colors =
            OutlinedTextFieldDefaults.colors(
                focusedBorderColor = zicketColor,
                focusedLabelColor = zicketColor,
            ),
    )

    // Confirm button filled with the accent colour; it calls changeDiscount directly, with no
    // check of the value here.
    TextButton(
        onClick = changeDiscount,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        shape = RoundedCornerShape(8.dp),
        colors =
            ButtonDefaults.textButtonColors().copy(
                containerColor = zicketColor,
            ),
        border = BorderStroke(2.dp, zicketColor),
    ) {
        // The icon is tinted white to stay readable on the filled accent background.
        Icon(
            imageVector = Icons.Default.Sell,
            contentDescription = stringResource(R.string.desconto),
            tint = Color.White,
        )

        // A horizontal gap of about 8dp between the icon and the label.
        Spacer(Modifier.padding(horizontal = 4.dp))

        // The label is built from the type and the sign of the entered value, then uppercased; for
        // example BALANCE with "10" formats apply_balance with the adicionar string, and DISCOUNT
        // with "-5" formats apply_discount with the remove string.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text =
                if (changeType == ChangeType.NONE) {
                    // With NONE there is no type to name, so a generic apply label is used and the
                    // value is not read.
                    stringResource(R.string.apply)
                } else {
                    // The type's format string takes one argument, the action word chosen below
                    // from the value's sign.
                    stringResource(
                        when (changeType) {
                            // Balance changes use the balance format string.
                            ChangeType.BALANCE -> R.string.apply_balance
                            // Discount changes use the discount format string.
                            ChangeType.DISCOUNT -> R.string.apply_discount
                            // Never reached, since NONE is handled above; the branch is needed
                            // only for an exhaustive when.
                            ChangeType.NONE -> R.string.empty
                        },
                        stringResource(
                            if (state.discountToChange.isNullOrEmpty()) {
                                // Null or empty input adds an empty action word, so the label
                                // shows only the type's phrase.
                                R.string.empty
                            } else if (state.discountToChange.contains("-")) {
                                // Any minus sign anywhere in the text counts as a removal, not
                                // only a leading one; "-5" and "5-" both pick remove.
                                R.string.remove
                            } else {
                                // Any other non-empty text, including text that is not a number,
                                // reads as an addition.
                                R.string.adicionar
                            },
                        ),
                    )
                }.uppercase(),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * A composable function that displays the balance information for a Zicket card.
 *
 * Shows the card holder's name (if different from the card number), current balance,
 * and discount value in a column layout.
 *
 * @param balanceInfo UIZicketBalance object containing the balance information to display
 * @param card The Zicket card number
 */
@Composable
fun ColumnScope.BalanceInfoView(
    balanceInfo: UIZicketBalance,
    card: String,
) {
    // Nothing is drawn while the balance equals UIZicketBalance.empty, compared with !=, so
    // layouts without loaded data show no balance block.
    if (balanceInfo != UIZicketBalance.empty) {
        // The holder name shows only when it differs from the card number after trimming; a name
        // of " 1234567890123456 " for that card stays hidden, while an empty name still shows,
        // since it differs from a non-empty card.
        if (balanceInfo.nome.trim() != card) {
            // Caption for the name, taken from the txtNome resource.
            Text(
                text = stringResource(R.string.txtNome),
                modifier = Modifier
                    .padding(0.dp, 0.dp, 0.dp, 8.dp),
                style = MaterialTheme.typography.titleMedium,
            )

            // The untrimmed name is shown; trimming is used only for the comparison above.
            Text(
                text = balanceInfo.nome,
                modifier = Modifier
                    .padding(0.dp, 0.dp, 0.dp, 8.dp),
                style = MaterialTheme.typography.bodyLarge,
            )
        }

        // SpaceEvenly spreads the balance column, and the discount column when present, evenly
        // across the width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 0.dp)
                .padding(0.dp, 0.dp, 0.dp, 8.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The balance column always shows once there is data, even if the saldo text is empty.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Caption above the balance value.
                Text(
                    text = stringResource(R.string.saldo_atual),
                    modifier = Modifier
                        .padding(0.dp, 0.dp, 0.dp, 8.dp),
                    style = MaterialTheme.typography.titleLarge,
                )

                // saldo is shown exactly as given, already formatted, with no number parsing here.
                Text(
                    text = balanceInfo.saldo,
                    modifier = Modifier,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                )
            }

            // The discount column is dropped when desconto is empty, leaving the balance column
            // alone and centred.
            if (balanceInfo.desconto.isNotEmpty()) {
                // Laid out the same way as the balance column.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Caption above the discount value.
                    Text(
                        text = stringResource(R.string.desconto),
                        modifier = Modifier
                            .padding(0.dp, 0.dp, 0.dp, 8.dp),
                        style = MaterialTheme.typography.titleLarge,
                    )

                    // desconto is shown as given, so its format, such as a percent sign, comes
                    // from the data.
                    Text(
                        text = balanceInfo.desconto,
                        modifier = Modifier,
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}

/**
 * Check layout with a name, balance and discount loaded; the four positional flags after dialog
 * fill the remaining constructor parameters in their declared order, all set to true.
 */
@PreviewScreenSizes
@PreviewDynamicColors
@Composable
fun ZickeBalanceDialogViewPreview() {
    // Calls the content directly, without the Dialog wrapper, so the preview renders inline.
    ZicketBalanceDialogContent(
        uiState =
            ZicketBalanceUIState(
                layout =
                    ZicketLayoutType.CheckBalance(
                        balanceInfo =
                            UIZicketBalance(
                                nome = "João Silva",
                                saldo = "15,30 €",
                                desconto = "10,0",
                            ),
                        error = null,
                    ),
                card = "1234567890123456",
                loading = false,
                dialog = null,
                true,
                true,
                true,
                true,
            ),
        onDismissRequest = {},
        onAction = {},
    )
}

/**
 * Loading case: the spinner and waiting text replace the body, and the back button is hidden.
 */
@PreviewScreenSizes
@PreviewDynamicColors
@Composable
fun ZickeBalanceDialogViewPreview_Loading() {
    // The empty balance fields are never shown here, because the loading branch skips the body.
    ZicketBalanceDialogContent(
        uiState =
            ZicketBalanceUIState(
                layout =
                    ZicketLayoutType.CheckBalance(
                        balanceInfo =
                            UIZicketBalance(
                                nome = "",
                                saldo = "",
                                desconto = "",
                            ),
                        error = null,
                    ),
                card = "1234567890123456",
                loading = true,
                dialog = null,
                true,
                true,
                true,
                true,
            ),
        onDismissRequest = {},
        onAction = {},
    )
}

/**
 * Check layout with a percent-formatted discount string.
 */
@PreviewScreenSizes
@PreviewDynamicColors
@Composable
fun ZickeBalanceDialogViewPreview_CheckBalance() {
    // Same state shape as the first preview; only the discount text differs.
    ZicketBalanceDialogContent(
        uiState =
            ZicketBalanceUIState(
                layout =
                    ZicketLayoutType.CheckBalance(
                        balanceInfo =
                            UIZicketBalance(
                                nome = "João Silva",
                                saldo = "15,30 €",
                                desconto = "5%",
                            ),
                        error = null,
                    ),
                card = "1234567890123456",
                loading = false,
                dialog = null,
                true,
                true,
                true,
                true,
            ),
        onDismissRequest = {},
        onAction = {},
    )
}

/**
 * Error case: the check layout carries an error message along with an all-empty balance.
 */
@PreviewScreenSizes
@PreviewDynamicColors
@Composable
fun ZickeBalanceDialogViewPreview_Error() {
    // The error comes from MessageResource.StandardString, so the preview needs no string
    // resource.
    ZicketBalanceDialogContent(
        uiState =
            ZicketBalanceUIState(
                layout =
                    ZicketLayoutType.CheckBalance(
                        balanceInfo =
                            UIZicketBalance(
                                nome = "",
                                saldo = "",
                                desconto = "",
                            ),
                        error =
                            MessageResource.StandardString(
                                "Erro ao obter saldo do cartão.",
                            ),
                    ),
                card = "1234567890123456",
                loading = false,
                dialog = null,
                true,
                true,
                true,
                true,
            ),
        onDismissRequest = {},
        onAction = {},
    )
}

/**
 * Change layout with BALANCE selected and "10" entered, which shows the balance label with the
 * adicionar action word.
 */
@PreviewScreenSizes
@PreviewDynamicColors
@Composable
fun ZickeBalanceDialogViewPreview_ChangeDiscount() {
    // The change state carries its own balance copy, which this layout displays.
    ZicketBalanceDialogContent(
        uiState =
            ZicketBalanceUIState(
                layout =
                    ZicketLayoutType.ChangeValues(
                        changeDiscountState =
                            ZicketChangeDiscountUIState(
                                discountToChange = "10",
                                changeType = ChangeType.BALANCE,
                                balanceInfo =
                                    UIZicketBalance(
                                        nome = "João Silva",
                                        saldo = "15,30 €",
                                        desconto = "5%",
                                    ),
                            ),
                        error = null,
                    ),
                card = "1234567890123456",
                loading = false,
                dialog = null,
                true,
                true,
                true,
                true,
            ),
        onDismissRequest = {},
        onAction = {},
    )
}

/**
 * Check layout with a success message dialog whose OK action returns to the check layout.
 */
@PreviewScreenSizes
@PreviewDynamicColors
@Composable
fun ZickeBalanceDialogViewPreview_CheckBalanceWithSuccessMessage() {
    // The dialog is drawn because loading is false; with loading true it would be skipped.
    ZicketBalanceDialogContent(
        uiState =
            ZicketBalanceUIState(
                layout =
                    ZicketLayoutType.CheckBalance(
                        balanceInfo =
                            UIZicketBalance(
                                nome = "João Silva",
                                saldo = "15,30 €",
                                desconto = "5%",
                            ),
                        error = null,
                    ),
                card = "1234567890123456",
                loading = false,
                dialog =
                    DialogState(
                        type = DialogType.SUCCESS,
                        title = MessageResource.StandardString("Sucesso"),
                        message =
                            MessageResource.StandardString(
                                "Operação realizada com sucesso.",
                            ),
                        okAction = ZicketAction.GoToCheckBalance,
                    ),
                true,
                true,
                true,
                true,
            ),
        onDismissRequest = {},
        onAction = {},
    )
}

/**
 * Change layout with DISCOUNT selected and an error shown above the balance.
 */
@PreviewScreenSizes
@PreviewDynamicColors
@Composable
fun ZickeBalanceDialogViewPreview_ChangeDiscountWithError() {
    // The error sits on the layout, while the entered value sits in the change state.
    ZicketBalanceDialogContent(
        uiState =
            ZicketBalanceUIState(
                layout =
                    ZicketLayoutType.ChangeValues(
                        changeDiscountState =
                            ZicketChangeDiscountUIState(
                                discountToChange = "10",
                                changeType = ChangeType.DISCOUNT,
                                balanceInfo =
                                    UIZicketBalance(
                                        nome = "João Silva",
                                        saldo = "15,30 €",
                                        desconto = "5%",
                                    ),
                            ),
                        error = MessageResource.StandardString("Erro ao alterar desconto"),
                    ),
                card = "1234567890123456",
                loading = false,
                dialog = null,
                true,
                true,
                true,
                true,
            ),
        onDismissRequest = {},
        onAction = {},
    )
}

/**
 * Transfer layout with both card fields filled and the destination field selected.
 */
@PreviewScreenSizes
@PreviewDynamicColors
@Composable
fun ZickeBalanceDialogViewPreview_TransferBalance() {
    // The transfer body is drawn by TransferBalanceLayout from this state.
    ZicketBalanceDialogContent(
        uiState =
            ZicketBalanceUIState(
                layout =
                    ZicketLayoutType.TransferBalance(
                        transferBalanceState =
                            TransferBalanceState(
                                originCard = "1234567890123456",
                                destinationCard = "6543210987654321",
                                selectedField = ZicketField.DESTINATION_CARD,
                            ),
                        error = null,
                    ),
                card = "1234567890123456",
                loading = false,
                dialog = null,
                true,
                true,
                true,
                true,
            ),
        onDismissRequest = {},
        onAction = {},
    )
}
