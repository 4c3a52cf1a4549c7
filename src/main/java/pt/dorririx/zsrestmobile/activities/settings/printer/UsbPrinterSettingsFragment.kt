/*
 * Shows the USB printer settings screen and, after the XML is inflated, attaches click handlers to
 * the full and mini test-print entries. Each handler creates a PrintTest or MiniPrintTest for the
 * host activity and starts it with the same fixed arguments.
 */
package pt.dorririx.zsrestmobile.activities.settings.printer

import android.os.Bundle
import androidx.preference.Preference
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.settings.EdgeToEdgePreferenceFragment
import pt.dorririx.zsrestmobile.integrations.printer.MiniPrintTest
import pt.dorririx.zsrestmobile.integrations.printer.PrintTest

class UsbPrinterSettingsFragment : EdgeToEdgePreferenceFragment() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_printer_usb, rootKey)
        // Runs after inflation because the keys it looks up exist only once the resource is
        // loaded. A missing key leaves that entry without a handler.
        setupLayout()
    }

    private fun setupLayout() {
        findPreference<Preference>("prefPrintTestUsbDef")?.setOnPreferenceClickListener {
            printTest()
            true
        }

        findPreference<Preference>("prefMiniPrintTest")?.setOnPreferenceClickListener {
            miniPrintTest()
            true
        }
    }

    private fun printTest() {
        PrintTest(getActivity()).startPrint(true, true, 1, true, null)
    }

    private fun miniPrintTest() {
        MiniPrintTest(getActivity()).startPrint(true, true, 1, true, null)
    }
}
