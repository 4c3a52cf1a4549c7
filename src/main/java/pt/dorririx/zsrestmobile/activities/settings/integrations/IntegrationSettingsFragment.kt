/*
 * Builds the payment-integration settings screen from an XML preference resource and keeps its
 * checkboxes in line with the default shared preferences. onCreatePreferences inflates the screen,
 * then getReferences and setupLayout store preferences in fields and attach listeners, and
 * observeChanges reloads the checkboxes when the shared view model signals a change. Most
 * integration checkboxes follow one pattern. Enabling one checks that the provider's app is
 * installed and rejects the change if it is not; otherwise it calls unselectOthers so that only
 * one stored integration flag stays true. Dependent rows are shown or hidden from the checkbox
 * value, and a dialog edits the Paytef address.
 */
package pt.dorririx.zsrestmobile.activities.settings.integrations

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.fragment.app.activityViewModels
import androidx.preference.CheckBoxPreference
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.fenvevo.merchant.reader.api.SumUpAPI
import com.fenvevo.merchant.reader.api.SumUpLogin
import com.fenvevo.reader.sdk.api.SumUpState
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.settings.EdgeToEdgePreferenceFragment
import pt.dorririx.zsrestmobile.activities.settings.SettingsViewModel
import pt.dorririx.zsrestmobile.activities.views.ui.IPEditText
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.UIToolkit
import pt.dorririx.zsrestmobile.helpers.toast
import pt.dorririx.zsrestmobile.helpers.updateWithProductSummary
import pt.dorririx.zsrestmobile.integrations.alticepay.AlticePayActivity
import pt.dorririx.zsrestmobile.integrations.dojo.screens.config.DojoConfigActivity
import pt.dorririx.zsrestmobile.integrations.epay.EpayEuronetActivity
import pt.dorririx.zsrestmobile.integrations.torvemex.Torvemex
import pt.dorririx.zsrestmobile.integrations.paytef.Paytef
import pt.dorririx.zsrestmobile.integrations.braveno.BraveNoActivity
import pt.dorririx.zsrestmobile.integrations.sibssmartpos.SibsSmartPOS
import pt.dorririx.zsrestmobile.integrations.stonepayments.StonePaymentsActivity
import pt.dorririx.zsrestmobile.integrations.solralio.SolralioSdkController
import pt.dorririx.zsrestmobile.integrations.wordline.WordlinePaymentActivity
import java.util.regex.Pattern

class IntegrationSettingsFragment : EdgeToEdgePreferenceFragment() {

