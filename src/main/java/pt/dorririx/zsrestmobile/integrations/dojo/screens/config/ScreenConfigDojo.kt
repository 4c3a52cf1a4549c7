/*
 * Draws a configuration form whose displayed values all come from a ConfigDojoUIState and whose
 * every user interaction is sent out as a ConfigDojoViewModel.ConfigDojoActions value through a
 * single onAction callback. Edits to the account name, the API key and the terminal choice all
 * travel as OnTextChanged, and the wrapped Input variant tells the receiver which field changed.
 * The toolbar arrow and the Exit button both send OnClickBack, and the Accept button sends
 * OnClickSave. Two previews render the screen with a default state and a callback that does
 * nothing.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.screens.config

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.presentation.designSystem.components.DefaultButton
import pt.dorririx.zsrestmobile.presentation.designSystem.components.DropDownMenu
import pt.dorririx.zsrestmobile.presentation.designSystem.components.InputOutlined
import pt.dorririx.zsrestmobile.presentation.designSystem.components.Toolbar
import pt.dorririx.zsrestmobile.presentation.designSystem.theme.spacing
import pt.dorririx.zsrestmobile.presentation.designSystem.theme.ZRestAppTheme

/**
 * Nothing typed is stored here, because each field is given its value from uiState and edits are
 * only forwarded. The caller has to handle the action and pass back an updated uiState before the
 * screen shows the change.
 */
@Composable
internal fun ScreenConfigDojo(
    uiState: ConfigDojoUIState,
    onAction: (ConfigDojoViewModel.ConfigDojoActions) -> Unit
) {
    // The theme wraps the Scaffold, so the MaterialTheme.spacing and colorScheme reads below
    // resolve inside it.
    ZRestAppTheme {
        // With safeDrawing insets, paddingValues keeps the content clear of the system bars and
        // cutouts. The Column pads before it paints its background, so the white fill stops at the
        // inset edge.
        Scaffold(contentWindowInsets = WindowInsets.safeDrawing) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The icon is passed on as a drawable resource id, while the title is resolved to
                // text right here.
                val iconBack = R.drawable.ic_arrow_back
                val titleForm = stringResource(R.string.config_dojo)

                Toolbar(
                    leftIcon = iconBack,
                    title = titleForm,
                    onClickLeft = { onAction(ConfigDojoViewModel.ConfigDojoActions.OnClickBack) }
                )
                Spacer(modifier = Modifier.height(MaterialTheme.spacing.spacing16))

                // ImeAction.Next only chooses the keyboard's action key, and this screen adds no
                // focus handling of its own for it.
                InputOutlined(modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = MaterialTheme.spacing.spacing16,
                        vertical = 0.dp
                    ),
                    value = uiState.accountName,
                    onValueChange = {
                        onAction(
                            ConfigDojoViewModel.ConfigDojoActions.OnTextChanged(
                                ConfigDojoViewModel.Input.AccountName(it)
                            )
                        )
                    },
                    labelText = stringResource(R.string.account_name),
                    errorText = uiState.accountNameError,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
                )

                // The wiring matches the account field, except that the edit is wrapped as
                // Input.APIKey and the error comes from apiKeyError.
                InputOutlined(modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = MaterialTheme.spacing.spacing16,
                        vertical = 0.dp
                    ),
                    value = uiState.apiKey,
                    onValueChange = {
                        onAction(
                            ConfigDojoViewModel.ConfigDojoActions.OnTextChanged(
                                ConfigDojoViewModel.Input.APIKey(
                                    it
                                )
                            )
                        )
                    },
                    labelText = stringResource(R.string.api_key),
                    errorText = uiState.apiKeyError,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
                )

                // While dropdownVisible is false the dropdown is animated out and takes no space,
                // so its selectedTerminalError is not shown either.
                AnimatedVisibility(
                    visible = uiState.dropdownVisible
                ) {
                    // A chosen option goes back through the same OnTextChanged action, wrapped as
                    // Input.Terminal, rather than through a separate selection action.
                    DropDownMenu(modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = MaterialTheme.spacing.spacing16,
                            vertical = 0.dp
                        ),
                        selectedValue = uiState.selectedTerminal,
                        options = uiState.terminalList,
                        label = stringResource(R.string.terminal_id),
                        errorText = uiState.selectedTerminalError,
                        onValueChangedEvent = {
                            onAction(
                                ConfigDojoViewModel.ConfigDojoActions.OnTextChanged(
                                    ConfigDojoViewModel.Input.Terminal(
                                        it
                                    )
                                )
                            )
                        }
                    )
                }

                // The fixed 32dp gap keeps a minimum space above the buttons when the form fills
                // the height.
                Spacer(modifier = Modifier.height(MaterialTheme.spacing.spacing32))
                // The weighted spacer takes all the remaining Column height, which pins the button
                // row near the bottom.
                Spacer(modifier = Modifier.weight(1f))

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = MaterialTheme.spacing.spacing16,
                            vertical = 0.dp
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Exit sends the same OnClickBack as the toolbar arrow, so both ways out reach
                    // the receiver as identical actions.
                    DefaultButton(
                        modifier = Modifier.weight(1f),
                        label = stringResource(R.string.exit),
                        textColor = MaterialTheme.colorScheme.error,
                        onClick = { onAction(ConfigDojoViewModel.ConfigDojoActions.OnClickBack) }
                    )
                    // Both buttons use weight 1f, so after this 8dp gap they split the remaining
                    // row width equally.
                    Spacer(modifier = Modifier.width(MaterialTheme.spacing.spacing8))
                    // Accept stays disabled until uiState.isConfirmEnabled is true, so OnClickSave
                    // can only be sent from an enabled state.
                    DefaultButton(
                        modifier = Modifier.weight(1f),
                        label = stringResource(R.string.AcceptOption),
                        textColor = MaterialTheme.colorScheme.tertiaryContainer,
                        enabled = uiState.isConfirmEnabled,
                        onClick = { onAction(ConfigDojoViewModel.ConfigDojoActions.OnClickSave) }
                    )
                }

                // This keeps a bottom margin under the buttons, inside the safe-drawing padding.
                Spacer(modifier = Modifier.height(MaterialTheme.spacing.spacing16))

            }
        }
    }
}

/**
 * A default-constructed state with a no-op callback shows the initial layout, and taps in the
 * preview change nothing.
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    val uiState = ConfigDojoUIState()
    ScreenConfigDojo(uiState = uiState, onAction = { } )
}

/**
 * Stacking two Preview annotations renders this one function twice, and the second variant also
 * sets the night ui mode and a Nexus 6 device frame.
 */
@Preview(name = "Light Mode", showBackground = true, showSystemUi = true)
@Preview(
    name = "Dark Mode", showBackground = true, showSystemUi = true,
    uiMode = UI_MODE_NIGHT_YES, device = Devices.NEXUS_6
)
@Composable
private fun PreviewDark() {
    // ZRestAppTheme(true) wraps the screen, which calls ZRestAppTheme again itself, so the
    // screen's own theme call is the innermost one.
    ZRestAppTheme(true) {
        val uiState = ConfigDojoUIState()
        ScreenConfigDojo(uiState = uiState, onAction = { } )
    }
}
