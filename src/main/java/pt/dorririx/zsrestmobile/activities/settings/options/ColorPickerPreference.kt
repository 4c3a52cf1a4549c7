/*
 * Preference that stores a colour as a hex string under its key and lets the user change it with a
 * colour wheel dialog. The constructor reads the default colour and description from XML
 * attributes and the saved value from default shared preferences. Clicking opens the picker, whose
 * OK writes the new colour to preferences, to the swatch view and to currentColorInt. Binding
 * shows that colour and the description in the row.
 */
package pt.dorririx.zsrestmobile.activities.settings.options

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceViewHolder
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.toColorIntOrDefault
import pt.dorririx.zsrestmobile.helpers.toHexString

class ColorPickerPreference @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {

    private var colorView: View? = null
    private var tvColorDescription: TextView? = null
    private var defaultColorHex = ""
    private var description = ""
    private var currentColorInt = 0

    private val prefsDelegate = lazy { PreferenceManager.getDefaultSharedPreferences(context) }
    val prefs: SharedPreferences get() = prefsDelegate.value

    private var dialogIsShowing = false

    init {
        // Lê atributos do XML
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerPreference, defStyleAttr, 0)
        defaultColorHex = typedArray.getString(R.styleable.ColorPickerPreference_default_color) ?: "#FF018786"
        // Uses the key already set by the Preference constructor from XML; with nothing saved, the
        // XML default colour is used.
        val colorHex = prefs.getString(key, defaultColorHex) ?: defaultColorHex
        // A stored string that does not parse falls back to the same teal as the built-in default.
        currentColorInt = colorHex.toColorIntOrDefault(Color.parseColor("#FF018786"))
        description = typedArray.getString(R.styleable.ColorPickerPreference_color_description) ?: "Color"

        typedArray.recycle()
    }

    override fun onClick() {
        showColorPicker()
    }

    private fun showColorPicker() {

        // Guards against a second dialog from repeated clicks; the flag is cleared on select,
        // cancel or any dismiss.
        if (dialogIsShowing) return

        dialogIsShowing = true

        Logger.w("current color $currentColorInt")

        val builder = ColorPickerDialogBuilder
            .with(context)
            .setTitle(R.string.select_color)
            .density(10)
            .initialColor(currentColorInt)
            .lightnessSliderOnly()
            .showBorder(true)
            .showColorPreview(true)
            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)

            .setPositiveButton(context.getString(R.string.select)) { d, color, _ ->

                dialogIsShowing = false

                try {
                    // colorView is null until the row is bound, so the safe call skips the swatch
                    // update in that case.
                    colorView?.setBackgroundColor(color)
                } catch (e: Exception) {

                }

                val hex = "#" + color.toHexString()

                // Persiste a preferência
                prefs.edit {putString(key, hex)}

                dialogIsShowing = false

                // Keeping the chosen colour here makes the next picker start from it and makes
                // later binds paint it.
                currentColorInt = color
            }
            .setNegativeButton(context.getString(R.string.cancel)) { _, _ ->
                dialogIsShowing = false
            }

        val dialog = builder.build()
        // Also clears the flag when the dialog closes by back press or outside touch, which
        // neither button callback covers.
        dialog.setOnDismissListener { dialogIsShowing = false }
        dialog.show()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // The view lookups are repeated on every bind because the recycled row view can change
        // between binds.
        colorView = holder.itemView.findViewById(R.id.colorView)
        try {
            colorView?.setBackgroundColor(currentColorInt)
        } catch (e: Exception) {
            colorView?.setBackgroundColor(ContextCompat.getColor(context, R.color.teal_700))
        }

        tvColorDescription = holder.itemView.findViewById(R.id.colorDescription)
        tvColorDescription?.text = description

    }
}
