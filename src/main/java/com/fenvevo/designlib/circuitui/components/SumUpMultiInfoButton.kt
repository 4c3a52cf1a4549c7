/*
 * Shows start text and an optional icon inside an inner SumUpButton, with a separate end TextView
 * styled to match. Setting type recolors both parts and caches the pressed inset. Setting size
 * applies one text size to both. Enabled state and click listeners go to the inner button. A touch
 * listener on that button shifts the end text down while pressed so it moves with the button.
 * Construction reads attributes, applies type before the icon, then fixes min width and gravity
 * and installs the touch listener.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.extensions.getDimensionAsInt
import com.fenvevo.designlib.circuitui.models.SumUpButtonType
import com.fenvevo.designlib.circuitui.models.getButtonTypeFromIndex
import com.fenvevo.designlib.circuitui.utils.ViewUtils

class SumUpMultiInfoButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The setter touches the lazy children, so it is first run in init after inflation. The
     * property initializer itself does not call the setter.
     */
    var type: SumUpButtonType = SumUpButtonType.PRIMARY
        set(value) {
            field = value
            textColorRes = value.textColorRes
            button.type = value
            endText.setTextColor(AppCompatResources.getColorStateList(context, textColorRes))
            // Cached in pixels for the touch listener, so it follows the current type.
            topInsetPressedMargin = context.getDimensionAsInt(value.topInsetPressedMargin)
        }

    var size: SumUpButtonBase.ButtonSize = SumUpButtonBase.ButtonSize.GIGA
        set(value) {
            field = value
            setTextSize(size = value)
            button.size = value
        }

    private val button: SumUpButton by lazy {
        findViewById(R.id.multi_info_button)
    }
    private val endText: TextView by lazy {
        findViewById(R.id.multi_info_end_text)
    }

    private var topInsetPressedMargin: Int = 0
    /**
     * Initialised from the default type before the init block runs, because property initialisers
     * and init blocks run in declaration order.
     */
    private var textColorRes: Int = type.textColorRes

    fun setStartText(text: CharSequence?) {
        button.text = text
    }

    fun setEndText(text: CharSequence?, type: TextView.BufferType? = TextView.BufferType.NORMAL) {
        endText.setText(text, type)
    }

    /**
     * The tint uses the current textColorRes, so an icon set before a later type change keeps the
     * old color. The drawable goes in the start (left) slot.
     */
    fun setIcon(@DrawableRes resId: Int) {
        val drawable: Drawable? = ContextCompat.getDrawable(context, resId)
        drawable?.let {
            drawable.setTintList(AppCompatResources.getColorStateList(context, textColorRes))
            button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    /**
     * Each size reads a theme dimension in pixels and converts it to sp, because the TextView
     * textSize property is interpreted in sp.
     */
    private fun setTextSize(size: SumUpButtonBase.ButtonSize) {
        val textSize = when (size) {
            SumUpButtonBase.ButtonSize.TERA -> {
                ViewUtils.pxToSp(
                    resources,
                    ViewUtils.obtainDimenAttributeValueInPx(
                        context,
                        R.attr.sumupButtonTextSizeTera
                    )
                )
            }
            SumUpButtonBase.ButtonSize.GIGA -> {
                ViewUtils.pxToSp(
                    resources,
                    ViewUtils.obtainDimenAttributeValueInPx(
                        context,
                        R.attr.sumupButtonTextSizeGiga
                    )
                )
            }
            SumUpButtonBase.ButtonSize.KILO -> {
                ViewUtils.pxToSp(
                    resources,
                    ViewUtils.obtainDimenAttributeValueInPx(
                        context,
                        R.attr.sumupButtonTextSizeKilo
                    )
                )
            }
        }
        endText.textSize = textSize
        button.textSize = textSize
    }

    /**
     * The inner button and end text are disabled together so both render the disabled colors.
     */
    override fun setEnabled(enabled: Boolean) {
        button.isEnabled = enabled
        endText.isEnabled = enabled
        super.setEnabled(enabled)
    }

    /**
     * The listener fires only for taps on the inner button, and the View it receives is that
     * button, not this frame.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        button.setOnClickListener(l)
    }

    /**
     * Each press adds the inset to the end text's top padding, and release or cancel subtracts it.
     * For example, with an inset of 4px, a top padding of 8 becomes 12 while pressed and returns
     * to 8. Returning false lets the button still handle its own pressed state and click.
     */
    private fun setupClickAnimation() {
        button.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    endText.setPadding(
                        endText.paddingLeft,
                        endText.paddingTop + topInsetPressedMargin,
                        endText.paddingRight,
                        endText.paddingBottom
                    )
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    endText.setPadding(
                        endText.paddingLeft,
                        endText.paddingTop - topInsetPressedMargin,
                        endText.paddingRight,
                        endText.paddingBottom
                    )
                }
            }
            false
        }
    }

    init {
        inflate(context, R.layout.sumup_multi_info_button, this)
        val styles = context.theme.obtainStyledAttributes(attrs, R.styleable.SumUpMultiInfoButton, defStyleAttr, 0)
        // Type is set before setIcon below, so the icon is tinted with the configured type's
        // color.
        this.type = getButtonTypeFromIndex(
            styles.getInt(R.styleable.SumUpMultiInfoButton_sumupButtonType, 0)
        )
        // Attribute indices map 0 to GIGA, 1 to KILO and 2 to TERA. Any other value, or an absent
        // attribute, falls back to GIGA.
        this.size = when (styles.getInt(R.styleable.SumUpMultiInfoButton_sumupButtonSize, 0)) {
            0 -> SumUpButtonBase.ButtonSize.GIGA
            1 -> SumUpButtonBase.ButtonSize.KILO
            2 -> SumUpButtonBase.ButtonSize.TERA
            else -> SumUpButtonBase.ButtonSize.GIGA
        }
        // A resource id of 0 means the icon attribute is absent.
        styles.getResourceId(R.styleable.SumUpMultiInfoButton_icon, 0).let {
            if (it != 0) setIcon(it)
        }
        styles.getString(R.styleable.SumUpMultiInfoButton_sumupMultiInfoButtonStartText)?.let {
            setStartText(it)
        }
        styles.getString(R.styleable.SumUpMultiInfoButton_sumupMultiInfoButtonEndText)?.let {
            setEndText(it)
        }
        // When android:enabled is absent, the current enabled state is kept.
        isEnabled = styles.getBoolean(R.styleable.SumUpMultiInfoButton_android_enabled, isEnabled)

        button.apply {
            // The same minimum is applied through both the TextView minWidth and the View
            // minimumWidth properties.
            context.getDimensionAsInt(
                R.dimen.button_min_width_multi_info
            ).also {
                minWidth = it
                minimumWidth = it
            }
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        // The styles are recycled after the last attribute read; they must not be read after this
        // point.
        styles.recycle()

        setupClickAnimation()
    }
}
