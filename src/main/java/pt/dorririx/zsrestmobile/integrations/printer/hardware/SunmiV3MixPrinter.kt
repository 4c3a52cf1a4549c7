/*
 * Keeps all the Sunmi printing behaviour but uses larger normal and big font sizes, which also
 * change the computed characters per line.
 */
package pt.dorririx.zsrestmobile.integrations.printer.hardware

class SunmiV3MixPrinter(maxCharsPerLine: Int) : SunmiV2SPrinter(maxCharsPerLine)
{
    override val TAG = "SunmiV3MixPrinter"

    override val normalFontSize = TEXT_SIZE_NORMAL
    override val bigFontSize = TEXT_SIZE_BIG

    companion object
    {
        const val MAX_CHARS_PER_LINE = 38

        private const val TEXT_SIZE_NORMAL= 30
        private const val TEXT_SIZE_BIG = 38
    }
}
