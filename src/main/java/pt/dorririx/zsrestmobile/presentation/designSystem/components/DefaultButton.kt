/*
 * Provides a Material 3 button whose label and optional leading and trailing icons all use the one
 * textColor. They are laid out in a row with theme spacing. The button has no elevation and no
 * content padding, so its size and inset come entirely from the modifier passed in.
 */
package pt.dorririx.zsrestmobile.presentation.designSystem.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import pt.dorririx.zsrestmobile.presentation.designSystem.theme.componentDimensions
import pt.dorririx.zsrestmobile.presentation.designSystem.theme.spacing

@Composable
fun DefaultButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textColor: Color = Color.White,
    containerColor: Color = Color.White,
    enabled: Boolean = true,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null
) {
    Button(
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
        colors = ButtonDefaults
            .buttonColors(
                containerColor = containerColor,
                contentColor = textColor
            ),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 0.dp
        ),
        contentPadding = PaddingValues(horizontal = 0.dp)
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.spacing8)
        ) {
            leadingIcon?.let {
                Icon(
                    painter = painterResource(id = it),
                    modifier = Modifier.size(MaterialTheme.componentDimensions.buttonIconSize),
                    tint = textColor,
                    contentDescription = null,
                )
            }

            // Passing textColor here and as the icon tint, and not only as contentColor, keeps the
            // label and icons in that colour even when the button is disabled.
            Text(text = label, color = textColor)

            trailingIcon?.let {
                Icon(
                    painter = painterResource(id = it),
                    modifier = Modifier.size(MaterialTheme.componentDimensions.buttonIconSize),
                    tint = textColor,
                    contentDescription = null,
                )
            }
        }
    }
}
