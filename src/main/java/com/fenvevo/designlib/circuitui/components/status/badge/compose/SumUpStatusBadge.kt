/*
 * Renders an integer as a pill-shaped status badge. The style provides an optional background
 * colour, an optional border colour and a text colour. Each optional colour becomes a modifier
 * only when it is present. The caller's modifier comes first and the style modifiers are chained
 * after it, all on a single SumUpBodyText. The caller's sizing therefore applies outside the
 * styled pill.
 */
package com.fenvevo.designlib.circuitui.components.status.badge.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.components.status.badge.SumUpStatusBadgeStyle
import com.fenvevo.designlib.circuitui.components.text.compose.SumUpBodyText
import com.fenvevo.designlib.circuitui.compose.theme.CircuitUi
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextSize
import com.fenvevo.designlib.circuitui.compose.typography.SumUpTextWeight
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr

@Composable
public fun SumUpStatusBadge(
    value: Int,
    modifier: Modifier = Modifier,
    style: SumUpStatusBadgeStyle = SumUpStatusBadgeStyle.Neutral,
) {
    val backgroundColor = style.backgroundColor
    // A null background colour falls back to the empty Modifier, so then() adds nothing.
    // RoundedCornerShape(50) means 50 percent corners, which gives a full pill or circle.
    val backgroundModifier = backgroundColor?.let {
        Modifier.background(colorFromAttr(it), RoundedCornerShape(50))
    } ?: Modifier

    val strokeColor = style.borderColor
    // The border is chained after the background, so it is drawn on top of the fill. A missing
    // border colour likewise adds nothing.
    val strokeModifier = strokeColor?.let {
        Modifier.border(2.dp, colorFromAttr(strokeColor), RoundedCornerShape(50))
    } ?: Modifier

    // The padding comes after the background and border modifiers, so it sits inside the coloured
    // area. The 24dp minimum width keeps a short value such as 1 from becoming a narrow capsule,
    // and longer numbers widen the badge.
    SumUpBodyText(
        text = value.toString(),
        modifier = modifier
            .then(backgroundModifier)
            .then(strokeModifier)
            .wrapContentHeight(Alignment.CenterVertically)
            .defaultMinSize(minWidth = 24.dp)
            .padding(horizontal = CircuitUi.Spaces.bit, vertical = 2.dp),
        color = colorFromAttr(style.contentColor),
        size = SumUpTextSize.Body.S,
        weight = SumUpTextWeight.Body.Semibold,
        textAlign = TextAlign.Center,
    )
}

/**
 * Renders the badge once for each style from the provider, with the value 1, inside the library
 * theme.
 */
@Composable
private fun SumUpStatusBadgePreview(
    @PreviewParameter(StatusBadgeStylePreviewParameterProvider::class) style: SumUpStatusBadgeStyle,
) {
    OneDesignLanguageTheme {
        SumUpStatusBadge(1, style = style)
    }
}
