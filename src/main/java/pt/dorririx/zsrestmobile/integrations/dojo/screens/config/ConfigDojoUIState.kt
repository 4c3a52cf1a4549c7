/*
 * Holds the Dojo config screen's whole state as one immutable value; every field has a default, so
 * ConfigDojoUIState() gives empty text, no terminals, loading off, dropdown hidden and confirm
 * disabled.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.screens.config

data class ConfigDojoUIState(
    val accountName: String = "",
    val apiKey: String = "",
    val selectedTerminal: String = "",
    val selectedTerminalError: String = "",
    val accountNameError: String? = null,
    val apiKeyError: String? = null,
    val terminalList: List<String> = emptyList(),
    val isLoading: Boolean = false,
    val dropdownVisible: Boolean = false,
    val isConfirmEnabled: Boolean = false
)
