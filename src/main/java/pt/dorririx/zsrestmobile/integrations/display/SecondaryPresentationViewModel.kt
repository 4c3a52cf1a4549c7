/*
 * Holds the state for a secondary customer-facing display: two LCD-style text lines, a logo flag,
 * a layout type and two client info strings. Each value sits in a private or internal
 * MutableStateFlow and is exposed read-only as a StateFlow for the UI to collect. Callers change
 * the state through the action methods, and sendTextToDisplay and reloadLogo apply their change
 * later from a coroutine in viewModelScope. The companion factory lets ViewModelProvider build the
 * model with the Application.
 */
package pt.dorririx.zsrestmobile.integrations.display

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SecondaryPresentationViewModel(val app: Application) : ViewModel() {

    /**
     * Internal rather than private, so code in the same module can write the lines directly
     * without going through sendTextToDisplay.
     */
    internal val line1Mutable = MutableStateFlow(LCDLine("", false))
    internal val line2Mutable = MutableStateFlow(LCDLine("", false))
    private val logoMutable = MutableStateFlow(true)

    val line1: StateFlow<LCDLine> = line1Mutable.asStateFlow()
    val line2: StateFlow<LCDLine> = line2Mutable.asStateFlow()
    val logo: StateFlow<Boolean> = logoMutable.asStateFlow()


    private val _layoutType = MutableStateFlow(SecondaryLayoutType.Default)
    val layoutType: StateFlow<SecondaryLayoutType> = _layoutType.asStateFlow()

    private val _clientInfoOut = MutableStateFlow("")
    val clientInfoOut: StateFlow<String> = _clientInfoOut.asStateFlow()
    private val _clientInfoIn = MutableStateFlow("")
    val clientInfoIn: StateFlow<String> = _clientInfoIn.asStateFlow()

    // Actions for updating state
    fun setClientInfoIn(info: String) {
        _clientInfoIn.value = info
    }

    fun setLayoutType(type: SecondaryLayoutType) {
        _layoutType.value = type
    }

    /**
     * Only the outgoing info is replaced; clientInfoIn keeps its current value, unlike
     * setDefaultLayout.
     */
    fun setClientInfoOutAndDefaultLayout(info: String) {
        _clientInfoOut.value = info
        _layoutType.value = SecondaryLayoutType.Default
    }

    /**
     * Full reset: the layout goes back to Default and both client info strings are emptied.
     */
    fun setDefaultLayout() {
        _layoutType.value = SecondaryLayoutType.Default
        _clientInfoIn.value = "";
        _clientInfoOut.value = "";
    }


    /**
     * Each call starts its own coroutine on the IO pool and returns at once, so two quick calls
     * for the same line are not guaranteed to land in call order.
     */
    fun sendTextToDisplay(text: String, line: Int, center: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            when (line) {
                1 -> line1Mutable.update { LCDLine(text, center) }
                2 -> line2Mutable.update { LCDLine(text, center) }
                else -> {
                    // Any other line number clears both lines
                    line1Mutable.update { LCDLine("", false) }
                    line2Mutable.update { LCDLine("", false) }
                }
            }
        }
    }

    /**
     * StateFlow emits only when the value changes, so flipping the flag produces a new value every
     * time; the true or false itself carries no meaning.
     */
    fun reloadLogo() {
        viewModelScope.launch(Dispatchers.IO) {
            // Toggling the flag makes observers redraw the logo
            logoMutable.update { !it }
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun factory(application: Application) = object : ViewModelProvider.Factory {
            // Returns a new instance only when the requested class is
            // SecondaryPresentationViewModel or one of its supertypes; the cast to T is unchecked,
            // hence the suppression.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(SecondaryPresentationViewModel::class.java)) {
                    return SecondaryPresentationViewModel(application) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

}
