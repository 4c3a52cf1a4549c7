package pt.dorririx.zsrestmobile.integrations.display.imin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import androidx.core.graphics.createBitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.imin.image.ILcdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pt.dorririx.zsrestmobile.helpers.Logger
import pt.dorririx.zsrestmobile.integrations.display.ExternalDisplay
import kotlin.time.Duration.Companion.milliseconds

private const val TEXT_SIZE = 36f

object IminLCDWriter {
    /**
     * Pending debounced send, replaced on every write so that only the latest call within 250 ms
     * reaches the screen.
     */
    private var writeJob: Job? = null

    internal var currentLine1 = ""
    internal var currentLine2 = ""
    internal var currentCenter = false


    fun write(context: FragmentActivity, text: String, line: Int, center: Boolean) {

        when (line) {
            1   -> {currentLine1 = text; currentCenter = center}
            2   -> currentLine2 = text
            else -> {currentLine1 = ""; currentLine2 = ""; currentCenter = false}
        }

        writeJob?.cancel() // Cancela escrita anterior
        writeJob = context.lifecycleScope.launch(Dispatchers.Main) {
            try {
                // Debounce window: a following write cancels this job during the delay, so nothing
                // is sent for superseded calls.
                delay(250.milliseconds)

                initScreen()

                val bitmap = writeTextToBitmap(listOf(currentLine1, currentLine2), currentCenter)
                ILcdManager.getInstance(null).sendLCDBitmap(bitmap)

                if (line == 3) {
                    clear()
                    displayLogo(context)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private const val LCD_WIDTH = 320
    private const val LCD_HEIGHT = 240

    internal fun writeTextToBitmap(
        lines: List<String>, center: Boolean
    ): Bitmap {
        val bitmap = createBitmap(LCD_WIDTH, LCD_HEIGHT)
        val canvas = Canvas(bitmap)

        // Fundo preto
        canvas.drawColor(android.graphics.Color.BLACK)

        val paint = Paint().apply {
            color = android.graphics.Color.WHITE
            textSize = TEXT_SIZE
            typeface = Typeface.DEFAULT_BOLD
            isAntiAlias = true
            isFakeBoldText = true
            textAlign = if (center) Paint.Align.CENTER else Paint.Align.LEFT
        }

        // With CENTER alignment the x coordinate is the text's midpoint, so centred text is
        // anchored at 160; left-aligned text starts 5 px in.
        val xPosition = if (center) LCD_WIDTH / 2f else 5f
        var yPosition = 30f // margem superior

        // Full advance from the top to the bottom of the font metrics, so consecutive wrapped
        // lines do not overlap.
        val lineHeight = paint.fontMetrics.run { bottom - top }

        lines.forEach { line ->
            val wrappedLines = wrapTextToWidth(line, paint, LCD_WIDTH - 20) // margem esquerda/direita
            for (wLine in wrappedLines) {
                // Stops drawing further pieces of this line once the next line would pass the 240
                // px bottom edge.
                if (yPosition + lineHeight > LCD_HEIGHT) break // evita sair do ecrã
                canvas.drawText(wLine, xPosition, yPosition, paint)
                yPosition += lineHeight
            }
        }

        return bitmap
    }

    /**
     * Greedy word wrap: words are appended while the measured width stays within maxWidth;
     * otherwise the current line is flushed and the word starts a new one. A single word wider
     * than maxWidth is kept whole, not split.
     */
    private fun wrapTextToWidth(text: String, paint: Paint, maxWidth: Int): List<String> {
        val words = text.split(" ")
        val lines = mutableListOf<String>()
        var currentLine = StringBuilder()

        for (word in words) {
            val testLine = if (currentLine.isEmpty()) word else "$currentLine $word"
            if (paint.measureText(testLine) <= maxWidth) {
                currentLine = StringBuilder(testLine)
            } else {
                lines.add(currentLine.toString())
                currentLine = StringBuilder(word)
            }
        }

        if (currentLine.isNotEmpty()) lines.add(currentLine.toString())

        return lines
    }

    internal fun displayLogo(context: FragmentActivity) {

        // May be null, and then the screen is only cleared.
        val logoBitmap = ExternalDisplay.screenLogoBitmap(context)

        Logger.log("LCD", "display logo on screen ${logoBitmap!=null}")

        try {
            if (logoBitmap == null) {
                clear()
                return
            }

            val manager: ILcdManager = ILcdManager.getInstance(null)
            manager.sendLCDBitmap(logoBitmap)

        } catch (e: Exception) {
            Logger.w(e)
        }
    }

    internal fun initScreen() {
        // Resets the LCD and sets its text size to TEXT_SIZE (36) before a frame is sent.
        clear()
        ILcdManager.getInstance(null).setTextSize(TEXT_SIZE.toInt())
    }

    internal fun clear() {
        val manager: ILcdManager = ILcdManager.getInstance(null)
        manager.sendLCDCommand(1)
        manager.sendLCDCommand(4)
    }
}
