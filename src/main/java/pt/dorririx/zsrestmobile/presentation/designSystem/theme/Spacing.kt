package pt.dorririx.zsrestmobile.presentation.designSystem.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing scale of the design system, in steps of 8 dp.
 */
@Immutable
data class Spacing(
    val spacing8: Dp = 8.dp,
    val spacing16: Dp = 16.dp,
    val spacing24: Dp = 24.dp,
    val spacing32: Dp = 32.dp,
    val spacing48: Dp = 48.dp
)

/**
 * Reads outside ZRestAppTheme get this default Spacing(), so no provider is needed. Static, as the
 * value is set once per theme.
 */
val LocalSpacing = staticCompositionLocalOf { Spacing() }

/**
 * The spacing provided by [ZRestAppTheme], read as `MaterialTheme.spacing`.
 */
val MaterialTheme.spacing: Spacing
    @Composable
    @ReadOnlyComposable
    get() = LocalSpacing.current

/**
 * Same as [spacing], in function form.
 */
@Composable
@ReadOnlyComposable
@JvmName("spacingOf")
fun MaterialTheme.getSpacing(): Spacing = LocalSpacing.current
