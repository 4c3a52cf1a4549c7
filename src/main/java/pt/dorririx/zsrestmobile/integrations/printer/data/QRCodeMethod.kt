/*
 * Lists the QR printing methods with their numeric codes; fromCode parses text, so "2" gives
 * SAM4S, while "x" or "7" gives BITMAP.
 */
package pt.dorririx.zsrestmobile.integrations.printer.data

enum class QRCodeMethod(val code: Int) {
    METHOD1(0),
    METHOD2(1),
    SAM4S(2),
    BITMAP(3),
    T9(4);

    companion object {
        fun fromCode(code: String): QRCodeMethod {
            val codeValue = code.toIntOrNull()
            return values().find { it.code == codeValue } ?: BITMAP
        }
    }
}
