/*
 * Draws each character centred in a fixed-width cell as wide as the widest glyph, measured over
 * the span alone or, by default, over the whole text. getSize reserves that cell width times the
 * character count, leaving out a leading or trailing newline, and draw places each glyph in its
 * cell at the same spacing.
 */
package pt.dorririx.zsrestmobile.integrations.display;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class MonospaceSpan extends ReplacementSpan {

    private boolean ignoreFullText;

    public void setIgnoreFullText(boolean ignore)
    {
        ignoreFullText = ignore;
    }

    /**
     * When the caller passes an array it is filled with per-glyph widths so draw can reuse them;
     * the widest is rounded to whole pixels.
     */
    private int getMaxCharWidth(Paint paint, CharSequence text, int start, int end, float[] widths) {
        if (widths == null) {
            widths = new float[end - start];
        }
        paint.getTextWidths(text, start, end, widths);
        float maxWidth = 0;
        for (float f : widths) {
            if (maxWidth < f) {
                maxWidth = f;
            }
        }
        return Math.round(maxWidth);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }

        int countChars = end - start;
        // With a 12-pixel cell, the span "ab\n" counts 2 cells and reserves 24 pixels.
        if (text.charAt(start) == '\n') countChars--;
        if (text.charAt(end-1) == '\n') countChars--;
        if (countChars < 0) countChars = 0;

        // Measuring the whole text puts every span on the same grid.
        int width = ignoreFullText ?getMaxCharWidth(paint, text, start, end, null) :  getMaxCharWidth(paint, text, 0, text.length(), null);
        return width * countChars;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float[] widths = new float[end-start];
        int width = getMaxCharWidth(paint, text, start, end, widths);
        if (!ignoreFullText) width = getMaxCharWidth(paint, text, 0, text.length(), null);

        for (int i = 0; i < widths.length; i++) {
            // A 12-pixel cell holding an 8-pixel glyph starts it 2 pixels in.
            float offsetInCell = (width-widths[i])/2;
            canvas.drawText(text, start + i, start + i + 1, x + i * width + offsetInCell, y, paint);
        }
    }
}
