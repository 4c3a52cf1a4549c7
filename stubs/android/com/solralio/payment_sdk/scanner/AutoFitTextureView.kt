// Stand-in for com.solralio.payment_sdk.scanner.AutoFitTextureView of the Solralio payment-terminal
// SDK (a device SDK that no public registry serves). Used by layout/camera_scanner.xml and
// scanner/barcode/CameraScannerFragment (camera preview).
package com.solralio.payment_sdk.scanner

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * A TextureView that measures itself to the aspect ratio set by [setAspectRatio], fitting inside
 * the space its parent offers.
 */
class AutoFitTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextureView(context, attrs, defStyle) {

    private var ratioWidth = 0
    private var ratioHeight = 0

    /**
     * Sets the aspect ratio as width:height (only the proportion matters, so 1280, 720 and 16, 9
     * give the same result); 0 for either keeps the measured size.
     */
    fun setAspectRatio(width: Int, height: Int) {
        ratioWidth = width
        ratioHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height)
        } else if (width < height * ratioWidth / ratioHeight) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth)
        } else {
            setMeasuredDimension(height * ratioWidth / ratioHeight, height)
        }
    }
}
