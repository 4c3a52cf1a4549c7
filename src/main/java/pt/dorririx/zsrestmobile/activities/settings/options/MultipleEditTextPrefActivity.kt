/*
 * Edits the settings of one numbered line: its font size, its text color and its text in
 * Portuguese, Spanish, French and English. All of them are kept in the default SharedPreferences
 * under keys built from string resources and the line number. The number arrives as the intent
 * extra "line". Each setting is saved at a different moment: the size on every picker change, the
 * color when the dialog's select button is pressed, and the four texts only when Save is pressed,
 * which also closes the screen. Leaving by Up or the out button keeps the size and color already
 * saved but drops unsaved text edits.
 */
package pt.dorririx.zsrestmobile.activities.settings.options

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import android.content.SharedPreferences
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import it.sephiroth.android.library.numberpicker.NumberPicker
import java.util.Locale
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.activities.LanguagePackActivity
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.getTranslatedStringForLocale
import pt.dorririx.zsrestmobile.helpers.toColorIntOrDefault
import pt.dorririx.zsrestmobile.helpers.toHexString

class MultipleEditTextPrefActivity : LanguagePackActivity() {

    /**
     * Created on first access, which first happens in setupLayout during onCreate.
     */
    val prefs: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(this) }

    private var dialogIsShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.multiple_edittext_preference)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // A missing extra gives -1; only positive line numbers are accepted.
        val lineNumber = intent.getIntExtra("line", -1)
        if (lineNumber <= 0) {
            finish()
        }
        setupLayout(lineNumber)
    }

    override fun onSupportNavigateUp(): Boolean {
        finishAfterTransition()
        return true
    }

    private fun setupLayout(line: Int) {
        val tvTitle: TextView = findViewById(R.id.tvTitle)
        tvTitle.text = getString(R.string.pref_summary_config_line, line)

        //  Font size
        val prefFontSizeLineKey = getString(R.string.pref_key_text_size_line_base, line)
        // 16 is used until a size has been saved for this line.
        val textSize = prefs.getInt(prefFontSizeLineKey, 16)
        val numberPickerSize: NumberPicker = findViewById(R.id.textSizePicker)
        numberPickerSize.setProgress(textSize)
        numberPickerSize.setNumberPickerChangeListener(object:NumberPicker.OnNumberPickerChangeListener {
            // Saved on every change, so the size has no separate confirm step.
            override fun onProgressChanged(picker: NumberPicker, progress: Int, fromUser: Boolean) {
                val edit = prefs.edit()
                edit.putInt(prefFontSizeLineKey, progress)
                edit.apply()
            }

            override fun onStartTrackingTouch(picker: NumberPicker) {
            }

            override fun onStopTrackingTouch(picker: NumberPicker) {
            }
        })

        // Text color
        val colorView:View = findViewById(R.id.colorView)
        val keyColor = getString(R.string.pref_key_text_color_line_base, line)
        // The stored string falls back to "#333333" both when absent and when null; -3355443 below
        // is the color used if the string cannot be turned into a color.
        var currentColorStr = prefs.getString(keyColor, "#333333") ?: "#333333"
        colorView.setBackgroundColor(currentColorStr.toColorIntOrDefault(-3355443))
        colorView.setOnClickListener {
            // The flag keeps repeated taps from opening several picker dialogs; closing the dialog
            // in any way clears it.
            if (dialogIsShowing) return@setOnClickListener
            dialogIsShowing = true
            // Read again on each tap because an earlier dialog may have saved a new color after
            // the screen was built.
            currentColorStr = prefs.getString(keyColor, "#333333") ?: "#333333"
            val currentColorInt = currentColorStr.toColorIntOrDefault(-3355443)
            Logger.w("current color $currentColorInt")

            ColorPickerDialogBuilder.with(this)
                .setTitle(R.string.select_color)
                .density(10)
                .initialColor(currentColorInt)
                .lightnessSliderOnly()
                .showBorder(true)
                .showColorPreview(true)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER )
                .setPositiveButton(getString(R.string.select),{d,color,all -> dialogIsShowing = false
                    try {
                        colorView?.setBackgroundColor(color)
                    } catch (ignored: Exception){}
                    // Saved as "#" followed by the hex form of the picked color, the same string
                    // form that is read above.
                    val newColorStr = "#" + color.toHexString()
                    val edit = prefs.edit()
                    edit.putString(keyColor, newColorStr)
                    edit.apply()
                    dialogIsShowing = false
                })
                .setNegativeButton(getString(R.string.cancel),{d,w -> dialogIsShowing = false })
                .build()
                .apply { setOnDismissListener { dialogIsShowing = false } }
                .show()

        }

        val buttonOut: View? = findViewById(R.id.buttonOut)
        buttonOut?.setOnClickListener { finishAfterTransition() }

        val editTextPT: TextInputEditText = findViewById(R.id.textPT)
        val editTextES: TextInputEditText = findViewById(R.id.textES)
        val editTextFR: TextInputEditText = findViewById(R.id.textFR)
        val editTextEN: TextInputEditText = findViewById(R.id.textEN)
        val keyTextPT: String = getString(R.string.pref_key_text_line_base, "pt" , line)
        val keyTextES: String = getString(R.string.pref_key_text_line_base, "es" , line)
        val keyTextFR: String = getString(R.string.pref_key_text_line_base, "fr" , line)
        val keyTextEN: String = getString(R.string.pref_key_text_line_base, "en" , line)
        // The default text is found by resource name: the default_text_line_id string with the
        // line number appended; getIdentifier returns 0 when no such string resource exists.
        val defaultIdText = getString(R.string.default_text_line_id) + line
        val defaultTextRef = resources.getIdentifier(defaultIdText,"string", packageName)
        val defaultTextPT = getTranslatedStringForLocale(Locale("PT", "PT"), defaultTextRef)
        val defaultTextES = getTranslatedStringForLocale(Locale("ES", "ES"), defaultTextRef)
        val defaultTextFR = getTranslatedStringForLocale(Locale("FR", "FR"), defaultTextRef)
        val defaultTextEN = getTranslatedStringForLocale(Locale("EN", "EN"), defaultTextRef)
        // A saved text wins; the translated default shows only when nothing is stored for that
        // language.
        editTextPT.setText(prefs.getString(keyTextPT, defaultTextPT))
        editTextES.setText(prefs.getString(keyTextES, defaultTextES))
        editTextFR.setText(prefs.getString(keyTextFR, defaultTextFR))
        editTextEN.setText(prefs.getString(keyTextEN, defaultTextEN))

        val buttonSave: View? = findViewById(R.id.buttonSave)
        buttonSave?.setOnClickListener {
            // An emptied field gives an empty string, which is saved as is; the default is used
            // only when text is null.
            val editValuePT = editTextPT.text?.toString() ?: defaultTextPT
            val editValueES = editTextES.text?.toString() ?: defaultTextES
            val editValueFR = editTextFR.text?.toString() ?: defaultTextFR
            val editValueEN = editTextEN.text?.toString() ?: defaultTextEN
            val edit = prefs.edit()
            edit.putString(keyTextPT, editValuePT)
            edit.putString(keyTextES, editValueES)
            edit.putString(keyTextFR, editValueFR)
            edit.putString(keyTextEN, editValueEN)
            // apply writes to disk in the background but updates the in-memory values at once, so
            // later reads in this process already see the new texts.
            edit.apply()
            finish()
        }


    }


}
