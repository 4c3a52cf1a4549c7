/*
 * Shows a read-only dropdown field: an outlined input displays the current selection and anchors a
 * Material 3 exposed menu of options. The caller owns the selected value, and this composable
 * keeps only the open/closed flag and reports each pick through the callback.
 */
package pt.dorririx.zsrestmobile.presentation.designSystem.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

/**
 * The field never edits its own text, so the caller must pass the chosen value back in as
 * selectedValue for it to appear.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DropDownMenu(
    selectedValue: String,
    options: List<String>,
    label: String,
    modifier: Modifier = Modifier,
    errorText: String = "",
    onValueChangedEvent: (String) -> Unit,
) {
    // Starts closed; remember keeps the flag across recompositions.
    var expanded by remember {
        mutableStateOf(false)
    }

    val controller = LocalSoftwareKeyboardController.current

    // onExpandedChange ignores the value it is given and flips the flag, so each tap on the anchor
    // toggles the menu.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = {
            expanded = !expanded
        },
        modifier = modifier,
    ) {
        // onValueChange is a no-op because the text changes only through a menu pick; menuAnchor
        // ties the menu's position to this field.
        pt.dorririx.zsrestmobile.presentation.designSystem.components.InputOutlined(
            value = selectedValue,
            onValueChange = { },
            readOnly = true,
            modifier = Modifier
                .menuAnchor()
                .fillMaxWidth()
                .onFocusChanged {
                    // The field is read-only, so keep the soft keyboard hidden when it gains focus
                    if (it.isFocused) {
                        // If no keyboard controller is available, the safe call does nothing.
                        controller?.hide()
                    }
                },
            labelText = label,
            errorText = errorText,
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(
                    expanded = expanded,
                )
            },
        )
        // Dismissing by tapping outside closes the menu without invoking the callback, so the
        // current selection stays.
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Each string becomes one item, and an empty list yields an empty menu. A click closes
            // the menu and then reports that exact string, so duplicate options report identical
            // values.
            options.forEach { option ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = option,
                        )
                    },
                    onClick = {
                        expanded = false
                        onValueChangedEvent(option)
                    },
                )
            }
        }
    }
}
