/*
 * Reads and writes barcode-scanner settings in a private SharedPreferences file and turns the
 * stored strings and booleans into typed values. The three format getters walk key-to-format maps
 * and collect each format whose boolean flag is set. Product and industrial formats default to on,
 * and alternate formats default to off. enableFormat writes those same flags back through a
 * reverse map built from all three maps. Numeric settings are stored as text and parsed on every
 * read, and each write uses apply(), so later reads on the same preferences already see the new
 * value.
 */
package com.solralio.payment_sdk.scanner

import android.content.Context
import android.content.SharedPreferences
import com.solralio.payment_sdk.R
import com.solralio.payment_sdk.ScannerBarcodeFormatEnum

class Prefs internal constructor(val context: Context) {
    private val preferences: SharedPreferences = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
    /**
     * These values are read once, at construction, from string resources;
     * PREFS_FOCUS_MODE_CONTINUOUS and PREFS_ASPECT_RATIO_16_9 act as the read defaults below.
     */
    val PREFS_SCANNER_ZXING: String = context.resources.getString(R.string.scanner_zxing)
    val PREFS_SCANNER_HONEYWELL: String = context.resources.getString(R.string.scanner_honeywell)
    val PREFS_ASPECT_RATIO_16_9: String = context.resources.getString(R.string.ratio_widescreen)
    val PREFS_ASPECT_RATIO_4_3: String = context.resources.getString(R.string.ratio_standard)
    val PREFS_FOCUS_MODE_CONTINUOUS: String = context.resources.getString(R.string.focus_mode_continuous)
    val PREFS_FOCUS_MODE_TRIGGERED: String = context.resources.getString(R.string.focus_mode_triggered)
    val PREFS_FOCUS_MODE_MANUAL: String = context.resources.getString(R.string.focus_mode_manual)

    /**
     * Builds a new list on each access, and a key that was never written counts as enabled, so a
     * fresh install returns all six product formats, in HashMap iteration order rather than
     * declaration order.
     */
    val productFormats: List<ScannerBarcodeFormatEnum> get() {
        val enabledFormats = ArrayList<ScannerBarcodeFormatEnum>()
        for ((key,value) in PRODUCT_MAP) {
            if (preferences.getBoolean(key, true)) {
                enabledFormats.add(value)
            }
        }

        return enabledFormats
    }

    val industrialFormats: List<ScannerBarcodeFormatEnum> get() {
        val enabledFormats = ArrayList<ScannerBarcodeFormatEnum>()
        for ((key,value) in INDUSTRIAL_MAP) {
            // Defaults to true, as for product formats, so all eight industrial formats are on
            // until a false flag is stored.
            if (preferences.getBoolean(key, true)) {
                enabledFormats.add(value)
            }
        }

        return enabledFormats
    }

    val alternateFormats: List<ScannerBarcodeFormatEnum> get() {
        val enabledFormats = ArrayList<ScannerBarcodeFormatEnum>()
        for ((key,value) in ALTERNATE_MAP) {
            // Defaults to false, so the list stays empty until true flags are stored, for example
            // by enableFormat.
            if (preferences.getBoolean(key, false)) {
                enabledFormats.add(value)
            }
        }

        return enabledFormats
    }

    /**
     * Returns continuous focus when nothing is stored; storing null through putString removes the
     * key, so the next read falls back to that default again.
     */
    var focusMode: String? get() {
        return preferences.getString(PREFS_FOCUS_MODE, PREFS_FOCUS_MODE_CONTINUOUS)
    }

    set(value) {
        preferences.edit().putString(PREFS_FOCUS_MODE, value).apply()
    }

    /**
     * Kept as text with default "8"; callers do any numeric parsing.
     */
    var diopterPosition: String? get() {
        return preferences.getString(PREFS_DIOPTER_POS, DIOPTER_DEFAULT_POS)
    }

    set(value) {
        preferences.edit().putString(PREFS_DIOPTER_POS, value).apply()
    }

    /**
     * The default ".6" has no leading zero; Kotlin's toFloat still parses it as 0.6.
     */
    fun getFocusScalePosition(): String? {
        return preferences.getString(PREFS_FOCUS_SCALE_POS, FOCUS_SCALE_DEFAULT_POS)
    }

    fun setFocusScalePosition(value: String?) {
        preferences.edit().putString(PREFS_FOCUS_SCALE_POS, value).apply()
    }

    /**
     * Read-only here and false unless something else has written the key.
     */
    val kpiMode: Boolean get() {
        return preferences.getBoolean(PREFS_KPI_MODE, false)
    }

