/*
 * Renders the Dojo payment screen as a stateless Compose view: everything it shows comes from a
 * DojoPaymentsUIState, and every user choice goes out through the onAction callback as a
 * DojoPaymentsActions value. ScreenDojoPayments lays out an icon and a status message coloured by
 * the error flag, then hands the same state and callback to Dialogs. Dialogs shows modal dialogs
 * driven by separate boolean flags in the state. None of these composables keeps state of its own,
 * so a dialog opens or closes only when the caller recomposes with a new state.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.screens.payments

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.presentation.designSystem.components.DefaultButton
import pt.dorririx.zsrestmobile.presentation.designSystem.components.DialogWithButtons
import pt.dorririx.zsrestmobile.presentation.designSystem.components.GenericDialog
import pt.dorririx.zsrestmobile.presentation.designSystem.theme.ZRestAppTheme
import pt.dorririx.zsrestmobile.presentation.designSystem.theme.spacing

/**
 * Draws the main screen from uiState and passes onAction, unchanged, to the dialogs. It never
 * calls onAction itself.
 */
@Composable
fun ScreenDojoPayments(uiState: DojoPaymentsUIState, onAction: (DojoPaymentsViewModel.DojoPaymentsActions) -> Unit) {
    ZRestAppTheme {

        // The safeDrawing insets arrive as paddingValues and are applied to the Column, so the
        // icon and message keep clear of system bars and cutouts.
        Scaffold(
            contentWindowInsets = WindowInsets.safeDrawing,
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .background(MaterialTheme.colorScheme.background),
                ) {
                    // weight(1f) gives the image all the height the spacers and text leave over.
                    // This pushes the status message towards the bottom and lets the icon shrink
                    // on short screens instead of pushing the text off.
                    Image(
                        painter = painterResource(id = R.drawable.dojo_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),

                    )

                    Spacer(modifier = Modifier.height(MaterialTheme.spacing.spacing32))
                    val status = uiState.message
                    val isError = uiState.isError
                    // An error message is drawn in red and any other message in black; the choice
                    // depends only on uiState.isError, not on the message text.
                    val textColor = if (isError) Color.Red else Color.Black
                    Text(
                        text = status,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = MaterialTheme.spacing.spacing16, vertical = 0.dp),
                        color = textColor,
                        fontSize = 24.sp,
                        textAlign = TextAlign.Center
                    )


                    Spacer(modifier = Modifier.height(MaterialTheme.spacing.spacing32))

                    // Dialogs composes nothing when none of its visibility flags is set, so this
                    // call adds nothing to the column in the normal state.
                    Dialogs(uiState, onAction)
                }
            }
        )
    }
}

/**
 * Checks each visibility flag on its own, so if more than one flag is true, more than one dialog
 * is composed at the same time.
 */
