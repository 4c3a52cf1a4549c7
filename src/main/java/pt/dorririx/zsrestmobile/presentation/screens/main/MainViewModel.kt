package pt.dorririx.zsrestmobile.presentation.screens.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.data.datasource.PreferencesDataSource
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.integrations.dojo.repository.DojoRepository

@HiltViewModel
class MainViewModel @Inject constructor(
    private val dojoRepository: DojoRepository,
    private val preferencesDataSource: PreferencesDataSource
) : ViewModel() {

    /**
     * Sends the end-of-day report to the configured Dojo terminal when Dojo payments are on. With
     * Dojo off, or no terminal saved yet, nothing is sent; a failed report is only logged.
     */
    fun endDayDojo() {
        // The preference is read before launching, so with Dojo off no coroutine is started.
        if (!preferencesDataSource.getPref(R.string.pref_key_dojo_payments, false)) return
        viewModelScope.launch {
            val terminalId = dojoRepository.getSavedTerminalId()
            // An empty id is the no-terminal-saved case; the report would have no terminal to go
            // to.
            if (terminalId.isEmpty()) return@launch
            // The failure is logged and dropped; callers get no result either way.
            dojoRepository.reportEndDay(terminalId).onFailure { Logger.e(it) }
        }
    }
}
