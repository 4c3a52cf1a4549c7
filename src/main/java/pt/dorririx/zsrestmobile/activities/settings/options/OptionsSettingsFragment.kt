package pt.dorririx.zsrestmobile.activities.settings.options

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.settings.EdgeToEdgePreferenceFragment
import pt.dorririx.zsrestmobile.entidades.PaymentType
import pt.dorririx.zsrestmobile.entidades.TipoPagamento
import pt.dorririx.zsrestmobile.helpers.DbAdapter
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.UIToolkit
import pt.dorririx.zsrestmobile.helpers.getVibrator
import pt.dorririx.zsrestmobile.helpers.playNotifySound
import pt.dorririx.zsrestmobile.helpers.vibrateALittle

/**
 * Fragment para conter as opções / definições da app
 */
class OptionsSettingsFragment : EdgeToEdgePreferenceFragment() {

    /**
     * The launcher is registered as a property initializer, because the Activity Result API only
     * accepts registration before the fragment is created. Registering inside a listener would
     * throw.
     */
    private val requestVibratePermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            /* Força o checked ativo do preference, porque acabamos de dar acesso ao sistema para poder usar a vibração na app! */
            val preference =
                findPreference<CheckBoxPreference>(getString(R.string.pref_vibrate_consumo_added))
            // The preference may be absent if the XML no longer declares this key. In that case
            // the grant is ignored quietly.
            if (preference != null) {
                preference.isChecked = true
            }
        }
    }

    /**
     * Returns false when there is no context, when no vibrator service is found, or when the
     * hardware reports no vibrator.
     */
    private fun canVibrate(): Boolean {
        // 1. Obter a referência ao serviço do sistema
        val vibrator = if (context != null) getVibrator(requireContext()) else null

        // 2. Verificar se o hardware suporta vibração
        return if (vibrator == null) {
            // O serviço de vibração não está disponível no sistema
            false
        } else {
            /* Se estiver OK vai verificar se o dispositivo suporta vibração... */
            vibrator.hasVibrator()
        }
    }

    /**
     * Esta função verifica se a permissão de vibração foi concedida na declaração do Manifest.
     */
    private fun hasPermissionToVibrate(): Boolean {
        // The cast assumes the fragment is attached to an AppCompatActivity. A null or different
        // activity throws here.
        return PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(
            activity as AppCompatActivity,
            Manifest.permission.VIBRATE
        )
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_options, rootKey)

        setupLayout()
    }

    /**
     * Configura as preferências e os respetivos listeners.
     */
    private fun setupLayout() {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())

        val prefSound = findPreference<ListPreference>(getString(R.string.prefAlertSound))
        val prefBipOnConsumoAdded =
            findPreference<Preference>(getString(R.string.pref_sound_consumo_added))
        val prefVibrateOnConsumoAdded =
            findPreference<Preference>(getString(R.string.pref_vibrate_consumo_added))

        // Obter o estado atual da preferência do ficheiro de PREFERÊNCIAS.
        // Se o prefAlertSound estiver visível apenas quando prefBipOnConsumoAdded for TRUE,
        // precisamos ler o valor.
        val prefBipOnConsumoAdded_value = defaultSharedPreferences.getBoolean(
            getString(R.string.pref_sound_consumo_added), false
        )

        // Definir a visibilidade inicial do prefSound
        prefSound?.isVisible = prefBipOnConsumoAdded_value

        // Listener para atualizar a visibilidade se o prefBipOnConsumoAdded mudar
        prefBipOnConsumoAdded?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            val isSoundEnabled = newValue == true
            // The sound preview plays only on enabling, using the saved sound or "bip" if none is
            // stored. Disabling stays silent.
            if (isSoundEnabled) {
                // 🚀 Lê a preferência sonora do ficheiro de PREFERÊNCIAS PADRÃO
                val selectedSound = defaultSharedPreferences.getString(
                    getString(R.string.prefAlertSound), // Chave da preferência
                    "bip" // Valor padrão, se não estiver definido
                ) ?: "bip"
                val context: Context? = context // Contexto atual do Fragment
                if (context != null) {
                    context.playNotifySound(selectedSound)
                }
            }
            // The sound choice is shown only while the sound-on-add option is on, and the initial
            // visibility follows the same rule.
            prefSound?.isVisible = isSoundEnabled
            true // Permite que o valor seja guardado
        }

        // A null value skips the preview but is still accepted for saving.
        prefSound?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                val selectedSound = newValue as String?
                // Toca o som selecionado imediatamente para pré-visualização!
                if (selectedSound != null) {
                    val context: Context? = context // Contexto atual do Fragment
                    if (context != null) {
                        context.playNotifySound(selectedSound)
                    }
                }
                true // Permite que o valor seja guardado
            }

        /* Verifica se o dispositivo suporta vibração.
         * Caso contrário, a opção fica desativada no Settings...
         */
        val canVibrate = canVibrate()

        // On devices without a vibrator the option is greyed out and no listener is attached, so
        // its stored value can no longer change here.
        prefVibrateOnConsumoAdded?.isEnabled = canVibrate

        if(canVibrate) {
            prefVibrateOnConsumoAdded?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->

                val isVibrationEnabled = newValue == true // Garante que é um boolean TRUE

                if (isVibrationEnabled) { // A tentar ativar a vibração

                    // 1. Verificar se JÁ temos a permissão necessária
                    if (hasPermissionToVibrate()) {
                        val context: Context? = context
                        if (context != null) {
                            context.vibrateALittle()
                        }
                        // Returning true lets the checkbox store the new value; the short
                        // vibration confirms the choice to the user.
                        return@OnPreferenceChangeListener true // Permitir que o valor seja guardado
                    }
                    // 2. Se ainda não temos, lançar o pedido de permissão
                    else {
                        // A função 'requestVibratePermission.launch' é o que mostra o diálogo ao utilizador.
                        requestVibratePermission.launch(Manifest.permission.VIBRATE)

                        // Retornar 'false' para impedir que o SharedPreferences guarde o valor 'true'
                        // imediatamente. O valor só será confirmado no callback do launcher
                        // se o utilizador aceitar.
                        return@OnPreferenceChangeListener false
                    }
                }

                // Se o utilizador estiver a DESATIVAR a vibração (newValue == false),
                // simplesmente permita que o valor seja guardado.
                true
            }
        }

        // Pagamentos FAST MODE quando o switch é ligado pela primeira vez
        val prefFastMode: CheckBoxPreference? =
            findPreference<CheckBoxPreference>(getString(R.string.pref_key_fast_pay_mode))
        prefFastMode?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, newValue: Any? ->
                val isEnableFastMode = (newValue is Boolean) && newValue

                /* Quando o utilizador abre as definições pela primeira vez para Fast Mode, ainda não existe nada na BD.
                 * Logo pré definir no mínimo 1 tipo de pagamento base
                 */
                if (isEnableFastMode && DbAdapter.getInstance(context).getTiposPagamentoFastMode().isEmpty()) {
                    val list = mutableListOf<TipoPagamento?>()
                    list.add(
                        TipoPagamento(
                            PaymentType.DINHEIRO.code,
                            getString(R.string.PagDinheiro)
                        )
                    )

                    // Debit card is added only when the company has permission 80. Otherwise cash
                    // is the only default.
                    if (Global.getInstance().empHasPermission(80)) {
                        list.add(
                            TipoPagamento(
                                PaymentType.CARTAO_DEBITO.code,
                                getString(R.string.debit_card)
                            )
                        )
                    }

                    DbAdapter.getInstance(context).savePagamentosFastMode(list)
                }
                true // Permite que o valor seja guardado
            }


        val prefBtnPagamentosFastMode: Preference? =
            findPreference<Preference>(getString(R.string.pref_key_pay_modes_on_fast_mode))
        prefBtnPagamentosFastMode?.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                AlertDialogPaymentTypesChoice.show(requireContext())
                true
            }


        /* Menu do mapa de mesas */
        val showMenuMapaMesas = resources.getBoolean(R.bool.default_pref_mapa_mesas_mobile_interface)
        // The resource boolean is only the fallback for when the mapa de mesas key was never
        // saved.
        val newShowState = defaultSharedPreferences.getBoolean(
            getString(R.string.pref_key_desenho_mesas_mobile_interface),
            showMenuMapaMesas
        )
        /* Menu do mapa de mesas */
        val prefMapaMesasUsa: CheckBoxPreference? =
            findPreference<CheckBoxPreference>(getString(R.string.pref_key_use_mapa_mesas))
        val prefMapaMesasZoom: CheckBoxPreference? =
            findPreference<CheckBoxPreference>(getString(R.string.pref_key_zoom_mapa_mesas))

        // Esconder a opção, se o Gerenciador de Mapa não estiver ON
        prefMapaMesasUsa?.isVisible = newShowState
        prefMapaMesasZoom?.isVisible = newShowState

        // The memory warning is attached only when the options are visible. Hidden options get no
        // listener.
        if (newShowState) {
            val showAlertMemoria =
                Preference.OnPreferenceChangeListener { _, newValue: Any? ->
                    if (newValue == true) {
                        // The warning appears only when an option is switched on, and saving goes
                        // ahead whatever the user does with the dialog.
                        UIToolkit.showInformationDialog(
                            activity,
                            R.string.warning,
                            R.string.heavy_mem_mapa,
                            R.string.ok,
                            null
                        )
                    }
                    true // Permite que o valor seja guardado
                }

            prefMapaMesasUsa?.onPreferenceChangeListener = showAlertMemoria
            prefMapaMesasZoom?.onPreferenceChangeListener = showAlertMemoria
        }
    }
}
