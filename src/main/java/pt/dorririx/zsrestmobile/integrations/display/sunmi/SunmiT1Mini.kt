/*
 * Drives a two-line customer display through a bound system service. init binds the service
 * asynchronously, and the connection callback stores the binder; after that, writeToLCD normalizes
 * text for one row, caches it and pushes both cached rows as one image. getLcdBitmap draws the
 * rows in white monospace on a 256x80 canvas and then shrinks it to 128x40. All state lives in
 * this singleton, so every caller shares the same two cached rows and the same service handle.
 * Each service call is null-checked, so calls made before the connection arrives reach no device.
 */
package pt.dorririx.zsrestmobile.integrations.display.sunmi

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.IBinder
import android.os.RemoteException

import java.text.Normalizer
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.integrations.display.ExternalDisplayModel
import pt.dorririx.zsrestmobile.integrations.display.calculateMaxTextSize

import woyou.aidlservice.jiuiv5.IWoyouService

object SunmiT1Mini {
    /**
     * Last text sent to each row. Both rows are redrawn on every write, so updating one row keeps
     * the other on screen.
     */
    private var currentLine1: String = ""
    private var currentLine2: String = ""
    /**
     * Set once the binder arrives; the wait loop in init reads it.
     */
    private var serviceReady: Boolean = false

