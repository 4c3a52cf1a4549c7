/*
 * Bluetooth printer variant that sends QR codes as bytes built by the T9 QR method and bitmaps as
 * ESC/POS commands, both centered, and does nothing on end.
 */
package pt.dorririx.zsrestmobile.integrations.printer.hardware

import android.graphics.Bitmap

import pt.dorririx.zsrestmobile.integrations.printer.ESCPOSConverter
import pt.dorririx.zsrestmobile.integrations.printer.data.QRCodeMethod
import pt.dorririx.zsrestmobile.integrations.printer.data.QrCodeCreator

class GoInfinityBTPrinter(
    deviceAddress: String,
    maxCharsPerLine: Int
) : BluetoothPrinter(deviceAddress, false, false, 0L, maxCharsPerLine, ByteArray(0)) {

    override val TAG: String = "GoInfinityBTPrinter"

    override fun end() {
    }

    override fun printQRCode(qrData: String, width: Int, method: QRCodeMethod) {
        alignCenter()
        // Module size is width divided by 42, so a width of 420 gives 10 and widths under 42 give
        // 0.
        val size = width / 42
        val printableQRCode = QrCodeCreator.getQrT9Method(qrData, size, size)
        writeBytes(printableQRCode)
        alignLeft()
    }

    override fun printBitmap(bitmap: Bitmap) {
        alignCenter()
        // Alignment is not reset here, so text written afterwards stays centered until another
        // align call.
        writeBytes(ESCPOSConverter().convertBitmapToCommands(bitmap))
    }

    companion object {
        const val MAX_CHARS_PER_LINE = 48
    }

}
