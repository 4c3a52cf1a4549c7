// Stand-in for com.evretec.freetype.FreeTypeLib, part of the evretec device SDK the tree carries
// (not served by any registry; the device is absent). The SDK's font rasteriser; used by Printer2
// (initFontLibrary() and the dot-matrix text path). Written on android.graphics: init() loads the
// TTF file, getCharMonoBitmap() renders one character into a size x size 1-bit bitmap, rows of
// `size` bits, most significant bit first, 1 = black (the layout Printer2.getPointData() reads).
package com.evretec.freetype;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.File;

/** Renders characters of a TrueType font as monochrome dot matrices. */
public class FreeTypeLib {

    private Typeface typeface;

    /** Loads the font file; 0 on success, -1 when the file is missing or cannot be loaded. */
    public int init(String ttfPath) {
        typeface = null;
        if (ttfPath == null || !new File(ttfPath).isFile()) {
            return -1;
        }
        try {
            typeface = Typeface.createFromFile(ttfPath);
        }
        catch (RuntimeException e) {
            return -1;
        }
        return typeface == null ? -1 : 0;
    }

    /** Releases the loaded font. */
    public void deinit() {
        typeface = null;
    }

    /** The character's dot matrix (size x size bits), or null when no font is loaded. */
    public byte[] getCharMonoBitmap(int codePoint, int size) {
        if (typeface == null || size <= 0) {
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setColor(Color.BLACK);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = (size - (fm.descent - fm.ascent)) / 2f - fm.ascent;
        canvas.drawText(new String(Character.toChars(codePoint)), 0, baseline, paint);

        byte[] out = new byte[(size * size + 7) / 8];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int c = bmp.getPixel(x, y);
                int gray = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
                if (gray < 128) {
                    int index = y * size + x;
                    out[index / 8] |= (byte) (1 << (7 - index % 8));
                }
            }
        }
        bmp.recycle();
        return out;
    }
}
