package pt.dorririx.zsrestmobile.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// White close icon used by the dialog's close button
@JvmField
val closeIcon: @Composable (() -> Unit) = {
    Icon(Icons.Default.Close, "Close", Modifier.size(28.dp), Color.White)
}
