/*
 * A classic Android View that reads XML attributes once in init and renders them through the
 * Compose SumUpHeadlineText inside OneDesignLanguageTheme. The init block fills the size,
 * decoration, text, colour, line limits, gravity, caps, ellipsis, scrolling and test tag
 * properties, and Content reads them on each composition. textSize and textDecoration are snapshot
 * state, so assigning them from code later triggers recomposition.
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
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpHeadlineText
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.util.toVerticalAlignment

class SumUpHeadlineText @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SumUpBaseText(context, attributes, defStyleAttr) {

    /**
     * Held in mutableStateOf so a later assignment recomposes Content; it stays Headline.M unless
     * the XML or code sets another size.
     */
    var textSize: SumUpTextSize.Headline by mutableStateOf(SumUpTextSize.Headline.M)
    var textDecoration: SumUpTextDecoration by mutableStateOf(SumUpTextDecoration.None)

    init {
        // defStyleRes is 0, so only the attribute set and defStyleAttr supply values; the typed
        // array is recycled as the last step of the apply block.
        context.theme.obtainStyledAttributes(
            attributes,
            R.styleable.SumUpHeadlineText,
            defStyleAttr,
            0,
        ).apply {
            text = getText(R.styleable.SumUpHeadlineText_android_text)
            // A missing attribute reads as -1, which mapTextSizeAttribute sends to its else
            // branch, giving Headline.M.
            textSize = mapTextSizeAttribute(getInt(R.styleable.SumUpHeadlineText_headlineTextSize, -1))
            textDecoration = mapTextDecorationAttribute(getInt(R.styleable.SumUpHeadlineText_textDecoration, -1))
            textColor = getColorStateList(R.styleable.SumUpHeadlineText_android_textColor)
            // singleLine takes precedence over minLines and maxLines, forcing both to 1; otherwise
            // the current values are the defaults, so unset attributes keep what SumUpBaseText
            // already holds.
            if (getBoolean(R.styleable.SumUpHeadlineText_android_singleLine, false)) {
                minLines = 1
                maxLines = 1
            } else {
                minLines = getInt(R.styleable.SumUpHeadlineText_android_minLines, minLines)
                maxLines = getInt(R.styleable.SumUpHeadlineText_android_maxLines, maxLines)
            }
            gravity = getInt(R.styleable.SumUpHeadlineText_android_gravity, gravity)
            allCaps = getBoolean(R.styleable.SumUpHeadlineText_android_textAllCaps, false)
            // Here ellipsize is a boolean flag that only chooses between TextOverflow.Ellipsis and
            // TextOverflow.Clip in Content.
            ellipsize = getBoolean(R.styleable.SumUpHeadlineText_ellipsize, false)
            scrollHorizontally = getBoolean(R.styleable.SumUpHeadlineText_android_scrollHorizontally, false)
            testTag = getString(R.styleable.SumUpHeadlineText_testTag)
            recycle()
        }
    }

    @Composable
    override fun Content() {
        OneDesignLanguageTheme {
            // The remembered state starts with the formatted text, and the effect keyed on text
            // and allCaps reformats it whenever either key changes between compositions.
            val formattedText = remember {
                mutableStateOf(format(text, allCaps))
            }
            LaunchedEffect(text, allCaps) {
                formattedText.value = format(text, allCaps)
            }

            // Gravity is split in two: its horizontal part becomes the text alignment and its
            // vertical part feeds wrapContentHeight; the effect below refreshes both when gravity
            // changes.
            val textAlign = remember {
                mutableStateOf(gravity.toTextAlignment())
            }
            val verticalAlign = remember {
                mutableStateOf(gravity.toVerticalAlignment())
            }
            LaunchedEffect(gravity) {
                textAlign.value = gravity.toTextAlignment()
                verticalAlign.value = gravity.toVerticalAlignment()
            }

            val scrollableModifier = when {
                scrollHorizontally -> Modifier.horizontalScroll(rememberScrollState())
                else -> Modifier
            }

            val testTagModifier = when {
                // The non-null assertion below holds because the null and empty cases are caught
                // by this branch.
                testTag.isNullOrEmpty() -> Modifier
                else -> Modifier.testTag(testTag!!)
            }

            SumUpHeadlineText(
                text = formattedText.value,
                modifier = Modifier
                    .wrapContentHeight(verticalAlign.value)
                    .then(scrollableModifier)
                    .then(testTagModifier),
                fontColor = textColor?.let { Color(it.defaultColor) } ?: Color.Unspecified,
                fontSize = textSize,
                fontDecoration = textDecoration,
                textAlign = textAlign.value,
                overflow = when {
                    ellipsize -> TextOverflow.Ellipsis
                    else -> TextOverflow.Clip
                },
                softWrap = true,
                maxLines = maxLines,
                minLines = minLines,
            )
        }
    }

    /**
     * Maps the headlineTextSize enum value: 0 gives S, 1 gives M, 2 gives L, and -1 or any other
     * value gives M.
     */
    private fun mapTextSizeAttribute(value: Int): SumUpTextSize.Headline {
        return when (value) {
            0 -> SumUpTextSize.Headline.S
            1 -> SumUpTextSize.Headline.M
            2 -> SumUpTextSize.Headline.L
            else -> SumUpTextSize.Headline.M
        }
    }

    /**
     * Maps the textDecoration enum value: 0 gives None, 1 gives Italic, 2 gives StrikeThrough, and
     * anything else, including the missing-attribute -1, gives None.
     */
    private fun mapTextDecorationAttribute(value: Int): SumUpTextDecoration {
        return when (value) {
            0 -> SumUpTextDecoration.None
            1 -> SumUpTextDecoration.Italic
            2 -> SumUpTextDecoration.StrikeThrough
            else -> SumUpTextDecoration.None
        }
    }
}
