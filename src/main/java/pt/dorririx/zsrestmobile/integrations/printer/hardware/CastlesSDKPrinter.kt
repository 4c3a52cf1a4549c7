/*
 * Buffers receipt text and images in memory and renders them through the CTOS CtPrint page API
 * only when end is called. Text calls strip accents, split lines to charsPerLine and record each
 * piece with the alignment and bold flag current at that moment, while bitmap and QR calls queue
 * centered images. end draws the queue in pages of up to 50 entries, sizing each page from the
 * summed heights before drawing. Call initialize first to set the heat level; after end the
 * printer reference is null, so the instance cannot print again.
 */
package pt.dorririx.zsrestmobile.integrations.printer.hardware

import CTOS.CtPrint

import android.graphics.Bitmap
import android.graphics.Paint

import java.text.Normalizer

import pt.dorririx.zsrestmobile.helpers.KtUtils
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.toQRCodeBitmap
import pt.dorririx.zsrestmobile.integrations.printer.ZSPrinterInterface
import pt.dorririx.zsrestmobile.integrations.printer.data.QRCodeMethod

class CastlesSDKPrinter(
    private var maxCharsPerLine: Int,
    private val printTone: Int,
) : ZSPrinterInterface {

    override val TAG = "CastlesSDKPrinter"
    private var printer: CtPrint? = CtPrint()
    /**
     * Queue filled by the write methods and emptied only by end; each entry carries its own
     * alignment and bold state.
     */
    private val linesToPrint = ArrayList<CastlesLine>()
    private var align: ALIGN = ALIGN(Paint.Align.LEFT)
    private var isBold = false

    data class ALIGN(val value: Paint.Align) {

        val nativeInt: Int
            get() = when (value) {
                Paint.Align.LEFT -> 0
                Paint.Align.CENTER -> 1
                Paint.Align.RIGHT -> 2
            }
    }

    sealed class CastlesLine {
        data class Text(val text: String, val align: ALIGN, val bold : Boolean) : CastlesLine()
        data class Image(val bitmap: Bitmap, val align: ALIGN) : CastlesLine()
    }

    override fun initialize() {
        try {
            printer!!.setHeatLevel(printTone)
        } catch (e: Exception) {
            Logger.w(e)
        }
    }

    override fun writeBytes(data: ByteArray) {
        // dont used
    }

    override fun writeText(text: String) {
        // NFD splits accented letters into a base letter plus a mark and the ASCII filter drops
        // the marks, so "ação" becomes "acao"; trailing empty lines are dropped, inner ones are
        // kept.
        val textItem = Normalizer.normalize(text, Normalizer.Form.NFD)
            .replace("[^\\p{ASCII}]".toRegex(), "")
            .replace("\r\n", "\n").split("\n").dropLastWhile { it.isEmpty() }.toTypedArray()
        for (line in textItem) {
            val lineSplitted = KtUtils.chunkIt(line, this.charsPerLine)
            for (lineText in lineSplitted) {
                linesToPrint.add(CastlesLine.Text(lineText, this.align.copy(), isBold))
            }
        }
    }

    override fun printBitmap(bitmap: Bitmap) {
        linesToPrint.add(CastlesLine.Image(bitmap, ALIGN(Paint.Align.CENTER)))
    }

    override fun printQRCode(qrData: String, width: Int, method: QRCodeMethod) {
        qrData.toQRCodeBitmap(width)?.also { printBitmap(it) }
    }

    override fun cutPaper() {
        // dont used
    }

    override fun setNormalFont() {
        isBold = false
    }

    override fun setBigFont() {
        // Big font is rendered only as bold text; the drawn size stays FONT_SIZE_NORMAL.
        isBold = true
    }

    override fun setBoldText() {
        isBold = true
    }

    override fun setUnderline() {
    }

    override fun alignLeft() {
        this.align = ALIGN(Paint.Align.LEFT)
    }

    override fun alignCenter() {
        this.align = ALIGN(Paint.Align.CENTER)
    }

    override fun alignRight() {
        this.align = ALIGN(Paint.Align.RIGHT)
    }

    override val charsPerLine: Int
        get() = maxCharsPerLine

    override fun end() {
        // Each batch of up to 50 entries becomes its own page.
        linesToPrint.chunked(50).forEach { printLines(it) }
        linesToPrint.clear()
        printer = null
    }

    private fun printLines(linesToPrint: List<CastlesLine>) {

        var currentPrintHeight = 0

        // The page height must match what the drawing loop advances: 28 per text line and image
        // height plus 52 per image, so two text lines and a 100-pixel image give 28 + 28 + 152 =
        // 208.
        linesToPrint.forEach { item ->
            val heightItem = when (item) {
                is CastlesLine.Text -> FONT_HEIGHT
                is CastlesLine.Image -> item.bitmap.height + 52
            }
            currentPrintHeight += heightItem
        }

        val printController = printer
        var positionY = FONT_HEIGHT
        printController!!.initPage(currentPrintHeight)
        linesToPrint.forEach { item ->
            when (item) {
                is CastlesLine.Text -> {
                    printController.setAlign(item.align.nativeInt)
                    printController.drawText(0, positionY, item.text, FONT_SIZE_NORMAL, item.bold, 0.toFloat(), false, false, "monospace")
                    positionY += FONT_HEIGHT
                }

                is CastlesLine.Image -> {
                    // Center the image horizontally on the 403-pixel-wide page
                    val posEsquerda = (403 - item.bitmap.width) / 2
                    printController.drawImage(item.bitmap, posEsquerda, positionY)
                    positionY += item.bitmap.height + 52
                    // The bitmap is recycled once drawn, so callers must not reuse a bitmap passed
                    // to printBitmap or printQRCode.
                    item.bitmap.recycle()
                }
            }
        }
        printController.printPage()
    }

    companion object {
        const val FONT_SIZE_NORMAL = 24
        const val FONT_SIZE_BIG = 28
        const val MAX_CHARS_FONT_NORMAL = 29
        const val MAX_CHARS_FONT_BIG = 24

        const val FONT_HEIGHT = 28
    }
}
