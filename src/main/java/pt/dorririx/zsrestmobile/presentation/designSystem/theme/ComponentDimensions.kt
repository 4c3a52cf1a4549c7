package pt.dorririx.zsrestmobile.presentation.designSystem.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Fixed sizes of the design system components.
 */
@Immutable
data class ComponentDimensions(
    val buttonIconSize: Dp = 24.dp,
    val toolbarHeight: Dp = 56.dp
)

/**
 * The default factory lets reads outside ZRestAppTheme, such as previews, still get the standard
 * sizes. Static: a change of the provided value recomposes everything under the provider.
 */
val LocalComponentDimensions = staticCompositionLocalOf { ComponentDimensions() }

/**
 * The component dimensions provided by [ZRestAppTheme], read as
 * `MaterialTheme.componentDimensions`.
 */
val MaterialTheme.componentDimensions: ComponentDimensions
    @Composable
    @ReadOnlyComposable
    get() = LocalComponentDimensions.current

/**
 * Same as [componentDimensions], in function form.
 */
@Composable
@ReadOnlyComposable
@JvmName("componentDimensionsOf")
fun MaterialTheme.getComponentDimensions(): ComponentDimensions = LocalComponentDimensions.current
