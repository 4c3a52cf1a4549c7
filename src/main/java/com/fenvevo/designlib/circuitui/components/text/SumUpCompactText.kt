/*
 * Makes a compact text component usable from XML layouts: the constructor reads styled attributes
 * into properties, and Content draws them with the Compose SumUpCompactText inside
 * OneDesignLanguageTheme. textSize, textWeight and textDecoration are Compose state, so setting
 * them after inflation recomposes the view. Values derived from text, allCaps and gravity are
 * refreshed by LaunchedEffect blocks keyed on those properties. Every attribute is read before the
 * TypedArray is recycled at the end of the constructor.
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
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpCompactText
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextDecoration
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.compose.util.toVerticalAlignment

public class SumUpCompactText : SumUpBaseText {

    public var textSize: SumUpTextSize.Compact by mutableStateOf(SumUpTextSize.Compact.M)
    public var textWeight: SumUpTextWeight.Compact by mutableStateOf(SumUpTextWeight.Compact.Regular)
    public var textDecoration: SumUpTextDecoration by mutableStateOf(SumUpTextDecoration.None)

    @JvmOverloads
    public constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SumUpCompactText,
            defStyleAttr,
            0
        )
        text = typedArray.getText(R.styleable.SumUpCompactText_android_text)

        // A missing enum attribute reads as -1, and each mapper's else branch turns that into a
        // default. For example, an absent compactTextSize gives M.
        textSize = mapTextSizeAttribute(
            typedArray.getInt(
                R.styleable.SumUpCompactText_compactTextSize,
                -1
            )
        )
        textWeight = mapTextWeightAttribute(
            typedArray.getInt(
                R.styleable.SumUpCompactText_compactTextWeight,
                -1
            )
        )
        textDecoration = mapTextDecorationAttribute(
            typedArray.getInt(
                R.styleable.SumUpCompactText_textDecoration,
                -1
            )
        )

        val textColorState =
            typedArray.getColorStateList(R.styleable.SumUpCompactText_android_textColor)
        setTextColor(textColorState)

        val isSingleLine =
            typedArray.getBoolean(R.styleable.SumUpCompactText_android_singleLine, false)
        // singleLine takes priority. When it is true, any minLines or maxLines attributes are
        // ignored and both limits become 1.
        if (isSingleLine) {
            minLines = 1
            maxLines = 1
        } else {
            // The current inherited values are used as defaults, so an absent attribute leaves the
            // base class value unchanged. The same holds for gravity below.
            minLines = typedArray.getInt(R.styleable.SumUpCompactText_android_minLines, minLines)

            maxLines = typedArray.getInt(R.styleable.SumUpCompactText_android_maxLines, maxLines)
        }

        gravity = typedArray.getInt(R.styleable.SumUpCompactText_android_gravity, gravity)

        allCaps = typedArray.getBoolean(R.styleable.SumUpCompactText_android_textAllCaps, false)
        ellipsize = typedArray.getBoolean(R.styleable.SumUpCompactText_ellipsize, false)
        scrollHorizontally = typedArray.getBoolean(R.styleable.SumUpCompactText_android_scrollHorizontally, false)
        testTag = typedArray.getString(R.styleable.SumUpCompactText_testTag)
        // After recycle, no attribute can be read from typedArray.
        typedArray.recycle()
    }

    @Composable
    override fun Content() {
        OneDesignLanguageTheme {
            // The first value is computed at once so the first frame shows formatted text. The
            // effect recomputes it when text or allCaps change.
            val formattedText = remember { mutableStateOf(format(text, allCaps)) }
            LaunchedEffect(text, allCaps) {
                formattedText.value = format(text, allCaps)
            }

            // A single gravity value yields both the horizontal text alignment and the vertical
            // alignment passed to wrapContentHeight.
            val alignment = remember { mutableStateOf(gravity.toTextAlignment()) }
            val verticalAlignment = remember { mutableStateOf(gravity.toVerticalAlignment()) }
            LaunchedEffect(gravity) {
                alignment.value = gravity.toTextAlignment()
                verticalAlignment.value = gravity.toVerticalAlignment()
            }

            // Scrolling is added only when requested. Otherwise the empty Modifier leaves the
            // chain unchanged.
            val scrollModifier = if (scrollHorizontally) {
                Modifier.horizontalScroll(rememberScrollState())
            } else {
                Modifier
            }

            // A null or empty tag adds no test tag. The !! depends on this isNullOrEmpty check.
            val testTagModifier = if (!testTag.isNullOrEmpty()) {
                Modifier.testTag(testTag!!)
            } else {
                Modifier
            }

            // Here ellipsize is a boolean: true ends overflowing text with an ellipsis, and false
            // clips it.
            SumUpCompactText(
                text = formattedText.value,
                modifier = Modifier.wrapContentHeight(verticalAlignment.value)
                    .then(scrollModifier)
                    .then(testTagModifier),
                color = if (textColor != null) Color(textColor!!) else Color.Unspecified,
                textSize = textSize,
                fontWeight = textWeight,
                textDecoration = textDecoration,
                textAlign = alignment.value,
                textOverflow = if (ellipsize) TextOverflow.Ellipsis else TextOverflow.Clip,
                isClickable = true,
                maxLines = maxLines,
                minLines = minLines,
            )
        }
    }

    /**
     * Maps the compactTextSize enum index: 0 gives S, 1 gives M and 2 gives L. Any other value,
     * including -1 for a missing attribute, falls back to M.
     */
    private fun mapTextSizeAttribute(value: Int): SumUpTextSize.Compact {
        return when (value) {
            0 -> SumUpTextSize.Compact.S
            1 -> SumUpTextSize.Compact.M
            2 -> SumUpTextSize.Compact.L
            else -> SumUpTextSize.Compact.M
        }
    }

    /**
     * Maps the index as 0 to Regular, 1 to Semibold and 2 to Bold. Any other value gives Regular.
     */
    private fun mapTextWeightAttribute(value: Int): SumUpTextWeight.Compact {
        return when (value) {
            0 -> SumUpTextWeight.Compact.Regular
            1 -> SumUpTextWeight.Compact.Semibold
            2 -> SumUpTextWeight.Compact.Bold
            else -> SumUpTextWeight.Compact.Regular
        }
    }

    /**
     * Maps the index as 0 to None, 1 to Italic and 2 to StrikeThrough. Any other value gives None.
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
