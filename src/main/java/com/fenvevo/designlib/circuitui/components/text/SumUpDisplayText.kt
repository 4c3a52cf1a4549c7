/*
 * A Compose-backed Android view that reads its XML attributes once during construction into
 * observable state and then draws them through the composable SumUpDisplayText inside
 * OneDesignLanguageTheme. The constructor copies attributes into the size, weight and decoration
 * fields declared here and into inherited properties such as text, line limits, gravity and
 * colour. Content reads those values on each composition, deriving formatted text and alignment
 * from them and re-deriving when text, allCaps or gravity change. Three private mappers turn the
 * attribute integers into Display values, falling back to defaults for unknown input.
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
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpDisplayText
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.compose.util.toVerticalAlignment

/**
 *  a view that displays text.
 *
 *  ## Available attributes
 *  - `android:text` any text
 *  - `android:textColor` a valid text color resource or octa-digit hex color
 *  - `displayTextSize` one of [SumUpTextSize.Display] (default is M)
 *  - `displayTextWeight` one of [SumUpTextWeight.Display] (default is Bold)
 *  - `textDecoration` one of [SumUpTextDecoration] (default is None)
 *  - `android:gravity`
 *  - `android:minLines` and `android:maxLines` don't combine with `android:singleLine`
 *  - `android:singleLine` if true, sets [android:minLines] and [android:maxLines] to 1
 *  - `ellipsize` shows ellipsize when text exceeds the number of lines it is allowed to use, default is `false`
 *  - `android:scrollHorizontally` set to true if you want your text to be scrollable horizontally
 *  - `android:textAllCaps` if true, the text set with `android:text` is shown in all-caps
 *  - `testTag` sets a tag on the Text element
 *
 */
public class SumUpDisplayText @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SumUpBaseText(context, attributes, defStyleAttr) {

    /*
     * attributes
     * */
    var textSize: SumUpTextSize.Display by mutableStateOf(SumUpTextSize.Display.M)
    /**
     * Backed by mutableStateOf, so assigning these after inflation recomposes Content; the Bold
     * default matches the fallback of mapTextWeightAttribute.
     */
    var textWeight: SumUpTextWeight.Display by mutableStateOf(SumUpTextWeight.Display.Bold)
    var textDecoration: SumUpTextDecoration by mutableStateOf(SumUpTextDecoration.None)

    init {
        // The TypedArray is read inside apply and recycled right after, so every attribute read
        // must stay inside this block.
        context.theme.obtainStyledAttributes(
            attributes,
            R.styleable.SumUpDisplayText,
            defStyleAttr,
            0,
        ).apply {
            text = getText(R.styleable.SumUpDisplayText_android_text)

            // The default of -1 matches no mapper case, so an absent attribute lands in the else
            // branch and keeps the documented default.
            textSize = mapTextSizeAttribute(
                getInt(R.styleable.SumUpDisplayText_displayTextSize, -1),
            )
            textWeight = mapTextWeightAttribute(
                getInt(R.styleable.SumUpDisplayText_displayTextWeight, -1),
            )
            textDecoration = mapTextDecorationAttribute(
                getInt(R.styleable.SumUpDisplayText_textDecoration, -1),
            )

            // getColorStateList yields null when the attribute is unset.
            setTextColor(getColorStateList(R.styleable.SumUpDisplayText_android_textColor))

            // singleLine wins over minLines and maxLines; otherwise the current property values
            // act as defaults, so unset attributes keep what the object already holds.
            if (getBoolean(R.styleable.SumUpDisplayText_android_singleLine, false)) {
                minLines = 1
                maxLines = 1
            } else {
                minLines = getInt(R.styleable.SumUpDisplayText_android_minLines, minLines)
                maxLines = getInt(R.styleable.SumUpDisplayText_android_maxLines, maxLines)
            }

            // The current gravity is the fallback, so an unset attribute leaves it unchanged.
            gravity = getInt(R.styleable.SumUpDisplayText_android_gravity, gravity)

            allCaps = getBoolean(R.styleable.SumUpDisplayText_android_textAllCaps, false)

            ellipsize = getBoolean(R.styleable.SumUpDisplayText_ellipsize, false)

            scrollHorizontally = getBoolean(R.styleable.SumUpDisplayText_android_scrollHorizontally, false)

            testTag = getString(R.styleable.SumUpDisplayText_testTag)

        }.recycle()
    }

    @Composable
    override fun Content() {
        OneDesignLanguageTheme {
            // remember has no key, so this seed only covers the first composition; without the
            // LaunchedEffect below, later changes to text or allCaps would never show.
            val formattedText = remember { mutableStateOf(format(text, allCaps)) }

            LaunchedEffect(key1 = text, key2 = allCaps) {
                formattedText.value = format(text, allCaps)
            }

            // Same pattern as the text: seeded once and refreshed by the effect whenever gravity
            // changes.
            val textAlign = remember { mutableStateOf(toTextAlignment(gravity)) }
            val verticalAlignment = remember { mutableStateOf(toVerticalAlignment(gravity)) }
            LaunchedEffect(key1 = gravity) {
                textAlign.value = toTextAlignment(gravity)
                verticalAlignment.value = toVerticalAlignment(gravity)
            }

            // rememberScrollState is only called while scrolling is enabled, so turning it off and
            // on again starts from a fresh scroll position.
            val scrollModifier = if (scrollHorizontally) Modifier.horizontalScroll(rememberScrollState()) else Modifier

            // A null or empty tag adds no testTag modifier at all.
            val testTagModifier = testTag?.ifEmpty { null }?.let { Modifier.testTag(it) } ?: Modifier

            // isSingleLine is true whenever maxLines is 1, whether that came from singleLine or
            // from maxLines, and a null textColor becomes Color.Unspecified.
            SumUpDisplayText(
                text = formattedText.value,
                modifier = Modifier
                    .wrapContentHeight(verticalAlignment.value)
                    .then(scrollModifier)
                    .then(testTagModifier),
                color = textColor?.let { Color(it) } ?: Color.Unspecified,
                textSize = textSize,
                textWeight = textWeight,
                textDecoration = textDecoration,
                textAlign = textAlign.value,
                overflow = if (ellipsize) TextOverflow.Ellipsis else TextOverflow.Clip,
                isSingleLine = maxLines == 1,
                maxLines = maxLines,
                minLines = minLines,
            )
        }
    }

    /**
     * Example: 0 gives S and 2 gives L, while -1 (unset) or 7 falls through to M.
     */
    private fun mapTextSizeAttribute(attribute: Int): SumUpTextSize.Display = when (attribute) {
        0 -> SumUpTextSize.Display.S
        1 -> SumUpTextSize.Display.M
        2 -> SumUpTextSize.Display.L
        else -> SumUpTextSize.Display.M
    }

    /**
     * Unknown values, including the -1 used when the attribute is absent, fall back to Bold.
     */
    private fun mapTextWeightAttribute(attribute: Int): SumUpTextWeight.Display = when (attribute) {
        0 -> SumUpTextWeight.Display.Regular
        1 -> SumUpTextWeight.Display.Semibold
        2 -> SumUpTextWeight.Display.Bold
        else -> SumUpTextWeight.Display.Bold
    }

    /**
     * Anything other than 1 or 2 gives None.
     */
    private fun mapTextDecorationAttribute(attribute: Int): SumUpTextDecoration = when (attribute) {
        0 -> SumUpTextDecoration.None
        1 -> SumUpTextDecoration.Italic
        2 -> SumUpTextDecoration.StrikeThrough
        else -> SumUpTextDecoration.None
    }
}