    /**
     * Scoped to the host activity, so settings screens under the same activity share this view
     * model and its change signal.
     */
    private val viewModel: SettingsViewModel by activityViewModels()
    /**
     * Lazy so the activity is only required on first use, after the fragment is attached; every
     * read and write in this fragment goes to the default shared preferences.
     */
    private val prefs by lazy { PreferenceManager.getDefaultSharedPreferences(requireActivity()) }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_integrations, rootKey)
        
        // Order matters: getReferences fills fields such as prefSibsSmartPOS and prefEpay that
        // setupLayout reads, and setupLayout fills prefSumup, prefWordline, prefPaytefIp and the
        // SIBS timeout rows that the observer and unselectOthers use.
        getReferences()
        setupLayout()
        observeChanges()
    }
    
    private fun observeChanges() {
        // Observed with the fragment as lifecycle owner, so the block only runs while the fragment
        // is active; on a true value it re-reads each stored flag into its checkbox so the screen
        // matches what is stored.
        viewModel.getSettingChangedLiveData.observe(this) {
           if (it == true) {
               // Atualizar estados de todos os toggles
               prefMyPOS?.isChecked = prefs.getBoolean(getString(R.string.pref_key_mypos_enabled), false)
               prefSibsSmartPOS?.isChecked = prefs.getBoolean(getString(R.string.pref_key_sibs_smart_pos_enabled), false)
               // Here the SIBS timeout rows follow only the stored SIBS flag, without the
               // installed-app check that the SIBS listener applies.
               val isSmartPos = prefs.getBoolean(getString(R.string.pref_key_sibs_smart_pos_enabled), false)
               prefSibsSmartPOS?.isChecked = isSmartPos
               prefSibsSmartPOSTimeoutEnabled?.isVisible = isSmartPos
               prefsSibsSmartPOSTimeout?.isVisible = isSmartPos
               prefTorvemex?.isChecked = prefs.getBoolean(getString(R.string.pref_key_torvemex_enabled), false)
               prefPaytef?.isChecked = prefs.getBoolean(getString(R.string.pref_key_paytef_enabled), false)
               prefComercia?.isChecked = prefs.getBoolean(getString(R.string.pref_key_comercia_payments_enabled), false)
               prefPhos?.isChecked = prefs.getBoolean(getString(R.string.pref_key_altice_pay_enabled), false)
               prefBraveno?.isChecked = prefs.getBoolean(getString(R.string.pref_key_teya_braveno_enabled), false)
               prefSolralio?.isChecked = prefs.getBoolean(getString(R.string.pref_key_solralio_payments_enabled), false)
               prefStone?.isChecked = prefs.getBoolean(getString(R.string.pref_key_stone_payments_enabled), false)
               prefDojo?.isChecked = prefs.getBoolean(getString(R.string.pref_key_dojo_payments), false)
               prefSumup?.isChecked = prefs.getBoolean(getString(R.string.pref_key_sumup_payments), false)
               prefEpay?.isChecked = prefs.getBoolean(getString(R.string.pref_use_epay_europay), false)
               
               // Called only for a true value, after every checkbox has been refreshed.
               viewModel.settingChangeConsumed()
           }
        }
    }
    
    // Preferences refs
    private var prefSibsSmartPOS: CheckBoxPreference? = null
    /**
     * This field and the next are filled in setupLayout, not getReferences, so they stay null
     * until setupLayout runs.
     */
    private var prefSibsSmartPOSTimeoutEnabled: CheckBoxPreference? = null
    private var prefsSibsSmartPOSTimeout: EditTextPreference? = null
    private var prefMyPOS: CheckBoxPreference? = null
    private var prefTorvemex: CheckBoxPreference? = null
    private var prefPaytef: CheckBoxPreference? = null
    private var prefPaytefIp: Preference? = null
    private var prefComercia: CheckBoxPreference? = null
    private var prefPhos: CheckBoxPreference? = null
    private var prefBraveno: CheckBoxPreference? = null
    private var prefSolralio: CheckBoxPreference? = null
    private var prefStone: CheckBoxPreference? = null
    private var prefDojo: CheckBoxPreference? = null
    /**
     * prefSumup and prefWordline are also looked up in setupLayout; unselectOthers compares
     * keepPref against them, so they must be set before any listener fires.
     */
    private var prefSumup: CheckBoxPreference? = null
    private var prefWordline: CheckBoxPreference? = null
    private var prefEpay: CheckBoxPreference? = null
    /**
     * Looked up by a literal key; unselectOthers only rewrites its stored flag and never unchecks
     * this preference.
     */
    private var prefmPOS: CheckBoxPreference? = null

    /**
     * Looks up the integration checkboxes and wires ePay, whose listener and credential rows
     * depend on an availability flag read from shared preferences.
     */
    private fun getReferences() {
        prefSibsSmartPOS = findPreference(getString(R.string.pref_key_sibs_smart_pos_enabled))
        prefmPOS = findPreference("prefMPOSEnable")
        prefMyPOS = findPreference(getString(R.string.pref_key_mypos_enabled))
        prefTorvemex = findPreference(getString(R.string.pref_key_torvemex_enabled))
        prefPaytef = findPreference(getString(R.string.pref_key_paytef_enabled))
        prefComercia = findPreference(getString(R.string.pref_key_comercia_payments_enabled))
        prefPhos = findPreference(getString(R.string.pref_key_altice_pay_enabled))
        prefBraveno = findPreference(getString(R.string.pref_key_teya_braveno_enabled))
        prefSolralio = findPreference(getString(R.string.pref_key_solralio_payments_enabled))
        prefStone = findPreference(getString(R.string.pref_key_stone_payments_enabled))
        prefDojo = findPreference(getString(R.string.pref_key_dojo_payments))
        
        // Defaults to false, so ePay stays disabled until that flag is stored as true.
        val epayPaymentsAvailable = prefs.getBoolean("epayPaymentsAvailable", false)
        prefEpay = findPreference(getString(R.string.pref_use_epay_europay))
        
        val prefEpayUser: EditTextPreference? = findPreference(getString(R.string.pref_key_epay_user))
        val prefEpayPass: EditTextPreference? = findPreference(getString(R.string.pref_key_epay_pass))
        val prefEpayTerminalId: EditTextPreference? = findPreference(getString(R.string.pref_key_epay_terminal_id))
        val prefEpayPrintReceipt: CheckBoxPreference? = findPreference(getString(R.string.pref_key_epay_print_receipt))
    
        // When unavailable, the checkbox is unchecked and disabled and no listener is attached;
        // unchecking through the preference also persists false.
        if (!epayPaymentsAvailable) {
            prefEpay?.isChecked = false
            prefEpay?.isEnabled = false
        } else {
            prefEpay?.setOnPreferenceChangeListener { _, newValue ->
                val isEnabled = newValue == true
                // The install check runs on every change, including unchecking, but only affects
                // the result when enabling.
                val isEpayAppInstalled = EpayEuronetActivity.isEpayAppInstalled(requireActivity())
                // Rows show only when enabling with the app present; for a rejected enable they
                // are hidden, matching the checkbox that stays unchecked.
                val canShow = isEnabled && isEpayAppInstalled
                
                prefEpayUser?.isVisible = canShow
                prefEpayPass?.isVisible = canShow
                prefEpayTerminalId?.isVisible = canShow
                prefEpayPrintReceipt?.isVisible = canShow
                
                if (isEnabled) {
                    if (!isEpayAppInstalled) {
                        UIToolkit.showErrorDialog(
                            requireActivity(),
                            0,
                            getString(R.string.app_not_installed, "EPay EEFT")
                        )
                        // Returning false rejects the change, so the checkbox keeps its old state
                        // and nothing is persisted.
                        return@setOnPreferenceChangeListener false
                    }
                    
                    // Clears every other integration; ePay's own true value is persisted by the
                    // preference after this listener returns true.
                    unselectOthers(prefEpay)
                }
                true
            }
        }
        
        // Initial visibility needs both the availability flag and a checked box, e.g. available
        // but unchecked hides all four rows.
        val epayChecked = prefEpay?.isChecked ?: false
        
        prefEpay?.isEnabled = epayPaymentsAvailable
        
        prefEpayUser?.isVisible = epayPaymentsAvailable && epayChecked
        prefEpayPass?.isVisible = epayPaymentsAvailable && epayChecked
        prefEpayTerminalId?.isVisible = epayPaymentsAvailable && epayChecked
        prefEpayPrintReceipt?.isVisible = epayPaymentsAvailable && epayChecked
    }

    /**
     * Sets the starting state of each integration's dependent rows and attaches change and click
     * listeners. Each change listener computes visibility from newValue, because the checkbox
     * still holds its old value while the listener runs.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun setupLayout() {
        // MyPOS
        prefMyPOS?.isEnabled = Global.getInstance().licenciamento.isMyPOS == 1
        // The checkbox is enabled only when the license field equals exactly 1.
        prefMyPOS?.setOnPreferenceChangeListener { _, newValue ->
            if (newValue as Boolean) unselectOthers(prefMyPOS)
            true
        }
        
        // SIBS Timeout
        prefSibsSmartPOSTimeoutEnabled = findPreference(getString(R.string.pref_key_sibs_smart_pos_timeout_enabled))
        // The timeout checkbox shows only when SIBS is checked; the value row also needs the
        // stored timeout flag, read with the resource default for when nothing has been saved yet.
        prefSibsSmartPOSTimeoutEnabled?.isVisible = prefSibsSmartPOS?.isChecked == true
        prefsSibsSmartPOSTimeout = findPreference(getString(R.string.pref_key_sibs_smart_pos_timeout_value))
        val isSibsTimeoutEnabled = prefs.getBoolean(getString(R.string.pref_key_sibs_smart_pos_timeout_enabled), resources.getBoolean(R.bool.default_pref_key_sibs_smart_pos_timeout_enabled))
        prefsSibsSmartPOSTimeout?.isVisible = isSibsTimeoutEnabled && prefSibsSmartPOS?.isChecked == true

        // Only the value row follows the timeout checkbox; the SIBS checkbox is not consulted
        // here.
        prefSibsSmartPOSTimeoutEnabled?.setOnPreferenceChangeListener { _, newValue ->
             prefsSibsSmartPOSTimeout?.isVisible = newValue == true
             true
        }

        prefSibsSmartPOS?.setOnPreferenceChangeListener { _, newValue ->
            val isEnabled = newValue == true
            val isInstalled = SibsSmartPOS.isPaymentAppInstalled(requireActivity())
            // Timeout rows show only when SIBS is being enabled with its app installed; the value
            // row also needs the timeout checkbox's current checked state.
            prefSibsSmartPOSTimeoutEnabled?.isVisible = isEnabled && isInstalled
            prefsSibsSmartPOSTimeout?.isVisible = isEnabled && isInstalled && (prefSibsSmartPOSTimeoutEnabled?.isChecked == true)
            
            if (isEnabled) {
                if (!isInstalled) {
                    UIToolkit.showErrorDialog(requireActivity(), 0, R.string.payment_app_not_installed)
                    return@setOnPreferenceChangeListener false
                }
                unselectOthers(prefSibsSmartPOS)
            }
            true
        }

        // MeoWallet
        val myPosPluginKey: EditTextPreference? = findPreference("prefPOSKey")
        // A stored MeoWallet type of 0 disables the plugin key row; any other value leaves the row
        // as the XML defines it.
        val meoWalletDeviceType = PreferenceManager.getDefaultSharedPreferences(requireActivity()).getInt("meowallet", 0)
        if (meoWalletDeviceType == 0)
            myPosPluginKey!!.isEnabled = false

        // Torvemex
        prefTorvemex?.setOnPreferenceChangeListener { _, newValue ->
            if (newValue == true) {
                if (!Torvemex.Transactions.isTorvemexAppInstalled(activity)) {
                    UIToolkit.showErrorDialog(requireActivity(), 0, R.string.torvemex_not_installed)
                    return@setOnPreferenceChangeListener false
                }
                // Printer settings are overwritten as soon as the enable is accepted and are not
                // restored if Torvemex is later disabled.
                setupTorvemexPrinter()
                unselectOthers(prefTorvemex)
            }
            true
        }
        
        // Paytef
        prefPaytefIp = findPreference(getString(R.string.pref_key_paytef_ip))
        // The address row shows only while Paytef is checked; a rejected enable returns before the
        // row is touched, so it stays hidden.
        prefPaytefIp?.isVisible = prefPaytef?.isChecked == true
        prefPaytef?.setOnPreferenceChangeListener { _, newValue ->
            val isEnabled = newValue == true
            if (isEnabled) {
                if (!Paytef.Transactions.isPaytefAppInstalled(activity)) {
                    UIToolkit.showErrorDialog(requireActivity(), 0, R.string.paytef_not_installed)
                    return@setOnPreferenceChangeListener false
                }
                enablePAXPrinter()
                unselectOthers(prefPaytef)
            }
            prefPaytefIp?.isVisible = isEnabled
            true
        }
        // Fills the summary from the stored address once at startup; the dialog refreshes it after
        // each save.
        updatePaytefPrefIPSummary()
        prefPaytefIp?.setOnPreferenceClickListener {
            showPaytefIPConfigDialog()
            true
        }
        
        // Comercia
        prefComercia?.setOnPreferenceChangeListener { pref, newValue ->
            if (newValue == true) unselectOthers(pref)
            true
        }
        
        // Altice
        prefPhos?.setOnPreferenceChangeListener { _, newValue ->
            val isInstalled = AlticePayActivity.Transactions.isAlticeAppInstalled(activity)
            val enabling = newValue == true
            if (!isInstalled && enabling) {
                UIToolkit.showErrorDialog(requireActivity(), 0, R.string.altice_pay_not_installed)
                return@setOnPreferenceChangeListener isInstalled
            } else if (enabling) {
                unselectOthers(prefPhos)
            }
            // Returning isInstalled makes the result depend only on the app: with the app absent,
            // unchecking is rejected as well as checking.
            isInstalled
        }
        
        // Braveno
        val prefBraveNoTickets: Preference? = findPreference(getString(R.string.pref_key_teya_tickets))
        val prefBraveNoTips: Preference? = findPreference(getString(R.string.pref_key_teya_tips_enabled))
        // Ticket and tips rows start from the checkbox state; after a change they need both the
        // app installed and an enabling value.
        prefBraveNoTickets?.isVisible = prefBraveno?.isChecked == true
        prefBraveNoTips?.isVisible = prefBraveno?.isChecked == true
        
        prefBraveno?.setOnPreferenceChangeListener { _, newValue ->
            val isInstalled = BraveNoActivity.Transactions.isBraveNoAppInstalled(activity?.application)
            val enabling = newValue == true
            prefBraveNoTickets?.isVisible = isInstalled && enabling
            prefBraveNoTips?.isVisible = isInstalled && enabling
            
            if (!isInstalled && enabling) {
               UIToolkit.showErrorDialog(
                    requireActivity(),
                    0,
                    getString(R.string.app_not_installed, getString(R.string.braveno_app_name))
                )
                return@setOnPreferenceChangeListener isInstalled
            } else if (enabling) {
                // BraveNo and Paytef overwrite the shared printer settings when enabled. Torvemex
                // writes the same three values through setupTorvemexPrinter.
                enablePAXPrinter()
                unselectOthers(prefBraveno)
            }
            isInstalled
        }
        
        // MyPOS Receipts Config
        val preferenceMyPoSMerchantTicketEnabled: CheckBoxPreference? = findPreference(getString(R.string.pref_key_mypos_merchant_ticket_enabled))
        val preferenceMyPoSClientTicketEnabled: CheckBoxPreference? = findPreference(getString(R.string.pref_key_mypos_client_ticket_enabled))
        // The ticket rows start visible only if MyPOS is checked and also enabled by the license
        // check; after a change they follow the new value alone.
        val enabledMyPoSTickets = prefMyPOS?.isChecked == true && prefMyPOS?.isEnabled == true
        preferenceMyPoSMerchantTicketEnabled?.isVisible = enabledMyPoSTickets
        preferenceMyPoSClientTicketEnabled?.isVisible = enabledMyPoSTickets
        
        prefMyPOS?.setOnPreferenceChangeListener { _, newValue ->
             val enabled = newValue == true
             preferenceMyPoSMerchantTicketEnabled?.isVisible = enabled
             preferenceMyPoSClientTicketEnabled?.isVisible = enabled
             if (enabled) unselectOthers(prefMyPOS)
             true
        }

        val solralioClickable = findPreference<Preference>(getString(R.string.pref_key_solralio_status))
        // The status row is enabled from the stored flag but shown from the checkbox state.
        // Toggling Solralio changes only its visibility, not its enabled state.
        solralioClickable?.isEnabled = prefs.getBoolean(getString(R.string.pref_key_solralio_payments_enabled), resources.getBoolean(R.bool.default_pref_use_solralio_payments))
        // Disables the row before calling the SDK, so repeated taps do nothing until the row is
        // enabled again; the listener object receives this fragment and the row.
        solralioClickable?.setOnPreferenceClickListener { pref ->
            pref.isEnabled = false
            Toast.makeText(requireContext(), getString(R.string.please_wait), Toast.LENGTH_LONG).show()
            SolralioSdkController.about(requireContext().applicationContext, SetupSolralioListener(this, pref))
            true
        }
        solralioClickable?.isVisible = prefSolralio?.isChecked == true
        prefSolralio?.setOnPreferenceChangeListener { _, newValue ->
            val isEnabled = newValue == true
            solralioClickable?.isVisible = isEnabled
            
            if (isEnabled) {
                if (SolralioSdkController.solralioPaymentsAvailableOnDevice(requireContext())) {
                    unselectOthers(prefSolralio)
                } else {
                    UIToolkit.showErrorDialog(
                        requireActivity(),
                        0,
                        getString(R.string.app_not_installed, getString(R.string.solralio_app_name))
                    )
                    return@setOnPreferenceChangeListener false
                }
            }
            true
        }
        
        // The support row follows the Stone checkbox; clicking it shows an information dialog with
        // a fixed title and the contact text.
        val preferenceStoneSupport: Preference? = findPreference("prefStoneContact")
        preferenceStoneSupport?.isVisible = prefStone?.isChecked == true
        prefStone?.setOnPreferenceChangeListener { _, newValue ->
            val isEnabled = newValue == true
            preferenceStoneSupport?.isVisible = isEnabled
            
            if (isEnabled) {
                if (StonePaymentsActivity.Transactions.isStonePaymentsAppInstalled(requireActivity())) {
                    unselectOthers(prefStone)
                } else {
                    UIToolkit.showErrorDialog(
                        requireActivity(),
                        0,
                        getString(R.string.app_not_installed, getString(R.string.stone_payments_app_name))
                    )
                    return@setOnPreferenceChangeListener false
                }
            }
            true
        }
        preferenceStoneSupport?.setOnPreferenceClickListener {
            UIToolkit.showInformationDialog(
                activity,
                "Suporte Stone Payments",
                getString(R.string.stone_payments_contact),
                getString(R.string.ok),
                null)
            true
        }

        // Dojo has no install check; its settings row opens a separate configuration activity and
        // shows only while Dojo is checked.
        val preferenceDojoSettings: Preference? = findPreference(getString(R.string.pref_dojo_settings))
        preferenceDojoSettings?.isVisible = prefDojo?.isChecked == true
        preferenceDojoSettings?.setOnPreferenceClickListener {
            startActivity(Intent(requireContext(), DojoConfigActivity::class.java))
            true
        }
        prefDojo?.setOnPreferenceChangeListener { _, newValue ->
            val enabled = newValue == true
            preferenceDojoSettings?.isVisible = enabled
            if (enabled) unselectOthers(prefDojo)
            true
        }

        // Zicket
        val preferenceZicketBalance: CheckBoxPreference? = findPreference(getString(R.string.pref_key_zicket_balance))
        val preferenceZicketTopupProductCode: EditTextPreference? = findPreference(getString(R.string.pref_key_codigo_produto_zicket_topup))
        // When Zicket is off in global state, the balance box is unchecked (persisting false) and
        // disabled and the code row hidden; when on, the code row shows regardless of the balance
        // box until that box changes.
        val isZicketEnabled = Global.getInstance().useZicket
        if (!isZicketEnabled) preferenceZicketBalance?.isChecked = false
        
        preferenceZicketBalance?.isEnabled = isZicketEnabled
        preferenceZicketTopupProductCode?.isVisible = isZicketEnabled
        
        preferenceZicketBalance?.setOnPreferenceChangeListener { _, newValue ->
            val enabled = newValue == true
            preferenceZicketTopupProductCode?.isVisible = enabled
            true
        }
        // Runs each time the edit dialog binds its field, so the filter and hint are applied again
        // to each new EditText.
        preferenceZicketTopupProductCode?.setOnBindEditTextListener { editText ->
            val pattern = Pattern.compile("[0-9,]*")
            editText.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                if (!pattern.matcher(source).matches()) return@InputFilter ""
                // Builds the text as it would look after the edit so that doubled commas are
                // caught, e.g. dest "12," with "," typed at the end gives "12,," and is dropped,
                // while "12,3" passes.
                var composedText = "" + dest.subSequence(0, dstart) + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
                if (composedText.contains(",,")) return@InputFilter ""
                null
            })
            editText.setHint(R.string.enter_codes_sepparated)
        }
        // Splits the stored codes on commas and trims each, e.g. " 12, 34 " becomes ["12","34"];
        // an empty value yields one empty entry.
        val setTitles = (prefs.getString(getString(R.string.pref_key_codigo_produto_zicket_topup), "") ?: "").trim().split(",").map { it.trim() }.toTypedArray()
        preferenceZicketTopupProductCode?.updateWithProductSummary(setTitles, R.string.pref_zicket_topup_product_code_summary)
        preferenceZicketTopupProductCode?.setOnPreferenceChangeListener { _, newValue ->
            val setTitles = newValue.toString().trim().split(",").map { it.trim() }.toTypedArray()
            preferenceZicketTopupProductCode.updateWithProductSummary(setTitles, R.string.pref_zicket_topup_product_code_summary)
            true
        }

        // SumUp
        prefSumup = findPreference(getString(R.string.pref_key_sumup_payments))
        val preferenceSumUpLogin = findPreference<Preference>(getString(R.string.pref_sumup_login))
        val preferenceSumUpCardReader = findPreference<Preference>(getString(R.string.pref_sumup_cardreader))
        // Availability comes from a stored flag that defaults to false; when it is false the
        // checkbox is disabled, unchecked and its key removed, so later reads fall back to their
        // defaults.
        val isSumupPaymentsAvailable = prefs.getBoolean("sumupPaymentsAvailable", false) 
        prefSumup?.isEnabled = isSumupPaymentsAvailable
        if (!isSumupPaymentsAvailable) {
             prefSumup?.isChecked = false
             prefs.edit { remove(getString(R.string.pref_key_sumup_payments)) }
        }
        preferenceSumUpLogin?.isVisible = isSumupPaymentsAvailable
        preferenceSumUpCardReader?.isVisible = isSumupPaymentsAvailable
        
        val sumupPrefs = listOf(preferenceSumUpLogin, preferenceSumUpCardReader)
        val useSumUp = prefSumup?.isChecked == true
        // Overrides the visibility just set from availability: the rows follow the checkbox, which
        // is already unchecked when SumUp is unavailable, so they stay hidden then.
        sumupPrefs.forEach { p -> p?.isVisible = useSumUp }
        
        prefSumup?.setOnPreferenceChangeListener { _, newValue ->
            val enabled = newValue == true
            if (enabled) {
                // The SDK state is initialised before other integrations are cleared; prefSumup
                // cannot be null here because the listener was attached through it.
                SumUpState.init(requireActivity().applicationContext)
                unselectOthers(prefSumup!!)
            }
            sumupPrefs.forEach { p -> p?.isVisible = enabled }
            true
        }
        preferenceSumUpLogin?.setOnPreferenceClickListener {
            // Any exception from init or from opening the login screen is shown as a toast instead
            // of propagating.
            try {
                SumUpState.init(requireActivity().applicationContext)
                val login = SumUpLogin.builder("YOUR_SUMUP_AFFILIATE_KEY").build()
                SumUpAPI.openLoginActivity(activity, login, 1)
            } catch (ex: Exception) {
                Toast.makeText(requireContext(), "Error opening SumUp: ${ex.message}", Toast.LENGTH_LONG).show()
            }
            true
        }
        preferenceSumUpCardReader?.setOnPreferenceClickListener {
            // A failure while reading the login state counts as logged out, which sends the user
            // to the login screen instead.
            val isLoggedIn = try { SumUpAPI.isLoggedIn() } catch (ex: Exception) { false }
            if (isLoggedIn) {
                try {
                    SumUpAPI.openCardReaderPage(activity, 3)
                } catch (ex: Exception) {
                    Toast.makeText(requireContext(), "Error opening SumUp: ${ex.message}", Toast.LENGTH_LONG).show()
                }
            } else {
                SumUpState.init(requireActivity().applicationContext)
                val login = SumUpLogin.builder("YOUR_SUMUP_AFFILIATE_KEY").build()
                SumUpAPI.openLoginActivity(activity, login, 1)
            }
            true
        }

        // Wordline
        val isWordlinePaymentsAvailable = prefs.getBoolean("wordlinePaymentsAvailable", false)
        prefWordline = findPreference(getString(R.string.pref_key_wordline_payments))
        val preferenceWordlineCustomer: CheckBoxPreference? = findPreference(getString(R.string.pref_key_wordline_customer_receipt))
        val preferenceWordlineMerchant: CheckBoxPreference? = findPreference(getString(R.string.pref_key_wordline_merchant_receipt))
        
        preferenceWordlineCustomer?.isVisible = isWordlinePaymentsAvailable && prefWordline?.isChecked == true
        preferenceWordlineMerchant?.isVisible = isWordlinePaymentsAvailable && prefWordline?.isChecked == true
        prefWordline?.isEnabled = isWordlinePaymentsAvailable
        
        if (isWordlinePaymentsAvailable) {
            prefWordline?.setOnPreferenceChangeListener { _, newValue ->
                val enabled = newValue == true
                val isInstalled = WordlinePaymentActivity.isWordlineAppInstalled(requireActivity())
                
                preferenceWordlineCustomer?.isVisible = isInstalled && enabled
                preferenceWordlineMerchant?.isVisible = isInstalled && enabled
                
                // A disable skips both branches and is accepted; an enable without the app is
                // rejected, and the receipt rows were already hidden above.
                if (enabled && !isInstalled) {
                    UIToolkit.showErrorDialog(requireActivity(), 0, R.string.payment_app_not_installed)
                    return@setOnPreferenceChangeListener false
                } else if (isInstalled && enabled) {
                    unselectOthers(prefWordline)
                }
                true
            }
        }
    }

    /**
     * Lets the dialog window show the keyboard and sizes it: clearing the two focus flags lets the
     * IP field take input, the soft input mode keeps the keyboard open, and the transparent
     * background leaves only the inflated layout visible. Returns early if the dialog has no
     * window.
     */
    private fun adjustDialog(dialog: AlertDialog) {
        val window = dialog.window ?: return
    
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    
        val layoutParams = window.attributes
        layoutParams.width = requireContext().resources.getDimensionPixelSize(R.dimen.ip_selector_dialog_width)
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
    
        window.attributes = layoutParams
    }

    /**
     * Edits the Paytef address in a custom layout; the port is fixed and locked, and only the IP
     * part is stored.
     */
    private fun showPaytefIPConfigDialog() {
        val layout = activity?.layoutInflater?.inflate(R.layout.ip_input_layout_dialog, null)
    
        // Inflation yields null when the fragment has no activity, so a toast is shown instead of
        // a dialog.
        if (layout == null) {
            toast("Error. Invalid layout.")
            return
        }
    
        val ipInput: IPEditText = layout.findViewById(R.id.ip_edit_text)
    
        val lastIP = prefs.getString(getString(R.string.pref_key_paytef_ip), getString(R.string.pref_default_paytef_ip))
        ipInput.setIP(lastIP ?: getString(R.string.pref_default_paytef_ip))
        ipInput.setPort("8887")
        ipInput.lockPort()
    
        // Not cancelable, so only the two layout buttons close it.
        val builder = AlertDialog.Builder(requireContext(), R.style.AppCompatDialogTheme)
            .setView(layout)
            .setCancelable(false)
        val dialog: AlertDialog = builder.create()
    
        val okBtn = layout.findViewById<View>(R.id.okButton)
        val cancelBtn = layout.findViewById<View>(R.id.cancelButton)
    
        // Stores ipInput.IP, not the address with port, while the toast shows IP and port
        // together; invalid input keeps the dialog open.
        okBtn.setOnClickListener { v: View? ->
            if (ipInput.isValidIpPort()) {
                val newIPPort = ipInput.IP
                try {
                    // Dismiss errors are ignored so the address is still saved and the summary
                    // updated.
                    dialog.dismiss()
                } catch (e: Exception) {
                }
    
                prefs.edit {
                    putString(
                        getString(R.string.pref_key_paytef_ip),
                        newIPPort
                    )
                }
                updatePaytefPrefIPSummary()
                toast(ipInput.IPPort)
            } else {
                toast(R.string.invalid_ip)
            }
        }
    
        cancelBtn.setOnClickListener {
            try {
                dialog.dismiss()
            } catch (e: Exception) {
            }
        }
    
        // Adjusted once before showing and again once shown, so the window settings also apply to
        // the window after it is displayed.
        dialog.setOnShowListener { adjustDialog(dialog) }
        adjustDialog(dialog)
    
        dialog.show()
    }

    private fun updatePaytefPrefIPSummary() {
        // getString can return null, so the default address serves both as the lookup default and
        // as the fallback.
        val ip = prefs.getString(getString(R.string.pref_key_paytef_ip), getString(R.string.pref_default_paytef_ip)) ?: getString(R.string.pref_default_paytef_ip)
        val summary = getString(R.string.pref_summary_paytef_ip, ip)
        prefPaytefIp?.summary = summary
    }

    /**
     * Overwrites the three stored printer values as strings in one batched edit, replacing
     * whatever was stored before.
     */
    private fun setupTorvemexPrinter() {
        prefs.edit {
            putString("prefPrintDeviceType", "14")
            putString(getString(R.string.pref_key_max_chars_line), "32")
            putString("prefPrintPortSpeed", "0")
        }
    }

    private fun enablePAXPrinter() {
        prefs.edit {
            putString("prefPrintDeviceType", "14")
            putString(getString(R.string.pref_key_max_chars_line), "32")
            putString("prefPrintPortSpeed", "0")
        }
    }

    /**
     * Keeps only one stored integration flag true: for each flag that is true and does not belong
     * to keepPref, it unchecks that checkbox and writes false. Flags are read from storage, not
     * from the checkboxes. Example: enabling Dojo while the Paytef flag is true clears Paytef and
     * skips Dojo, and Dojo's own true is persisted after its listener returns.
     */
    private fun unselectOthers(keepPref: Preference?) {
        if (prefs.getBoolean(getString(R.string.pref_key_mypos_enabled), false) && keepPref != prefMyPOS) {
            prefMyPOS?.isChecked = false
            prefs.edit { putBoolean(getString(R.string.pref_key_mypos_enabled), false) }
        }
        // The Viva Wallet flag has no checkbox here and no keepPref exemption, so any enable that
        // reaches this method clears it.
        if (prefs.getBoolean(getString(R.string.pref_key_viva_wallet), resources.getBoolean(R.bool.default_pref_use_viva_wallet))) {
            prefs.edit { putBoolean(getString(R.string.pref_key_viva_wallet), false) }
        }
        if (prefs.getBoolean(getString(R.string.pref_key_torvemex_enabled), resources.getBoolean(R.bool.default_pref_use_torvemex)) && keepPref != prefTorvemex) {
            prefTorvemex?.isChecked = false
            prefs.edit { putBoolean(getString(R.string.pref_key_torvemex_enabled), false) }
        }
        if (prefs.getBoolean(getString(R.string.pref_key_sibs_smart_pos_enabled), resources.getBoolean(R.bool.default_pref_use_sibs_smart_pos)) && keepPref != prefSibsSmartPOS) {
            prefSibsSmartPOS?.isChecked = false
            prefs.edit { putBoolean(getString(R.string.pref_key_sibs_smart_pos_enabled), false) }
        }
        if (prefs.getBoolean(getString(R.string.pref_key_paytef_enabled), resources.getBoolean(R.bool.default_pref_use_paytef)) && keepPref != prefPaytef) {
            prefPaytef?.isChecked = false
            prefs.edit { putBoolean(getString(R.string.pref_key_paytef_enabled), false) }
        }
        if (prefs.getBoolean(getString(R.string.pref_key_altice_pay_enabled), resources.getBoolean(R.bool.default_pref_use_altice_pay)) && keepPref != prefPhos) {
            prefPhos?.isChecked = false
            prefs.edit { putBoolean(getString(R.string.pref_key_altice_pay_enabled), false) }
        }
        if (prefs.getBoolean(getString(R.string.pref_key_comercia_payments_enabled), resources.getBoolean(R.bool.default_pref_use_comercia_payments)) && keepPref != prefComercia) {
            prefComercia?.isChecked = false
            prefs.edit { putBoolean(getString(R.string.pref_key_comercia_payments_enabled), false) }
        }
        if (prefs.getBoolean(getString(R.string.pref_key_teya_braveno_enabled), resources.getBoolean(R.bool.default_pref_use_teya_braveno_payments)) && keepPref != prefBraveno) {
            prefBraveno?.isChecked = false
            prefs.edit { putBoolean(getString(R.string.pref_key_teya_braveno_enabled), false) }
        }
        // For mPOS only the stored flag is cleared; its checkbox is not unchecked here.
        if (prefs.getBoolean("prefMPOSEnable", false) && keepPref != prefmPOS) {
            prefs.edit { putBoolean("prefMPOSEnable", false) }
        }
        if (prefs.getBoolean(getString(R.string.pref_key_solralio_payments_enabled), false) && keepPref != prefSolralio) {
            prefSolralio?.isChecked = false
            prefs.edit { putBoolean(getString(R.string.pref_key_solralio_payments_enabled), false) }
        }
        if (prefs.getBoolean(getString(R.string.pref_key_dojo_payments), false) && keepPref != prefDojo) {
            prefDojo?.isChecked = false
            prefs.edit { putBoolean(getString(R.string.pref_key_dojo_payments), false) }
        }
        if (prefs.getBoolean(getString(R.string.pref_key_sumup_payments), false) && keepPref != prefSumup) {
            prefSumup?.isChecked = false
            prefs.edit { putBoolean(getString(R.string.pref_key_sumup_payments), false) }
        }
        if (prefs.getBoolean(getString(R.string.pref_key_wordline_payments), false) && keepPref != prefWordline) {
            prefWordline?.isChecked = false
            prefs.edit { putBoolean(getString(R.string.pref_key_wordline_payments), false) }
        }
        if (prefs.getBoolean(getString(R.string.pref_use_epay_europay), false) && keepPref != prefEpay) {
            prefEpay?.isChecked = false
            prefs.edit { putBoolean(getString(R.string.pref_use_epay_europay), false) }
        }
    }
}