    private var woyouService: IWoyouService? = null
    /**
     * Android delivers these callbacks on the main thread after bindService. On connect, the
     * callback prepares the display and shows a startup message, and it logs any RemoteException
     * instead of failing.
     */
    private var connService: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            woyouService = null
            Logger.log("Sunmi","Service failed to initialize.")
        }
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            woyouService = IWoyouService.Stub.asInterface(service)
            serviceReady = true
            try {
                woyouService?.sendLCDCommand(1)
                woyouService?.sendLCDCommand(2)
                woyouService?.sendLCDDoubleString("Inicializar...", "ZSRest App", null)
               }
            catch  (e: RemoteException) { Logger.w(e) }
            Logger.log("Sunmi","Service initiated successfully.")
        }
    }

    /**
     * Initialize the customer display on Sunmi T1 Mini
     */
    fun init(context: Context) {
        // Initialize Sunmi Service
        try {
            val intent = Intent()
            intent.setPackage("woyou.aidlservice.jiuiv5")
            intent.action = "woyou.aidlservice.jiuiv5.IWoyouService"
            // BIND_AUTO_CREATE starts the service if it is not running. The binding completes
            // later through connService, and an exception thrown while binding is only logged.
            context.bindService(intent, connService, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) { Logger.w(e) }
        // Wait max 5 seconds for service to be ready
        CoroutineScope(Dispatchers.IO).launch {
            // Polls every 500 ms and stops once the service is ready or after 5000 ms, which gives
            // at most about ten log lines. It runs on Dispatchers.IO and does not hold up the
            // caller of init.
            val until: Long = System.currentTimeMillis() + 5000
            while (!serviceReady && System.currentTimeMillis() < until) {
                Logger.log("log", "Waiting on Sunmi service ready...")
                delay(500)
            }
        }
    }

    /**
     * Any row number other than 1 or 2 clears the screen and both cached rows. A RemoteException
     * from the service reaches the caller. The cached rows are updated even when no service is
     * bound.
     */
    @Throws(RemoteException::class)
    fun writeToLCD(text: String, line: Int, center: Boolean) {
        if (line != 1 && line != 2) {
            woyouService?.sendLCDCommand(1)
            woyouService?.sendLCDCommand(2)
            woyouService?.sendLCDDoubleString("","",null)
            currentLine1 = ""
            currentLine2 = ""
            return
        }

        // NFD splits each accented letter into a base letter plus a combining mark, and the regex
        // drops every non-ASCII char, so "Ação" becomes "ACAO". The text is then uppercased and
        // cut to defaultCharsPerLine.
        var formattedText: String = Normalizer.normalize(text, Normalizer.Form.NFD)
            .replace("[^\\p{ASCII}]".toRegex(), "")
            .uppercase(Locale.getDefault())
            .let {
                it.substring(0, Math.min(it.length, ExternalDisplayModel.SunmiT1Mini.defaultCharsPerLine))
            }
        if (center &&
            formattedText.length < ExternalDisplayModel.SunmiT1Mini.defaultCharsPerLine) {
            // "%Ns" right-aligns to width N, so N = length + half the free space puts that half in
            // front as spaces. With a limit of 16, "TOTAL" gives N = 5 + 11/2 = 10, which means
            // five leading spaces.
            val leftPadSize: Int = formattedText.length + (
                ExternalDisplayModel.SunmiT1Mini.defaultCharsPerLine
                - formattedText.length) / 2
            if (leftPadSize > 0) formattedText = "%${leftPadSize}s".format(formattedText)
        }

        if (line == 1) {
            currentLine1 = formattedText
            // Doubles only the first space. A text one char short of the limit, such as "PAY NOW"
            // in a row of 8, gains one char and fills the row; a text without spaces stays as it
            // is.
            if (
                currentLine1.length ==
                ExternalDisplayModel.SunmiT1Mini.defaultCharsPerLine - 1 &&
                !center) {
                // Line one char short of the limit: double its first space
                currentLine1 =
                    currentLine1.replaceFirst(" ".toRegex(), "  ")
            }
        }
        if (line == 2) {
            currentLine2 = formattedText
            if (
                currentLine2.length ==
                ExternalDisplayModel.SunmiT1Mini.defaultCharsPerLine - 1 &&
                !center) {
                // Line one char short of the limit: double its first space
                currentLine2 =
                    currentLine2.replaceFirst(" ".toRegex(), "  ")
            }
        }
        // Render both lines as a bitmap
        woyouService?.sendLCDCommand(4)
        // Both cached rows go out as one image on every write, so row 1 is always drawn on top and
        // row 2 below it.
        woyouService?.sendLCDBitmap(
            getLcdBitmap(
                currentLine1,
                currentLine2,
                ExternalDisplayModel.SunmiT1Mini.defaultCharsPerLine
            ),
            null
        )
    }

    /**
     * The text size comes from calculateMaxTextSize, given maxChars zeros and a 256 by 40 band,
     * which is one row's half of the canvas. With a monospace face, any text of that length has
     * the same width.
     */
    private fun getLcdBitmap(line1: String, line2: String, maxChars: Int): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.typeface = Typeface.MONOSPACE
        paint.color = Color.WHITE
        paint.textAlign = Paint.Align.LEFT
        // Calculate dynamic text size based on desired line length
        paint.textSize = calculateMaxTextSize(
            "0".repeat(maxChars),
            paint,
            256,
            40
        )
        // Drawing at offset plus the ascent's magnitude puts the glyph tops at the offset. That is
        // 4 px for row 1 and 44 px for row 2, so the rows sit 40 px apart.
        val baseline: Float = -paint.ascent()
        // A new ARGB_8888 bitmap starts fully transparent, so only the white glyphs are opaque.
        val bitmap: Bitmap = Bitmap.createBitmap(256, 80, Bitmap.Config.ARGB_8888)
        val canvas: Canvas = Canvas(bitmap)
        // Adjust font size to fit line1 if it exceeds max chars
        if (line1.length > maxChars) {
            paint.textSize = calculateMaxTextSize(
                line1,
                paint,
                256,
                40
            )
        }
        canvas.drawText(line1, 0f, 4f + baseline, paint)
        // Adjust font size to fit line2 if it exceeds max chars
        if (line2.length > maxChars) {
            // Row 2 starts from whatever size row 1 left on the paint. A resize done for row 1
            // therefore also applies to row 2 unless row 2 is resized as well.
            paint.textSize = calculateMaxTextSize(
                line2,
                paint,
                256,
                40
            )
        }
        // After row 2 is drawn, the canvas is halved to 128x40 with filtering off, so pixels are
        // picked rather than blended.
        canvas.drawText(line2, 0f, baseline + 44f, paint)
        // Scale bitmap to 128x40 after drawing
        return Bitmap.createScaledBitmap(bitmap, 128, 40, false)
    }
}
