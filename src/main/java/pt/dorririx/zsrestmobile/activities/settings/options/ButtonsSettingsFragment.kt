/*
 * Preference screen that fills itself from the settings_buttons XML resource, under the root key
 * it is given.
 */
package pt.dorririx.zsrestmobile.activities.settings.options

import android.os.Bundle
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.settings.EdgeToEdgePreferenceFragment

class ButtonsSettingsFragment : EdgeToEdgePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_buttons, rootKey)
    }
}
