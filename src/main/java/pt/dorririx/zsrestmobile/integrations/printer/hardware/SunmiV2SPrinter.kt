/*
 * Maps the generic printer commands onto a SunmiPrintHelper instance, which initialize must set up
 * before any other call. Font size and bold live in fields and travel with every printText call
 * rather than being sent to the device. writeText wraps text to charsPerLine, which in turn
 * depends on the current font size. end feeds paper, closes the transaction and unbinds the
 * service.
 */
package pt.dorririx.zsrestmobile.integrations.printer.hardware

import android.graphics.Bitmap
import org.apache.commons.lang3.text.WordUtils
import pt.dorririx.zsrestmobile.ZSRestApp
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.toQRCodeBitmap
import pt.dorririx.zsrestmobile.integrations.printer.ZSPrinterInterface
import pt.dorririx.zsrestmobile.integrations.printer.data.QRCodeMethod
import pt.dorririx.zsrestmobile.integrations.sunmiv2s.SunmiPrintHelper

open class SunmiV2SPrinter(private val maxCharsPerLine: Int) : ZSPrinterInterface
{
    override val TAG = "SunmiV2SPrinter"

    private var fontFactor : Float = 1.0f

    protected open val normalFontSize = TEXT_SIZE_NORMAL
    protected open val bigFontSize = TEXT_SIZE_BIG

    protected var currentFontSize = TEXT_SIZE_NORMAL

    protected var isBold = false

    protected lateinit var printer: SunmiPrintHelper

    override fun initialize()
    {
        // The ratio scales line width for the big font, for example 30 / 24 = 1.25 here.
        fontFactor = bigFontSize.toFloat() / normalFontSize
        currentFontSize = normalFontSize
        isBold = false

        printer = SunmiPrintHelper.getInstance()

        printer.bootUpPrinter(ZSRestApp.appContext)
    }

    override fun writeText(text: String)
    {
        // Reversing, dropping blanks and reversing back strips only trailing empty lines; blank
        // lines inside the text are still printed.
        text.split("\r\n")
            .reversed()
            .dropWhile { it.isEmpty() }
            .reversed()
            .forEach {
                // Passing true to wrap breaks words longer than the line, so no piece exceeds
                // charsPerLine.
                val paragraphs = WordUtils.wrap(it, charsPerLine, "\r\n", true).split("\r\n")

                for (p in paragraphs)
                {
                    // trimEnd drops spaces left at wrap points before the newline is added.
                    printer.printText(p.trimEnd() + "\n", currentFontSize, isBold, false, SUNMI_V2S_TYPEFACE)
                }
            }
    }

    override fun writeBytes(data: ByteArray)
    {
        Logger.log(TAG, "Printing raw data not available: ${data.contentToString()}")
    }

    override fun printBitmap(bitmap: Bitmap)
    {
        printer.setAlign(SunmiPrintHelper.Align.CENTER)
        printer.printBitmap(bitmap, 0)
        printer.setAlign(SunmiPrintHelper.Align.LEFT)
    }

    override fun printQRCode(qrData: String, width: Int, method: QRCodeMethod)
    {
        if (method == QRCodeMethod.BITMAP)
        {
            // If no bitmap can be made, nothing is printed.
            val bitmap = qrData.toQRCodeBitmap(width) ?: return

            printBitmap(bitmap)
        }
        else
        {
            printer.setAlign(SunmiPrintHelper.Align.CENTER)

            // Integer division, so a width of 300 gives a size of 7 and any width under 42 gives
            // 0.
            val qrSize = width / 42

            printer.printQr(qrData, qrSize, 1)

            printer.setAlign(SunmiPrintHelper.Align.LEFT)
        }
    }

    override fun setBoldText()
    {
        isBold = true
    }

    override fun setUnderline()
    {
    }

    override fun setNormalFont()
    {
        currentFontSize = normalFontSize
        isBold = false
    }

    override fun setBigFont()
    {
        // Bold is left as it is; only setNormalFont clears it.
        currentFontSize = bigFontSize
    }

    override fun alignLeft()
    {
        printer.setAlign(SunmiPrintHelper.Align.LEFT)
    }

    override fun alignCenter()
    {
        printer.setAlign(SunmiPrintHelper.Align.CENTER)
    }

    override fun alignRight()
    {
        printer.setAlign(SunmiPrintHelper.Align.RIGHT)
    }

    override fun feedLines(lines: Int)
    {
        // Blank lines always use the normal size, whatever font is current; zero or negative
        // counts print nothing.
        for (i in 0 until lines) printer.printText("   \n", normalFontSize, false, false, SUNMI_V2S_TYPEFACE)
    }

    override fun cutPaper()
    {
        printer.cutPaper()
    }

    override fun openDrawer()
    {
        printer.openCashBox()
    }

    override val charsPerLine: Int get() = when (currentFontSize)
    {
        normalFontSize -> maxCharsPerLine
        // With 32 maximum characters, 32 / 1.25 = 25.6 truncates to 25.
        bigFontSize -> (maxCharsPerLine / fontFactor).toInt()
        else -> maxCharsPerLine
    }

    override fun printLineSeparator()
    {
        // The dash count follows the current font, so the separator fills one line at either size.
        writeText("-".repeat(charsPerLine))
    }

    override fun end()
    {
        printer.feedPaper()
        printer.endTransaction()
        // After this the printer must be initialized again before printing.
        printer.deInitSunmiPrinterService(ZSRestApp.appContext)
    }

    companion object
    {
        protected const val SUNMI_V2S_TYPEFACE = "sunmi.ttf"

        private const val TEXT_SIZE_NORMAL = 24
        private const val TEXT_SIZE_BIG = 30
    }
}
