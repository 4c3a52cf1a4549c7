/*
 * Drives a serial customer display through GenericUart, using command byte sequences stored as hex
 * strings in SharedPreferences. Each writeToLCD call opens the port at 9600 baud, sends a clear,
 * start or text sequence depending on line, and then closes the port. The object remembers the
 * last text of both rows across calls, so writing one row resends both and the other row stays on
 * screen.
 */
package pt.dorririx.zsrestmobile.integrations.display.generic

import android.content.SharedPreferences
import java.text.Normalizer
import java.util.Locale
import pt.dorririx.zsrestmobile.helpers.GenericUart
import pt.dorririx.zsrestmobile.integrations.display.convertHexToString

object GenericEpsonLCDWriter {

    private var currentLine1: String = ""
    private var currentLine2: String = ""

    // line 0 clears the display, line 3 sends the start command, lines 1 and 2 write text
    fun writeToLCD(prefs: SharedPreferences, text: String, maxChars: Int, line: Int, center: Boolean) {
        // The port preference counts from 1; "0", a missing value or a non-numeric value gives -1,
        // and the call returns without writing.
        val screenPort = prefs.getString("prefScreenPort", "0")?.toIntOrNull() ?: 0
        val port = screenPort - 1
        if (port < 0)
            return

        val startCMD = prefs.getString("pref_screenCMD0", "") ?: ""
        val line1CMD = prefs.getString("pref_screenCMD1", "") ?: ""
        val line2CMD = prefs.getString("pref_screenCMD2", "") ?: ""
        val clearScreenCMD = prefs.getString("pref_screenCMD3", "") ?: ""

        val u = GenericUart()
        u.config(port, 9600, 8, 1)

        // Forgets both stored rows, then sends clear followed by each line command with a space
        // and newline, which blanks both rows.
        if (line == 0) {
            currentLine1 = ""
            currentLine2 = ""
            u.write(
                convertHexToString(clearScreenCMD) + convertHexToString(line1CMD) + " \n" +
                        convertHexToString(line2CMD) + " \n"
            )
        }

        if (line == 3) {
            u.write(convertHexToString(startCMD))
        }

        if (line == 1 || line == 2) {
            var space = CharArray(maxChars) { ' ' }.concatToString()

            // NFD splits an accented letter into its base letter plus a combining mark, and the
            // regex drops every non-ASCII char; for example "ção" becomes "CAO" after uppercasing.
            var str = Normalizer.normalize(text, Normalizer.Form.NFD)
            str = str.replace("[^\\p{ASCII}]".toRegex(), "")
                .uppercase(Locale.getDefault())
            str = str.substring(0, kotlin.math.min(str.length, maxChars))

            // Example: maxChars 20 and "ABC" give pad 17 and padding 8, so "%11s" left-pads the
            // text with 8 spaces.
            if (center) {
                val pad = maxChars - str.length
                val padding = pad / 2
                if (padding + str.length > 0) {
                    str = String.format("%" + (padding + str.length) + "s", str)
                }
            }

            if (line == 1)
                currentLine1 = str

            if (line == 2)
                currentLine2 = str


            // An unset row becomes a full row of spaces, so resending it overwrites anything left
            // on the display.
            if (currentLine1.isEmpty())
                currentLine1 = space;

            if (currentLine2.isEmpty())
                currentLine2 = space;

            // The stored rows keep this newline across calls; the contains check stops a second
            // one from being added.
            if (currentLine1.length < (maxChars - 1) && !currentLine1.contains("\n")) {
                currentLine1 += "\n"
            }

            if (currentLine2.length < (maxChars - 1) && !currentLine2.contains("\n")) {
                currentLine2 += "\n"
            }

            // After the step above, only a row of exactly maxChars-1 chars without a newline
            // reaches this point; doubling its first space pads it to maxChars. A row with no
            // space stays unchanged.
            if (currentLine1.length < maxChars && !currentLine1.contains("\n")) {
                currentLine1 = currentLine1.replaceFirst(" ".toRegex(), "  ")
            }
            if (currentLine2.length < maxChars && !currentLine2.contains("\n")) {
                currentLine2 = currentLine2.replaceFirst(" ".toRegex(), "  ")
            }


            u.write(convertHexToString(clearScreenCMD))
            u.write(convertHexToString(line1CMD) + currentLine1)
            u.write(convertHexToString(line2CMD) + currentLine2)
        }

        // Any line value other than 0 to 3 only opens and closes the port.
        u.close()
    }
}
