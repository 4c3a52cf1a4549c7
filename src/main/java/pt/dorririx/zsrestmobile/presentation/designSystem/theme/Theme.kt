package pt.dorririx.zsrestmobile.presentation.designSystem.theme

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

private val LightColors = lightColorScheme(
    primary = ZSPrimary,
    onPrimary = Color.White,
    primaryContainer = ZSAccent,
    onPrimaryContainer = Color.White,
    secondary = ZSAccent2,
    onSecondary = Color.White,
    tertiary = ZSTeal,
    onTertiary = Color.White,
    tertiaryContainer = ZSSuccess,
    onTertiaryContainer = Color.White,
    error = ZSError,
    onError = Color.White,
    background = ZSBackgroundLight,
    onBackground = Color.Black,
    surface = ZSSurfaceLight,
    onSurface = Color.Black
)

private val DarkColors = darkColorScheme(
    primary = ZSAccent,
    onPrimary = Color.White,
    primaryContainer = ZSPrimaryDark,
    onPrimaryContainer = Color.White,
    secondary = ZSAccent2,
    onSecondary = Color.Black,
    tertiary = ZSTeal,
    onTertiary = Color.White,
    tertiaryContainer = ZSSuccess,
    onTertiaryContainer = Color.White,
    error = ZSError,
    onError = Color.White,
    background = ZSBackgroundDark,
    onBackground = Color.White,
    surface = ZSSurfaceDark,
    onSurface = Color.White
)

/**
 * The app's Compose theme: Material 3 with the brand colours, plus the design system's [Spacing]
 * and [ComponentDimensions]. darkTheme follows the system unless given. When statusBarColor is
 * given, the window's status bar takes that colour, with dark or light icons to match it;
 * otherwise the status bar is left as the activity theme set it.
 */
@Composable
fun ZRestAppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    statusBarColor: Color? = null,
    content: @Composable () -> Unit
) {
    // darkTheme alone picks the scheme; the status bar colour is set independently of it.
    val colorScheme = if (darkTheme) DarkColors else LightColors

    if (statusBarColor != null) {
        val view = LocalView.current
        // The layout editor and previews have no activity window to change, so the status bar is
        // left alone there.
        if (!view.isInEditMode) {
            // SideEffect runs after each committed recomposition, so a new statusBarColor reaches
            // the window once the frame is applied.
            SideEffect {
                view.context.findActivity()?.window?.let { window ->
                    @Suppress("DEPRECATION")
                    window.statusBarColor = statusBarColor.toArgb()
                    // Above half luminance counts as a light bar and gets dark icons. For example
                    // #EEEEEE gets dark icons, while ZSPrimary (#00695C) gets light ones.
                    WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars =
                        statusBarColor.luminance() > 0.5f
                }
            }
        }
    }

    CompositionLocalProvider(
        LocalSpacing provides Spacing(),
        LocalComponentDimensions provides ComponentDimensions()
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
            content = content
        )
    }
}

/**
 * Unwraps context wrappers until an Activity turns up. It gives null for a context wrapping none,
 * such as the application context. tailrec keeps deep wrapping off the stack.
 */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
