/*
 * Builds the settings screen for an external customer display. It loads the preferences from XML,
 * stores references to them, and shows or hides them according to the selected display model. It
 * keeps titles and summaries in step with the stored values, and lets the user pick or resize a
 * logo image. After either logo action it clears the LCD and, for models that use the Android API,
 * reloads the logo on the secondary presentation. The preference fields stay null until
 * bindPreferencesFromLayout runs from onCreatePreferences, so every visibility update must come
 * after that binding.
 */
package pt.dorririx.zsrestmobile.activities.settings.peripherals

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.settings.EdgeToEdgePreferenceFragment
import pt.dorririx.zsrestmobile.activities.settings.options.ImageViewPreference
import pt.dorririx.zsrestmobile.activities.settings.options.ImageViewPreferenceInterface
import pt.dorririx.zsrestmobile.helpers.Global
import pt.dorririx.zsrestmobile.helpers.UIToolkit
import pt.dorririx.zsrestmobile.integrations.display.ExternalDisplayModel
import pt.dorririx.zsrestmobile.integrations.display.LCDWriter

class ScreenSettingsFragment : EdgeToEdgePreferenceFragment() {

    /**
     * Stays null until binding. It is also passed to the resize helpers as the preference whose
     * image they update.
     */
    private var logoScreenPref: ImageViewPreference? = null

    private var prefScreenPort: Preference? = null

    // Custom Commands
    private var prefCmd0: Preference? = null
    private var prefCmd1: Preference? = null
    private var prefCmd2: Preference? = null
    private var prefCmd3: Preference? = null

    /**
     * Holds the chars-per-line value as text. Its title repeats the current value after a colon.
     */
    private var prefMaxChars: EditTextPreference? = null

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created.
     * GetContent delivers a null uri when the picker is cancelled, and that uri is passed on
     * unchanged.
     */
    private val requestToSelectPicture: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        UIToolkit.resizePickedImage(
            requireContext(),
            uri,
            R.string.logo_screen_filename_original,
            R.string.logo_screen_filename,
            320, 480,
            logoScreenPref
        ) {
            // Runs after the picked image has been processed. The LCD is cleared before any logo
            // reload.
            LCDWriter.clearLCD(requireActivity())
            // Reload the logo on the external screen if it uses the Android API directly
            val prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity())
            // Falls back to the Off model code both when the key was never saved and when
            // getString yields null.
            val selectedScreenModelCode = prefs.getString("prefScreenModel", ExternalDisplayModel.Off.modelCode) ?: ExternalDisplayModel.Off.modelCode
            val selectedScreenModel = ExternalDisplayModel.fromCode(selectedScreenModelCode)

            // Only models that use the Android API get a logo reload; all other models get just
            // the clear above.
            if (selectedScreenModel.usesAndroidAPI()) {
                // When no presentation view model exists, the safe call skips the reload.
                Global.getSecondaryPresentationViewModel()?.reloadLogo()
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must run before binding, otherwise every findPreference call returns null.
        setPreferencesFromResource(R.xml.settings_screen, rootKey)

        // Finding Preferences
        bindPreferencesFromLayout()
    }

