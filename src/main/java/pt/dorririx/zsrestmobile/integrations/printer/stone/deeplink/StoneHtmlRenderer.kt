/*
 * Collects receipt content as styled text lines and images in one shared buffer, turns that buffer
 * into HTML, draws the HTML into a bitmap through an off-screen TextView, and hands the bitmap to
 * StonePrinter in horizontal slices. Callers first pick alignment, font and style with the setter
 * methods, then call addText, addLineSeparator or addImage. Each added line keeps a copy of the
 * settings in force at that moment. printContent renders, prints and empties the buffer. The
 * buffer and the current settings live in a singleton object, so every caller shares them.
 */
package pt.dorririx.zsrestmobile.integrations.printer.stone.deeplink

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import org.apache.commons.lang3.text.WordUtils

import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.helpers.toBase64

object StoneHtmlRenderer {

    /**
     * Maximum height in pixels of one printed slice; a 1000 px bitmap becomes slices of 380, 380
     * and 240 px.
     */
    private const val BITMAP_SLICE_HEIGHT = 380

    /**
     * Ordered print buffer: addText and addImage append to it, getHtml reads it, and initBuffer
     * and printContent empty it.
     */
    private val listOfLines: MutableList<HtmlLine> = mutableListOf()

    private sealed class HtmlLine {
        // Defaults to centered alignment; the base64 bitmap goes between the tags, so the
        // ImageGetter in renderHtml receives it as the source string.
        data class Image(
            val bitmap: Bitmap,
            val openTag: String = "<img src='",
            val closeTag: String = "'/>",
            val align: Align = Align.Center()
        ) : HtmlLine()

        // getHtml writes its tag as-is; Text lines append the same tag after their text.
        data class NewLine(
            val tag: String = "<br>"
        ) : HtmlLine()

        // One already-wrapped output line, with the font, style and alignment captured when it was
        // added.
        data class Text(
            val text: String,
            val font: Font,
            val style: FontStyle,
            val align: Align
        ) : HtmlLine()
    }

    private interface Tags {
        val open: String
        val close: String
    }

    /**
     * Subclasses are data classes with only defaulted tag strings, so two instances of the same
     * subclass compare equal; getHtml relies on that equality to skip repeating tags.
     */
    private sealed class Font : Tags {
        data class Header1(
            override val open: String = "<h1>",
            override val close: String = "</h1>"
        ) : Font()

        data class Header2(
            override val open: String = "<h2>",
            override val close: String = "</h2>"
        ) : Font()

        data class Header4(
            override val open: String = "<h4>",
            override val close: String = "</h4>"
        ) : Font()

        data class Header5(
            override val open: String = "<h5>",
            override val close: String = "</h5>"
        ) : Font()

        data class Normal(
            override val open: String = "",
            override val close: String = ""
        ) : Font()

        /**
         * Column budget used for word wrapping in addText and for the separator length; it is 18
         * for Header1 and 28 for Normal, which suits the monospace typeface set in renderHtml.
         */
        fun charsPerLine(): Int {
            return when (this) {
                is Header1 -> 18
                is Header2, is Header4, is Header5 -> 100
                is Normal -> 28
            }
        }

        /**
         * Returns a fresh instance of the same subclass, so a buffered line holds its own value
         * rather than the live current setting.
         */
        fun copy(): Font {
            return when (this) {
                is Header1 -> Header1()
                is Header2 -> Header2()
                is Header4 -> Header4()
                is Header5 -> Header5()
                is Normal -> Normal()
            }
        }
    }

    /**
     * Alignment is written as a div with an inline text-align style around the content.
     */
    private sealed class Align : Tags {

        data class Center(
            override val open: String = "<div style='text-align: center;'>",
            override val close: String = "</div>"
        ) : Align()

        data class Left(
            override val open: String = "<div style='text-align: left;'>",
            override val close: String = "</div>"
        ) : Align()

        data class Right(
            override val open: String = "<div style='text-align: right;'>",
            override val close: String = "</div>"
        ) : Align()

