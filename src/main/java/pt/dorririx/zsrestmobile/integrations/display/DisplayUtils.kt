/*
 * Finds the largest whole text size at which a string still fits inside a width and height, and
 * turns a string of two-digit hex pairs into characters.
 */
package pt.dorririx.zsrestmobile.integrations.display

import android.graphics.Paint
import android.graphics.Rect

    fun calculateMaxTextSize(text: String?, paint: Paint?, maxWidth: Int , maxHeight:Int): Float {
        // Null paint, null text, empty text or whitespace-only text returns 0 without touching the paint.
        if (text == null || paint == null || text.isBlank())
            return  0f

        var textSize = 1f
        val bounds = Rect()
        paint.setTextSize(textSize)

        while (true) {
            paint.getTextBounds(text, 0, text.length, bounds)

            // Sizes grow by 1 starting at 1, and the first size that reaches either limit is one
            // step too big. The previous size is returned, which is 0 when size 1 already fills
            // the box, and the paint is left set to the failing size.
            if (bounds.width() >= maxWidth || bounds.height() >= maxHeight)
                return textSize - 1f

            textSize += 1f
            paint.setTextSize(textSize)

        }
    }

    fun convertHexToString(hex: String): String
    {

        try {
            var index = 0
            val sb = StringBuilder()
            // An odd trailing digit is dropped. Any pair that is not valid hex throws, and then
            // the whole result is empty.
            while (index < hex.length - 1) {
                val tempstr = hex.substring(index, index + 2)
                sb.append(tempstr.toInt(16).toChar())
                index += 2
            }
            return sb.toString()
        }
        catch (_:Exception)
        {
            return ""
        }
    }
