package pt.dorririx.zsrestmobile.integrations.printer

import android.graphics.Bitmap
import android.graphics.Color
import kotlin.math.ceil

class ESCPOSConverter {

    companion object {
        private const val ESC: Byte = 0x1B
        private const val GS: Byte = 0x1D
    }

    /**
     * Convert image bitmap to ESC/POS printing commands
     */
    fun convertBitmapToCommands(bitmap: Bitmap, maxWidth: Int = 384): ByteArray {
        // Resize image if needed
        val resizedBitmap = if (bitmap.width > maxWidth) {
            // Scale keeps the aspect ratio, e.g. 768x200 at maxWidth 384 gives ratio 0.5 and
            // height 100.
            val ratio = maxWidth.toFloat() / bitmap.width.toFloat()
            val newHeight = (bitmap.height * ratio).toInt()
            Bitmap.createScaledBitmap(bitmap, maxWidth, newHeight, true)
        } else {
            bitmap
        }

        val width = resizedBitmap.width
        val height = resizedBitmap.height
        // Each raster byte holds 8 pixels, so 385 pixels need 49 bytes; the last byte is padded.
        val widthInBytes = ceil(width / 8.0).toInt()

        // Initialize print command
        val commands = mutableListOf<Byte>()

        // GS v 0 - Raster bit image
        commands.addAll(
            listOf<Byte>(
                GS, 'v'.code.toByte(), '0'.code.toByte(), 0x00, // Print mode: normal
                (widthInBytes and 0xFF).toByte(), // Width LSB
                (widthInBytes shr 8 and 0xFF).toByte(), // Width MSB
                (height and 0xFF).toByte(), // Height LSB
                (height shr 8 and 0xFF).toByte() // Height MSB
            )
        )

        // Convert bitmap to raster data
        for (y in 0 until height) {
            for (x in 0 until widthInBytes) {
                var byte = 0
                for (bit in 0..7) {
                    val xPosition = x * 8 + bit
                    // Padding bits past the image width stay 0, so they print blank.
                    if (xPosition < width) {
                        val pixel = resizedBitmap.getPixel(xPosition, y)

                        // Convert to grayscale and then to binary
                        val luma = Color.red(pixel) * 0.299 + Color.green(pixel) * 0.587 + Color.blue(pixel) * 0.114
                        // Blend over a white background so transparent areas stay blank.
                        val alpha = Color.alpha(pixel)
                        val gray = ((luma * alpha + 255 * (255 - alpha)) / 255).toInt()
                        // Luma weights 0.299/0.587/0.114; below 128 counts as dark and sets a
                        // printed dot.
                        if (gray < 128) {
                            // Leftmost pixel goes in the most significant bit.
                            byte = byte or (1 shl (7 - bit))
                        }
                    }
                }
                // Rows are written top to bottom with no separators; the header's width and height
                // tell the printer where rows end.
                commands.add(byte.toByte())
            }
        }

        return commands.toByteArray()
    }
}
