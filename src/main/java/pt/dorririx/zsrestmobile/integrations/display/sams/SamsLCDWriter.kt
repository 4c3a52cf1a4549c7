package pt.dorririx.zsrestmobile.integrations.display.sams

import androidx.fragment.app.FragmentActivity
import java.text.Normalizer
import pt.dorririx.zsrestmobile.helpers.GenericUart
import pt.dorririx.zsrestmobile.integrations.display.convertHexToString

object SamsLCDWriter {
    fun write(context: FragmentActivity, comPort: Int, maxChars: Int, text: String, line: Int, center: Boolean) {

        // A negative port disables the display.
        if (comPort < 0) return

        context.runOnUiThread {
            val uart = GenericUart().apply {
                this.config("/dev/ttymxc${comPort}", 9600, 8, 1)
            }

            when (line) {
                1    -> uart.write(convertHexToString("1F24000118"))
                2    -> uart.write(convertHexToString("1F24000218"))
                else -> uart.write(convertHexToString("1B400C"))  // limpa ecrã
            }

            if (line == 1 || line ==2) {
                // remove acentos e limita a maxChars caracteres
                val clean = Normalizer.normalize(text, Normalizer.Form.NFD).replace("[^\\p{ASCII}]".toRegex(), "").take(maxChars)

                val finalMsg = if (center) {
                    // Right-aligns the text in a field of leftPadding + length characters, which
                    // adds half the spare width on the left; maxChars 20 and a 7-character text
                    // give width 13, so 6 leading spaces.
                    val totalPadding = maxChars - clean.length
                    val leftPadding = totalPadding / 2
                    val width = leftPadding + clean.length
                    val padded = if (width > 0) String.format("%${width}s", clean) else clean // centra
                    padded
                } else {
                    clean
                }

                uart.write(finalMsg)
            }

        }
    }
}
