/*
 * Models the lines sent to the print deep link and turns a list of them into the JSON array that
 * StonePrinter forwards. Factory methods fill only the fields their type uses and leave the rest
 * null, which Gson omits by default. Enum constants serialize as the lowercase names in their
 * annotations.
 */
package pt.dorririx.zsrestmobile.integrations.printer.stone.deeplink

import android.graphics.Bitmap
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import pt.dorririx.zsrestmobile.helpers.toBase64

data class StonePrinterLine(
    val type: PrintType,
    val content: String?,
    val align: StoneAlignment?,
    val size: StoneSize?,
    val imagePath: String?,
) {
    companion object {
        fun getImageLine(bitmap: Bitmap): StonePrinterLine {
            // The base64 bitmap goes in imagePath, not content.
            return StonePrinterLine(type = PrintType.IMAGE, content = null, align = null, size = null, imagePath = bitmap.toBase64())
        }

        fun getTextLine(content: String, alignment: StoneAlignment = StoneAlignment.LEFT, size: StoneSize = StoneSize.MEDIUM) : StonePrinterLine {
            return StonePrinterLine(type = PrintType.TEXT, content = content, align = alignment, size = size, imagePath = null)
        }

        /**
         * Declared inside the companion, so callers must import it, as StonePrinter does.
         */
        fun List<StonePrinterLine>.toJson(): String {
            return Gson().toJson(this)
        }
    }

    enum class PrintType {
        @SerializedName("text") TEXT,
        @SerializedName("line") LINE,
        @SerializedName("image") IMAGE,
    }

    enum class StoneAlignment {
        @SerializedName("left") LEFT,
        @SerializedName("center") CENTER,
        @SerializedName("right") RIGHT,
    }

    enum class StoneSize {
        @SerializedName("small") SMALL,
        @SerializedName("medium") MEDIUM,
        @SerializedName("big") BIG,
    }
}
