/*
 * Supplies one shared Painter that has no intrinsic size and draws nothing.
 */
package com.fenvevo.designlib.circuitui.compose.util

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

internal object EmptyPainter : Painter() {
    /**
     * Unspecified means the painter imposes no size of its own.
     */
    override val intrinsicSize: Size
        get() = Size.Unspecified

    // Draws nothing.
    override fun DrawScope.onDraw() {
    }
}
