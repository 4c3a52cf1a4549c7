/*
 * Builds a collapsible section from three views it owns: a header row, an expandable container and
 * an optional bottom divider. The addView override keeps these three in the accordion and sends
 * every other child into the container, so content declared in XML becomes collapsible. Expansion
 * state, callbacks and animation live in the container; the accordion forwards toggle, expand and
 * collapse to it and rotates the header chevron when it reports a change. Styled attributes are
 * read last in init, after the chevron listener is registered.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.databinding.SumupAccordionHeaderBinding
import com.fenvevo.designlib.circuitui.extensions.gone
import com.fenvevo.designlib.circuitui.extensions.visible

/**
 * A container that allows showing and hiding additional content. You can provide either a custom child
 * with [addView] or use [setLabel].
 *
 * @see com.fenvevo.designlib.circuitui.R.styleable.SumUpAccordion
 */
class SumUpAccordion @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent, so it is attached only by the addView call in init.
     */
    val header =
        SumupAccordionHeaderBinding.inflate(LayoutInflater.from(context))
    private val expandableContainer = SumUpAccordionExpandableLayout(context)
    private val bottomDivider = View(context)
        .apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.sumup_accordion_divider_height)
            )
            background = ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.sumup_underline_background,
                context.theme
            )
        }
    private val staticLayoutsList = listOf(
        header.root,
        expandableContainer,
        bottomDivider
    )
    /**
     * Stays true until the first header click, so a chevron turned by an expansion before any user
     * click snaps to -180 instead of animating.
     */
    private var firstChevronRotation = true

    /**
     * Determines whether to show a divider at the bottom.
     */
    var showBottomDivider: Boolean = true
        set(value) {
            field = value
            // Inside apply, parent resolves to the divider's parent, while addView and removeView
            // resolve to the accordion. Removing the divider first avoids adding a view that
            // already has a parent and moves it to the end. The default true skips this setter, so
            // the divider is first added by handleAttributes.
            bottomDivider.apply {
                if (value) {
                    (parent as? ViewGroup)?.removeView(bottomDivider)
                    addView(bottomDivider)
                } else {
                    removeView(bottomDivider)
                }
            }
        }

    /**
     * Callback function that is called after the whole state of the accordion changes (e.g. it finishes
     * expanding/collapsing).
     */
    var onStateChange: (isExpanded: Boolean) -> Unit = {}
        set(value) {
            field = value
            // Forwarded to the container, which calls it when its state changes; the accordion
            // itself never invokes it.
            expandableContainer.onExpanded = value
        }

    /**
     * Whether the container is in expanded state.
     */
    var isExpanded: Boolean = false
        get() = expandableContainer.isExpanded()
        set(value) {
            // The backing field is written, but the getter always asks the container; changing the
            // value here never animates.
            field = value
            if (value) {
                expand(animate = false)
            } else {
                collapse(animate = false)
            }
        }

    init {
        orientation = VERTICAL
        addView(header.root)
        addView(expandableContainer)

        header.root.setOnClickListener {
            firstChevronRotation = false
            toggle()
        }

        setChevronRotation()

        // Both default-style arguments are 0, so the constructor's defStyleAttr is not used when
        // resolving these attributes.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SumUpAccordion,
            0, 0
        )

        handleAttributes(typedArray)
    }

    /**
     * Toggle the content of the accordion.
     * @param animate whether or nor to use the transitions
     */
    fun toggle(animate: Boolean = true) {
        expandableContainer.toggle(animate)
    }

    /**
     * Expand the content of the accordion.
     * @param animate whether or nor to use the transitions
     */
    fun expand(animate: Boolean = true) {
        expandableContainer.expand(animate)
    }

    /**
     * Collapse the content of the accordion.
     * @param animate whether or nor to use the transitions
     */
    fun collapse(animate: Boolean = true) {
        expandableContainer.collapse(animate)
    }

    fun setLabel(value: CharSequence) {
        header.label.apply {
            text = value
            visible()
        }
    }

    fun setLeadingIcon(@DrawableRes resId: Int) {
        // A 0 id leaves the icon as it was, unlike the attribute path, which hides it.
        if (resId != 0) {
            header.leadingIcon.apply {
                setImageResource(resId)
                visible()
            }
        }
    }

    /**
     * Adds a view to the expandable container. Static components are added to the accordion itself.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // ViewGroup's other addView overloads end up here, so children inflated from XML are also
        // routed into the container, with their index applied inside the container.
        if (staticLayoutsList.contains(child)) {
            super.addView(child, index, params)
        } else {
            expandableContainer.addView(child, index, params)
        }
    }

    private fun setChevronRotation() {
        expandableContainer.setOnChevronDrawableResChange {
            // true means expanded: the chevron turns to -180 degrees, over 300 ms unless no header
            // click has happened yet. false always turns it back to 0 over 300 ms.
            if (it) {
                if (firstChevronRotation) {
                    header.trailingIcon.rotation = -180f
                } else {
                    header.trailingIcon.animate()
                        .rotation(-180f)
                        .setDuration(300)
                        .start()
                }
            } else {
                header.trailingIcon
                    .animate()
                    .rotation(0f)
                    .setDuration(300)
                    .start()
            }
        }
    }

    /**
     * Read the custom attributes.
     */
    private fun handleAttributes(typedArray: TypedArray) {
        typedArray.setLeadingIcon()
        typedArray.setTitle()
        typedArray.setLabel()
        typedArray.setBottomDivider()
        typedArray.setExpanded()
        // The TypedArray must not be used after recycle, so this call comes last.
        typedArray.recycle()
    }

    private fun TypedArray.setLeadingIcon() {
        val value = TypedValue()
        getValue(R.styleable.SumUpAccordion_sumupAccordionLeadingIcon, value)
        // With the attribute absent, resourceId stays 0 and the icon is hidden.
        val icon = value.resourceId
        header.leadingIcon.apply {
            if (icon == 0) {
                gone()
            } else {
                setImageResource(icon)
                visible()
            }
        }
    }

    private fun TypedArray.setTitle() {
        getString(R.styleable.SumUpAccordion_sumupAccordionTitle)
            ?.takeUnless(CharSequence::isBlank)
            ?.let(header.title::setText)
    }

    private fun TypedArray.setLabel() {
        getString(R.styleable.SumUpAccordion_sumupAccordionLabel)
            ?.takeUnless(CharSequence::isBlank)
            ?.let {
                header.label.apply {
                    text = it
                    visible()
                }
            }
    }

    private fun TypedArray.setBottomDivider() {
        showBottomDivider = getBoolean(R.styleable.SumUpAccordion_sumupAccordionShowBottomDivider, true)
    }

    private fun TypedArray.setExpanded() {
        // Goes through the isExpanded setter, so the initial state is applied without animation.
        isExpanded = getBoolean(R.styleable.SumUpAccordion_sumupIsExpanded, false)
    }
}
