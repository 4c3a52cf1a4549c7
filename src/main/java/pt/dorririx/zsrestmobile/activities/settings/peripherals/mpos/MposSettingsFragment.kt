/*
 * Settings screen for the mobile POS payment terminal: it sets the connection type, imports
 * merchant credentials from a JSON file, and makes this integration exclusive of the other payment
 * providers. The connection type decides whether the address field ("0", TCP) or the Bluetooth
 * device list ("1") is shown, and the device list is refilled on creation, on a type change and on
 * Bluetooth events. The import opens a file chooser under request code 111 and finishes in
 * onActivityResult, which stores the credentials and offers a restart that ends the process.
 */
package pt.dorririx.zsrestmobile.activities.settings.peripherals.mpos

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.system.exitProcess
import org.json.JSONObject
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.settings.AbstractSettingsFragment
import pt.dorririx.zsrestmobile.activities.settings.SettingsViewModel
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.toast

class MposSettingsFragment : AbstractSettingsFragment() {

    /**
     * Scoped to the host activity, so this instance is shared with other fragments of that
     * activity.
     */
    private val viewModel: SettingsViewModel by activityViewModels()

    companion object { const val REQUEST_CODE_MPOS_JSON = 111 }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_mpos, rootKey)
        setupLayout()
    }

    private fun setupLayout(){
        setMPOSDeviceList()

        val prefMPOSImportJson: Preference? = findPreference("prefMPOSImportJson")
        prefMPOSImportJson?.setOnPreferenceClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "application/*"
            // The picked file comes back to onActivityResult under REQUEST_CODE_MPOS_JSON.
            startActivityForResult(Intent.createChooser(intent, "Credenciais"), REQUEST_CODE_MPOS_JSON)
            true
        }

        val prefMPOSConnection: ListPreference? = findPreference("prefMPOSConnection")
        prefMPOSConnection?.setOnPreferenceChangeListener { _, newValue ->
            setMPOSDeviceList(newValue.toString())
            true
        }

        val prefMPOSEnable: Preference? = findPreference("prefMPOSEnable")
        prefMPOSEnable?.setOnPreferenceChangeListener { _, newValue ->
            if (newValue == true) {
                val editor: SharedPreferences.Editor = getPrefs().edit()
                editor.putBoolean(getString(R.string.pref_key_sibs_smart_pos_enabled), false)
                editor.putBoolean(getString(R.string.pref_key_mypos_enabled), false)
                editor.putBoolean(getString(R.string.pref_key_torvemex_enabled), false)
                editor.putBoolean(getString(R.string.pref_key_paytef_enabled), false)
                editor.putBoolean(getString(R.string.pref_key_comercia_payments_enabled), false)
                editor.putBoolean(getString(R.string.pref_key_altice_pay_enabled), false)
                editor.putBoolean(getString(R.string.pref_key_teya_braveno_enabled), false)
                editor.putBoolean(getString(R.string.pref_key_viva_wallet), false)
                editor.putBoolean(getString(R.string.pref_key_solralio_payments_enabled), false)
                editor.apply()
                viewModel.onSettingChanged()
            }
            true
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_MPOS_JSON -> {
                // A null data intent, as when no file is returned, skips the import.
                if (data != null) {
                    try {
                        val uri: Uri = Uri.parse(data.dataString)
                        val ins: InputStream? = requireActivity().contentResolver.openInputStream(uri)

                        val reader = BufferedReader(InputStreamReader(ins))
                        var line: String? = ""
                        val builder = StringBuilder()
                        // Reads the whole file into one string; readLine drops line endings, so
                        // "\n" is appended back.
                        while (reader.readLine().also { line = it } != null) {
                            builder.append(line).append("\n")
                        }
                        val json = builder.toString()
                        val jsonObject = JSONObject(json)

                        // The file is accepted when at least one of the four keys is present; each
                        // missing key keeps its stored value, so a file with only merchantId
                        // changes just that setting.
                        if (jsonObject.has("merchantId") || jsonObject.has("terminalId") || jsonObject.has("merchantAuthId") || jsonObject.has("merchantAuthKey")) {
                            val merchantId  = jsonObject.optString("merchantId", getPrefs().getString("prefMPOSMerchantId", "") ?: "")
                            val terminalId  = jsonObject.optString("terminalId", getPrefs().getString("prefMPOSTerminalId", "") ?: "")
                            val merchantAid = jsonObject.optString("merchantAuthId", getPrefs().getString("prefMPOSAuthId", "") ?: "")
                            val merchantAk  = jsonObject.optString("merchantAuthKey", getPrefs().getString("prefMPOSAuthKey", "") ?: "")

                            getPrefs().edit()
                                .putString("prefMPOSMerchantId", merchantId)
                                .putString("prefMPOSTerminalId", terminalId)
                                .putString("prefMPOSAuthId", merchantAid)
                                .putString("prefMPOSAuthKey", merchantAk)
                                .apply()

                            // After the credentials are stored a restart is offered; cancelling
                            // keeps the new values for the next start.
                            toast(R.string.mpos_import_success)

                            AlertDialog.Builder(requireActivity(), R.style.AppCompatDialogTheme)
                                .setTitle(R.string.pref_restartAppTitle)
                                .setMessage(R.string.pref_restartAppMsg)
                                .setCancelable(false)
                                .setPositiveButton(R.string.pref_restartAppBtn) { _, _ ->
                                    exitProcess(0)
                                }
                                .setNegativeButton(R.string.cancel) { _, _ -> }
                                .show()

                        } else {
                            // JSON without any of the four keys only shows the failure toast and
                            // stores nothing.
                            toast(R.string.mpos_import_failed)
                        }
                    } catch (ex: Exception) {
                        // Errors from opening, reading or parsing, such as invalid JSON, are only
                        // logged and leave the preferences unchanged.
                        ex.printStackTrace()
                        Logger.e(ex)
                    }
                }
            }
        }
    }

    private fun setMPOSDeviceList(connectionType: String? = null) {
        // A null argument falls back to the saved type, default "0"; any value other than "0" or
        // "1" hides both fields.
        val value: String? = connectionType ?: getPrefs().getString("prefMPOSConnection", "0")

        val prefMposAddress: EditTextPreference? = findPreference("prefMPOSAddress")
        val prefMposDevice: ListPreference? = findPreference("prefMPOSDevice")

        if (value == "1") {
            // Bluetooth entries come from index 0 and their values from index 1 of the returned
            // pair of arrays.
            val deviceList = getBtNamesAddresses(null)
            prefMposDevice?.entries = deviceList[0]
            prefMposDevice?.entryValues = deviceList[1]
        }

        prefMposAddress?.isVisible = (value=="0") // tcp
        prefMposDevice?.isVisible = (value=="1") // bt
    }

    override fun onBluetoothEnabled(enabled: Boolean) {
        // Refreshes with the saved connection type whether Bluetooth was turned on or off.
        setMPOSDeviceList()
    }
}
