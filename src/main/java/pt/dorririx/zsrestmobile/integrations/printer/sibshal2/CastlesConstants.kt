/*
 * Pairs two font sizes with the maximum number of characters per line at each size, where the
 * bigger font allows fewer.
 */
package pt.dorririx.zsrestmobile.integrations.printer.sibshal2

object CastlesConstants {
    // font sizes
    const val FONT_SIZE_BIG = 28
    const val FONT_SIZE_NORMAL = 24
    // max Castles chars
    const val maxCharsPerLineAtFontBig = 23
    const val maxCharsPerLineAtFontNormal = 26
}
