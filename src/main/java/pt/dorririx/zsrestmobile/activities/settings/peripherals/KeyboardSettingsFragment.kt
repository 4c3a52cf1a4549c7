package pt.dorririx.zsrestmobile.activities.settings.peripherals

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager

import androidx.preference.Preference

import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.settings.EdgeToEdgePreferenceFragment

/**
 * Its only preference opens the system keyboard picker, and the screen stores nothing itself.
 */
class KeyboardSettingsFragment : EdgeToEdgePreferenceFragment() {

    // Creates the preferences screen from the settings_keyboard.xml resource
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Listeners can only be attached once the resource has been inflated, so setupLayout must
        // run after this call.
        setPreferencesFromResource(R.xml.settings_keyboard, rootKey)
        // A missing "prefKeyboard" key is tolerated: the lookup is null-safe and simply attaches
        // no listener.
        setupLayout()
    }

    // Sets up the preference screen layout
    private fun setupLayout() {
        // Find the "prefKeyboard" preference by its key
        findPreference<Preference>("prefKeyboard")?.setOnPreferenceClickListener {
            // Obtain system service for input method manager
            val imeManager: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Show the system input method picker dialog
            imeManager.showInputMethodPicker()
            // Return false so the click is not marked as handled
            false
        }
    }
}