        fun copy(): Align {
            return when (this) {
                is Center -> Center()
                is Left -> Left()
                is Right -> Right()
            }
        }
    }

    /**
     * Style tags are the innermost wrappers, inside the font and alignment tags.
     */
    private sealed class FontStyle : Tags {
        data class Bold(
            override val open: String = "<b>",
            override val close: String = "</b>"
        ) : FontStyle()

        data class Italic(
            override val open: String = "<i>",
            override val close: String = "</i>"
        ) : FontStyle()

        data class Normal(
            override val open: String = "",
            override val close: String = ""
        ) : FontStyle()

        data class Underline(
            override val open: String = "<u>",
            override val close: String = "</u>"
        ) : FontStyle()

        fun copy(): FontStyle {
            return when (this) {
                is Bold -> Bold()
                is Italic -> Italic()
                is Normal -> Normal()
                is Underline -> Underline()
            }
        }
    }

    /**
     * Settings applied to text added after them; they change only through the setter methods
     * below.
     */
    private var currentFont: Font = Font.Normal()
    private var currentFontStyle: FontStyle = FontStyle.Normal()
    private var currentLineAlignment: Align = Align.Left()
    /**
     * Clears the buffer when the object is first initialised.
     */
    init {
        initBuffer()
    }

    fun initBuffer() {
        listOfLines.clear()
    }

    /**
     * Builds HTML while tracking the last emitted alignment, font and style, and writes a tag only
     * when a text line differs from the previous one, closing the old tag first. For example, two
     * Normal left lines followed by a centered one give: left div open, text, br, text, br, left
     * div close, center div open, text, br.
     */
    fun getHtml(): String {
        var lastAlignTag: Align? = null
        var lastStyleTag: FontStyle? = null
        var lastFontTag: Font? = null
        val stringBuilder = StringBuilder("<html><body>")
        listOfLines.forEach { line ->
            when (line) {
               is HtmlLine.Text -> {
                   if (lastAlignTag != line.align) {
                       lastAlignTag?.close?.let { stringBuilder.append(it) }
                       stringBuilder.append(line.align.open)
                   }
                   if (lastFontTag != line.font) {
                       lastFontTag?.close?.let { stringBuilder.append(it) }
                       stringBuilder.append(line.font.open)
                   }
                   if (lastStyleTag != line.style) {
                       lastStyleTag?.close?.let { stringBuilder.append(it) }
                       stringBuilder.append(line.style.open)
                   }
                    stringBuilder.append(line.text)
                    stringBuilder.append(HtmlLine.NewLine().tag)
                    lastStyleTag = line.style
                    lastFontTag = line.font
                   lastAlignTag = line.align
               }
               is HtmlLine.Image -> {
                   lastStyleTag?.close?.let { stringBuilder.append(it) }
                   lastFontTag?.close?.let { stringBuilder.append(it) }
                   lastAlignTag?.close?.let { stringBuilder.append(it) }
                   stringBuilder.append(line.align.open)
                   stringBuilder.append(line.openTag)
                   stringBuilder.append(line.bitmap.toBase64())
                   stringBuilder.append(line.closeTag)
                   stringBuilder.append(line.align.close)
                   lastStyleTag?.open?.let { stringBuilder.append(it) }
                   lastFontTag?.open?.let { stringBuilder.append(it) }
                   lastAlignTag?.open?.let { stringBuilder.append(it) }
               }
               is HtmlLine.NewLine -> stringBuilder.append(line.tag)
           }

        }
        // Closes whatever tags are still open after the last line.
        lastStyleTag?.close?.let { stringBuilder.append(it) }
        lastFontTag?.close?.let { stringBuilder.append(it) }
        lastAlignTag?.close?.let { stringBuilder.append(it) }
        return stringBuilder.append("</body></html>").toString()
    }

