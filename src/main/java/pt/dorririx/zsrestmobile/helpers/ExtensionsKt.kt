/*
 * Kotlin extension helpers for an Android app: vibration and bundled notification sounds, toasts,
 * string and number conversions, QR code bitmaps, Base64, parsing HTTP error bodies with Gson, and
 * small view animations. Many receivers are nullable, and the functions then return quietly,
 * return null or fall back to a default instead of throwing. Several swallow exceptions and report
 * them through Logger. The functions share no state; the only internal links are vibrateALittle
 * reading the vibrator property, getZapiRW calling readErrorBody, and toQRCodeBitmap calling
 * itself.
 */
@file:JvmName("ExtensionsKt")

package pt.dorririx.zsrestmobile.helpers

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.EditTextPreference
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import pt.dorririx.zsrestmobile.R
import pt.dorririx.zsrestmobile.api.ZapiRW
import pt.dorririx.zsrestmobile.entidades.Consumo
import retrofit2.HttpException
import java.io.File
import java.io.Serializable
import java.text.NumberFormat
import java.util.Locale

/**
 * Uses VibratorManager on API 31 (S) and up, and the older vibrator service below that; a null
 * receiver or a missing service yields null.
 */
val Context?.vibrator: Vibrator?
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        (this?.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager)?.getDefaultVibrator()
    } else {
        @Suppress("DEPRECATION")
        this?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    }

fun Context?.vibrateALittle() {
    try {
        // Off/on durations in milliseconds: no delay, then three 200 ms pulses separated by 50 ms
        // pauses, ending with 50 ms off; repeat index -1 plays the pattern once.
        val vibrationPattern = longArrayOf(0, 200, 50, 200, 50, 200, 50)
        val v = this.vibrator
        // VibrationEffect exists from API 26 (O); older devices get the deprecated long-array
        // overload with the same pattern.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v?.vibrate(VibrationEffect.createWaveform(vibrationPattern, -1))

        } else {
            @Suppress("DEPRECATION")
            v?.vibrate(vibrationPattern, -1)
        }
    } catch (e: Exception) {
        Logger.e(e)
    }
}

fun Context?.playNotifySound(sound: String) {
    if (this == null) return

    // Unknown keys map to null, and the next line then returns without playing anything.
    val soundRes = when (sound) {
        "bep" -> R.raw.bep
        "bip" -> R.raw.bip
        "dingding" -> R.raw.dingdingmp3
        "beepping" -> R.raw.beepping
        else -> null
    }

    soundRes ?: return

    try {
        // MediaPlayer.create can return null, hence the nullable chain; the var is captured so the
        // completion listener can reset, release and drop its own player after playback.
        var mp: MediaPlayer? = MediaPlayer.create(this, soundRes)
        mp?.setOnCompletionListener {
            mp?.reset()
            mp?.release()
            mp = null
        }
        mp?.start()
    } catch (e: Exception) {
        Logger.e(e)
    }
}


/**
 * Same self-releasing player pattern as playNotifySound, with a fixed sound and no sound-key
 * lookup.
 */
fun Context?.playOKSound() {
    try {
        var mp: MediaPlayer? = MediaPlayer.create(this, R.raw.bip)

        mp?.setOnCompletionListener {
            mp?.reset()
            mp?.release()
            mp = null
        }
        mp?.start()
    } catch (e: Exception) {
        Logger.e(e)
    }
}

/**
 * Copies the current configuration and overrides only its locale, so the string resolves in the
 * given locale without changing the app's own configuration.
 */
fun Context.getTranslatedStringForLocale(locale: Locale, res: Int): String {
    val config = Configuration(resources.configuration)
    config.setLocale(locale)
    val localizedContext = createConfigurationContext(config)
    return localizedContext.resources.getString(res)
}

fun Int.toHexString(): String {
    // Lowercase with no padding; negatives print as two's complement, e.g. 255 gives "ff" and -1
    // gives "ffffffff".
    return Integer.toHexString(this)
}

fun ByteArray.toHex(): String {
    // Each byte becomes two hex digits, with negative bytes shown unsigned, e.g. [0x0A, -1] gives
    // "0AFF".
    return this.joinToString("") { "%02X".format(it) }.uppercase(Locale.ROOT)
}

/**
 * Encodes at the forced QR version (9 by default); when the text does not fit, the catch block
 * retries with a larger version.
 */
