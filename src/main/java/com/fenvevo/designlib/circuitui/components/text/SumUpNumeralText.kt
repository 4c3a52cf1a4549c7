/*
 * A custom view that reads XML attributes into properties and draws numeral text through a
 * composable of the same name. The constructor reads styled attributes once and maps integer enum
 * attributes to size and decoration values. Content then runs on each composition: it formats the
 * text, turns gravity into alignments, and builds the scroll and test-tag modifiers before passing
 * everything on. Because textSize and textDecoration are snapshot state, assigning them later
 * triggers recomposition.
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
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpNumeralText
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.util.toVerticalAlignment

class SumUpNumeralText
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SumUpBaseText(context, attrs, defStyleAttr) {

    // Default is M, which is also what the mapper returns when the attribute is absent.
    var textSize: SumUpTextSize.Numeral by mutableStateOf(SumUpTextSize.Numeral.M)

    var textDecoration: SumUpTextDecoration by mutableStateOf(SumUpTextDecoration.None)

    init {
        // A missing enum attribute comes back as -1 and falls through to the mappers' else branch.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SumUpNumeralText,
            defStyleAttr,
            0
        ).apply {
            text = getText(R.styleable.SumUpNumeralText_android_text)
            textSize = mapTextSizeAttribute(getInt(R.styleable.SumUpNumeralText_numeralTextSize, -1))
            textDecoration = mapTextDecorationAttribute(getInt(R.styleable.SumUpNumeralText_textDecoration, -1))
            textColor = getColorStateList(R.styleable.SumUpNumeralText_android_textColor)
            // singleLine takes precedence and forces exactly one line. Otherwise the inherited
            // minLines and maxLines act as defaults when the attributes are missing.
            if (getBoolean(R.styleable.SumUpNumeralText_android_singleLine, false)) {
                minLines = 1
                maxLines = 1
            } else {
                minLines = getInt(R.styleable.SumUpNumeralText_android_minLines, minLines)
                maxLines = getInt(R.styleable.SumUpNumeralText_android_maxLines, maxLines)
            }
            gravity = getInt(R.styleable.SumUpNumeralText_android_gravity, gravity)
            allCaps = getBoolean(R.styleable.SumUpNumeralText_android_textAllCaps, false)
            ellipsize = getBoolean(R.styleable.SumUpNumeralText_ellipsize, false)
            scrollHorizontally = getBoolean(R.styleable.SumUpNumeralText_android_scrollHorizontally, false)
            testTag = getString(R.styleable.SumUpNumeralText_testTag)
            // Must come after every read, because the TypedArray cannot be used once recycled.
            recycle()
        }
    }

    @Composable
    override fun Content() {
        OneDesignLanguageTheme {
            // Seeded with the formatted text on the first composition. When text or allCaps
            // changes, the effect relaunches and writes a new value, which recomposes with the
            // update.
            val prettyText = remember { mutableStateOf(format(text, allCaps)) }
            LaunchedEffect(text, allCaps) {
                prettyText.value = format(text, allCaps)
            }
            // Both alignments are cached in the same way and refreshed together whenever gravity
            // changes.
            val textAlignment = remember { mutableStateOf(gravity.toTextAlignment()) }
            val verticalAlignment = remember { mutableStateOf(gravity.toVerticalAlignment()) }
            LaunchedEffect(gravity) {
                textAlignment.value = gravity.toTextAlignment()
                verticalAlignment.value = gravity.toVerticalAlignment()
            }

            // The scroll state is remembered only while horizontal scrolling is on, so the scroll
            // position is not kept once the flag is turned off.
            val scrollModifier = if (scrollHorizontally) {
                Modifier.horizontalScroll(rememberScrollState())
            } else {
                Modifier
            }

            // A null or empty tag leaves the plain Modifier. For example, "" becomes null, so no
            // testTag is applied.
            val testTagModifier = testTag?.let { it.ifEmpty { null } }?.let(Modifier::testTag) ?: Modifier

            // Only the ColorStateList's default color is used. Without a textColor attribute the
            // color is Unspecified.
            SumUpNumeralText(
                text = prettyText.value,
                modifier = Modifier
                    .wrapContentHeight(verticalAlignment.value)
                    .then(scrollModifier)
                    .then(testTagModifier),
                color = textColor?.let { Color(it.defaultColor) } ?: Color.Unspecified,
                size = textSize,
                textDecoration = textDecoration,
                alignment = textAlignment.value,
                overflow = if (ellipsize) {
                    TextOverflow.Ellipsis
                } else {
                    TextOverflow.Clip
                },
                isResizable = true,
                maxLines = maxLines,
                minLines = minLines
            )
        }
    }

    // Maps the enum values 0, 1 and 2 to S, M and L. Any other value, including the -1 from a
    // missing attribute, becomes M.
    private fun mapTextSizeAttribute(input: Int): SumUpTextSize.Numeral {
        return when (input) {
            0 -> SumUpTextSize.Numeral.S
            1 -> SumUpTextSize.Numeral.M
            2 -> SumUpTextSize.Numeral.L
            else -> SumUpTextSize.Numeral.M
        }
    }

    // Maps 0, 1 and 2 to None, Italic and StrikeThrough. Any other value, including -1, gives
    // None.
    private fun mapTextDecorationAttribute(input: Int): SumUpTextDecoration {
        return when (input) {
            0 -> SumUpTextDecoration.None
            1 -> SumUpTextDecoration.Italic
            2 -> SumUpTextDecoration.StrikeThrough
            else -> SumUpTextDecoration.None
        }
    }
}