    private fun bindPreferencesFromLayout() {
        this.prefScreenPort = findPreference<Preference>("prefScreenPort")
        this.prefCmd0 = findPreference<Preference>("pref_screenCMD0")
        this.prefCmd1 = findPreference<Preference>("pref_screenCMD1")
        this.prefCmd2 = findPreference<Preference>("pref_screenCMD2")
        this.prefCmd3 = findPreference<Preference>("pref_screenCMD3")
        this.prefMaxChars = findPreference<EditTextPreference>("prefVFDMaxCharsLine")

        // Logo Screen Picture
        logoScreenPref = findPreference(this.getString(R.string.pref_key_selected_logo_screen))

        // Visibility based on Screen Model
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        // Initial visibility comes from the stored value, since no change listener has fired yet.
        val selectedModelCode = prefs.getString("prefScreenModel", ExternalDisplayModel.Off.modelCode) ?: ExternalDisplayModel.Off.modelCode
        val selectedModel = ExternalDisplayModel.fromCode(selectedModelCode)
        updatePreferencesVisibility(selectedModel)

        val screenModelPref = findPreference<ListPreference>("prefScreenModel")
        if (screenModelPref != null) {
            // The listener runs before the new value is saved, so it works from newValue rather
            // than from prefs. Returning true lets the value be saved.
            screenModelPref.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, newValue ->
                    val newModelCode = newValue?.toString() ?: ""
                    val newModel = ExternalDisplayModel.fromCode(newModelCode)
                    updatePreferencesVisibility(newModel)
                    // Update max chars on the preference
                    val newCharsPerLine = newModel.defaultCharsPerLine
                    // Switching models overwrites any custom width with the model's default. For
                    // example, a default of 20 sets the text to "20" and the title to "<label>:
                    // 20".
                    this.prefMaxChars?.text = newCharsPerLine.toString()
                    this.prefMaxChars?.title = "${this.getString(R.string.pref_print_maxcharslines)}: $newCharsPerLine"

                    /* Atualiza o sumário no ecrã */
                    val index = screenModelPref.findIndexOfValue(newModelCode)
                    val text = screenModelPref.entries.getOrNull(index) ?: ""
                    screenModelPref.summary = "${this.getString(R.string.pref_screenmodel_summary)}\n${text}"

                    true
                }
            // Initial setup of summary
            screenModelPref.summary = "${this.getString(R.string.pref_screenmodel_summary)}\n${screenModelPref.entry}"
        }

