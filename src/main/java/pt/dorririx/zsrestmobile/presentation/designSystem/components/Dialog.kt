/*
 * Builds the design system's dialogs: GenericDialog wraps caller content in a Card inside a
 * Compose window Dialog, and DialogWithButtons fills that card with a centred column of an
 * optional title, an optional message and up to two buttons. Each text part appears only when its
 * string is not blank, so the empty-string defaults hide it. The default button actions do
 * nothing, so closing the dialog after a tap is up to the lambdas passed in or to
 * onDismissRequest.
 */
package pt.dorririx.zsrestmobile.presentation.designSystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import pt.dorririx.zsrestmobile.presentation.designSystem.theme.spacing

@Composable
fun GenericDialog(
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
) {
    androidx.compose.ui.window.Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties,
    ) {
        // The caller's modifier goes to the Card, not the window, so sizing or padding applies to
        // the visible surface.
        Card(modifier) {
            content()
        }
    }
}

@Composable
fun DialogWithButtons(
    modifier:Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
    title:String = "",
    message:String = "",
    textPositiveButton:String = "",
    textNegativeButton:String = "",
    onDismissRequest: () -> Unit,
    positiveButtonAction:() -> Unit = {},
    negativeButtonAction:() -> Unit = {},
) {
    // The column builds its own fresh Modifier, while the caller's modifier is handed on to
    // GenericDialog for the Card.
    GenericDialog(
        onDismissRequest = onDismissRequest,
        content = {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(MaterialTheme.spacing.spacing16),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // A blank title such as "  " skips both the text and its 24 spacing, so the
                // message then starts at the top with no gap.
                if (title.isNotBlank()) {
                    Text(text = title, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                    Spacer(modifier = Modifier.height(MaterialTheme.spacing.spacing24))
                }

                if (message.isNotBlank()) {
                    Text(text = message, fontSize = 18.sp)
                    Spacer(modifier = Modifier.height(MaterialTheme.spacing.spacing16))
                }

                // Each shown button gets weight 1f, so two buttons split the row evenly and a lone
                // button fills it; if both texts are blank the row stays empty but the bottom
                // spacer still adds 16.
                Row(horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.spacing16), verticalAlignment = Alignment.Top) {

                    // The negative button comes first in the row and uses the theme's error
                    // colour.
                    if (textNegativeButton.isNotBlank()) {
                        DefaultButton(
                            textNegativeButton,
                            negativeButtonAction,
                            Modifier.weight(1f),
                            containerColor = MaterialTheme.colorScheme.error
                        )
                    }

                    if (textPositiveButton.isNotBlank()) {
                        DefaultButton(
                            textPositiveButton,
                            positiveButtonAction,
                            Modifier.weight(1f),
                            containerColor = MaterialTheme.colorScheme.tertiaryContainer
                        )
                    }
                }
                Spacer(modifier = Modifier.height(MaterialTheme.spacing.spacing16))
            }

        }, modifier = modifier, properties = properties)
}
