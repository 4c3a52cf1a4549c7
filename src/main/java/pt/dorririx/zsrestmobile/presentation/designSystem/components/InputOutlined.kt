/*
 * Wraps the Material 3 OutlinedTextField as a single-line input whose text is held by the caller,
 * with an optional label, placeholder and red error text below the field. Three previews show it
 * empty, filled and with an error.
 */
package pt.dorririx.zsrestmobile.presentation.designSystem.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

/**
 * Holds no state of its own, so the caller must pass each new string from onValueChange back in as
 * value, or typed text will not show.
 */
@Composable
fun InputOutlined(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholderText: String? = null,
    labelText: String? = null,
    errorText: String? = null,
    readOnly: Boolean = false,
    trailingIcon: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = {
            if (labelText != null) {
                Text(labelText)
            }
        },

        placeholder = {
            if (placeholderText != null) {
                Text(placeholderText)
            }
        },
        modifier = modifier,

        trailingIcon = trailingIcon,
        supportingText = {
            if (!errorText.isNullOrBlank()) {
                // Shows only when errorText has a non-whitespace character, so null, "" or "  "
                // leave it empty. The isNullOrBlank contract lets errorText be used here as a
                // non-null String.
                Text(text = errorText, color = Color.Red)
            }
        },
        readOnly = readOnly,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true
    )
}

@Preview(showBackground = true, name = "Placeholder Only")
@Composable
private fun PreviewPlaceholderOnly() {
    // The value is empty, so the placeholder is what shows.
    InputOutlined(
        value = "",
        onValueChange = {},
        placeholderText = "Texto placeholder"
    )
}

@Preview(showBackground = true, name = "With Value")
@Composable
private fun PreviewWithValue() {
    InputOutlined(
        value = "Uzimaki Naruto",
        onValueChange = {},
        placeholderText = "Texto placeholder"
    )
}

@Preview(showBackground = true, name = "With Error")
@Composable
private fun PreviewWithError() {
    // The non-blank errorText makes the red supporting text appear.
    InputOutlined(
        value = "Uzimaki Naruto",
        onValueChange = {},
        placeholderText = "Texto placeholder",
        errorText = "Mensagem de erro"
    )
}
