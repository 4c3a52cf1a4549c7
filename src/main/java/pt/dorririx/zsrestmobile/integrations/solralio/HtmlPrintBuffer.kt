/*
 * Builds an HTML document from a queue of text, image and rule lines for printing. Callers set
 * alignment and font state, then add lines; each added text line captures the state in effect at
 * that moment. getHTML renders the queued lines in order inside fixed CSS and empties the queue,
 * while alignment and font carry over to later calls.
 */
package pt.dorririx.zsrestmobile.integrations.solralio

import android.graphics.Bitmap
import org.apache.commons.lang3.text.WordUtils
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.helpers.toBase64

class HtmlPrintBuffer() {
    companion object {
        private const val fontSizeNormal = 24
        private const val fontSizeBig = 28
    }


    /**
     * Each styleName matches a CSS class in htmlHeaderStyles, so getHTML can emit it directly.
     */
    private enum class HtmlAlign(val styleName: String) {
        LEFT("left"),
        CENTER("center"),
        RIGHT("right");
    }

    /**
     * charsPerLine is the wrap width used by addTextLine, and styleName selects the matching
     * font-size CSS class.
     */
    private sealed class HtmlFont(val styleName: String, val charsPerLine: Int) {

        data class LARGE(var bold: Boolean) : HtmlFont("font_big", 22)
        data class NORMAL(var bold: Boolean) : HtmlFont("font_normal", 27)

        /**
         * The bold flag lives in each subclass, so the when dispatches to reach it.
         */
        fun setFontBold(bold: Boolean) {
            when (this) {
                is LARGE -> this.bold = bold
                is NORMAL -> this.bold = bold
            }
        }

        fun isBold(): Boolean {
            return when (this) {
                is LARGE -> this.bold
                is NORMAL -> this.bold
            }
        }

        /**
         * Gives each text line its own font object. Otherwise a later setFontBold on currentFont
         * would also turn bold the lines already queued.
         */
        fun copyFont(): HtmlFont {
            return when (this) {
                is LARGE -> LARGE(this.isBold())
                is NORMAL -> NORMAL(this.isBold())
            }
        }
    }

    private sealed class HtmlLine {
        data class Image(val bitmap: Bitmap) : HtmlLine()
        data class Text(val text: String, val fontStyle: HtmlFont, val alignment: HtmlAlign) :
            HtmlLine()

        data object LineSeparator : HtmlLine()
        data object LineSignature : HtmlLine()
    }

    /**
     * Ordered lines waiting for getHTML, which renders and then clears them.
     */
    private val listOfLines: MutableList<HtmlLine> = mutableListOf()
    private var currentFont: HtmlFont = HtmlFont.NORMAL(false)
    private var currentLineAlignment = HtmlAlign.LEFT
    /**
     * white-space: pre keeps runs of spaces, so padded columns stay aligned in text lines.
     */
    private val htmlHeaderStyles = """<!DOCTYPE html>
    <html>
        <head>
            <style>
            * { 
                font-family: monospace, sans-serif;
                white-space: pre;
                line-height: 1.2;
            }
            .bold {
                font-weight: bold;
            }
            .left {
                text-align: left;
            }
            .right {
                text-align: right;
            }
            .center {
                text-align: center;
            }
            .font_normal {
                font-size: ${fontSizeNormal}px;
            }
            .font_big {
                font-size: ${fontSizeBig}px;
            }
            .hr_div {
              margin-top: 10px;
              margin-bottom: 10px;
            }
            hr {
              border: none;
              border-top: 2px solid black; 
            }
            .hr_signature {
              border: none;
              border-top: 2px solid black;
              width: 80%;
            }
            </style>
        </head>
        <body>"""

    private val closingHtmlTags = "</body></html>"


    init {
        initBuffer()
    }


    private fun initBuffer() {
        listOfLines.clear()
    }


    fun addTextLine(text: String) {
        val font = currentFont.copyFont()
        // Each newline starts a separate paragraph. WordUtils.wrap with wrapLongWords=true also
        // splits single words longer than the width. For example, a 60-character word in NORMAL
        // (27) becomes lines of 27, 27 and 6 characters, each a separate Text entry.
        text.split("\n").forEach { line ->
            WordUtils.wrap(line, font.charsPerLine, "\r\n", true).split("\r\n").forEach { wrappedLine ->
                listOfLines.add(HtmlLine.Text(wrappedLine, font, currentLineAlignment))
            }
        }
    }

    fun addLineSeparator() {
        listOfLines.add(HtmlLine.LineSeparator)
    }

    fun addLineSignature() {
        listOfLines.add(HtmlLine.LineSignature)
    }

    fun addImageLine(bitmap: Bitmap) {
        listOfLines.add(HtmlLine.Image(bitmap))
    }

    fun alignCenter() {
        currentLineAlignment = HtmlAlign.CENTER
    }

    fun alignLeft() {
        currentLineAlignment = HtmlAlign.LEFT
    }

    fun alignRight() {
        currentLineAlignment = HtmlAlign.RIGHT
    }

    /**
     * Bold only goes on. There is no matching call to switch it off, except setFontNormal.
     */
    fun setFontBold() {
        currentFont.setFontBold(true)
    }

    /**
     * Keeps the current bold setting and changes only the size.
     */
    fun setFontBig() {
        val bold = currentFont.isBold()
        currentFont = HtmlFont.LARGE(bold)
    }

    /**
     * Resets alignment to LEFT and bold to false, as well as the size.
     */
    fun setFontNormal() {
        currentLineAlignment = HtmlAlign.LEFT
        currentFont = HtmlFont.NORMAL(false)
    }

    /**
     * Callers can use this to pad or lay out columns before adding text.
     */
    fun getCurrentMaxCharsPerLine(): Int {
        return currentFont.charsPerLine
    }

    fun getHTML(): String {
        val rv = StringBuilder()

        rv.append(htmlHeaderStyles)

        listOfLines.forEach { htmlLine ->
            when (htmlLine) {
                is HtmlLine.Image -> {
                    // Images are always centred and drawn at their own pixel size, whatever the
                    // current alignment.
                    rv.append("<div class='center'>")
                    rv.append("<img src='data:image/png;base64,")
                    rv.append(htmlLine.bitmap.toBase64())
                    rv.append("' width='${htmlLine.bitmap.width}' height='${htmlLine.bitmap.height}'/>")
                    rv.append("</div>")
                }
                is HtmlLine.Text -> {
                    // Builds a class list such as "bold font_big center" from the font and
                    // alignment captured when the line was added.
                    rv.append("<p class='")
                    if (htmlLine.fontStyle.isBold()) {
                        rv.append("bold ")
                    }
                    rv.append(htmlLine.fontStyle.styleName)
                    rv.append(" ")
                    rv.append(htmlLine.alignment.styleName)
                    rv.append("'>")
                    rv.append(htmlLine.text)
                    rv.append("</p>")
                }
                is HtmlLine.LineSeparator -> {
                    rv.append("<div class='hr_div'><hr/></div>")
                }
                is HtmlLine.LineSignature -> {
                    rv.append("<div class='hr_div'><hr class='hr_signature' /></div>")
                }
            }
        }

        rv.append(closingHtmlTags)
        // Clearing here means a second call without new lines returns only the header and closing
        // tags.
        listOfLines.clear()
        return rv.toString().also { Logger.w("HTML PRINT BUFFER", it) }


    }
}
