/*
 * Shows a labelled dropdown made of two spinners that share one adapter and the same listeners,
 * with one of them visible depending on overlapAnchor, plus description and alert texts below.
 * applyToInputField sends each configuration change to both spinners, so switching overlapAnchor
 * keeps them in step. An optional placeholder occupies adapter position 0, and selectedPosition
 * and the item-selected callback shift indices by one to hide it from callers. Field state and
 * style together choose the spinner background, the enabled flags and which bottom text is shown;
 * changing the style reapplies the current state.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.databinding.SumupSelectBinding
import com.fenvevo.designlib.circuitui.extensions.gone
import com.fenvevo.designlib.circuitui.extensions.visible
import com.fenvevo.designlib.circuitui.models.SumUpSelectFieldState
import com.fenvevo.designlib.circuitui.models.SumUpSelectStyle
import com.fenvevo.designlib.circuitui.models.getSumUpSelectStateFromIndex
import com.fenvevo.designlib.circuitui.utils.ViewUtils
import kotlin.LazyThreadSafetyMode

class SumUpSelect @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    @VisibleForTesting
    internal val binding = SumupSelectBinding.inflate(LayoutInflater.from(context), this)

    private val adapter = SumUpSelectAdapter(context)

    /**
     * Initialized with LazyThreadSafetyMode.NONE, so no locking is done and concurrent first reads
     * from several threads could each run the lookup.
     */
    val inputField: AppCompatSpinner by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.select_input_field)
    }

    /**
     * With a placeholder, caller index 2 maps to spinner position 3 and back; without one, indices
     * pass through unchanged.
     */
    var selectedPosition
        get() = adapter.selectedItem - if (hasEmptyItem) 1 else 0
        set(value) = applyToInputField { it.setSelection(value + if (hasEmptyItem) 1 else 0) }

    /**
     * True whenever setItems last received a non-null placeholder.
     */
    private val hasEmptyItem get() = placeholderValue != null

    var style: SumUpSelectStyle = SumUpSelectStyle.NORMAL
        set(value) {
            field = value
            // Reapplies the current state so the background reflects the new style.
            setSelectFieldState(textFieldState)
        }

    private var textFieldState: SumUpSelectFieldState = SumUpSelectFieldState.DEFAULT

    /**
     * A null or blank value hides the label view without changing its text.
     */
    var label: String? = null
        set(value) = binding.label.let {
            val text = value ?: ""
            if (text.isNotBlank()) {
                it.visible()
                it.text = text
            } else {
                it.gone()
            }

            field = value
        }

    var description: String? = null
        set(value) {
            field = value
            binding.selectDescription.text = value ?: ""

            refreshBottomLabelVisibility()
        }

    var alert: String? = null
        set(value) {
            field = value
            binding.selectAlert.text = value ?: ""

            refreshBottomLabelVisibility()
        }

    private var placeholderValue: String? = null

    var overlapAnchor: Boolean = false
        set(value) {
            field = value
            // Exactly one of the two spinners is visible: the overlap-anchor one when true, the
            // regular one when false.
            setActiveInputField()
        }

    private var adapterListener: ((Int) -> Unit)? = null

    init {
        orientation = LinearLayout.VERTICAL

        context.theme.obtainStyledAttributes(
            attrs, R.styleable.SumUpSelect, defStyleAttr, 0
        ).apply {
            try {
                label = getString(R.styleable.SumUpSelect_sumupSelectLabel)
                description = getString(R.styleable.SumUpSelect_sumupSelectDescription)
                alert = getString(R.styleable.SumUpSelect_sumupSelectAlert)
                // The attribute value is used directly as an ordinal of SumUpSelectStyle, falling
                // back to 0, the first constant; a value outside the enum's range throws.
                style =
                    SumUpSelectStyle.values()[getInteger(R.styleable.SumUpSelect_sumupSelectStyle, NORMAL_STYLE)]
                overlapAnchor = getBoolean(R.styleable.SumUpSelect_sumupSelectOverlapAnchor, false)
                // Applied after style and alert are set, so the initial background and bottom-text
                // visibility use them.
                setSelectFieldState(
                    getSumUpSelectStateFromIndex(
                        getInt(
                            R.styleable.SumUpSelect_sumupSelectFieldState,
                            0
                        )
                    )
                )
            } finally {
                recycle()
            }
        }

        applyToInputField {
            it.adapter = adapter
            it.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Spinner position 0 is the placeholder when one exists, so selecting it
                    // reports -1 to the caller.
                    adapterListener?.invoke(position - if (hasEmptyItem) 1 else 0)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }
            // onClickListener is declared below this init block but is read only when a touch
            // arrives, by which point it is initialized.
            it.setOnTouchListener { view, motionEvent ->
                if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                    onClickListener()
                    view.isSelected = true
                }
                // Returning false leaves the touch unconsumed, so the spinner still handles it
                // normally.
                return@setOnTouchListener false
            }
        }

        // Each spinner's dropdown takes this view's width once it is laid out; doOnLayout runs at
        // once if layout has already happened.
        applyToInputField { spinner ->
            doOnLayout { spinner.dropDownWidth = width }
        }
    }

    var onClickListener: () -> Unit = {}

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Clears on both spinners the selected flag that the touch listener sets, once the window
        // regains focus.
        if (hasWindowFocus) {
            applyToInputField { it.isSelected = false }
        }
    }

    fun setItems(newItems: List<String>, placeholderValue: String? = null) {
        this.placeholderValue = placeholderValue
        adapter.setItems(newItems, placeholderValue)
        // Resets to position 0, which is the placeholder when one was given.
        applyToInputField { it.setSelection(0) }
    }

    fun setOnItemSelectedListener(listener: (Int) -> Unit) {
        adapterListener = listener
    }

    fun setSelectFieldState(state: SumUpSelectFieldState) {
        textFieldState = state
        // DEFAULT and ERROR differ only in the background, when the style has a border, and in
        // which bottom text refreshBottomLabelVisibility shows.
        when (state) {
            SumUpSelectFieldState.DEFAULT, SumUpSelectFieldState.ERROR -> {
                isEnabled = true
                applyToInputField {
                    it.background = getEnabledTextFieldBackground()
                    it.isFocusable = true
                    it.isEnabled = true
                    it.setEndPadding(true)
                }

                binding.label.isEnabled = true
                binding.selectDescription.isEnabled = true
                binding.selectAlert.isEnabled = true
            }
            SumUpSelectFieldState.DISABLED -> {
                isEnabled = false
                applyToInputField {
                    it.background = getDisabledTextFieldBackground()
                    it.isFocusable = false
                    it.isEnabled = false
                    it.setEndPadding(false)
                }

                binding.label.isEnabled = false
                binding.selectDescription.isEnabled = false
                binding.selectAlert.isEnabled = false
            }
        }
        refreshBottomLabelVisibility()
    }

    /**
     * Reports the adapter's count as is, without the placeholder shift applied to
     * selectedPosition.
     */
    val itemsCount: Int
        get() = adapter.count

    private fun refreshBottomLabelVisibility() {
        // The alert is shown only in ERROR with non-blank alert text, and then replaces the
        // description; for example ERROR with a blank alert falls to the else branch, which shows
        // the description if it is not blank.
        if (textFieldState == SumUpSelectFieldState.ERROR &&
            !alert.isNullOrBlank()
        ) {
            binding.selectAlert.visible()
            binding.selectDescription.gone()
        } else {
            binding.selectAlert.gone()

            if (!description.isNullOrBlank()) {
                binding.selectDescription.visible()
            } else {
                binding.selectDescription.gone()
            }
        }
    }

    private fun getEnabledTextFieldBackground(): Drawable? = when (style) {
        SumUpSelectStyle.NO_BORDER -> ViewUtils.getDrawable(context, R.drawable.sumup_select_field_no_border_background)
        else -> {
            if (textFieldState == SumUpSelectFieldState.ERROR) {
                ViewUtils.getDrawable(context, R.drawable.sumup_select_field_error_background)
            } else {
                ViewUtils.getDrawable(context, R.drawable.sumup_select_field_background)
            }
        }
    }

    private fun getDisabledTextFieldBackground(): Drawable? = when (style) {
        // Borderless style has no background at all when disabled.
        SumUpSelectStyle.NO_BORDER -> null
        else -> ViewUtils.getDrawable(context, R.drawable.sumup_disabled_text_field_background)
    }

    private fun setActiveInputField() {
        binding.selectInputField.isVisible = !overlapAnchor
        binding.selectInputFieldOverlapAnchor.isVisible = overlapAnchor
    }

    private fun applyToInputField(block: (spinner: AppCompatSpinner) -> Unit) {
        block(binding.selectInputField)
        block(binding.selectInputFieldOverlapAnchor)
    }

    // Reserves room for the dropdown arrow only while the field is enabled
    private fun AppCompatSpinner.setEndPadding(isEnabledState: Boolean) {
        val dimensionPixelSize =
            resources.getDimensionPixelSize(R.dimen.sumup_select_dropdown_extra_minimum_width)
        // Start, top and bottom padding are kept; the relative end padding follows the layout
        // direction.
        setPaddingRelative(paddingStart, paddingTop, if (isEnabledState) dimensionPixelSize else 0, paddingBottom)
    }

    companion object {
        /**
         * Default ordinal used when the style attribute is absent.
         */
        private const val NORMAL_STYLE = 0
    }
}
