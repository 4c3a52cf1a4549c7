/*
 * Shows a modal message dialog whose accent colour and optional header icon come from a
 * DialogType. Below the header it shows a title, a scrollable message and one or two action
 * buttons. The dialog ignores back presses and taps outside it, so it stays on screen for as long
 * as the caller keeps composing it. No callback hides it by itself. The type's color resource
 * tints the header band, the title and the OK label together, and six previews call it with
 * different types and button setups.
 */
package pt.dorririx.zsrestmobile.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.helpers.DialogType

/**
 * okText defaults to a string resource read during composition. A null cancelText removes the
 * cancel button entirely. All callbacks default to no-ops, so a caller that passes none gets
 * buttons that do nothing, and the dialog then has no way to close from inside.
 */
@Composable
fun NewGenericDialog(
    type: DialogType = DialogType.NONE,
    title: String,
    message: String,
    okText: String = stringResource(R.string.ok),
    onOkClick: () -> Unit = {},
    cancelText: String? = null,
    onCancelClick: () -> Unit = {},
    showCloseButton: Boolean = false,
    onCloseClick: () -> Unit = {}
) {
    // The empty onDismissRequest together with both dismiss flags set to false means only the
    // caller's own state can remove the dialog.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        // The container is forced to white whatever the theme, so the coloured header and title
        // always sit on a white card.
        Card(
            modifier = Modifier.fillMaxWidth().padding(0.dp),
            shape = MaterialTheme.shapes.medium,
            colors = CardDefaults.cardColors().copy(
                containerColor = Color.White
            )
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Header
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(type.color))
                        .padding(16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // An icon id of 0 means "no icon", because painterResource needs a real
                    // resource. Without an icon, the header is just the coloured band with 16dp
                    // padding, plus the close button if it is shown.
                    if(type.icon !=0)
                        Image(
                            painter = painterResource(type.icon),
                            contentDescription = null,
                            modifier = Modifier
                                .size(60.dp),
                        )

                    // TopEnd alignment inside the centred Box places the close button over the
                    // corner of the header rather than beside the icon. The white border and tint
                    // keep it visible on any header colour.
                    if (showCloseButton) {
                        IconButton(
                            onClick = { onCloseClick() },
                            modifier = Modifier.align(Alignment.TopEnd)
                                .border(1.dp,Color.White, CircleShape)
                                .size(32.dp),
                        ) {
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = null,
                                tint = Color.White
                            )
                        }
                    }
                }

                // The title uses the same color resource as the header, so a type change recolours
                // both.
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth()
                        .padding(16.dp),
                    color = colorResource(type.color),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineMedium
                )

                // weight(1f, fill = false) lets a long message shrink so the header and buttons
                // stay visible, and verticalScroll makes the rest reachable. A short message takes
                // only its own height. Padding comes before the scroll modifier, so it stays fixed
                // rather than scrolling with the text.
                Text(
                    text = message,
                    modifier = Modifier.fillMaxWidth()
                        .weight(1f, fill = false)
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .verticalScroll(rememberScrollState()),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )

                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.LightGray
                )

                // Both buttons use weight(1f), so with cancel present each takes half the
                // 64dp-high row. With only OK, that one weight fills the whole width. The
                // arrangement choice therefore leaves no spare space in either case.
                Row(
                    modifier = Modifier.fillMaxWidth().height(64.dp),
                    horizontalArrangement = if (cancelText != null) Arrangement.SpaceBetween else Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The cancel label is grey so that only the OK action carries the type's
                    // accent colour.
                    if (cancelText != null) {
                        TextButton(
                            onClick = { onCancelClick() },
                            modifier = Modifier.weight(1f).fillMaxHeight()
                        ) {
                            Text(
                                text = cancelText,
                                color = Color.Gray,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                        }
                    }

                    // The OK button is always present, so every configuration has at least one
                    // action.
                    TextButton(
                        onClick = { onOkClick() },
                        modifier = Modifier.weight(1f).fillMaxHeight()
                    ) {
                        Text(
                            text = okText,
                            color = colorResource(type.color),
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                }
            }
        }
    }
}

@Preview(
    name = "Dialog Error",
    showBackground = true
)
@Composable
private fun PreviewNewDialogError() {
    // Shows the two-button layout with the error colour and no close button.
    NewGenericDialog(
        type = DialogType.ERROR,
        title = "Error",
        message = "An error occurred while trying to complete the request.",
        okText = "OK",
        cancelText = "Cancel",
        showCloseButton = false
    )
}

@Preview(
    name = "Dialog WARNING",
    showBackground = true
)
@Composable
private fun PreviewNewDialogWarning() {
    NewGenericDialog(
        type = DialogType.WARNING,
        title = "Warning",
        message = "An error occurred while trying to complete the request.\n\nPlease try again later.",
        okText ="OK",
        cancelText = "Cancel",
        showCloseButton = false
    )
}

@Preview(
    name = "Dialog SUCCESS",
    showBackground = true
)
@Composable
private fun PreviewNewDialogSuccess() {
    NewGenericDialog(
        type = DialogType.SUCCESS,
        title = "Success",
        message = "An error occurred while trying to complete the request.\n\nPlease try again later.",
        okText = "OK",
        cancelText = "Cancel",
        showCloseButton = false
    )
}

@Preview(
    name = "Dialog NONE",
    showBackground = true
)
@Composable
private fun PreviewNewDialogNone() {
    // Omits okText, so the preview shows the string resource default, with a single centred button
    // and the close button in the header.
    NewGenericDialog(
        type = DialogType.NONE,
        title = "Something",
        message = "An error occurred while trying to complete the request.\n\nPlease try again later.",
        cancelText = null,
        showCloseButton = true
    )
}

@Preview(
    name = "Dialog QUESTION",
    showBackground = true
)
@Composable
private fun PreviewDialogQuestion() {
    // Shows a single OK button with the close button, in the question type's colours.
    NewGenericDialog(
        type = DialogType.QUESTION,
        title = "Question",
        message = "An error occurred while trying to complete the request.\n\nPlease try again later.",
        cancelText = null,
        showCloseButton = true
    )
}

@Preview(
    name = "Dialog INFO",
    showBackground = true
)
@Composable
private fun PreviewDialogInfo() {
    // Shows the minimal form: no cancel button and no close button, so OK is the only control.
    NewGenericDialog(
        type = DialogType.INFO,
        title = "Info",
        message = "An error occurred while trying to complete the request.\n\nPlease try again later.",
        cancelText = null,
        showCloseButton = false
    )
}