    /**
     * Per text line, opens each changed tag before the text and, after the text and br, appends
     * the previous tag's close followed by the new tag's close; images are handled the same way as
     * in getHtml.
     */
    private fun getHtmlTagsPerLine(): String {
        var lastAlignTag: Align? = null
        var lastStyleTag: FontStyle? = null
        var lastFontTag: Font? = null
        val stringBuilder = StringBuilder("<html><body>")
        listOfLines.forEach { line ->
            when (line) {
                is HtmlLine.Text -> {
                    if (lastAlignTag != line.align) {
                        stringBuilder.append(line.align.open)
                    }
                    if (lastFontTag != line.font) {
                        stringBuilder.append(line.font.open)
                    }
                    if (lastStyleTag != line.style) {
                        stringBuilder.append(line.style.open)
                    }
                    stringBuilder.append(line.text)
                    stringBuilder.append(HtmlLine.NewLine().tag)
                    if (lastStyleTag != line.style) {
                        lastStyleTag?.close?.let { stringBuilder.append(it) }
                        stringBuilder.append(line.style.close)
                    }
                    lastStyleTag = line.style
                    if (lastFontTag != line.font) {
                        lastFontTag?.close?.let { stringBuilder.append(it) }
                        stringBuilder.append(line.font.close)
                    }
                    lastFontTag = line.font
                    if (lastAlignTag != line.align) {
                        lastAlignTag?.close?.let { stringBuilder.append(it) }
                        stringBuilder.append(line.align.close)
                    }
                    lastAlignTag = line.align
                }
                is HtmlLine.Image -> {
                    lastStyleTag?.close?.let { stringBuilder.append(it) }
                    lastFontTag?.close?.let { stringBuilder.append(it) }
                    lastAlignTag?.close?.let { stringBuilder.append(it) }
                    stringBuilder.append(line.align.open)
                    stringBuilder.append(line.openTag)
                    stringBuilder.append(line.bitmap.toBase64())
                    stringBuilder.append(line.closeTag)
                    stringBuilder.append(line.align.close)
                    lastStyleTag?.open?.let { stringBuilder.append(it) }
                    lastFontTag?.open?.let { stringBuilder.append(it) }
                    lastAlignTag?.open?.let { stringBuilder.append(it) }
                }
                is HtmlLine.NewLine -> stringBuilder.append(line.tag)
            }

        }
        return stringBuilder.append("</body></html>").toString()
    }

