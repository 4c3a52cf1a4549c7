/*
 * Drives a printer reached through the Newland ESC printer SDK by sending ESC/POS byte commands
 * for text, styles, bitmaps and QR codes. initialize must run first, because it fetches the SDK
 * printer into the shared printer field and sends the starting formatting commands that every
 * later call relies on. Images go through three steps: getCenteredBitmap fits them to the 384-dot
 * width, calculateGrayThreshold picks a dark/light cut, and draw2PxPoint packs them into 24-dot
 * bands. Most calls catch and log their own errors, but printBitmap, feedLines and end let them
 * reach the caller.
 */
package pt.dorririx.zsrestmobile.integrations.printer.newland

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.newland.nsdk.esc.api.ESCPrinter
import com.newland.nsdk.esc.common.ESCPrinterException
import com.newland.nsdk.esc.internal.ESCPrinterImpl
import java.nio.charset.StandardCharsets
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.toQRCodeBitmap
import pt.dorririx.zsrestmobile.integrations.printer.ZSPrinterInterface
import pt.dorririx.zsrestmobile.integrations.printer.data.ESCCommand
import pt.dorririx.zsrestmobile.integrations.printer.data.QRCodeMethod

class NewlandSDKPrinter : ZSPrinterInterface {
    override val TAG = "Newland Printer"
    /**
     * Set only in initialize. Any use before that throws UninitializedPropertyAccessException,
     * which the try blocks log and which end, feedLines and printBitmap pass on to the caller.
     */
    private lateinit var printer: ESCPrinter

    companion object {
        /**
         * A fixed value that charsPerLine returns, whatever the font size set later.
         */
        const val DEFAULT_CHARS_PER_LINE = 27
        /**
         * The dot width that getCenteredBitmap fits images to before they are rasterised.
         */
        const val MAX_PRINTER_WIDTH_PIXELS = 384
    }

    override val charsPerLine: Int
        get() = DEFAULT_CHARS_PER_LINE

    // Custom print methods
    override fun initialize() {
        try {
            printer = ESCPrinterImpl.getInstance()
            // The reset clears any earlier state first, so the commands after it are applied on
            // top of known defaults.
            printer.exec(ESCCommand.RESET)
            printer.exec(ESCCommand.PORTUGUESE)
            printer.exec(ESCCommand.LINE_SPACING_1)
            printer.exec(ESCCommand.LEFT_SPACE_DEFAULT)
            printer.exec(ESCCommand.HOR_VER_NORMAL)
            printer.exec(ESCCommand.ALIGN_LEFT)
        } catch (e: Exception) {
            Logger.w(TAG, "Error initializing printer", e)
        }
    }

    override fun writeBytes(data: ByteArray) {
    }

    override fun writeText(text: String) {
        try {
            // A newline is added to each call, so every writeText ends with its own printed line.
            printer.exec((text + "\n").toByteArray(StandardCharsets.UTF_8))
        } catch (e: Exception) {
            Logger.w(TAG, "Error writing text", e)
        }
    }

    @Throws(ESCPrinterException::class)
    override fun printBitmap(bitmap: Bitmap) {
        val center = getCenteredBitmap(bitmap, MAX_PRINTER_WIDTH_PIXELS)
        // The extra 50 moves the cut toward lighter grays, so more mid-tone pixels print as dots.
        val grayThreshold = calculateGrayThreshold(center) + 50
        printer.exec(draw2PxPoint(center, grayThreshold))
    }

    // Otsu threshold over the luma histogram of the bitmap
    private fun calculateGrayThreshold(graymap: Bitmap): Int {
        val width = graymap.width
        val height = graymap.height
        val hf = IntArray(256)
        val probabilities = FloatArray(256)
        var p: Float
        var w0: Float
        var w1: Float
        var m0: Float
        var m1: Float
        var histMin = 0
        val pixelCount = width * height
        val pix = IntArray(pixelCount)
        graymap.getPixels(pix, 0, width, 0, 0, width, height)
        val gray = IntArray(pixelCount * 3)
        var index = 0
        for (i in 0 until width) {
            for (j in 0 until height) {
                val pixel = graymap.getPixel(i, j)
                // Integer luma with the 16 to 235 range. For example, white (255,255,255) gives
                // (56100 + 128) shr 8 + 16 = 235, and black gives 16.
                val temp = ((((pixel and 0x00FF0000) shr 16) * 66 + ((pixel and 0x0000FF00) shr 8) * 129 + (pixel and 0x000000FF) * 25 + 128) shr 8) + 16
                var graytemp = 255
                if (temp < 255) {
                    graytemp = temp
                }
                if (graytemp <= 0) {
                    graytemp = 0
                }
                gray[index] = graytemp
                index++
            }
        }
        for (i in 0 until height) {
            for (j in 0 until width) {
                // The bitmap is filled column by column but read row by row; only the counts per
                // gray value matter here, so the order of reading has no effect.
                hf[gray[i * width + j]]++
            }
        }
        /* Normalize the histogram */
        for (i in 0 until 256) {
            probabilities[i] = hf[i].toFloat() / pixelCount
        }
        var maxBCValue = 0.0f
        for (i in 0 until 256) {
            w0 = 0.0f
            w1 = 0.0f
            m0 = 0.0f
            m1 = 0.0f
            for (j in 0 until 256) {
                if (j <= i) {
                    p = probabilities[j]
                    w0 += p
                    m0 += j * p
                } else {
                    p = probabilities[j]
                    w1 += p
                    m1 += j * p
                }
            }
            // When every pixel falls on one side of i, w0 or w1 is 0 and the division gives NaN.
            // The comparison below is then false, so that i is never chosen.
            m0 /= w0
            m1 /= w1
            val bcValue = (w0 * w1 * (m0 - m1) * (m0 - m1))
            // The strict comparison keeps the first i that reaches the maximum. For a pure black
            // and white QR code (lumas 16 and 235), every i from 16 to 234 ties, so the result is
            // 16, and 66 after the +50 offset. If no i beats 0, the result is 0.
            if (bcValue > maxBCValue) {
                maxBCValue = bcValue
                histMin = i
            }
        }
        return histMin
    }

