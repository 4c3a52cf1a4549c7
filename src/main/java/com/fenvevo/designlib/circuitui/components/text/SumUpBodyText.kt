/*
 * A classic Android view whose text is drawn by a Compose body-text composable. The constructor
 * reads the XML attributes once, into Compose state properties and into properties inherited from
 * the base class. Content() turns that state into formatted text, alignment, colour and modifiers,
 * then passes them to the composable inside the design theme. Size, weight and decoration are
 * snapshot state, so setting them after inflation recomposes the content.
 */
package com.fenvevo.designlib.circuitui.components.text

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.compose.util.toVerticalAlignment

public class SumUpBodyText @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SumUpBaseText(context, attrs, defStyleAttr) {

    /**
     * Held in mutableStateOf, so a change made after inflation is read again by Content() on the
     * next recomposition.
     */
    public var textSize: SumUpTextSize.Body by mutableStateOf(SumUpTextSize.Body.M)
    public var textWeight: SumUpTextWeight.Body by mutableStateOf(SumUpTextWeight.Body.Regular)
    public var textDecoration: SumUpTextDecoration by mutableStateOf(SumUpTextDecoration.None)

    init {
        // No default style resource is passed, so only the attrs and the theme attribute
        // defStyleAttr supply values. The TypedArray is recycled at the end of the block.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SumUpBodyText,
            defStyleAttr,
            0
        ).apply {
            text = getText(R.styleable.SumUpBodyText_android_text)
            // A missing attribute gives -1. The mappers send -1 to their else branch, which
            // returns the same defaults as the property initialisers.
            textSize = mapTextSizeAttribute(getInt(R.styleable.SumUpBodyText_bodyTextSize, -1))
            textWeight = mapTextWeightAttribute(getInt(R.styleable.SumUpBodyText_bodyTextWeight, -1))
            textDecoration = mapTextDecorationAttribute(getInt(R.styleable.SumUpBodyText_textDecoration, -1))
            setTextColor(getColorStateList(R.styleable.SumUpBodyText_android_textColor))
            // singleLine wins over any minLines or maxLines attributes and pins both to 1.
            if (getBoolean(R.styleable.SumUpBodyText_android_singleLine, false)) {
                minLines = 1
                maxLines = 1
            } else {
                // When an attribute is absent, the current value of the inherited property is
                // kept.
                minLines = getInt(R.styleable.SumUpBodyText_android_minLines, minLines)
                maxLines = getInt(R.styleable.SumUpBodyText_android_maxLines, maxLines)
            }
            // Gravity stays as raw Android gravity flags and is split into horizontal and vertical
            // parts only in Content().
            gravity = getInt(R.styleable.SumUpBodyText_android_gravity, gravity)
            allCaps = getBoolean(R.styleable.SumUpBodyText_android_textAllCaps, false)
            ellipsize = getBoolean(R.styleable.SumUpBodyText_ellipsize, false)
            scrollHorizontally = getBoolean(R.styleable.SumUpBodyText_android_scrollHorizontally, false)
            // Null when the attribute is absent. Content() treats null and empty the same way and
            // adds no tag.
            testTag = getString(R.styleable.SumUpBodyText_testTag)
            recycle()
        }
    }

    @Composable
    override fun Content() {
        OneDesignLanguageTheme {
            // The first value is computed during composition, so the first frame already shows
            // formatted text. The effect recomputes it when text or allCaps change, and the new
            // value appears on the following recomposition.
            val formattedText = remember { mutableStateOf(format(text, allCaps)) }
            LaunchedEffect(key1 = text, key2 = allCaps) {
                formattedText.value = format(text, allCaps)
            }

            // Gravity drives two things: its horizontal part becomes textAlign and its vertical
            // part becomes the wrapContentHeight alignment.
            val textAlignment = remember { mutableStateOf(gravity.toTextAlignment()) }
            val verticalAlignment = remember { mutableStateOf(gravity.toVerticalAlignment()) }
            LaunchedEffect(key1 = gravity) {
                textAlignment.value = gravity.toTextAlignment()
                verticalAlignment.value = gravity.toVerticalAlignment()
            }

            val baseModifier = if (scrollHorizontally) {
                Modifier.horizontalScroll(
                    state = rememberScrollState()
                )
            } else {
                Modifier
            }
            // The !! below depends on this null-or-empty check.
            val testTagModifier = if (!testTag.isNullOrEmpty()) {
                Modifier.testTag(testTag!!)
            } else {
                Modifier
            }

            // A null colour becomes Color.Unspecified rather than a fixed colour.
            val composeTextColor = textColor?.let { Color(it) } ?: Color.Unspecified
            // The ellipsize flag selects Ellipsis over Clip. softWrap is always on, so lines wrap
            // within the minLines to maxLines range.
            SumUpBodyText(
                text = formattedText.value,
                modifier = Modifier.wrapContentHeight(verticalAlignment.value)
                    .then(baseModifier)
                    .then(testTagModifier),
                textColor = composeTextColor,
                textSize = textSize,
                textWeight = textWeight,
                textDecoration = textDecoration,
                textAlign = textAlignment.value,
                textOverflow = if (ellipsize) TextOverflow.Ellipsis else TextOverflow.Clip,
                softWrap = true,
                maxLines = maxLines,
                minLines = minLines
            )
        }
    }

    /**
     * Example: attribute 2 maps to L. Any unknown value, such as -1 or 5, falls back to M.
     */
    private fun mapTextSizeAttribute(attributeValue: Int): SumUpTextSize.Body {
        return when (attributeValue) {
            0 -> SumUpTextSize.Body.S
            1 -> SumUpTextSize.Body.M
            2 -> SumUpTextSize.Body.L
            else -> SumUpTextSize.Body.M
        }
    }

    /**
     * Example: 1 maps to Semibold. Unknown values fall back to Regular.
     */
    private fun mapTextWeightAttribute(attributeValue: Int): SumUpTextWeight.Body {
        return when (attributeValue) {
            0 -> SumUpTextWeight.Body.Regular
            1 -> SumUpTextWeight.Body.Semibold
            2 -> SumUpTextWeight.Body.Bold
            else -> SumUpTextWeight.Body.Regular
        }
    }

    /**
     * Example: 2 maps to StrikeThrough. Unknown values fall back to None.
     */
    private fun mapTextDecorationAttribute(attributeValue: Int): SumUpTextDecoration {
        return when (attributeValue) {
            0 -> SumUpTextDecoration.None
            1 -> SumUpTextDecoration.Italic
            2 -> SumUpTextDecoration.StrikeThrough
            else -> SumUpTextDecoration.None
        }
    }
}
