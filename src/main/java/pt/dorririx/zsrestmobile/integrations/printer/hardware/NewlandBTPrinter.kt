/*
 * Bluetooth printer variant that centers each bitmap on a 384-pixel width before handing it to the
 * base printing path.
 */
package pt.dorririx.zsrestmobile.integrations.printer.hardware

import android.graphics.Bitmap

import pt.dorririx.zsrestmobile.helpers.centered

class NewlandBTPrinter(
    deviceAddress: String,
    maxCharsPerLine: Int
) : BluetoothPrinter(deviceAddress, false, false, 0L, maxCharsPerLine, ByteArray(0)) {

    override val TAG: String = "NewlandBTPrinter"

    override fun printBitmap(bitmap: Bitmap) {
        super.printBitmap(bitmap.centered(384))
    }

    companion object {
        const val MAX_CHARS_PER_LINE = 32
    }
}