     private fun draw2PxPoint(bmp: Bitmap, grayThreshold: Int): ByteArray {
        val width = bmp.width
        val height = bmp.height
        // One 0x0A byte per band is not in this count, which leaves one spare byte. Example: width
        // 384, height 48 gives 48/24 * (6 + 1152) + 4 = 2320 bytes. A last partial band is padded
        // with blank rows.
        val data = ByteArray((height + 23) / 24 * (3 + 3 + width * 3) + 4)
        var k = 0

        // ESC 3 0 sets the line spacing to zero, so the 24-dot bands print directly under one
        // another without gaps.
        data[k++] = 0x1B
        data[k++] = 0x33
        data[k++] = 0x00

        for (j in 0 until (height + 23) / 24) {
            data[k++] = 0x1B
            data[k++] = 0x2A
            // ESC * mode 33 is 24-dot double density. The next two bytes give the column count low
            // byte first, for example width 384 gives 128 and 1.
            data[k++] = 33
            data[k++] = (width % 256).toByte()
            data[k++] = (width / 256).toByte()
            for (i in 0 until width) {
                for (m in 0..2) {
                    for (n in 0..7) {
                        // Doubling the byte and adding the bit shifts the new pixel in from the
                        // right, so the topmost of the 8 vertical pixels ends up as the most
                        // significant bit.
                        data[k] = (data[k] + data[k] + px2Byte(i, j * 24 + m * 8 + n, bmp, grayThreshold)).toByte()
                    }
                    k++
                }
            }
            // The line feed prints the band. Because the spacing is zero, the paper advances
            // exactly one band.
            data[k++] = 0x0A
        }
        return processBitmapData(data)
    }

    private fun px2Byte(x: Int, y: Int, bit: Bitmap, grayThreshold: Int): Byte {
        if (x < bit.width && y < bit.height) {
            val pixel = bit.getPixel(x, y)
            val red = (pixel and 0x00FF0000) shr 16
            val green = (pixel and 0x0000FF00) shr 8
            val blue = pixel and 0x000000FF
            val gray = rgbToGray(red, green, blue)
            // The gray here uses 0.299/0.587/0.114 weights rather than the luma used for the
            // threshold. A 1 is a printed dot, so pixels darker than the threshold print black.
            return if (gray < grayThreshold) {
                1
            } else {
                0
            }
        }
        return 0
    }

    private fun rgbToGray(r: Int, g: Int, b: Int): Int = (0.299 * r + 0.587 * g + 0.114 * b).toInt()

    /**
     * The last 0x0A is the final band's line feed, which sits just before the spare zero byte. For
     * example, a 2320-byte buffer comes back as 2318 bytes, without the final feed.
     */
    private fun processBitmapData(data: ByteArray): ByteArray {
        val resData: ByteArray
        var lastLF = 0
        for (i in data.indices) {
            if (data[i].toInt() == 0x0A) {
                lastLF = i
            }
        }
        // Drop everything from the last line feed on
        resData = data.copyOf(lastLF)
        return resData
    }

