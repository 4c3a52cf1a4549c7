/*
 * Buffers receipt content (wrapped text, bitmaps and alignment changes) and prints it on a
 * Bluetooth CPCL printer through PrinterHelper. The constructor opens the port when the printer
 * status is not 0. The add, align and font methods only append to listOfLines or set style flags.
 * printBufferAndClose then lays the buffer out in pages of up to 50 entries, each sized to the sum
 * of its entries' heights. The bold and big flags are read when addTextLine runs, so they must be
 * set before the text they apply to is added.
 */
package pt.dorririx.zsrestmobile.integrations.printer.hprt

import android.content.Context
import android.graphics.Bitmap

import cpcl.PrinterHelper

import org.apache.commons.lang3.text.WordUtils

import pt.dorririx.zsrestmobile.helpers.Logger

class HprtPrintHelper(private val appContext: Context, private val btAddress: String) {
    companion object {
        private const val PrinterWidthDots = 576
        private const val WesternEuropeanEncoding = "ISO8859-1"
        const val maxCharsPerLine = 48
    }

    /**
     * Every text line takes height dots (30 by default), both when sizing the print area and when
     * moving the next line down.
     */
    private sealed class HprtFontStyle(
        val fontName: Int = 0,
        val height: Int = 30,
        val isBold: Boolean,
        val maxCharsPerLine: Int
    ) {
        data class NORMAL(val bold: Boolean): HprtFontStyle(isBold = bold, maxCharsPerLine = 48)
        /**
         * A large line wraps at 24 characters, half the normal 48.
         */
        data class LARGE(val bold: Boolean): HprtFontStyle(isBold = bold, maxCharsPerLine = 24)
    }

    private enum class ALIGN(val value: String) {
        LEFT("LEFT"), CENTER("CENTER"), RIGHT("RIGHT")
    }

    private sealed class HprtLine {
        data class Text(val text: String, val fontStyle: HprtFontStyle): HprtLine()
        data class Image(val bitmap: Bitmap): HprtLine()
        data class Align(val align: ALIGN): HprtLine()
    }

    private val listOfLines = mutableListOf<HprtLine>()
    private var currentLineIsBold = false
    private var currentLineIsFontBig = false

    init { initPrinter() }

    private fun initPrinter() {
        listOfLines.clear()
        // An exception from getstatus counts as status -1, so the port is reopened in that case
        // too.
        val status = try { PrinterHelper.getstatus() } catch (ignored: java.lang.Exception) { -1 }
        if (status != 0) {
            Logger.w("PrinterHelper.portClose: " + PrinterHelper.portClose())
            Logger.w("PrinterHelper.portOpenBT: " + PrinterHelper.portOpenBT(appContext, btAddress))
            PrinterHelper.LanguageEncode = WesternEuropeanEncoding.lowercase()
            PrinterHelper.Country(WesternEuropeanEncoding)
        }
    }

    fun addTextLine(text: String) {
        // The style is fixed per entry here, so changing the flags later does not affect text
        // already buffered.
        val font = if (currentLineIsFontBig) HprtFontStyle.LARGE(currentLineIsBold) else HprtFontStyle.NORMAL(currentLineIsBold)
        text.split("\n").forEach { line ->
            val formattedTextLine = WordUtils.wrap(line, font.maxCharsPerLine, "\r\n", true)
            formattedTextLine.split("\r\n").forEach { wrappedLine ->
                listOfLines.add(HprtLine.Text(wrappedLine, font))
            }
        }
    }

    fun addImageLine(bitmap: Bitmap) { listOfLines.add(HprtLine.Image(bitmap)) }
    fun alignCenter() {
        // A trailing Align entry is replaced, so consecutive alignment calls collapse into the
        // last one.
        if (listOfLines.lastOrNull() is HprtLine.Align) listOfLines.removeAt(listOfLines.lastIndex)
        listOfLines.add(HprtLine.Align(ALIGN.CENTER))
    }
    fun alignLeft()   {
        if (listOfLines.lastOrNull() is HprtLine.Align) listOfLines.removeAt(listOfLines.lastIndex)
        listOfLines.add(HprtLine.Align(ALIGN.LEFT))
    }
    fun alignRight()  {
        if (listOfLines.lastOrNull() is HprtLine.Align) listOfLines.removeAt(listOfLines.lastIndex)
        listOfLines.add(HprtLine.Align(ALIGN.RIGHT))
    }

    fun setFontBold() { currentLineIsBold = true }
    fun setFontBig() { currentLineIsFontBig = true }
    fun setFontNormal() {
        // Besides clearing the bold and big flags, this also switches alignment back to left.
        if (listOfLines.lastOrNull() is HprtLine.Align) listOfLines.removeAt(listOfLines.lastIndex)
        listOfLines.add(HprtLine.Align(ALIGN.LEFT))
        currentLineIsBold = false
        currentLineIsFontBig = false
    }

    @Throws(Exception::class)
    fun printBufferAndClose() {
        // Align entries count toward the 50 per chunk even though they add no height.
        listOfLines.chunked(50).forEach { listOfLinesChunk ->
            val areaHeight = listOfLinesChunk.sumBy { lineInf -> when(lineInf) {
                is HprtLine.Text -> lineInf.fontStyle.height
                is HprtLine.Image -> lineInf.bitmap.height
                is HprtLine.Align -> 0
            } }
            // The area height is the sum of the chunk's heights; for example, three normal text
            // lines plus a 100-pixel-high bitmap give 190.
            PrinterHelper.printAreaSize("0", "203", "203", areaHeight.toString(), "1")
            var currHeight = 0
            listOfLinesChunk.forEach { line ->
                val height = when (line) {
                    is HprtLine.Align -> {
                        PrinterHelper.Align(line.align.value)
                        0
                    }
                    is HprtLine.Text  -> {
                        val text  = line.text
                        val style = line.fontStyle
                        // The last argument combines flags: bold adds 1 and large adds 4, so bold
                        // large text passes 5.
                        PrinterHelper.PrintCodepageTextCPCL(
                            PrinterHelper.TEXT,
                            style.fontName,
                            "0",
                            currHeight.toString(),
                            text,
                            (if (style.isBold) 1 else 0) or (if (style is HprtFontStyle.LARGE) 4 else 0)
                        )
                        style.height
                    }
                    is HprtLine.Image -> {
                        val bitmap = line.bitmap
                        PrinterHelper.printBitmapCPCL(bitmap, 0, currHeight, 1, 0, 0)
                        bitmap.height
                    }
                }
                // The running offset gives each entry its y position below the previous one.
                currHeight += height
            }
            PrinterHelper.Print()
        }
        // Clearing the buffer lets the same helper collect and print another receipt.
        listOfLines.clear()
    }
}
