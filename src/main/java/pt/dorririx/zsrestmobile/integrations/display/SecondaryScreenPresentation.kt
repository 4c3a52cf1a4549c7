/*
 * Shows customer-facing content on a secondary display: a standard layout with two text lines and
 * a logo, plus, for display models that use touch control, a numeric keypad layout for entering
 * client information. All shown state comes from flows on SecondaryPresentationViewModel,
 * collected in the host activity's lifecycleScope. The keypad's OK button sends the typed text
 * back through setClientInfoOutAndDefaultLayout. onCreate must inflate the layout before any view
 * lookup, and text sizes depend on lcdModel.
 */
package pt.dorririx.zsrestmobile.integrations.display

import android.app.Presentation
import android.os.Bundle
import android.os.Environment
import android.util.TypedValue
import android.view.Display
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.R
import java.io.File

/**
 * The collectors are launched in outerContext's lifecycleScope, so they are bound to the host
 * activity's lifecycle rather than to this presentation's dismissal.
 */
class SecondaryScreenPresentation(
    private val outerContext: AppCompatActivity,
    display: Display?,
    private val viewmodel: SecondaryPresentationViewModel,
    private val lcdModel: ExternalDisplayModel
) : Presentation(outerContext, display, R.style.ZSAppBaseTheme) {

    /**
     * These stay null until setupStandardLayout runs, so safe-call updates made before then do
     * nothing.
     */
    private var tvLine1: AppCompatTextView? = null
    private var tvLine2: AppCompatTextView? = null
    private var imageView: AppCompatImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before every findViewById call in this class, or the lookups return null.
        setContentView(R.layout.secondary_presentation_layout)

        // Get references to the layout containers
        val standardLayout = findViewById<View>(R.id.standard_layout_container)
        val clientLayout = findViewById<View>(R.id.client_layout_container)

        // The standard layout is wired for every display model, touch-capable or not.
        setupStandardLayout()

        // For models without touch control, the client container is hidden and layoutType is never
        // observed. The standard layout then keeps its XML visibility and the keypad cannot be
        // reached.
        if (!lcdModel.usesTouchControl()) {
            clientLayout!!.visibility = View.GONE
            return
        }

        val etNif = findViewById<AppCompatEditText>(R.id.tietClientContrib)
        setupClientLayout(etNif!!) // Call the numpad setup

        // Observe the layout type to switch between the standard and client layouts
        outerContext.lifecycleScope.launch {
            // collectLatest toggles which of the two containers is visible on each emission and
            // picks the input hint. For example, ClientPhone shows the keypad with the phoneNumber
            // hint.
            viewmodel.layoutType.collectLatest { layoutType ->
                when (layoutType) {
                    SecondaryLayoutType.Default -> {
                        standardLayout!!.visibility = View.VISIBLE
                        clientLayout!!.visibility = View.GONE
                    }
                    SecondaryLayoutType.ClientNIF -> {
                        standardLayout!!.visibility = View.GONE
                        clientLayout!!.visibility = View.VISIBLE
                        etNif.setHint(R.string.txtNIF)
                    }
                    SecondaryLayoutType.ClientPhone -> {
                        standardLayout!!.visibility = View.GONE
                        clientLayout!!.visibility = View.VISIBLE
                        etNif.setHint(R.string.phoneNumber)
                    }
                }
            }
        }

        outerContext.lifecycleScope.launch {
            // Text pushed from the view model overwrites whatever the user has typed so far.
            viewmodel.clientInfoIn.collectLatest {
                etNif?.setText(it)
            }
        }
    }
    
    // -----------------  Client Info Layout  -----------------
    private fun setupClientLayout(etNif: AppCompatEditText) {
        // Number buttons
        listOf(
            R.id.btn_1 to "1", R.id.btn_2 to "2", R.id.btn_3 to "3",
            R.id.btn_4 to "4", R.id.btn_5 to "5", R.id.btn_6 to "6",
            R.id.btn_7 to "7", R.id.btn_8 to "8", R.id.btn_9 to "9",
            R.id.btn_0 to "0"
        ).forEach { (viewId, value) ->
            findViewById<AppCompatButton>(viewId).setOnClickListener {
                // Each press appends one digit, so "12" followed by pressing 3 gives "123". Input
                // length is not limited here.
                etNif.setText(etNif.text.toString() + value)
            }
        }

        // Backspace button
        findViewById<AppCompatButton>(R.id.btn_bs).setOnClickListener {
            // On an empty field, dropLast leaves it empty, so backspace never fails.
            etNif.setText(etNif.text.toString().dropLast(1))
        }

        // OK button
        findViewById<AppCompatButton>(R.id.btn_ok).setOnClickListener {
            val text = etNif.text.toString()
            // Empty input is ignored. Both branches below make the same call and then clear the
            // field, whatever the layout type.
            if (text.isNotEmpty()) {
                if (viewmodel.layoutType.value == SecondaryLayoutType.ClientPhone) {
                    viewmodel.setClientInfoOutAndDefaultLayout(text)
                    etNif.setText("") // Clear after saving
                } else {
                    viewmodel.setClientInfoOutAndDefaultLayout(text)
                    etNif.setText("") // Clear after saving
                }
            }
        }
    }

    // ----------------- Default Layout -----------------
    private fun setupStandardLayout() {
        // The views are looked up before updateTextSize, because that method only resizes views
        // that are already non-null.
        tvLine1 = findViewById(R.id.tvDescLine1)
        tvLine2 = findViewById(R.id.tvDescLine2)
        updateTextSize()
        imageView = findViewById(R.id.ivLogo)

        // Observe the text lines from the ViewModel
        outerContext.lifecycleScope.launch {
            viewmodel.line1.collectLatest { str ->
                tvLine1?.visibility = if(str.text.isNotEmpty()) View.VISIBLE else View.GONE
                tvLine1?.text = str.text
                // When center is true, textAlignment and gravity are both set to centre. Otherwise
                // both are set to start.
                if (str.center) {
                    tvLine1?.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    tvLine1?.gravity = android.view.Gravity.CENTER
                } else {
                    tvLine1?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    tvLine1?.gravity = android.view.Gravity.START
                }
            }
        }
        outerContext.lifecycleScope.launch {
            viewmodel.line2.collectLatest { str ->
                tvLine2?.visibility = if(str.text.isNotEmpty()) View.VISIBLE else View.GONE
                tvLine2?.text = str.text

                if (str.center) {
                    tvLine2?.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    tvLine2?.gravity = android.view.Gravity.CENTER
                } else {
                    tvLine2?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    tvLine2?.gravity = android.view.Gravity.START
                }
            }
        }
        // Observe the logo flow from ViewModel
        outerContext.lifecycleScope.launch {
            // The emitted value is not used. Each emission only triggers a fresh read through
            // ExternalDisplay.screenLogoDrawable.
            viewmodel.logo.collect {
                val (drawable, isGif) = ExternalDisplay.screenLogoDrawable(outerContext)
                if (isGif) {
                    // Animated logos are loaded from the pictures folder
                    val logoName = context.getString(R.string.logo_screen_filename)
                    // For a GIF, the returned drawable is ignored. Glide loads the file named by
                    // logo_screen_filename from the app's external Pictures directory instead.
                    Glide.with(outerContext)
                        .asGif()
                        .load(File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), logoName))
                        .into(imageView!!)
                } else {
                    imageView?.setImageDrawable(drawable)
                }
            }
        }
    }

    /**
     * ElandaA100 and every unlisted model get 20sp. SUNMI_D3_MINI gets 50sp. Both lines always
     * receive the same size.
     */
    private fun updateTextSize() {
        with(lcdModel) {
            when (this) {
                ExternalDisplayModel.ElandaA100 -> {
                    tvLine1?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)
                    tvLine2?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)
                }
                ExternalDisplayModel.SUNMI_D3_MINI -> {
                    tvLine1?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50f)
                    tvLine2?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50f)
                }
                else -> {
                    tvLine1?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                    tvLine2?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                }
            }
        }
    }
}
