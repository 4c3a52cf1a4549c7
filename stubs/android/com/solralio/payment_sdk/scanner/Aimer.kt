// Stand-in for com.solralio.payment_sdk.scanner.Aimer of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves). Used by layout/camera_scanner.xml and
// scanner/barcode/zxing/ZxingScannerFragment (shown once the preview session runs).
package com.solralio.payment_sdk.scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * Draws the aiming line: a horizontal line through the centre of the view, across the centred
 * square the barcode processor decodes.
 */
class Aimer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val side = min(width, height).toFloat()
        val left = (width - side) / 2
        val centerY = height / 2f
        canvas.drawLine(left, centerY, left + side, centerY, paint)
    }
}