    /**
     * Produces one bitmap of the whole buffer: black monospace text on white at the given pixel
     * size, with 16/16/8/16 px padding, laid out at the print width.
     */
    private fun renderHtml(
            context: Context,
            printWidthPixels: Int,
            fontSizePixels: Float
    ): Bitmap {
        val myTextView = AppCompatTextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(printWidthPixels, LinearLayout.LayoutParams.WRAP_CONTENT)
                typeface = Typeface.MONOSPACE
                setTextColor(ContextCompat.getColor(context, R.color.black))
                setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizePixels)
            setPadding(16, 16, 8, 16)
            }

        // Image sources are base64-encoded bitmaps
        val imageGetter: Html.ImageGetter = Html.ImageGetter { source ->
            val bytes = Base64.decode(source, Base64.NO_WRAP)
            // BitmapFactory returns null when the bytes cannot be decoded as an image.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            val drawable: Drawable = BitmapDrawable(context.resources, bitmap)
            // Html draws an inline image within its drawable bounds, so they are set to the
            // bitmap's own pixel size.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            drawable
        }

        // Legacy mode separates block elements such as the alignment divs and headers with blank
        // lines.
        val spannedHtml = HtmlCompat.fromHtml(getHtml(), HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null)
        myTextView.width = printWidthPixels
        myTextView.text = spannedHtml

        // An unspecified height spec lets the view take as much height as its content needs.
        myTextView.measure(myTextView.measuredWidth, View.MeasureSpec.UNSPECIFIED)

        // The bitmap takes the measured size, so it fits the rendered content exactly.
        val bitmap = Bitmap.createBitmap(
            myTextView.measuredWidth,
            myTextView.measuredHeight,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        // The view must be laid out before draw, or it has no size to paint into.
        myTextView.layout(0, 0, myTextView.measuredWidth, myTextView.measuredHeight)
        myTextView.draw(canvas)
        return bitmap
    }


    /**
     * Entry point for printing: renders and slices the buffer, sends the slices to StonePrinter,
     * then empties the buffer. The current font, style and alignment are not reset, so they carry
     * over to the next content.
     */
    fun printContent(
        context: Context,
        printWidthPixels: Int,
        fontSizePixels: Float
    ) {
        val list = renderHtmlPrinterSlices(context, printWidthPixels, fontSizePixels)
        StonePrinter.print(context, list)
        listOfLines.clear()
    }

    /**
     * Cuts the bitmap into full-width strips from the top down. An 800 px bitmap gives tops 0, 380
     * and 760 with heights 380, 380 and 40. A zero-height bitmap gives an empty list.
     */
    private fun getBitmapSlices(bitmap: Bitmap): List<StonePrinterLine> {
        val slicedList = mutableListOf<StonePrinterLine>()
        var nextTop = 0
        while (nextTop < bitmap.height) {
            var nextBottom = nextTop + BITMAP_SLICE_HEIGHT
            if (nextBottom > bitmap.height) {
                nextBottom = bitmap.height
            }
            val slicedImage = Bitmap.createBitmap(bitmap, 0, nextTop, bitmap.width, nextBottom - nextTop)
            slicedList.add(StonePrinterLine.getImageLine(slicedImage))
            nextTop += BITMAP_SLICE_HEIGHT
        }
        return slicedList
    }

    private fun renderHtmlPrinterSlices(
        context: Context,
        printWidthPixels: Int,
        fontSizePixels: Float
    ): List<StonePrinterLine> {
        val bitmap = renderHtml(context, printWidthPixels, fontSizePixels)
        return getBitmapSlices(bitmap)
    }

    /**
     * Fills exactly one wrapped line with dashes: 28 in Normal and 18 in Header1. Because it goes
     * through addText, it takes the current style and alignment.
     */
    fun addLineSeparator() {
        val sb = StringBuilder()
        for (i in 0 until getCurrentMaxCharsPerLine()) {
            sb.append("-")
        }
        addText(sb.toString())
    }

    /**
     * Splits on newlines, wraps each part to the font's width, and adds one Text line per wrapped
     * piece. Long words are broken too, so a 40-character word in Normal becomes lines of 28 and
     * 12. An empty string still adds one blank line. The font is copied once and shared by every
     * line from this call.
     */
    fun addText(text: String) {
        val font = currentFont.copy()
        text.split("\n").forEach { txt ->
            val wrapped = WordUtils.wrap(txt, font.charsPerLine(), "\r\n", true)
            // Spaces become non-breaking entities so HTML keeps runs of spaces and monospace
            // columns stay aligned.
            wrapped.split("\r\n").forEach {
                listOfLines.add(
                    HtmlLine.Text(
                        it.replace(" ", "&nbsp;"),
                        font,
                        currentFontStyle.copy(),
                        currentLineAlignment.copy()
                    )
                )
            }
        }
    }

    /**
     * Uses the image's default centered alignment and ignores currentLineAlignment.
     */
    fun addImage(bitmap: Bitmap) {
        listOfLines.add(HtmlLine.Image(bitmap))
    }

    fun alignCenter()  {
        currentLineAlignment = Align.Center()
    }

    fun alignLeft() {
        currentLineAlignment = Align.Left()
    }

    fun alignRight() {
        currentLineAlignment = Align.Right()
    }

    /**
     * Bold stays in effect until setFontNormal, the only method that resets the style.
     */
    fun setFontBold() {
        currentFontStyle = FontStyle.Bold()
    }

    /**
     * Switches to Header1, which narrows wrapping to 18 characters per line.
     */
    fun setFontBig() {
        currentFont = Font.Header1()
    }

    /**
     * Also resets alignment to left, so callers that want centered normal text must call
     * alignCenter after this.
     */
    fun setFontNormal() {
        currentLineAlignment = Align.Left()
        currentFontStyle = FontStyle.Normal()
        currentFont = Font.Normal()
    }

    /**
     * Lets callers size their own columns to the current font's wrap width.
     */
    fun getCurrentMaxCharsPerLine(): Int {
        return currentFont.charsPerLine()
    }
}
