// Stand-in for com.solralio.payment_sdk.scanner.Bracket of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves). Used by layout/camera_scanner.xml and
// scanner/barcode/CameraScannerFragment (shown once the preview session runs).
package com.solralio.payment_sdk.scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * Draws four corner brackets around the centred square of the view, the area the barcode
 * processor decodes (a centred square whose side is the shorter dimension).
 */
class Bracket @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = paint.strokeWidth / 2
        val side = min(width, height) - paint.strokeWidth
        if (side <= 0) return
        val left = (width - side) / 2
        val top = (height - side) / 2
        val right = left + side
        val bottom = top + side
        // Each bracket arm is a fifth of the square's side.
        val arm = side / 5
        canvas.drawLine(left - inset, top, left + arm, top, paint)
        canvas.drawLine(left, top, left, top + arm, paint)
        canvas.drawLine(right - arm, top, right + inset, top, paint)
        canvas.drawLine(right, top, right, top + arm, paint)
        canvas.drawLine(left - inset, bottom, left + arm, bottom, paint)
        canvas.drawLine(left, bottom - arm, left, bottom, paint)
        canvas.drawLine(right - arm, bottom, right + inset, bottom, paint)
        canvas.drawLine(right, bottom - arm, right, bottom, paint)
    }
}