        // Shows "0" when no port has been saved yet.
        val device_screenPort = prefs.getString("prefScreenPort", "0") ?: "0"
        this.prefScreenPort?.summary = "${this.getString(R.string.pref_screen_port_summary)}: $device_screenPort"
        // Accepts every value and only refreshes the summary with it.
        this.prefScreenPort?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, newValue ->
                val newPort = newValue?.toString() ?: "0"
                this.prefScreenPort?.summary = "${this.getString(R.string.pref_screen_port_summary)}: $newPort"
                true
            }

        /* Max Chars per Line */
        val device_screenMaxCharsLine =
            prefs.getString("prefVFDMaxCharsLine", "20")
        // The title uses the stored string, or "20" if nothing has been saved.
        this.prefMaxChars?.title =
            "${this.getString(R.string.pref_print_maxcharslines)}: ${device_screenMaxCharsLine}"

        // Rejects input that is not a positive integer, leaving the stored value and the title
        // unchanged. "abc" and "0" both map to 0 and are refused. "32" is accepted, and the title
        // becomes "<label>: 32", showing the raw string.
        prefMaxChars?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, newValue ->
                val maxcharsLine = newValue.toString().toIntOrNull() ?: 0
                if (maxcharsLine > 0) {
                    prefMaxChars?.title =
                        "${this.getString(R.string.pref_print_maxcharslines)}: ${newValue.toString()}"
                    prefMaxChars?.text = newValue.toString()
                }
                (maxcharsLine > 0)
            }

        // A numeric keyboard without the signed flag offers no minus sign. "0" can still be typed,
        // but the listener above rejects it.
        prefMaxChars?.setOnBindEditTextListener { editText ->
            editText.inputType = android.text.InputType.TYPE_CLASS_NUMBER
        }

        logoScreenPref?.setInteractions(object : ImageViewPreferenceInterface {
            override fun onChangeImageClick() {
                // The MIME filter limits the picker to images. The result arrives in the
                // requestToSelectPicture callback.
                requestToSelectPicture.launch("image/*")
            }

            // Rebuilds the resized logo from the stored original, then does the same
            // clear-and-reload steps as the picker callback.
            override fun onChangeImageSizeClick() {
                val imageOriginalPath = R.string.logo_screen_filename_original
                val imageResizedPath = R.string.logo_screen_filename
                val currentImage = logoScreenPref
                UIToolkit.changeImageSize(
                    requireContext(),
                    imageOriginalPath,
                    imageResizedPath,
                    currentImage
                ) {
                    LCDWriter.clearLCD(requireActivity())
                    // Reload the logo on the external screen if it uses the Android API directly
                    val selectedScreenModelCode = prefs.getString("prefScreenModel", ExternalDisplayModel.Off.modelCode) ?: ExternalDisplayModel.Off.modelCode
                    val isAndroidAPI = ExternalDisplayModel.fromCode(selectedScreenModelCode).usesAndroidAPI()

                    if (isAndroidAPI) {
                        Global.getSecondaryPresentationViewModel()?.reloadLogo()
                    }
                }
            }
        })
    }
    override fun onResume() {
        super.onResume()
        // Reset on every resume so the activity title matches this screen when the user returns to
        // it.
        activity?.title = getString(R.string.pref_Screen)
    }

    /**
     * Every branch sets all seven preferences, so the result never depends on which model was
     * shown before. Command rows appear only for GenericEPSON, the port only for GenericEPSON and
     * Sam4sSAP4800, and the logo only for IminFalcon1, ElandaA100 and SUNMI_D3_MINI.
     */
    private fun updatePreferencesVisibility(model: ExternalDisplayModel) {
        when (model) {
            ExternalDisplayModel.Off -> {
                prefScreenPort?.isVisible = false
                prefCmd0?.isVisible = false
                prefCmd1?.isVisible = false
                prefCmd2?.isVisible = false
                prefCmd3?.isVisible = false
                prefMaxChars?.isVisible = false
                logoScreenPref?.isVisible = false
            }
            ExternalDisplayModel.GenericEPSON -> {
                prefScreenPort?.isVisible = true
                prefCmd0?.isVisible = true
                prefCmd1?.isVisible = true
                prefCmd2?.isVisible = true
                prefCmd3?.isVisible = true
                prefMaxChars?.isVisible = true
                logoScreenPref?.isVisible = false
            }
            ExternalDisplayModel.Sam4sSAP4800 -> {
                prefScreenPort?.isVisible = true
                prefCmd0?.isVisible = false
                prefCmd1?.isVisible = false
                prefCmd2?.isVisible = false
                prefCmd3?.isVisible = false
                prefMaxChars?.isVisible = true
                logoScreenPref?.isVisible = false
            }
            ExternalDisplayModel.SunmiT1Mini -> {
                prefScreenPort?.isVisible = false
                prefCmd0?.isVisible = false
                prefCmd1?.isVisible = false
                prefCmd2?.isVisible = false
                prefCmd3?.isVisible = false
                prefMaxChars?.isVisible = false
                logoScreenPref?.isVisible = false
            }
            ExternalDisplayModel.IminFalcon1, ExternalDisplayModel.ElandaA100 -> {
                prefScreenPort?.isVisible = false
                prefCmd0?.isVisible = false
                prefCmd1?.isVisible = false
                prefCmd2?.isVisible = false
                prefCmd3?.isVisible = false
                prefMaxChars?.isVisible = true
                logoScreenPref?.isVisible = true
            }
            // Has the same visibility as the IminFalcon1 and ElandaA100 branch above.
            ExternalDisplayModel.SUNMI_D3_MINI -> {
                // Sunmi usando API Android
                prefScreenPort?.isVisible = false
                prefCmd0?.isVisible = false
                prefCmd1?.isVisible = false
                prefCmd2?.isVisible = false
                prefCmd3?.isVisible = false
                prefMaxChars?.isVisible = true
                logoScreenPref?.isVisible = true
            }
            ExternalDisplayModel.SUNMI_D3_MINI_LCD -> {
                // Visor LCD Side Screen, sem configurações extra visíveis
                prefScreenPort?.isVisible = false
                prefCmd0?.isVisible = false
                prefCmd1?.isVisible = false
                prefCmd2?.isVisible = false
                prefCmd3?.isVisible = false
                prefMaxChars?.isVisible = false
                logoScreenPref?.isVisible = false
            }
        }
    }

}