fun String.toQRCodeBitmap(width: Int, height: Int = width, qrVersion: Int = 9): Bitmap? {
    return try {
        val writer = MultiFormatWriter()
        val hintMap = HashMap<EncodeHintType, Any>()
        hintMap[EncodeHintType.CHARACTER_SET] = "utf-8"
        hintMap[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.M
        hintMap[EncodeHintType.QR_VERSION] = qrVersion

        // Quiet zone of one module around the code.
        hintMap[EncodeHintType.MARGIN] = 1

        val matrix: BitMatrix = writer.encode(this, BarcodeFormat.QR_CODE, width, height, hintMap)
        val matrixWidth: Int = matrix.width
        val matrixHeight: Int = matrix.height
        // Row-major pixel buffer: module (x, y) lands at index y * matrixWidth + x.
        val pixels = IntArray(matrixWidth * matrixHeight)
        var offset: Int
        for (y in 0 until matrixHeight) {
            offset = y * matrixWidth
            for (x in 0 until matrixWidth) {
                pixels[offset + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_4444).apply {
            setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight)
        }
    } catch (e: Exception) {
        Logger.w("stringToQRCodeBitmap returns null Bitmap. QR_VERSION: $qrVersion Width: $width Text: $this", e)
        // Content did not fit: retry with the next QR version
        if (e is WriterException && qrVersion < 40) {
            return toQRCodeBitmap(width, height, qrVersion + 1)
        }
        // Other exceptions, or a failure at version 40, end with a null bitmap.
        null
    }
}

/**
 * Yields e.g. "[{ID: 1; ...},{ID: 2; ...}]"; an empty list yields "[{}]".
 */
fun List<Consumo>.toSentry(): String =
    this.joinToString(separator = "},{", prefix = "[{", postfix = "}]") {
        "ID: ${it.id}; Código: ${it.codigo}; descricao: ${it.descricao}; isNovo: ${it.isNovo}"
    }

fun Context?.toast(message: String?) {
    UIToolkit.toast(this, message)
}

/**
 * A null resource id shows nothing; a null context passes a null message on to UIToolkit.
 */
fun Context?.toast(@StringRes messageRes: Int?) {
    messageRes ?: return
    UIToolkit.toast(this, this?.getString(messageRes))
}

fun Fragment?.toast(message: String?) {
    UIToolkit.toast(this?.context, message)
}

fun Fragment?.toast(@StringRes messageRes: Int?) {
    messageRes ?: return
    UIToolkit.toast(this?.context, this?.context?.getString(messageRes))
}

/**
 * The block waits until the lifecycle is at least RESUMED and runs once in lifecycleScope.
 */
fun FragmentActivity.launchOnResumed(block: () -> Unit) {
    lifecycleScope.launchWhenResumed { block() }
}

/**
 * Builds a multi-line dump of the intent's fields, extras and categories for logging.
 */
fun Intent?.toDebugString(): String {
    if (this == null) {
        return "Intent is null"
    }

    val sb = StringBuilder("Intent { ")

    sb.append("\n action=").append(action)
    sb.append("\n data=").append(data)
    sb.append("\n dataString=").append(dataString)
    sb.append("\n mimeType=").append(type)
    sb.append("\n package=").append(`package`)
    sb.append("\n scheme=").append(scheme)
    sb.append("\n sourceBounds=").append(sourceBounds)
    sb.append("\n clipData=").append(clipData)
    sb.append("\n selector=").append(selector)
    sb.append("\n flags=").append(flags)
    sb.append("\n component=").append(component)

    extras?.let { bundle ->
        sb.append("\n Extras:")
        for (key in bundle.keySet()) {
            // Untyped Bundle.get reads values of any type; each is printed through its toString.
            @Suppress("DEPRECATION")
            val value = bundle.get(key)
            sb.append("\n   $key=$value")
        }
    }

    categories?.let { categories ->
        sb.append("\n Categories:")
        for (category in categories) {
            sb.append("\n   ").append(category)
        }
    }

    sb.append(" }")
    return sb.toString()
}

fun String.removeSpaces(): String {
    // Drops every whitespace character, including tabs and newlines, not only spaces.
    return this.filterNot { it.isWhitespace() }
}

fun Activity?.openActivity(intent: Intent) {
    if (this != null) {
        startActivity(intent)
    }
}

fun Context?.toastLong(message: String) {
    if (this != null) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}

fun Uri.isGif(context: Context): Boolean {
    return context.contentResolver.getType(this) == "image/gif"
}

fun File.isGIF(): Boolean {
    // Any failure while opening the connection counts as an unknown type, so the result is false.
    val contentType = try {
        this.toURI().toURL().openConnection().getContentType()
    } catch (e: Exception) {
        null
    }
    return contentType == "image/gif"
}

fun EditTextPreference.updateWithProductSummary(productCodes: Array<String>, @StringRes summaryResId: Int) {
    // Treated as deactivated when there are no codes or every code is empty or "0", e.g. ["0",
    // ""]; ["12", "0"] lists both codes.
    if (productCodes.isNotEmpty() && productCodes.any { it.isNotEmpty() && it != "0" }) {
        // Duplicate codes collapse into one map key, but the joined summary still lists each
        // occurrence; codes without a name show the invalid_product text.
        val codeToNameMap = productCodes.associateWith { code ->
            DbAdapter.getInstance(context).getProductNameByCode(code)
                ?: context.getString(R.string.invalid_product)
        }

        val productDetails = productCodes.joinToString(separator = "\n") {
            "$it - ${codeToNameMap[it]}"
        }

        summary = "${context.getString(summaryResId)}\n$productDetails"
    } else {
        summary = "${context.getString(summaryResId)}\n${context.getString(R.string.deactivated)}"
    }
}

/**
 * Scales by display density and truncates, e.g. 10 dp at density 2.75 gives 27.5, then 27.
 */
fun Int.dpToPx(context: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources.displayMetrics).toInt()

/**
 * Comma becomes the decimal point, e.g. "1 234,5" gives 1234.5, but "1.234,5" becomes "1.234.5",
 * which fails to parse and gives 0.0.
 */
fun String?.toDoubleOrZero(): Double {
    return this?.trim()
        ?.replace(",", ".")
        ?.replace(" ", "")
        ?.toDoubleOrNull() ?: 0.0
}

/**
 * NO_WRAP leaves out line breaks; a null receiver gives an empty string.
 */
fun String?.toBase64(): String =
    this?.toByteArray(Charsets.UTF_8)?.let {
        Base64.encodeToString(it, Base64.NO_WRAP)
    } ?: ""

fun String?.fromBase64(): String =
    this?.let {
        // Malformed input is not caught, so the decoder's IllegalArgumentException reaches the
        // caller.
        String(Base64.decode(it, Base64.NO_WRAP), Charsets.UTF_8)
    } ?: ""


/**
 * API 33 and up use the typed overload; older versions cast, and a value of another type gives
 * null.
 */
inline fun <reified T : Serializable> Intent?.getSerializableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this?.getSerializableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        this?.getSerializableExtra(key) as? T
    }

fun HttpException.readErrorBody(): String? {
    // The snapshot copies the bytes held in the source's buffer without consuming them.
    return this.response()?.errorBody()?.source()?.buffer?.snapshot()?.utf8()
}

/**
 * The reified T lets the TypeToken capture the full ZapiRW<T> type for Gson; a null body or any
 * parse failure gives null.
 */
inline fun <reified T> HttpException.getZapiRW(): ZapiRW<T>? {
    return try {
        val errorJson = this.readErrorBody()
        val type = object : TypeToken<ZapiRW<T>>() {}.type
        Gson().fromJson(errorJson, type) as? ZapiRW<T>
    } catch (e: Exception) {
        null
    }
}

fun String.toColorIntOrDefault(defaultColor: Int): Int {
    // Accepts the formats Color.parseColor knows, such as "#RRGGBB" and "#AARRGGBB"; anything else
    // returns defaultColor.
    return try { Color.parseColor(this) } catch (e: Exception) { defaultColor }
}

fun Activity?.hideKeyboard() {
    this ?: return
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.let {
        // Takes the window token from the focused view, or from a new View when nothing has focus.
        val v = currentFocus ?: View(this)
        it.hideSoftInputFromWindow(v.windowToken, 0)
    }
}

fun View.animateHeightTo(finalHeight: Int) {
    // Starts from the current layoutParams.height, which can be a negative constant such as
    // MATCH_PARENT, and reassigns layoutParams on each frame so the view lays out again.
    val animator = ValueAnimator.ofInt(layoutParams.height, finalHeight)
    animator.duration = 250
    animator.addUpdateListener { anim ->
        val value = anim.animatedValue as Int
        layoutParams = layoutParams.apply { height = value }
    }
    animator.start()
}

fun TextView.startCountAnimation(upTo: Float) {
    // Reads the current text with the default locale's number format, e.g. "1.234,5" under a
    // Portuguese locale gives 1234.5; unparsable text starts the count at 0.
    val startValue = try {
        NumberFormat.getNumberInstance().parse(this.text.toString())?.toFloat() ?: 0f
    } catch (e: Exception) {
        0f
    }
    val countAnimation = ValueAnimator.ofFloat(startValue, upTo)
    countAnimation.duration = 500
    countAnimation.addUpdateListener {
        val text = (it.animatedValue as Float).roundToStr()
        this.text = text
    }
    countAnimation.start()
}
