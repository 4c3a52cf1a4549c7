/*
 * Inflates the general ticket settings and makes the prefPrintTestTaloes entry start a PrintTest
 * for the host activity when tapped. The handler returns true, so the tap counts as handled.
 */
package pt.dorririx.zsrestmobile.activities.settings.ticket

import android.os.Bundle
import androidx.preference.Preference
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.settings.EdgeToEdgePreferenceFragment
import pt.dorririx.zsrestmobile.integrations.printer.PrintTest

/**
 * Fragment for managing general ticket settings.
 */
class TicketSettingsFragment : EdgeToEdgePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_ticket, rootKey)
        setupLayout()
    }

    private fun setupLayout() {
        findPreference<Preference>("prefPrintTestTaloes")?.setOnPreferenceClickListener {
            startPrintTest()
            true
        }
    }

    private fun startPrintTest() {
        // Uses the same fixed startPrint arguments as the test entries on the printer settings
        // screens.
        PrintTest(getActivity()).startPrint(true, true, 1, true, null)
    }
}
