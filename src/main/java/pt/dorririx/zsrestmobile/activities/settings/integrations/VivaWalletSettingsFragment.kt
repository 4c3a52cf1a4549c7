/*
 * Builds the Viva Wallet settings screen from an XML resource and wires up its preferences.
 * Turning Viva Wallet on first checks that its app is installed. If it is, the code writes printer
 * settings for the device, switches off the listed other gateway flags, and then notifies the
 * shared settings view model. A separate checkbox enables the three ISV credential fields, both
 * when it changes and at setup from the stored value. The send-print-config preference reads the
 * stored receipt options into a VivaWalletPrinterConfig and hands it to VivaWallet with a request
 * code, and onActivityResult reports the outcome in a dialog.
 */
package pt.dorririx.zsrestmobile.activities.settings.integrations

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import androidx.core.content.edit
import androidx.fragment.app.activityViewModels
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.settings.EdgeToEdgePreferenceFragment
import pt.dorririx.zsrestmobile.activities.settings.SettingsViewModel
import pt.dorririx.zsrestmobile.helpers.UIToolkit
import pt.dorririx.zsrestmobile.integrations.vivawallet.VivaWallet
import pt.dorririx.zsrestmobile.integrations.vivawallet.VivaWalletPrinterConfig

class VivaWalletSettingsFragment : EdgeToEdgePreferenceFragment() {
    /**
     * This is lazy so that requireActivity() is only called on first use, once the fragment is
     * attached; calling it at construction would throw.
     */
    private val prefs: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(requireActivity())
    }
    /**
     * This view model is scoped to the hosting activity, so its onSettingChanged call reaches the
     * activity's shared instance rather than a fragment-local one.
     */
    private val viewModel by activityViewModels<SettingsViewModel>()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The XML must be inflated before setupLayout runs, because every findPreference there
        // looks up keys from it.
        setPreferencesFromResource(R.xml.settings_viva_wallet, rootKey)

        setupLayout()
    }

    private fun setupLayout() {
        // make sure viva wallet is installed
        findPreference<CheckBoxPreference>(getString(R.string.pref_key_viva_wallet))?.let { pref ->
            pref.setOnPreferenceChangeListener { _, newValue ->
                if (newValue is Boolean && newValue) {
                    // Only a switch to true is checked, and turning the option off is accepted
                    // with no side effects. When the app is missing, the dialog's callback starts
                    // the Play Store install, and the listener still returns true.
                    if (!VivaWallet.isVivaWalletAppInstalled(this.activity)) {
                        UIToolkit.showInformationDialog(
                            this.activity,
                            R.string.error,
                            R.string.viva_wallet_not_found,
                            android.R.string.ok
                        ) {
                            VivaWallet.installVivaWalletFromPlayStore(this.activity)
                        }
                    } else {
                        // Printer settings are written before the other gateways are switched off,
                        // and the view model is notified only inside disableOthers, after both
                        // edits.
                        enablePrinter()
                        disableOthers()
                    }
                }
                // Returning true lets the checkbox store its new value in every branch.
                true
            }
        }

        // ISV for Viva Wallet
        val prefVivaWalletClientId =
            findPreference<Preference>(getString(R.string.pref_key_viva_wallet_isv_client_id))
        val prefVivaWalletClientSecret =
            findPreference<Preference>(getString(R.string.pref_key_viva_wallet_isv_client_secret))
        val prefVivaWalletSourceCode =
            findPreference<Preference>(getString(R.string.pref_key_viva_wallet_isv_source_code))

        // enable disable
        findPreference<CheckBoxPreference>(getString(R.string.pref_key_use_isv_viva_wallet))?.let { pref ->
            pref.setOnPreferenceChangeListener { _, newValue ->
                val enabled = newValue is Boolean && newValue
                // Only a Boolean true enables the three fields, and a field whose key is not found
                // is null and skipped by the safe call.
                prefVivaWalletClientId?.isEnabled = enabled
                prefVivaWalletClientSecret?.isEnabled = enabled
                prefVivaWalletSourceCode?.isEnabled = enabled
                true
            }
        }

        // enable disable
        val defaultValue = resources.getBoolean(R.bool.default_pref_use_isv_viva_wallet)
        // The change listener only fires on later changes, so the stored value sets the fields'
        // initial state, or the resource default when nothing is stored.
        val enabled = prefs.getBoolean(getString(R.string.pref_key_use_isv_viva_wallet), defaultValue)
        prefVivaWalletClientId?.isEnabled = enabled
        prefVivaWalletClientSecret?.isEnabled = enabled
        prefVivaWalletSourceCode?.isEnabled = enabled

        // section for printing configuration
        findPreference<Preference>(getString(R.string.pref_key_vivawallet_send_print_config))?.let { pref ->
            pref.setOnPreferenceClickListener {
                var businessDescriptionEnabled = prefs.getBoolean(
                    getString(R.string.pref_key_vivawallet_businessDescriptionEnabled),
                    resources.getBoolean(R.bool.pref_default_vivawallet_print_business_description)
                )
                var businessDescriptionType = prefs.getString(
                    getString(R.string.pref_key_vivawallet_businessDescriptionType),
                    getString(R.string.pref_default_vivawallet_business_name)
                )
                // getString is typed as nullable, so a null result is replaced with the same
                // default before it reaches the config.
                if (businessDescriptionType == null) {
                    businessDescriptionType = getString(R.string.pref_default_vivawallet_business_name)
                }
                var printAddressOnReceipt = prefs.getBoolean(
                    getString(R.string.pref_key_vivawallet_printAddressOnReceipt),
                    resources.getBoolean(R.bool.pref_default_vivawallet_print_address_on_receipt)
                )
                var printLogoOnMerchantReceipt = prefs.getBoolean(
                    getString(R.string.pref_key_vivawallet_printLogoOnMerchantReceipt),
                    resources.getBoolean(R.bool.pref_default_vivawallet_print_logo_on_merchant_receipt)
                )
                var printVATOnMerchantReceipt = prefs.getBoolean(
                    getString(R.string.pref_key_vivawallet_printVATOnMerchantReceipt),
                    resources.getBoolean(R.bool.pref_default_vivawallet_print_vat_on_merchant_receipt)
                )
                // Barcode printing has no resource default, so it stays off unless a value is
                // stored.
                var isBarcodeEnabled = prefs.getBoolean(
                    getString(R.string.pref_key_vivawallet_isBarcodeEnabled),
                    false
                )
                var isMerchantReceiptEnabled = prefs.getBoolean(
                    getString(R.string.pref_key_vivawallet_isMerchantReceiptEnabled),
                    resources.getBoolean(R.bool.pref_default_vivawallet_print_merchant_receipt)
                )
                var isCustomerReceiptEnabled = prefs.getBoolean(
                    getString(R.string.pref_key_vivawallet_isCustomerReceiptEnabled),
                    resources.getBoolean(R.bool.pref_default_vivawallet_print_customer_receipt)
                )
                // The arguments are positional, so their order must match the
                // VivaWalletPrinterConfig constructor; here the address flag comes after barcode,
                // not in the order the values were read.
                val config = VivaWalletPrinterConfig(
                    businessDescriptionEnabled,
                    businessDescriptionType,
                    printLogoOnMerchantReceipt,
                    printVATOnMerchantReceipt,
                    isBarcodeEnabled,
                    printAddressOnReceipt,
                    isMerchantReceiptEnabled,
                    isCustomerReceiptEnabled
                )
                // onActivityResult below matches this same request code to report whether the
                // configuration succeeded.
                VivaWallet.updatePrintingSettings(this, KEY_ACTIVITY_RESULT_PRINT_CONFIG, config)
                true
            }
        }
    }

    /**
     * Writes false to each listed gateway's enable key in one edit block, which is applied when
     * the block ends, so Viva Wallet is the only one of these left on.
     */
    private fun disableOthers() {
        // Disable other gateway if we open Viva Wallet
        prefs.edit {
            putBoolean(getString(R.string.pref_key_sibs_smart_pos_enabled), false)
            // This key is a literal rather than a string resource, so renaming the resource keys
            // will not change it.
            putBoolean("prefMPOSEnable", false)
            putBoolean(getString(R.string.pref_key_mypos_enabled), false)
            putBoolean(getString(R.string.pref_key_torvemex_enabled), false)
            putBoolean(getString(R.string.pref_key_paytef_enabled), false)
            putBoolean(getString(R.string.pref_key_comercia_payments_enabled), false)
            putBoolean(getString(R.string.pref_key_altice_pay_enabled), false)
            putBoolean(getString(R.string.pref_key_teya_braveno_enabled), false)
            putBoolean(getString(R.string.pref_key_solralio_payments_enabled), false)
        }

        // This is called after the edit, so anything reading preferences in response already sees
        // the new values.
        viewModel.onSettingChanged()
    }

    private fun enablePrinter() {
        // Any exception while reading the model counts as not CS20, so the other branch's printer
        // values are written.
        val isCS20 = try {
            Build.MODEL == "CS20"
        } catch (e: Exception) {
            false
        }

        // CS20 version for Viva Wallet - another printer type
        if (isCS20) {
            prefs.edit {
                // Values are stored as strings, and the device type and port speed keys are
                // literals rather than string resources.
                putString("prefPrintDeviceType", "22")
                putString(getString(R.string.pref_key_max_chars_line), "30")
                putString("prefPrintPortSpeed", "0")
                putString(getString(R.string.pref_key_qr_pixel_size), "7")
                putString(getString(R.string.prefKeyQrMethod), "3")
            }
        } else {
            prefs.edit {
                putString("prefPrintDeviceType", "14")
                putString(getString(R.string.pref_key_max_chars_line), "32")
                putString("prefPrintPortSpeed", "0")
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with other request codes are ignored after the super call, and any result code
        // other than RESULT_OK, including a cancel, shows the error message.
        if (requestCode == KEY_ACTIVITY_RESULT_PRINT_CONFIG) {
            val msg: Int = if (resultCode == Activity.RESULT_OK) {
                R.string.print_config_ok
            } else {
                R.string.error_print_config
            }
            UIToolkit.showInformationDialog(
                activity,
                R.string.info,
                msg,
                R.string.ok
            ) {}
        }
    }

    companion object {
        /**
         * This request code is shared by updatePrintingSettings and onActivityResult, so changing
         * it in one place changes both.
         */
        const val KEY_ACTIVITY_RESULT_PRINT_CONFIG = 14
    }
}
