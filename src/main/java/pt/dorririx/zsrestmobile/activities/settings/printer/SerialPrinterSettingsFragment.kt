/*
 * Builds the serial printer settings screen from its XML resource and wires two test entries,
 * prefPrintTestSerialDef and prefMiniPrintTest. Tapping either one starts a PrintTest or a
 * MiniPrintTest print through the host activity.
 */
package pt.dorririx.zsrestmobile.activities.settings.printer

import android.os.Bundle
import androidx.preference.Preference
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.settings.EdgeToEdgePreferenceFragment
import pt.dorririx.zsrestmobile.integrations.printer.MiniPrintTest
import pt.dorririx.zsrestmobile.integrations.printer.PrintTest

class SerialPrinterSettingsFragment : EdgeToEdgePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The preferences must be inflated first. findPreference returns null for a key that is
        // not in the resource, and the safe call then skips that listener.
        setPreferencesFromResource(R.xml.settings_printer_serial, rootKey)

        // LISTENERS FOR "PRINT TEST COMPONENTS"
        findPreference<Preference>("prefPrintTestSerialDef")?.setOnPreferenceClickListener {
            printTest()
            true // Return true to indicate the click was handled
        }

        findPreference<Preference>("prefMiniPrintTest")?.setOnPreferenceClickListener {
            miniPrintTest()
            true // Return true to indicate the click was handled
        }
    }

    private fun printTest() {
        PrintTest(getActivity()).startPrint(true, true, 1, true, null)
    }

    private fun miniPrintTest() {
        MiniPrintTest(getActivity()).startPrint(true, true, 1, true, null)
    }
}
