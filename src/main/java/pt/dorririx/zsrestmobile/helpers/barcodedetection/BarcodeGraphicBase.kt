package pt.dorririx.zsrestmobile.helpers.barcodedetection

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.core.content.ContextCompat
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.helpers.barcodedetection.camera.GraphicOverlay

/**
 * Abstract [GraphicOverlay.Graphic] that draws the "barcode reticle" -
 * a centered rounded rectangle (80% wide x 35% tall).
 *
 * The reticle's bounds are computed once from the associated
 * [GraphicOverlay] view dimensions.
 */
abstract class BarcodeGraphicBase(overlay: GraphicOverlay) : GraphicOverlay.Graphic(overlay) {

    private val scrimPaint: Paint
    private val boxPaint: Paint
    private val eraserPaint: Paint
    val pathPaint: Paint
    val boxRect: RectF
    val boxCornerRadius: Float

    /**
     * boxPaint must be built first since eraserPaint and pathPaint copy its stroke width, and
     * boxCornerRadius must be set before pathPaint.
     */
    init {

        boxPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.reticle_ripple)
            style = Paint.Style.STROKE
            strokeWidth = context.resources.getDimensionPixelOffset(R.dimen.barcode_reticle_stroke_width).toFloat()
        }

        scrimPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.barcode_reticle_background)
        }

        eraserPaint = Paint().apply {
            strokeWidth = boxPaint.strokeWidth
            color = ContextCompat.getColor(context, R.color.box_background)
            style = Paint.Style.FILL
        }

        boxCornerRadius = context.resources.getDimensionPixelOffset(R.dimen.barcode_reticle_corner_radius).toFloat()

        pathPaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = boxPaint.strokeWidth
            // Uses the reticle's corner radius so paths drawn with this paint follow the box's
            // rounded corners.
            pathEffect = CornerPathEffect(boxCornerRadius)
        }

        // boxRect is assigned only here, from the overlay's size at construction; an overlay still
        // sized 0x0 gives a zero-area box.
        boxRect = getBarcodeReticleBox(overlay)
    }

    /**
     * Compute the reticle rectangle from the provided view. The reticle
     * sits at the center of the view, sized as a fraction of the view
     * width/height.
     */
    private fun getBarcodeReticleBox(overlay: View): RectF {
        val overlayWidth = overlay.width.toFloat()
        val overlayHeight = overlay.height.toFloat()
        // For example, a 1000x2000 overlay gives an 800x700 box at (100, 650, 900, 1350).
        val boxWidth = overlayWidth * 80 / 100
        val boxHeight = overlayHeight * 35 / 100
        val cx = overlayWidth / 2
        val cy = overlayHeight / 2
        return RectF(
                cx - boxWidth / 2,
                cy - boxHeight / 2,
                cx + boxWidth / 2,
                cy + boxHeight / 2
        )
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(boxRect, boxCornerRadius, boxCornerRadius, boxPaint)
    }
}
