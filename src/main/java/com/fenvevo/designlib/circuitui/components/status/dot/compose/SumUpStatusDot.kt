/*
 * Draws a filled circle in a status colour, optionally ringed by a border. The style decides
 * whether a border modifier is built at all. The fill is always chained last, so it lands inside
 * any padding the border adds.
 */
package com.fenvevo.designlib.circuitui.components.status.dot.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.fenvevo.designlib.circuitui.components.status.dot.SumUpStatusDotStyle
import com.fenvevo.designlib.circuitui.compose.theme.OneDesignLanguageTheme
import com.fenvevo.designlib.circuitui.compose.util.colorFromAttr

@Composable
public fun SumUpStatusDot(
    modifier: Modifier = Modifier,
    style: SumUpStatusDotStyle = SumUpStatusDotStyle.Neutral,
) {
    val strokeColor = style.borderColor
    // With a border, the 2dp padding after it insets the fill so the colour sits inside the ring
    // rather than under it. Without a border, the fill covers the whole box.
    val strokeModifier = strokeColor?.let {
        Modifier
            .border(2.dp, colorFromAttr(strokeColor), RoundedCornerShape(50))
            .padding(2.dp)
    } ?: Modifier

    // The Box has no content, so it shows only at the size the caller's modifier gives it. The
    // preview, for example, passes 24dp.
    Box(
        modifier = modifier.then(strokeModifier).then(
            Modifier.background(colorFromAttr(style.color), RoundedCornerShape(50)),
        ),
    )
}

@Composable
private fun SumUpStatusDotPreview(
    @PreviewParameter(StatusDotStylePreviewParameterProvider::class) style: SumUpStatusDotStyle,
) {
    OneDesignLanguageTheme {
        SumUpStatusDot(Modifier.size(24.dp), style = style)
    }
}
