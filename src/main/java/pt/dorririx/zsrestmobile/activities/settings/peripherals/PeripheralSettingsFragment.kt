package pt.dorririx.zsrestmobile.activities.settings.peripherals

import android.os.Bundle

import androidx.preference.Preference
import androidx.preference.PreferenceManager

import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.ZSRestApp
import pt.dorririx.zsrestmobile.activities.settings.EdgeToEdgePreferenceFragment
import pt.dorririx.zsrestmobile.helpers.DialogType
import pt.dorririx.zsrestmobile.helpers.UIToolkit
import pt.dorririx.zsrestmobile.integrations.nfc.NfcReaderInterfaceImpl

class PeripheralSettingsFragment : EdgeToEdgePreferenceFragment() {

    // Creates the preferences screen from the settings_peripheral.xml resource
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_peripheral, rootKey)
        setupLayout()
    }

    // Sets up the preference screen layout
    private fun setupLayout() {
        // Find and manage preferences for readCardByQRCode, readCardByCamera, and NFCReader
        val prefReadQRCodeOnCard = findPreference<Preference>(getString(R.string.pref_key_read_qr_code_on_card))
        val prefReadCardByCamera = findPreference<Preference>(getString(R.string.pref_key_read_card_by_camera))
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // The stored value sets the initial enabled state because the change listener fires only
        // on later edits.
        val prefReadQrCodeOnCard = sharedPreferences.getBoolean(
            getString(R.string.pref_key_read_qr_code_on_card),
            resources.getBoolean(R.bool.default_pref_read_card_by_qr_code_enabled)
        )

        // Enable or disable prefReadCardByCamera based on prefReadQrCodeOnCard
        prefReadCardByCamera?.isEnabled = !prefReadQrCodeOnCard

        prefReadQRCodeOnCard?.setOnPreferenceChangeListener { _, newValue ->
            if (newValue is Boolean && prefReadCardByCamera != null) {
                // Reading by QR code on the card and reading by camera exclude each other, so
                // turning one on disables the other.
                prefReadCardByCamera.isEnabled = !newValue
            }
            // Returning true keeps the change even when the camera preference is absent.
            true // Allow the preference change
        }

        // Setup NFC Reader preference
        val prefNfcReader = findPreference<Preference>(getString(R.string.pref_key_NFCReader))
        val offValue = getString(R.string.pref_nfc_off)
        // Falls back to the off value, so the first change never passes a null ID to stopByID.
        var lastValue = sharedPreferences.getString(getString(R.string.pref_key_NFCReader), offValue) ?: offValue

        prefNfcReader?.setOnPreferenceChangeListener { _, value ->
            val selected = value as? String ?: return@setOnPreferenceChangeListener true

            // Stop previous reader if changed
            if (lastValue != selected) {
                // The reader for the old value is stopped only when the choice actually changes,
                // so re-selecting the same reader leaves it running.
                NfcReaderInterfaceImpl.stopByID(requireActivity(), lastValue)
            }

            // This is updated before the dialog, so the next change stops this reader whether or
            // not the restart is accepted.
            lastValue = selected

            // Prompt for restart if solralio reader is selected
            if (selected == getString(R.string.pref_solralio_nfc_reader)) {
                // The change is accepted even if the user answers no, so the Solralio setting is
                // saved without a restart.
                UIToolkit.showDialog(
                    requireActivity(),
                    DialogType.QUESTION,
                    R.string.pref_restartAppTitle,
                    R.string.pref_restartAppMsg,
                    R.string.yes,
                    R.string.no,
                    0,
                    object : UIToolkit.ConfirmationDialogListener {
                        override fun onPositiveResponse() {
                            ZSRestApp.restart(requireActivity())
                        }
                    }
                )
            }
            true
        }
    }
}