    /**
     * Falls back to default_scanner when the stored value is null or is not listed in
     * R.array.scanners. For example, a value that has since been removed from that array reads as
     * the default, but the stored entry is not rewritten.
     */
    val scanner: String get() {
        val scanners = context.resources.getStringArray(R.array.scanners)
        val defaultScanner = context.resources.getString(R.string.default_scanner)
        val scanner = preferences.getString(PREFS_SCANNER, defaultScanner)

        return if (scanner != null && scanners.contains(scanner)) scanner else defaultScanner

    }

    fun setScanner(value: String) {
        preferences.edit().putString(PREFS_SCANNER, value).apply()
    }

    /**
     * Stored as text with default "2"; the non-null assertion relies on that non-null default, and
     * Integer.parseInt throws NumberFormatException if the stored text is not an integer.
     */
    val confidenceCount: Int get() {
        val value = preferences.getString(PREFS_CONFIDENCE_COUNT, PREFS_CONFIDENCE_COUNT_DEFAULT)!!
        return Integer.parseInt(value)
    }

    /**
     * Falls back to the localized 16:9 string when unset.
     */
    fun getAspectRatio(): String? {
        return preferences.getString(PREFS_ASPECT_RATIO, PREFS_ASPECT_RATIO_16_9)
    }

    fun setAspectRatio(value: String?) {
        preferences.edit().putString(PREFS_ASPECT_RATIO, value).apply()
    }

    /**
     * Stored as decimal text, default "1000"; the setter below writes value.toString(), so 500L
     * round-trips as "500" and reads back as 500.
     */
    val debounceDuration: Long get() {
        val value = preferences.getString(PREFS_DEBOUNCE_DURATION, DEBOUNCE_DURATION_DEFAULT)!!
        return value.toLong()
    }

    fun setDebounceDuration(value: Long) {
        preferences.edit().putString(PREFS_DEBOUNCE_DURATION, value.toString()).apply()
    }

    /**
     * Same text-backed pattern with default "90"; toInt throws on non-numeric text.
     */
    val scanningOrientations: Int get() {
        val value = preferences.getString(PREFS_SCANNING_ORIENTATIONS, SCANNING_ORIENTATIONS_DEFAULT)!!
        return value.toInt()
    }

    fun setScanningOrientations(value: Int) {
        preferences.edit().putString(PREFS_SCANNING_ORIENTATIONS, value.toString()).apply()
    }

    /**
     * Writes a flag for each enum value except NONE: true if it is in formats and false otherwise.
     * Omitted formats are therefore switched off explicitly, including product and industrial ones
     * that would default on. For example, passing [QRCODE] leaves QRCODE as the only format
     * returned by the three getters.
     */
    fun enableFormat(formats: ArrayList<ScannerBarcodeFormatEnum>) {
        val editor = preferences.edit()
        ScannerBarcodeFormatEnum.values().forEach {
            if(it != ScannerBarcodeFormatEnum.NONE) {
                editor.putBoolean(BARCODE_REV_MAP[it], formats.contains(it))
            }
        }
        // A single apply after the loop saves all flags together, not one write per format.
        editor.apply()
    }

