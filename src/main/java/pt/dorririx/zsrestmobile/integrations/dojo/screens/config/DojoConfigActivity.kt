/*
 * Builds the Dojo configuration screen with Compose from one view model. The UI reads `uiState` on
 * each recomposition and sends user input back through `onAction`. One-off events, closing the
 * screen or showing a long toast, come from a separate flow collected in the activity's lifecycle
 * scope.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.screens.config

import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.helpers.toastLong
import pt.dorririx.zsrestmobile.integrations.dojo.screens.config.ConfigDojoViewModel.ConfigDojoEvents.DisplayToast
import pt.dorririx.zsrestmobile.integrations.dojo.screens.config.ConfigDojoViewModel.ConfigDojoEvents.Finish

/**
 * Dojo settings screen, opened from the integration settings and from the payment screen when the
 * terminal is not configured. The view model loads and saves the account, API key and terminal.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class DojoConfigActivity : Hilt_DojoConfigActivity() {
    /**
     * Obtained through `viewModels()`, so it is scoped to this activity and survives configuration
     * changes; the composable and the event collector share this one instance.
     */
    val viewmodel: ConfigDojoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ScreenConfigDojo(
                uiState = viewmodel.uiState.collectAsState().value,
                onAction = remember(viewmodel) { viewmodel::onAction }
            )
        }

        collectScreenEvents()
    }

    private fun collectScreenEvents() {
        lifecycleScope.launch {
            // Collected in `lifecycleScope`, so events are handled until the activity is
            // destroyed, also while it is stopped.
            viewmodel.screenEventFlow.collect { events ->
                when (events) {
                    Finish -> finish()
                    is DisplayToast -> toastLong(events.message)
                }
            }
        }
    }
}
