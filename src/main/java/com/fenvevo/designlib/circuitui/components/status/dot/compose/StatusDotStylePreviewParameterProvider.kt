/*
 * Supplies every SumUpStatusDotStyle entry, in declaration order, so the dot preview renders one
 * variant for each style.
 */
package com.fenvevo.designlib.circuitui.components.status.dot.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.fenvevo.designlib.circuitui.components.status.dot.SumUpStatusDotStyle

internal class StatusDotStylePreviewParameterProvider : PreviewParameterProvider<SumUpStatusDotStyle> {
    override val values: Sequence<SumUpStatusDotStyle> = SumUpStatusDotStyle.entries.asSequence()
}
