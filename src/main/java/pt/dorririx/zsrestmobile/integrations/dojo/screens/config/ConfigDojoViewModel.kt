/*
 * Holds and updates the state of the screen for setting up the Dojo integration: account name, API
 * key and chosen terminal. Every user action enters through onAction. Text edits update the state
 * at once and, after a pause with no further edits, save the credentials and fetch the terminal
 * list from the repository. Save marks blank fields as required and persists the values only when
 * no field error remains. One-off events such as Finish and toasts go out through the delegated
 * EventFlow.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.screens.config

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.helpers.EventFlow
import pt.dorririx.zsrestmobile.helpers.EventFlowImpl
import pt.dorririx.zsrestmobile.helpers.removeSpaces
import pt.dorririx.zsrestmobile.integrations.dojo.repository.DojoRepository

@HiltViewModel
class ConfigDojoViewModel @Inject constructor(
    private val repository: DojoRepository,
    private val resources: Resources,
) : ViewModel(), EventFlow<ConfigDojoViewModel.ConfigDojoEvents> by EventFlowImpl() {

    companion object {
        /**
         * Debounce pause in whole seconds, turned into a Duration by .seconds in
         * handleTextChanged.
         */
        private const val DEBOUNCE_TIME_SEC = 1
    }

    private val _uiState = MutableStateFlow(ConfigDojoUIState())
    val uiState = _uiState.asStateFlow()


    /**
     * SetupScreen runs setup again, even though init has already run it once.
     */
    fun onAction(action: ConfigDojoActions) {
        when (action) {
            is ConfigDojoActions.OnClickBack -> viewModelScope.sendEvent(ConfigDojoEvents.Finish)
            is ConfigDojoActions.OnClickSave -> handleSaveClick()
            is ConfigDojoActions.SetupScreen -> setup()
            is ConfigDojoActions.OnTextChanged -> handleTextChanged(action)
        }
    }

    /**
     * Holds the pending debounced refresh. It is replaced after each cancel because a cancelled
     * scope cannot run newly launched work.
     */
    private var searchJob: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        setup()
    }

    /**
     * Loads the saved values off the main thread. The terminal fetch starts only when both account
     * name and API key are non-blank.
     */
    private fun setup() = viewModelScope.launch(Dispatchers.IO) {
        _uiState.update {
            it.copy(
                selectedTerminal = repository.getSavedTerminalId(),
                accountName = repository.getSavedAccountName(),
                apiKey = repository.getSavedApiKey()
            )
        }
        if (_uiState.value.accountName.isNotBlank() && _uiState.value.apiKey.isNotBlank()) {
            handleUpdateList()
        }
    }

    private fun handleUpdateList() = viewModelScope.launch(Dispatchers.IO) {
        // This guard is needed because the debounce calls this function without checking the
        // fields first.
        if (_uiState.value.apiKey.isBlank() || _uiState.value.accountName.isBlank()) return@launch
        // The credentials are saved before the terminal request, so values that then fail are
        // still stored.
        repository.saveAccountName(_uiState.value.accountName)
        repository.saveApiKey(_uiState.value.apiKey)
        // On success, each terminal's tid becomes a dropdown option. The dropdown shows only for a
        // non-empty list, and confirm is enabled only when a terminal is already selected.
        repository.getTerminals()
            .onSuccess { terminalResponse ->
                _uiState.update { state ->
                    state.copy(
                        terminalList = terminalResponse.terminalResponses.map { it.tid },
                        dropdownVisible = terminalResponse.terminalResponses.isNotEmpty(),
                        isConfirmEnabled = state.selectedTerminal.isNotEmpty(),
                        selectedTerminal = _uiState.value.selectedTerminal,
                        accountNameError = null,
                        apiKeyError = null
                    )
                }
            }.onFailure {
                // A failure with a null message sends an empty toast. Both credential fields then
                // get the same error text.
                this.sendEvent(ConfigDojoEvents.DisplayToast(it.message ?: ""))
                _uiState.update { state ->
                    state.copy(
                        terminalList = emptyList(),
                        dropdownVisible = false,
                        isConfirmEnabled = false,
                        accountNameError = resources.getString(R.string.check_if_you_typped_correcly),
                        apiKeyError = resources.getString(R.string.check_if_you_typped_correcly)
                    )
                }
            }
    }


    /**
     * Spaces are stripped from every input. Editing the terminal resets its error to "", since
     * that error is a non-null String.
     */
    private fun handleTextChanged(action: ConfigDojoActions.OnTextChanged) {
        when (action.input) {
            is Input.APIKey -> _uiState.update { it.copy(apiKey = action.input.text.removeSpaces()) }
            is Input.AccountName -> _uiState.update {
                it.copy(
                    accountName = action.input.text.removeSpaces()
                )
            }

            is Input.Terminal -> _uiState.update {
                it.copy(
                    selectedTerminal = action.input.text.removeSpaces(),
                    selectedTerminalError = ""
                )
            }
        }
        // For example, an edit at t=0 schedules a refresh at t=1s. Another edit at t=0.3s cancels
        // it and schedules one at t=1.3s, so only one request goes out.
        searchJob.cancel()
        searchJob = CoroutineScope(Dispatchers.IO + SupervisorJob())
        searchJob.launch {
            delay(DEBOUNCE_TIME_SEC.seconds) // Wait for DEBOUNCE_TIME_SEC seconds of inactivity
            handleUpdateList()
        }
    }

    /**
     * Fields that are not blank keep any error they already had, so an error from a failed fetch
     * blocks saving until a later successful fetch clears it.
     */
    private fun handleSaveClick() {
        if (_uiState.value.selectedTerminal.isBlank()) {
            _uiState.update { it.copy(selectedTerminalError = resources.getString(R.string.campo_obrigatorio)) }
        }
        if (_uiState.value.accountName.isBlank()) {
            _uiState.update { it.copy(accountNameError = resources.getString(R.string.campo_obrigatorio)) }
        }
        if (_uiState.value.apiKey.isBlank()) {
            _uiState.update { it.copy(apiKeyError = resources.getString(R.string.campo_obrigatorio)) }
        }
        validateInputs()
    }
    /**
     * The terminal error is a plain string, so it is checked with isNotEmpty. The other two errors
     * are nullable and count as absent when null or empty. If all three pass, the values are saved
     * and then Finish is sent.
     */
    private fun validateInputs() = viewModelScope.launch(Dispatchers.IO) {
        if (uiState.value.selectedTerminalError.isNotEmpty()) return@launch
        if (uiState.value.accountNameError.isNullOrEmpty().not()) return@launch
        if (uiState.value.apiKeyError.isNullOrEmpty().not()) return@launch
        repository.saveTerminalId(_uiState.value.selectedTerminal)
        repository.saveAccountName(_uiState.value.accountName)
        repository.saveApiKey(_uiState.value.apiKey)
        viewModelScope.sendEvent(ConfigDojoEvents.Finish)
    }

    sealed interface ConfigDojoActions {
        data object SetupScreen : ConfigDojoActions
        data object OnClickBack : ConfigDojoActions
        data class OnTextChanged(val input: Input) : ConfigDojoActions
        data object OnClickSave : ConfigDojoActions
    }

    interface ConfigDojoEvents {
        data object Finish : ConfigDojoEvents
        data class DisplayToast(val message: String) : ConfigDojoEvents
    }

    sealed interface Input {
        data class Terminal(val text: String) : Input
        data class AccountName(val text: String) : Input
        data class APIKey(val text: String) : Input
    }
}
