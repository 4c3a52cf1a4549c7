package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.children
import com.google.android.material.chip.Chip
import com.fenvevo.designlib.circuitui.R

/**
 * @attr ref R.styleable.SumUpSelector_sumupSelectorType
 */
class SumUpSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val innerSpacing = resources.getDimensionPixelSize(R.dimen.sumup_selector_inner_spacing)
    private val borderWidth = resources.getDimensionPixelSize(R.dimen.sumup_selector_border_default_width).toFloat()
    private val selectedBorderWidth = resources.getDimensionPixelSize(R.dimen.sumup_selector_border_active_width).toFloat()
    private val borderRadius = resources.getDimensionPixelSize(R.dimen.sumup_selector_border_radius_width).toFloat()

    /**
     * For handling selection changes.
     * Current list of selected items is provides as param
     */
    var onSelectionChanged: ((items: List<Int>) -> Unit) = {}

    /**
     * Defines the number of selectable choices in a single list
     * SINGLE_SELECT -> you can only have one choice
     * MULTI_SELECT -> you can have any number of them
     */
    var type = Type.SINGLE_SELECT

    /**
     * Defines how the items share the component's width
     * true -> each item only takes the width its content needs
     * false -> the items share the available width equally
     */
    var wrapContentHorizontally = false

    data class Model(
        val text: String,
        val state: State = State.Default
    )

    enum class State {
        Default,
        Disabled,
        Active
    }

    enum class Type {
        SINGLE_SELECT,
        MULTI_SELECT
    }

    init {
        with(
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.SumUpSelector,
                defStyleAttr,
                0
            )
        ) {
            // The stored integer is used directly as an index into Type.values(), so the
            // attribute's values must follow the enum's declaration order, 0 for SINGLE_SELECT and
            // 1 for MULTI_SELECT.
            type = Type.values()[getInteger(R.styleable.SumUpSelector_sumupSelectorType, Type.SINGLE_SELECT.ordinal)]
            wrapContentHorizontally = getBoolean(R.styleable.SumUpSelector_sumupSelectorWrapHorizontally, false)
            recycle()
        }
    }

    /**
     * Add a list of items to the component
     * Each item can have a text and can or be disabled/active
     */
    fun setItems(items: List<Model>) {
        // Each call rebuilds every chip, so a chip's index in the list is its child index from
        // then on.
        removeAllViews()
        items.forEachIndexed { index, item ->
            val chip = LayoutInflater.from(context).inflate(R.layout.sumup_selector_item, this, false) as Chip
            chip.run {
                text = item.text
                setTextAppearanceResource(R.style.SumUpTextBody_1)
                isEnabled = item.state != State.Disabled
                isCheckable = true
                chipIcon = null
                textAlignment = TEXT_ALIGNMENT_CENTER
                chipStrokeWidth = borderWidth
                chipCornerRadius = borderRadius

                setOnClickListener {
                    selectItem(index)
                    // Reported indexes are child positions of checked chips, read after selectItem
                    // has run, so they match the order of the last list passed to setItems.
                    onSelectionChanged(children.filter() { (it as Chip).isChecked }.map { indexOfChild(it) }.toList())
                }
            }

            // Zero width with weight 1 gives every chip an equal share of the row, whatever its
            // text length.
            val layoutParams = if (wrapContentHorizontally) {
                LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
            } else {
                LayoutParams(
                    0,
                    LayoutParams.WRAP_CONTENT,
                    1f
                )
            }

            // Only chips before the last one get an end margin, so no spacing is added after the
            // final chip.
            if (index < items.lastIndex) {
                layoutParams.marginEnd = innerSpacing
            }

            // Selecting here changes only the check state and border, so onSelectionChanged is not
            // called for items that start Active.
            if (item.state == State.Active) {
                chip.select()
            }
            addView(chip, layoutParams)
        }
    }

    private fun selectItem(index: Int) {
        when (type) {
            // A chip that is already selected stays selected when clicked again, so single select
            // can never end up with nothing chosen through a click.
            Type.SINGLE_SELECT -> onEachChipAfterClick { position, chip ->
                // select it no matter what
                if (position == index) {
                    chip.select()
                } else {
                    chip.deselect()
                }
            }
            // The chip has already toggled its own checked state by the time this runs, so only
            // the border width is brought in line with it.
            Type.MULTI_SELECT -> onEachChipAfterClick { position, chip ->
                // we can have multiple selected items so just change the border style
                // respecting their current state
                val isChecked = chip.isChecked
                chip.chipStrokeWidth = if (isChecked) selectedBorderWidth else borderWidth
            }
        }
    }

    /**
     * Every child is cast to Chip, so this view must only ever hold children added by setItems.
     */
    private fun onEachChipAfterClick(onClickAction: (position: Int, view: Chip) -> Unit) {
        for (position in 0 until childCount) {
            onClickAction(position, getChildAt(position) as Chip)
        }
    }

    private fun Chip.deselect() {
        isChecked = false
        chipStrokeWidth = borderWidth
    }

    private fun Chip.select() {
        isChecked = true
        chipStrokeWidth = selectedBorderWidth
    }
}
