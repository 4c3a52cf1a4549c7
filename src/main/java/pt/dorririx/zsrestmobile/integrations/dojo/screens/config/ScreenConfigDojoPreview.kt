package pt.dorririx.zsrestmobile.integrations.dojo.screens.config

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// Renders the config screen with a default state and a no-op action handler
val screenConfigDojoPreview: @Composable () -> Unit = {
    val state = ConfigDojoUIState()
    val onEvent = remember { { _: ConfigDojoViewModel.ConfigDojoActions -> } }
    ScreenConfigDojo(state,onEvent) }
