/*
 * Bluetooth printer variant for an iMin device that pads bitmaps to the 480-pixel width, opens the
 * cash drawer through the iMin SDK, and narrows charsPerLine while the big font flag is set.
 */
package pt.dorririx.zsrestmobile.integrations.printer.hardware

import android.graphics.Bitmap

import com.imin.library.IminSDKManager

import pt.dorririx.zsrestmobile.ZSRestApp
import pt.dorririx.zsrestmobile.helpers.centered

class IMinFalcon1Printer(
    deviceAddress: String,
    maxCharsPerLine: Int
) : BluetoothPrinter(deviceAddress, false, false, 0L, maxCharsPerLine, ByteArray(0)) {

    private var bigFont = false

    override val TAG: String = "IminFalcon1Printer"

    override fun printBitmap(bitmap: Bitmap) {
        super.printBitmap( bitmap.centered(PRINTER_WIDTH_PIXELS) )
    }

    override fun openDrawer() {
        IminSDKManager.opencashBox(ZSRestApp.appContext)
    }

    override val charsPerLine: Int
        get() {
            return when {
                // 70% of the base width, truncated, so 48 becomes 33.
                bigFont -> (super.charsPerLine * 0.7).toInt()
                else -> super.charsPerLine
            }
        }

    override fun setBigFont() {
        super.setBigFont()
        bigFont = true
    }

    override fun setNormalFont() {
        super.setNormalFont()
        bigFont = false
    }

    override fun setBoldText() {
        super.setBoldText()
        // Bold also sets the big font flag, so bold text wraps at the narrower width too.
        bigFont = true
    }

    companion object {
        const val PRINTER_WIDTH_PIXELS = 480
        const val MAX_CHARS_PER_LINE = 48
        const val DEVICE_ADDRESS = "00:11:22:33:44:55"
    }

}
