/*
 * Inflates one of two side-navigation layouts, chosen by the sumupContextualNavigationStyle
 * attribute, and drives the top area, back chevron, top icon, contextual navigation and bottom
 * icon inside it. The child views are resolved lazily, so they are looked up only after the init
 * block has inflated the layout. setConfiguration applies a SumUpTabletSideNavigationConfig in one
 * pass, and the listener setters forward click handlers to the matching views.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpContextualNavigationStyle
import com.fenvevo.designlib.circuitui.models.SumUpTabletSideNavigationConfig
import com.fenvevo.designlib.circuitui.models.getSumUpContextualNavigationStyleFromIndex

class SumUpSideNavigationComponent @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr) {
    /**
     * Lazy so the lookup runs on first use, after init has attached the inflated views; a plain
     * initializer would run before init and find nothing.
     */
    private val topView: LinearLayout by lazy { topView() }
    private val backChevron: ImageView by lazy { backChevron() }
    private val topIcon: ImageView by lazy { topIcon() }
    private val contextualNavigation: SumUpContextualNavigation by lazy { contextualNavigation() }
    private val bottomIcon: ImageView by lazy { bottomIcon() }

    init {
        val attributeSet = context.obtainStyledAttributes(
            attributes, R.styleable.SumUpSideNavigationComponent, defStyleAttr, 0
        )
        try {
            // When the attribute is unset, index 0 is used, so the style at that index is the
            // default.
            val contextNavigationStyle =
                getSumUpContextualNavigationStyleFromIndex(attributeSet.getInt(R.styleable.SumUpSideNavigationComponent_sumupContextualNavigationStyle,
                                                                               0))
            val layout = when (contextNavigationStyle) {
                SumUpContextualNavigationStyle.NORMAL -> R.layout.sumup_side_navigation_component_normal
                SumUpContextualNavigationStyle.ICONS_ONLY -> R.layout.sumup_side_navigation_component_icons_only
            }
            // Passing this as root attaches the inflated views directly to this component.
            inflate(context, layout, this)
        } finally {
            // Recycles the TypedArray even if the style lookup or inflation throws.
            attributeSet.recycle()
        }
    }

    fun setContextualNavigationSelectedItem(index: Int) {
        contextualNavigation.setSelectedIndex(index)
    }

    fun setContextualNavigationClickListener(onTabClickedListener: (Int, Boolean) -> Unit) {
        contextualNavigation.setOnTabClickedListener(onTabClickedListener)
    }

    fun setTopButtonListener(action: () -> Unit) {
        topView.setOnClickListener { action() }
    }

    fun setBottomButtonListener(action: () -> Unit) {
        bottomIcon.setOnClickListener { action() }
    }

    fun setConfiguration(config: SumUpTabletSideNavigationConfig) {
        // A null drawable id leaves the current image unchanged; the same holds for the bottom
        // icon.
        config.topIconDrawable?.let { topIcon.setImageResource(it) }
        setBackChevronVisibility(config.isBackChevronVisible)
        setContextualNavigationVisibility(config.isContextualNavigationVisible)
        // The menu list is spread into the vararg parameter.
        contextualNavigation.setItems(*config.menuItems.toTypedArray())
        config.bottomIconDrawable?.let { bottomIcon.setImageResource(it) }
    }

    private fun setBackChevronVisibility(isVisible: Boolean) {
        backChevron.visibility = if (isVisible) VISIBLE else GONE
    }

    private fun setContextualNavigationVisibility(isVisible: Boolean) {
        contextualNavigation.visibility = if (isVisible) VISIBLE else GONE
    }

    private fun setContextualNavigationLabels(labelsArrayId: Int?) {
        if (labelsArrayId != null) {
            val labels = context.resources.getStringArray(labelsArrayId)
            // The item count is set to the label count before labels are written by index, so
            // every index passed stays in range.
            contextualNavigation.setItemCount(labels.size)
            labels.forEachIndexed { index, label ->
                contextualNavigation.setItemLabelAt(index, label)
            }
        }
    }

    private fun setContextualNavigationIcons(iconsArrayId: Int?) {
        if (iconsArrayId != null) {
            val iconsArray = context.resources.obtainTypedArray(iconsArrayId)
            // The item count follows the array length, and any slot whose drawable cannot be
            // loaded keeps no new icon.
            contextualNavigation.setItemCount(iconsArray.length())
            for (index in 0 until iconsArray.length()) {
                val icon =
                    AppCompatResources.getDrawable(context, iconsArray.getResourceId(index, 0))
                if (icon != null) {
                    contextualNavigation.setItemIconAt(index, icon)
                }
            }
            // The TypedArray is recycled once every icon has been read.
            iconsArray.recycle()
        }
    }
}
