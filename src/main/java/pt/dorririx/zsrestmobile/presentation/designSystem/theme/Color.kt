package pt.dorririx.zsrestmobile.presentation.designSystem.theme

import androidx.compose.ui.graphics.Color

// Brand colours, the same values as the XML theme (res/values/colors.xml).
val ZSPrimary = Color(0xFF00695C)
/**
 * The dark scheme's primaryContainer; in the dark scheme ZSAccent takes the primary role instead.
 */
val ZSPrimaryDark = Color(0xFF004D40)
val ZSAccent = Color(0xFF00897B)
val ZSAccent2 = Color(0xFFFF9800)
val ZSTeal = Color(0xFF018786)
val ZSError = Color(0xFFD32F2F)
val ZSSuccess = Color(0xFF388E3C)
val ZSBackgroundLight = Color(0xFFEEEEEE)
val ZSSurfaceLight = Color(0xFFFFFFFF)
val ZSBackgroundDark = Color(0xFF121212)
val ZSSurfaceDark = Color(0xFF1E1E1E)
