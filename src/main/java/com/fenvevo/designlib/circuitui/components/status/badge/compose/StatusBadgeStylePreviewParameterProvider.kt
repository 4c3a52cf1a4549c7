/*
 * Supplies every SumUpStatusBadgeStyle entry, in declaration order, so the badge preview renders
 * one variant for each style.
 */
package com.fenvevo.designlib.circuitui.components.status.badge.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.fenvevo.designlib.circuitui.components.status.badge.SumUpStatusBadgeStyle

internal class StatusBadgeStylePreviewParameterProvider :
    PreviewParameterProvider<SumUpStatusBadgeStyle> {
    override val values: Sequence<SumUpStatusBadgeStyle> = SumUpStatusBadgeStyle.entries.asSequence()
}
