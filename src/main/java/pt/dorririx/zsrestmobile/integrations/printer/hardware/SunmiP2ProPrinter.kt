/*
 * Sunmi printer variant whose text output word-wraps each CRLF-separated line at charsPerLine,
 * then prints every piece with the inherited font size and bold state.
 */
package pt.dorririx.zsrestmobile.integrations.printer.hardware

import org.apache.commons.lang3.text.WordUtils

class SunmiP2ProPrinter(
    maxCharsPerLine: Int
) : SunmiV2SPrinter(maxCharsPerLine) {

    override val TAG: String = "SunmiP2ProPrinter"

    override fun writeText(text: String) {
        text.split("\r\n")
            .dropLastWhile { it.isEmpty() }
            .forEach { linha ->
                val textWraped = WordUtils.wrap(linha, this.charsPerLine, "\r\n", true)
                // wrap is asked to break long words, so a word longer than charsPerLine is split
                // across pieces rather than overflowing.
                textWraped.split("\r\n").forEach { text ->
                    printer.printText(text, currentFontSize, isBold, false, "sunmi.ttf")
                }
            }
    }
}