@Composable
fun Dialogs(uiState: DojoPaymentsUIState, onAction: (DojoPaymentsViewModel.DojoPaymentsActions) -> Unit) {
    if (uiState.isDialogSignatureVisible) {
        // The empty onDismissRequest, together with DialogProperties turning off outside taps and
        // back press, leaves Yes and No as the only ways to answer. Even then the dialog stays
        // until the new state clears isDialogSignatureVisible.
        GenericDialog(
            onDismissRequest = {},
            modifier = Modifier
                .fillMaxWidth()
            ,
            content = {
                Column(
                    modifier =  Modifier
                        .fillMaxWidth()
                        .padding(MaterialTheme.spacing.spacing16),
                    horizontalAlignment = Alignment.CenterHorizontally)
                {
                    Text(text = stringResource(id = R.string.please_check_the_signature_in_the_termminal),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                        )
                    Spacer(modifier =  Modifier.height(MaterialTheme.spacing.spacing16))
                    Text(text = stringResource(id = R.string.is_the_signature_correct),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(modifier =  Modifier.height(MaterialTheme.spacing.spacing16))
                    // Yes sends OnAcceptSignature and No below sends OnDeclineSignature. Neither
                    // button hides the dialog directly; that is left to whoever handles the
                    // action.
                    DefaultButton(modifier = Modifier.fillMaxWidth(),
                        label = stringResource(id = R.string.yes),
                        containerColor = MaterialTheme.colorScheme.tertiaryContainer,
                        onClick = { onAction(DojoPaymentsViewModel.DojoPaymentsActions.OnAcceptSignature)}
                    )
                    Spacer(modifier = Modifier.height(MaterialTheme.spacing.spacing8))
                    DefaultButton(modifier = Modifier.fillMaxWidth(),
                        label = stringResource(id = R.string.no),
                        containerColor = MaterialTheme.colorScheme.error,
                        onClick = { onAction(DojoPaymentsViewModel.DojoPaymentsActions.OnDeclineSignature)}
                    )
                    Spacer(modifier =  Modifier.height(MaterialTheme.spacing.spacing32))
                }
            },
            properties = DialogProperties (
                dismissOnClickOutside = false,
                dismissOnBackPress = false
            )

        )
    }

    if (uiState.isDialogTimeOutVisible) {
        // Uses the same locked-down pattern as the signature dialog: the operator must check the
        // terminal and answer. Yes sends OnConfirmCheck and No sends OnDeclineCheck.
        GenericDialog(
            onDismissRequest = {},
            modifier = Modifier
                .fillMaxWidth()
            ,
            content = {
                Column(
                    modifier =  Modifier
                        .fillMaxWidth()
                        .padding(MaterialTheme.spacing.spacing16),
                    horizontalAlignment = Alignment.CenterHorizontally)
                {
                    Text(text = stringResource(id = R.string.check_in_the_terminal_if_the_transaction_was_successfull),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // A larger gap than in the signature dialog separates the instruction from the
                    // question.
                    Spacer(modifier =  Modifier.height(MaterialTheme.spacing.spacing32))
                    Text(text = stringResource(id = R.string.did_you_find_the_transactions),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(modifier =  Modifier.height(MaterialTheme.spacing.spacing16))
                    DefaultButton(modifier = Modifier.fillMaxWidth(),
                        label = stringResource(id = R.string.yes),
                        containerColor = MaterialTheme.colorScheme.tertiaryContainer,
                        onClick = { onAction(DojoPaymentsViewModel.DojoPaymentsActions.OnConfirmCheck)}
                    )
                    Spacer(modifier = Modifier.height(MaterialTheme.spacing.spacing8))
                    DefaultButton(modifier = Modifier.fillMaxWidth(),
                        label = stringResource(id = R.string.no),
                        containerColor = MaterialTheme.colorScheme.error,
                        onClick = { onAction(DojoPaymentsViewModel.DojoPaymentsActions.OnDeclineCheck)}
                    )
                    Spacer(modifier =  Modifier.height(MaterialTheme.spacing.spacing32))
                }
            },
            properties = DialogProperties (
                dismissOnClickOutside = false,
                dismissOnBackPress = false
            )

        )
    }

    if (uiState.isDialogExitVisible) {
        // Unlike the two dialogs above, this one can be dismissed. A dismiss request and the No
        // button both send OnDismissDialogExit, so the handler treats them the same way. Only Yes
        // sends OnConfirmExit.
        DialogWithButtons(

            title = stringResource(id = R.string.confirm),
            message = stringResource(id = R.string.ops_in_progress),
            textPositiveButton = stringResource(id = R.string.yes),
            textNegativeButton = stringResource(id = R.string.no),
            onDismissRequest = { onAction(DojoPaymentsViewModel.DojoPaymentsActions.OnDismissDialogExit) },
            positiveButtonAction =  { onAction(DojoPaymentsViewModel.DojoPaymentsActions.OnConfirmExit) },
            negativeButtonAction =  { onAction(DojoPaymentsViewModel.DojoPaymentsActions.OnDismissDialogExit) }

        )
    }
}

/**
 * Preview only, with a no-op onAction, so the buttons do nothing here.
 */
@Preview
@Composable
private fun Preview() {
    // isError is true, so the sample message renders in red. The dialog flags keep their default
    // values, so any dialog shown here depends on those defaults.
    val uiState = DojoPaymentsUIState(
        message = "Por favor, aguarde",
        isError = true
    )
    ScreenDojoPayments(
        uiState = uiState,
        onAction = { }
    )
}
