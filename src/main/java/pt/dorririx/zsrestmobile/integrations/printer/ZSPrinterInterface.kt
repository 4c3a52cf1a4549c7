/*
 * Declares the operations that printer back ends implement. The default feedLines, openDrawer and
 * printLineSeparator are built only on writeText and charsPerLine.
 */
package pt.dorririx.zsrestmobile.integrations.printer

import android.graphics.Bitmap
import com.newland.nsdk.esc.common.ESCPrinterException
import pt.dorririx.zsrestmobile.integrations.printer.data.QRCodeMethod

interface ZSPrinterInterface {

    val TAG: String

    val charsPerLine: Int

    fun initialize()

    fun setBigFont()

    fun setNormalFont()

    fun setBoldText()

    fun setUnderline()

    fun writeText(text: String)

    fun alignLeft()

    fun alignCenter()

    fun alignRight()

    fun writeBytes(data: ByteArray)

    fun printQRCode(qrData: String, width: Int, method: QRCodeMethod)

    @Throws(ESCPrinterException::class)
    fun feedLines(lines: Int) {
        // Each fed line writes three spaces plus CRLF; a zero or negative count writes nothing.
        for (i in 0..<lines) {
            writeText("   "+"\r\n")
        }
    }

    @Throws(ESCPrinterException::class)
    fun printBitmap(bitmap: Bitmap)

    fun openDrawer() = Unit

    fun printLineSeparator() {
        val sL = StringBuilder()
        // The separator width follows charsPerLine; for example, 40 gives forty dashes and then a
        // newline.
        for (i in 0..<charsPerLine) {
            sL.append("-")
        }
        sL.append("\n")
        writeText(sL.toString())
    }

    fun cutPaper()

    fun end()
}
