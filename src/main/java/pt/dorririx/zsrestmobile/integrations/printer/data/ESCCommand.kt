package pt.dorririx.zsrestmobile.integrations.printer.data

/**
 * Printer command bytes used by the ESC/POS printers (BluetoothPrinter, NewlandSDKPrinter) and,
 * with the DM_ prefix, by Datamax-O'Neil printers in line-print mode.
 */
object ESCCommand {

    /**
     * ASCII ESC and GS, the lead bytes of the commands below. The arrays are shared: send them as
     * they are and never change their bytes.
     */
    private const val ESC: Byte = 0x1B
    private const val GS: Byte = 0x1D

    /** ESC @: clears the buffer and resets the printer's modes. */
    val RESET = byteArrayOf(ESC, 0x40)

    /** ESC S: standard (line) mode, the receipt mode, as opposed to page mode. */
    val SET_RECEIPT_MODE = byteArrayOf(ESC, 0x53)

    /** ESC t 3: code page PC860 (Portuguese). */
    val PORTUGUESE = byteArrayOf(ESC, 0x74, 0x03)

    /** ESC 2: default line spacing. */
    val LINE_SPACING_1 = byteArrayOf(ESC, 0x32)

    /** GS L 0 0: left margin 0. */
    val LEFT_SPACE_DEFAULT = byteArrayOf(GS, 0x4C, 0x00, 0x00)

    /** ESC a n: justification. */
    val ALIGN_LEFT = byteArrayOf(ESC, 0x61, 0x00)
    /**
     * Same ESC a command: n = 1 centres, n = 2 right-justifies.
     */
    val ALIGN_CENTER = byteArrayOf(ESC, 0x61, 0x01)
    val ALIGN_RIGHT = byteArrayOf(ESC, 0x61, 0x02)

    /** ESC ! 0: font A, no emphasis, no double size, no underline. */
    val STANDARD_FONT = byteArrayOf(ESC, 0x21, 0x00)

    /** ESC ! 0x38: emphasized, double height and double width. */
    val FONT_BIG = byteArrayOf(ESC, 0x21, 0x38)

    /** ESC E 1: emphasized on. */
    val BOLD = byteArrayOf(ESC, 0x45, 0x01)

    /** ESC - 1: underline on. */
    val UNDERLINE = byteArrayOf(ESC, 0x2D, 0x01)

    /** GS ! 0: normal character width and height. */
    val HOR_VER_NORMAL = byteArrayOf(GS, 0x21, 0x00)

    /** GS ! 1: double height. */
    val VER_DOUBLE = byteArrayOf(GS, 0x21, 0x01)

    /** LF: prints the buffer and feeds one line. */
    val LINE_FEED = byteArrayOf(0x0A)

    /** Datamax-O'Neil line print: ESC w n selects the font named by the character n. */
    val DM_EscFontNormal = byteArrayOf(ESC, 0x77, 0x21)
    /**
     * Same ESC w command with another font character.
     */
    val DM_EscFontBig = byteArrayOf(ESC, 0x77, 0x26)

    /** Datamax-O'Neil line print: emphasized on / off. */
    val DM_EscFontBold = byteArrayOf(ESC, 0x45)
    /**
     * Unlike BOLD, ESC E here has no parameter byte, so these two are for the Datamax-O'Neil
     * printers only.
     */
    val DM_EscFontNotBold = byteArrayOf(ESC, 0x46)

    /** Datamax-O'Neil line print: ESC R 0, the default (USA) character set. */
    val DM_EscCharset = byteArrayOf(ESC, 0x52, 0x00)
}
