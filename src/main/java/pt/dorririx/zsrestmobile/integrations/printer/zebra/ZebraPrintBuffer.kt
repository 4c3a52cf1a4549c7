package pt.dorririx.zsrestmobile.integrations.printer.zebra

import android.graphics.Bitmap
import com.zebra.sdk.comm.BluetoothConnection
import com.zebra.sdk.comm.Connection
import com.zebra.sdk.comm.ConnectionException
import com.zebra.sdk.graphics.internal.CompressedBitmapOutputStreamCpcl
import com.zebra.sdk.printer.internal.PrinterConnectionOutputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import pt.dorririx.zsrestmobile.helpers.Logger

/**
 * Opens the Bluetooth link at construction, so this throws ConnectionException before any line is
 * buffered. printBufferAndClose closes the link, so one instance serves one print job.
 */
class ZebraPrintBuffer @Throws(ConnectionException::class) constructor(
    private var charsPerLine: Int, deviceAddress: String
) {

    /**
     * Holds the print job in order: text, images, alignment changes and raw CPCL commands are
     * replayed in this order when printing.
     */
    private val listOfLines = mutableListOf<ZBLine>()
    private var currentFontSize: ZFontSize = ZFontSize.NORMAL
    private var currentFontIsUnderline = false

    // --- PRINTER CONFIG (one-shot connection)
    private var zebraConnection: BluetoothConnection

    init {
        initLines()
        zebraConnection = BluetoothConnection(deviceAddress)
        zebraConnection.open()
    }

    enum class ZAlign(val value: String) {
        LEFT("LEFT"),
        CENTER("CENTER"),
        RIGHT("RIGHT")
    }

    /**
     * The height is in dots and sets the vertical advance: each text line moves down by height
     * plus half, e.g. NORMAL 18 + 9 = 27.
     */
    enum class ZFontSize(val size: Int, val height: Int) {
        XXXSMALL(0, 9), XXSMALL(1, 9), XSMALL(2, 18), NORMAL(3, 18), XLARGE(4, 18), XXLARGE(
            5, 36
        ),
        XXXLARGE(6, 36);

        var fontName: Int = 0
            private set
    }

    data class ZBTextLine(
        val text: String, val font: ZFontSize = ZFontSize.NORMAL, val underline: Boolean = false,
        val leftMargin: Int = 0
    )

    // --- Buffer API ---
    fun addTextLine(text: String) {
        /**
         * XLARGE halves the characters per line, e.g. 48 becomes 24. charsPerLine must be at least
         * 2 here, and at least 1 otherwise, because chunked rejects a size of 0.
         */
        val maxChars = if (currentFontSize == ZFontSize.XLARGE) {
            charsPerLine / 2
        } else {
            charsPerLine
        }

        /**
         * Empty text gives no chunks, so no line is added. Each chunk keeps the font and underline
         * in effect at the time of this call.
         */
        text.chunked(maxChars).forEach { chunk ->
            listOfLines.add(
                ZBLine.Text(ZBTextLine(chunk, currentFontSize, currentFontIsUnderline, 0))
            )
        }
    }

    fun addImageLine(bitmap: Bitmap) {
        listOfLines.add(ZBLine.IMAGE(bitmap))
    }

    fun leftAlign() {
        // Consecutive alignment calls collapse into the last one, so only one ALIGN is sent
        // between content lines.
        if (listOfLines.lastOrNull() is ZBLine.ALIGN) {
            listOfLines.removeAt(listOfLines.lastIndex)
        }
        listOfLines.add(ZBLine.ALIGN(ZAlign.LEFT))
    }

    fun centerAlign() {
        if (listOfLines.lastOrNull() is ZBLine.ALIGN) {
            listOfLines.removeAt(listOfLines.lastIndex)
        }
        listOfLines.add(ZBLine.ALIGN(ZAlign.CENTER))
    }

    fun rightAlign() {
        if (listOfLines.lastOrNull() is ZBLine.ALIGN) {
            listOfLines.removeAt(listOfLines.lastIndex)
        }
        listOfLines.add(ZBLine.ALIGN(ZAlign.RIGHT))
    }

    fun setFontSize(size: ZFontSize) {
        currentFontSize = size
    }

    /**
     * Resets bold, size and underline, then forces left alignment. That replaces any alignment
     * queued just before.
     */
    fun setFontNormal() {
        listOfLines.add(ZBLine.COMMAND("! U1 SETBOLD 0\r\n"))
        currentFontSize = ZFontSize.NORMAL
        currentFontIsUnderline = false
        leftAlign()
    }

    fun setFontBig() {
        currentFontSize = ZFontSize.XLARGE
    }

    fun setFontBold() {
        listOfLines.add(ZBLine.COMMAND("! U1 SETBOLD 2\r\n"))
    }

    fun setFontUnderline() {
        currentFontIsUnderline = true
    }

    fun cutPaper() {
        listOfLines.add(ZBLine.COMMAND("! U1 CUT-AT\r\n"))
    }

    sealed class ZBLine {
        data class Text(val textLine: ZBTextLine) : ZBLine()
        data class IMAGE(val bitmap: Bitmap) : ZBLine()
        data class ALIGN(val align: ZAlign) : ZBLine()
        data class COMMAND(val command: String) : ZBLine()
    }

    private fun initLines() {
        listOfLines.clear()
    }


    /**
     * The label height is the summed height of all buffered lines, so the whole job prints as one
     * CPCL label.
     */
    private fun getCpclInitCommand(printHeight: Int): String {
        val labelWidth = 203
        val heightAdjusted = printHeight
        return "! U1 setvar \"device.languages\" \"cpcl\"\r\n! 0 $labelWidth $labelWidth $heightAdjusted 1\r\nON-FEED IGNORE\r\nENCODING UTF-8\r\n"
    }

    private fun String.toUTF8BinarySafe(): ByteArray = this.toByteArray(StandardCharsets.UTF_8)

    @Throws(ConnectionException::class)
    fun printBufferAndClose() {
        var lineY = 0 // start yAt

        // Only text and images take vertical space. Alignment and commands add 0, and this must
        // match the advances used in the loop below.
        val printHeight = listOfLines.sumOf { line ->
            when (line) {
                is ZBLine.Text -> line.textLine.font.height + line.textLine.font.height / 2
                is ZBLine.IMAGE -> line.bitmap.height
                else -> 0
            }
        }

        val initCommand = getCpclInitCommand(printHeight)
        try {
        zebraConnection.write(initCommand.toUTF8BinarySafe())

        listOfLines.forEach { lineType ->

            lineY += when (lineType) {
                is ZBLine.IMAGE -> {
                    // Switches to LEFT so the CG x offset is absolute. A later ALIGN line must
                    // restore the wanted alignment for text.
                    zebraConnection.write(ZAlign.LEFT.value.plus("\r\n").toUTF8BinarySafe())
                    // Centers the image on the 575-dot width, e.g. a 375-wide bitmap gets an
                    // offset of 100. A bitmap wider than 575 gives a negative offset.
                    val leftOffset = (PrintWidth - lineType.bitmap.width) / 2
                    printImage(zebraConnection, lineType.bitmap, leftOffset, lineY)
                    lineType.bitmap.height
                }

                is ZBLine.ALIGN -> {
                    zebraConnection.write(lineType.align.value.plus("\r\n").toUTF8BinarySafe())
                    0
                }

                is ZBLine.Text -> {
                    val command = StringBuilder()

                    command.append("TEXT")
                    command.append(" ").append("${lineType.textLine.font.fontName}")
                    command.append(" ").append("${lineType.textLine.font.size}")
                    // leftMargin is always 0 from addTextLine. Horizontal placement comes from the
                    // preceding ALIGN command.
                    command.append(" ").append("${lineType.textLine.leftMargin}")
                    command.append(" ").append("$lineY")
                    command.append(" ").append(lineType.textLine.text)
                    command.append("\r\n")

                    zebraConnection.write(command.toString().toUTF8BinarySafe())
                    lineType.textLine.font.height + (lineType.textLine.font.height / 2)
                }

                is ZBLine.COMMAND -> {
                    zebraConnection.write(lineType.command.toUTF8BinarySafe())
                    0
                }
            }
        }

        // PRINT ends the label started by the init command. It must come after every line has been
        // written.
        zebraConnection.write("PRINT\r\n".toUTF8BinarySafe()) // run the print command
        } finally {

        // A failure on close is only logged, so the buffer is still cleared below.
        try {
            zebraConnection.close()
        } catch (e: Exception) {
            Logger.w("ZebraPrinter", "Error closing connection", e)
        }
        }

        // Clear the internal 'lines' buffer for the next sequence of print() calls
        listOfLines.clear()
    }

    companion object {
        const val PrintWidth = 575
    }

    /**
     * Prints a Bitmap using the Zebra CPCL 'CG' (Compressed Graphics) command.
     */
    private fun printImage(
        printerConnection: Connection,
        bitmap: Bitmap,
        x: Int,
        y: Int,
    ) {
        // CG takes its width in bytes, rounded up, e.g. 13 pixels need 2 bytes.
        val graphicWidthBytes = (bitmap.width + 7) / 8
        // CG, Compressed Graphics Command
        try {
            ByteArrayOutputStream().apply {
                write("CG ".toByteArray())
                write(graphicWidthBytes.toString().toByteArray())
                write(" ".toByteArray())
                write(bitmap.height.toString().toByteArray())
                write(" ".toByteArray())
                write(x.toString().toByteArray())
                write(" ".toByteArray())
                write(y.toString().toByteArray())
                write(" ".toByteArray())
            }.toByteArray().also {
                printerConnection.write(it)
            }

            // Encode the CPCL (compressed) data.
            // we use the CPCL output stream which prepares the data to be wrapped in the CPCL data block.
            // that stream relies on a printer output stream. So we have to wrap again.
            val printerOutputStream = PrinterConnectionOutputStream(printerConnection)
            val cpclOutputStream = CompressedBitmapOutputStreamCpcl(printerOutputStream)
            // use the convenience function to dither and write the bitmap data.
            // This handles the line-by-line bitmap processing below.
            writeImageDataScaled(bitmap, cpclOutputStream)
            // The CPCL stream is closed before the terminating CR LF so its data block is complete
            // first.
            cpclOutputStream.close()
            printerOutputStream.close()
            // Terminate the CPCL command with the CR, LF characters.
            "\r\n".toByteArray().also {
                printerConnection.write(it)
            }

        } catch (e: Exception) {
            Logger.w("ZebraPrinter", "Error converting image to CG Zebra Compressed Graphics", e)
        }
    }

    /**
     * Converts a bitmap to a two-level representation in the array of bytes
     * using the Floyd-Steinberg dithering algorithm.
     */
    @Throws(IOException::class)
    private fun writeImageDataScaled(bitmap: Bitmap, printerOutputStream: OutputStream) {
        val imageWidth = bitmap.width
        val imageHeight = bitmap.height
        writeImageDataScaled(
            imageWidth,
            imageHeight,
            bitmap,
            printerOutputStream
        )
    }

    private fun getRow(bitmap: Bitmap, y: Int): IntArray {
        if (y >= bitmap.height) {
            return IntArray(0)
        }
        val width = bitmap.width
        val pixels = IntArray(width)
        bitmap.getPixels(pixels, 0, width, 0, y, width, 1)
        return pixels
    }

    @Throws(IOException::class)
    private fun writeImageDataScaled(
        imageWidth: Int,
        imageHeight: Int,
        bitmap: Bitmap,
        printerOutputStream: OutputStream
    ) {
        // get the next two pixel rows to perform the dithering
        var pixelRow1 = getRow(bitmap, 0)
        // Only two rows are held at a time. The second one receives diffused error before it
        // becomes the current row.
        var pixelRow2 = getRow(bitmap, 1)
        val widthMod8 = imageWidth % 8
        // the encoding needs the number of bits wide the image is, but we may need to pad
        // a number of bits so that it meets byte boundaries. For instance if the image data is
        // 13 bits wide, we need 3 extra bits to pad out to 2 bytes.
        val numberOfPadBitsOnRow = if (widthMod8 == 0) 0 else 8 - widthMod8
        val widthDiv8 = imageWidth / 8
        // if there were any extra pixels, then we need an extra byte
        val widthTimes = widthDiv8 + if (numberOfPadBitsOnRow == 0) 0 else 1
        // the pad bits at the end of each row are always set
        val initialEncodedPixelsMask = 255 ushr (8 - numberOfPadBitsOnRow)

        // this array will hold one row of byte encoded image data
        val rowData = ByteArray(widthTimes)

        // convert the pixels for this row to gray scale
        for (x in 0 until imageWidth) {
            // Only the first row is converted to gray up front. Later rows are converted lazily in
            // the loop, at x == 0 and at x + 1, just before error is added to them.
            pixelRow1[x] = convertByteToGrayscale(pixelRow1[x])
        }

        // process the pixels by row
        for (y in 0 until imageHeight) {
            // start with all bits of the row cleared
            var j = 0
            while (j < widthTimes) {
                rowData[j] = 0
                j++
            }
            var byteIndex = 0
            // bit mask for the current pixel
            var mask = 128
            // process each pixel in the row
            for (x in 0 until imageWidth) {
                if (x % 8 == 0) {
                    // reset a mask showing which bit to set for the current pixel
                    mask = 128
                }

                // calculate the color of the pixel
                val pixelColor = pixelRow1[x]

                // Pixels of 128 or more count as light and get their bit set. Darker pixels leave
                // the bit at 0.
                val lightPixelMask = if (pixelColor >= 128) -1 else 0

                byteIndex = x / 8
                // set the bit for a light pixel
                rowData[byteIndex] =
                    (rowData[byteIndex].toInt() or (mask and lightPixelMask)).toByte()

                // calculate the difference between the pixel and the level it was encoded as
                val colorErrorSpread = pixelColor - (255 and lightPixelMask)

                // perform the Floyd-Steinberg dithering
                // spread the color error to the next pixel
                if (x < imageWidth - 1) {
                    // 7/16 of the error goes right, e.g. 100 * 7 / 16 = 43 (integer division).
                    pixelRow1[x + 1] =
                        pixelRow1[x + 1] + colorErrorSpread * 7 / 16
                }
                // spread some of the color error to the next row
                if (x > 0 && y < imageHeight - 1) {
                    // The next-row updates run only when y is not the last row, so the empty array
                    // from getRow past the bottom is never indexed.
                    pixelRow2[x - 1] =
                        pixelRow2[x - 1] + colorErrorSpread * 3 / 16
                }

                // spread color error to the next row
                if (y < imageHeight - 1) {
                    if (x == 0) {
                        pixelRow2[x] = convertByteToGrayscale(pixelRow2[x])
                    }

                    pixelRow2[x] =
                        pixelRow2[x] + colorErrorSpread * 5 / 16
                }

                // spread some color error to the next row
                if (y < imageHeight - 1 && x < imageWidth - 1) {
                    // in case we haven't grayscaled this pixel
                    pixelRow2[x + 1] = convertByteToGrayscale(pixelRow2[x + 1])
                    // Here the weight is 1/16, so the four weights 7 + 3 + 5 + 1 add up to 16.
                    pixelRow2[x + 1] = pixelRow2[x + 1] + colorErrorSpread / 16
                }

                // shift the mask to prepare for the next pixel
                mask = (255 and mask) ushr 1
            }
            // finish encoding the data for this image row
            rowData[byteIndex] =
                (rowData[byteIndex].toInt() or (initialEncodedPixelsMask and 255)).toByte()
            // send the row to the printer
            printerOutputStream.write(rowData)
            // The next row, already partly converted to gray and holding diffused error, becomes
            // the current row. The row after it is fetched raw.
            pixelRow1 = pixelRow2
            pixelRow2 = getRow(bitmap, y + 2)
        }
    }

    private fun convertByteToGrayscale(rgb: Int): Int {
        val r = rgb and 0xff0000 ushr 16
        val g = rgb and 0xff00 ushr 8
        val b = rgb and 0xff

        // weighted sum of the color channels, clamped to 0..255
        val c = (r * 30 + g * 59 + b * 11) / 100
        return if (c > 255) 255 else if (c < 0) 0 else c
    }
}