    companion object {
        private const val TAG = "Prefs"

        /**
         * Public so other code can open the same preferences file by name.
         */
        const val PREFS_FILENAME = "com.solralio.payment_sdk.scanner_preferences"
        private const val PREFS_CONFIDENCE_COUNT = "prefs_confidence_count"
        private const val PREFS_CONFIDENCE_COUNT_DEFAULT = "2"
        private const val PREFS_ASPECT_RATIO = "prefs_aspect_ratio"
        private const val DEBOUNCE_DURATION_DEFAULT = "1000"
        private const val PREFS_DEBOUNCE_DURATION = "prefs_debounce_duration"
        private const val PREFS_SCANNING_ORIENTATIONS = "prefs_scanning_orientations"
        private const val SCANNING_ORIENTATIONS_DEFAULT = "90"

        // product
        private const val PREFS_UPC_A = "prefs_upc_a"
        private const val PREFS_UPC_E = "prefs_upc_e"
        private const val PREFS_EAN_13 = "prefs_ean_13"
        private const val PREFS_EAN_8 = "prefs_ean_8"
        private const val PREFS_RSS_14 = "prefs_rss_14"
        private const val PREFS_RSS_EXPANDED = "prefs_rss_expanded"

        // kpi
        private const val PREFS_KPI_MODE = "prefs_kpi_mode"

        // industrial
        private const val PREFS_CODE_39 = "prefs_code_39"
        private const val PREFS_CODE_93 = "prefs_code_93"
        private const val PREFS_CODE_128 = "prefs_code_128"
        private const val PREFS_CODE_11 = "prefs_code_11"
        private const val PREFS_CODE_32 = "prefs_code_32"
        private const val PREFS_ITF = "prefs_itf"
        private const val PREFS_CODABAR = "prefs_codabar"
        private const val PREFS_GS1_128 = "prefs_gs1_128"

        // alternative
        private const val PREFS_QR_CODE = "prefs_qr_code"
        private const val PREFS_UQR_CODE = "prefs_uqr_code"
        private const val PREFS_DATAMATRIX = "prefs_datamatrix"
        private const val PREFS_MAXI_CODE = "prefs_maxi_code"
        private const val PREFS_AZTEC = "prefs_aztec"
        private const val PREFS_PDF417 = "prefs_pdf417"
        private const val PREFS_MSI = "prefs_msi"
        private const val PREFS_CHINESE_POST = "prefs_chinese_post"
        private const val PREFS_KOREAN_POST = "prefs_korean_post"

        // focus
        private const val PREFS_FOCUS_MODE = "prefs_focus_mode"
        private const val PREFS_DIOPTER_POS = "prefs_diopter_pos"
        private const val DIOPTER_DEFAULT_POS = "8"
        private const val PREFS_FOCUS_SCALE_POS = "prefs_focus_scale_pos"
        private const val FOCUS_SCALE_DEFAULT_POS = ".6"

        // scanner
        private const val PREFS_SCANNER = "prefs_scanner"

        /**
         * Maps each preference key to the format it enables; the keys double as the stored boolean
         * keys.
         */
        private val PRODUCT_MAP = hashMapOf(
            PREFS_UPC_A to ScannerBarcodeFormatEnum.UPCA,
            PREFS_UPC_E to ScannerBarcodeFormatEnum.UPCE,
            PREFS_EAN_13 to ScannerBarcodeFormatEnum.EAN13,
            PREFS_EAN_8 to ScannerBarcodeFormatEnum.EAN8,
            PREFS_RSS_14 to ScannerBarcodeFormatEnum.DATABAR,
            PREFS_RSS_EXPANDED to ScannerBarcodeFormatEnum.DATABAR_EXP)

        private val INDUSTRIAL_MAP = hashMapOf(
            PREFS_CODE_39 to ScannerBarcodeFormatEnum.CODE39,
            PREFS_CODE_93 to ScannerBarcodeFormatEnum.CODE93,
            PREFS_CODE_128 to ScannerBarcodeFormatEnum.CODE128,
            PREFS_ITF to ScannerBarcodeFormatEnum.I25,
            PREFS_CODABAR to ScannerBarcodeFormatEnum.CODABAR,
            PREFS_GS1_128 to ScannerBarcodeFormatEnum.GS1_128,
            PREFS_CODE_11 to ScannerBarcodeFormatEnum.CODE11,
            PREFS_CODE_32 to ScannerBarcodeFormatEnum.CODE32)

        private val ALTERNATE_MAP = hashMapOf(
            PREFS_QR_CODE to ScannerBarcodeFormatEnum.QRCODE,
            PREFS_DATAMATRIX to ScannerBarcodeFormatEnum.DATA_MATRIX,
            PREFS_MAXI_CODE to ScannerBarcodeFormatEnum.MAXICODE,
            PREFS_AZTEC to ScannerBarcodeFormatEnum.AZTEC,
            PREFS_PDF417 to ScannerBarcodeFormatEnum.PDF417,
            PREFS_UQR_CODE to ScannerBarcodeFormatEnum.UQRCODE,
            PREFS_MSI to ScannerBarcodeFormatEnum.MSI,
            PREFS_CHINESE_POST to ScannerBarcodeFormatEnum.CHINESE_POST,
            PREFS_KOREAN_POST to ScannerBarcodeFormatEnum.KOREAN_POST)

        /**
         * Inverts all three maps to format-to-key for enableFormat; it is declared after them
         * because companion properties initialize in order. The values are distinct across the
         * maps, so associate loses no entry.
         */
        private val BARCODE_REV_MAP: Map<ScannerBarcodeFormatEnum, String> =
            (PRODUCT_MAP.entries + INDUSTRIAL_MAP.entries + ALTERNATE_MAP.entries).associate {entry ->
                entry.value to entry.key }
    }
}
