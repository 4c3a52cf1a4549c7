/*
 * Holds printer settings whose setters are private, so only the two companion factories fill them
 * in. buildLocalPrinter reads shared preferences: first the generic keys, then the device type,
 * and then TCP or serial branches that overwrite some of those fields. buildAPIPrinter ignores
 * preferences and fixes the layout values. isInterfacePrinter classifies whatever deviceType the
 * factory produced.
 */
package pt.dorririx.zsrestmobile.integrations.printer

import android.content.Context
import androidx.preference.PreferenceManager
import pt.dorririx.zsrestmobile.R

class PrinterConfig {

    /**
     * -1 is the result when no device type is stored or the stored text is not a number.
     */
    var deviceType: Int = -1
        private set

    /**
     * The API printer keeps these class defaults, because its factory sets neither the device nor
     * any serial field.
     */
    var device: String = "0:0"
        private set

    var serialDriver: Int = -1
        private set

    var serialBaudrate: String = "115200"
        private set

    var serialDatabits: Int = 8
        private set

    var serialStopBits: Int = 1
        private set

    var serialParity: Int = 0
        private set

    var delayPerLine: Int = 40
        private set

    var linesBeforeCut: Int = 5
        private set

    var maxCharsPerLine: Int = 40
        private set

    var cutPaper: Boolean = true
        private set

    var escCutPaper: ByteArray = byteArrayOf(0x1B,0x69)
        private set

    companion object {
        @JvmStatic
        fun buildLocalPrinter(context: Context): PrinterConfig {
            val config = PrinterConfig()
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)

            // Preferences hold numbers as strings, so a null or non-numeric value falls back to
            // that key's default; for example, a stored "abc" driver gives -1.
            config.device = (preferences.getString("prefPrintDevice", "0:0") ?: "0:0")
            config.serialBaudrate = (preferences.getString("prefPrintBaud", "115200") ?: "115200")
            config.serialDriver = preferences.getString("prefPrintDriver", "-1")?.toIntOrNull() ?: -1
            config.serialDatabits = preferences.getString("prefPrintDataBits", "8")?.toIntOrNull() ?: 8
            config.serialStopBits = preferences.getString("prefPrintStopBits", "1")?.toIntOrNull() ?: 1
            config.serialParity = preferences.getString("prefPrintParity", "0")?.toIntOrNull() ?: 0
            config.delayPerLine = preferences.getString("prefPrintPortSpeed", "40")?.toIntOrNull() ?: 40
            config.linesBeforeCut = preferences.getString("prefPrintLinesBeforeCut", "5")?.toIntOrNull() ?: 5
            config.maxCharsPerLine = preferences.getString(context.getString(R.string.pref_key_max_chars_line), "40")?.toIntOrNull() ?: 40
            config.deviceType = preferences.getString("prefPrintDeviceType", "-1")?.toIntOrNull() ?: -1

            // These overrides need deviceType to be read first. For TCP, the device string comes
            // from a separate key.
            if (config.deviceType == PosPrinter.TYPE_TCP)
                config.device = (preferences.getString("prefTCPPrintDevice", "192.168.1.10") ?: "192.168.1.10")

            // Serial types replace the generic baud, data bits and stop bits with serial-specific
            // keys. The driver default becomes 0 instead of -1, and parity keeps its generic
            // value.
            if (config.deviceType == PosPrinter.TYPE_SERIAL) {
                config.serialBaudrate = (preferences.getString("prefPrintBaudSerial", "115200") ?: "115200")
                config.serialDatabits = (preferences.getString("prefPrintDatabitsSerial", "8")?.toIntOrNull() ?: 8)
                config.serialStopBits = (preferences.getString("prefPrintStopbitsSerial", "1")?.toIntOrNull() ?: 1)
                config.serialDriver = preferences.getString("prefSerialPort", "0")?.toIntOrNull() ?: 0
            }

            config.cutPaper = preferences.getBoolean("prefPrintCut", true)
            // The command is stored as hex text; the default "1B69" matches the field's initial
            // bytes 0x1B 0x69.
            config.escCutPaper = PosPrinter.hexStringToByteArray(preferences.getString("prefPaperCutCMD", "1B69"))

            return config
        }

        /**
         * Uses a fixed layout: 40 chars per line, no delay per line and no feed before the cut.
         */
        @JvmStatic
        fun buildAPIPrinter(): PrinterConfig {
            val config = PrinterConfig()
            config.deviceType = PosPrinter.TYPE_API
            config.maxCharsPerLine = 40 //fixed
            config.delayPerLine = 0 //fixed
            config.linesBeforeCut = 0 //fixed
            config.cutPaper = true //fixed
            return config
        }
    }

    /**
     * True only for nine PosPrinter device constants; TYPE_TCP, TYPE_SERIAL and TYPE_API are not
     * among them.
     */
    fun isInterfacePrinter(): Boolean {
        return deviceType == PosPrinter.NEWLAND_N910_PRO_PRINTER ||
                deviceType == PosPrinter.NEWLAND_N910_BT ||
                deviceType == PosPrinter.TYPE_SUNMI_V2S ||
                deviceType == PosPrinter.SUNMI_V3_MIX ||
                deviceType == PosPrinter.SUNMI_D3_MINI ||
                deviceType == PosPrinter.SUNMI_P2_PRO ||
                deviceType == PosPrinter.IMIN_FALCON1 ||
                deviceType == PosPrinter.GO_INFINITY ||
                deviceType == PosPrinter.CASTLES_SATURN_1000_SDK
    }
}