    private fun getCenteredBitmap(
        originalBitmap: Bitmap,
        maxWidth: Int,
    ): Bitmap {
        // A zero dimension is returned as is, so the scaling and canvas code never sees a zero
        // size.
        if (originalBitmap.width == 0 || originalBitmap.height == 0 || maxWidth == 0) {
            return originalBitmap // Return original if invalid dimensions
        }

        if (originalBitmap.width == maxWidth) {
            return originalBitmap // Already correct width, no need to adjust
        }

        // If the image width is greater than the maxWidth, scale it down proportionally
        return if (originalBitmap.width > maxWidth) {
            // Wider images shrink to maxWidth and keep their aspect ratio, for example 768x200
            // becomes 384x100.
            val scale = maxWidth / originalBitmap.width.toFloat()
            Bitmap.createScaledBitmap(
                originalBitmap,
                (originalBitmap.width * scale).toInt(),
                (originalBitmap.height * scale).toInt(),
                true,
            )
        } else {
            // Calculate centered position
            val width = originalBitmap.width
            val height = originalBitmap.height
            // The canvas is only as wide as the image plus the left offset. For example, width 200
            // gives an offset of 92 and a 292-dot bitmap with white on its left.
            val offset = (maxWidth - width) / 2
            val newWidth = width + offset
            val canvasBitmap = Bitmap.createBitmap(newWidth, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(canvasBitmap)
            canvas.drawColor(android.graphics.Color.WHITE)
            canvas.drawBitmap(originalBitmap, offset.toFloat(), 0f, Paint())
            canvasBitmap
        }
    }

    override fun printQRCode(
        qrData: String,
        width: Int,
        method: QRCodeMethod,
    ) {
        // Generate the QR Code bitmap
        val qrBitmap = qrData.toQRCodeBitmap(width, width) ?: return

        try {
            // Transform Bitmap to PrinterWidth
            val center = getCenteredBitmap(qrBitmap, MAX_PRINTER_WIDTH_PIXELS)

            // Threshold applied to QR Code
            val grayThreshold = calculateGrayThreshold(center) + 50
            printer.exec(draw2PxPoint(center, grayThreshold))
        } catch (e: Exception) {
            Logger.w(TAG, "Error printing QR code", e)
        }
    }

    override fun setBoldText() {
        try {
            printer.exec(ESCCommand.BOLD)
        } catch (e: Exception) {
            Logger.w(TAG, "Error setting bold text", e)
        }
    }

    override fun setUnderline() {
        try {
            printer.exec(ESCCommand.UNDERLINE)
        } catch (e: Exception) {
            Logger.w(TAG, "Error setting underline", e)
        }
    }

    override fun setNormalFont() {
        try {
            // The reset also clears bold, underline and double height. It is then followed by
            // reapplying the character set, line spacing, left alignment and normal size.
            printer.exec(ESCCommand.RESET)
            printer.exec(ESCCommand.PORTUGUESE)
            printer.exec(ESCCommand.LINE_SPACING_1)
            printer.exec(ESCCommand.ALIGN_LEFT)
            printer.exec(ESCCommand.HOR_VER_NORMAL)
            printer.exec(ESCCommand.LEFT_SPACE_DEFAULT)
        } catch (e: Exception) {
            Logger.w(TAG, "Error setting normal text", e)
        }
    }

    override fun setBigFont() {
        try {
            // Double height plus bold; both stay in effect until setNormalFont or end resets them.
            printer.exec(ESCCommand.VER_DOUBLE)
            printer.exec(ESCCommand.BOLD)
        } catch (e: Exception) {
            Logger.w(TAG, "Error setting big font", e)
        }
    }

    override fun alignCenter() {
        try {
            printer.exec(ESCCommand.ALIGN_CENTER)
        } catch (e: Exception) {
            Logger.w(TAG, "Error aligning center", e)
        }
    }

    override fun alignLeft() {
        try {
            printer.exec(ESCCommand.ALIGN_LEFT)
        } catch (e: Exception) {
            Logger.w(TAG, "Error aligning left", e)
        }
    }

    override fun alignRight() {
        try {
            printer.exec(ESCCommand.ALIGN_RIGHT)
        } catch (e: Exception) {
            Logger.w(TAG, "Error aligning right", e)
        }
    }

    override fun cutPaper() {
    }

    /**
     * Five feeds push the last printed lines out, and the reset then clears the styles for the
     * next job. Both calls throw if printer was never set.
     */
    override fun end() {
        feedLines(5)
        printer.exec(ESCCommand.RESET)
    }

    @Throws(ESCPrinterException::class)
    override fun feedLines(lines: Int) {
        // A zero or negative count sends nothing. Each feed is sent as its own command.
        if (lines > 0) {
            for (i in 0 until lines) {
                printer.exec(ESCCommand.LINE_FEED)
            }
        }
    }

    override fun printLineSeparator() {
        try {
            setBoldText()
            // Sixteen em dashes sent as UTF-8, so each dash takes three bytes. The bold set just
            // before is cleared again by setNormalFont.
            printer.exec("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\n".toByteArray(StandardCharsets.UTF_8))
            setNormalFont()
        } catch (e: Exception) {
            Logger.w(TAG, "Error printing line separator", e)
        }
    }
}
