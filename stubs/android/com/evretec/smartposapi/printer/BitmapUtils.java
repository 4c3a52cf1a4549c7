// Stand-in for com.evretec.smartposapi.printer.BitmapUtils, part of the evretec device SDK the
// tree carries (not served by any registry; the device is absent). Used by Printer2: ratio() and
// ratio2() scale images to the 384-dot line, drawPxPonit() turns an image into the printer's
// 1-bit bands (32 rows each, rows of 384 dots = 48 bytes, most significant bit first, 1 = black;
// the last band holds height % 32 rows when that is not 0, matching the band headers Printer2 adds).
package com.evretec.smartposapi.printer;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Image scaling and binarisation for the printer. */
public class BitmapUtils {

    private static final int LINE_DOTS = 384;
    private static final int BAND_ROWS = 32;

    private BitmapUtils() {
    }

    /** Scales to the given width, keeping the aspect ratio when height is 0. */
    public static Bitmap ratio(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0) {
            return bitmap;
        }
        if (height <= 0) {
            height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Scales to exactly width x height without smoothing (keeps barcode bars sharp). */
    public static Bitmap ratio2(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }

    /**
     * The top-left width x height of the image, placed offSetX dots from the left edge, as print
     * bands. A pixel is black when its gray value (transparent = white) is below level; reverse
     * swaps black and white.
     */
    public static byte[][] drawPxPonit(Bitmap bitmap, int width, int height, int offSetX,
                                       boolean reverse, int level) {
        width = Math.min(width, bitmap.getWidth());
        int rows = Math.min(height, bitmap.getHeight());
        int bandCount = (height + BAND_ROWS - 1) / BAND_ROWS;
        byte[][] bands = new byte[bandCount][];
        int rowBytes = LINE_DOTS / 8;
        for (int b = 0; b < bandCount; b++) {
            int bandRows = Math.min(BAND_ROWS, height - b * BAND_ROWS);
            byte[] band = new byte[rowBytes * bandRows];
            for (int r = 0; r < bandRows; r++) {
                int y = b * BAND_ROWS + r;
                for (int x = 0; x < LINE_DOTS; x++) {
                    int srcX = x - offSetX;
                    boolean black = false;
                    if (srcX >= 0 && srcX < width && y < rows) {
                        int c = bitmap.getPixel(srcX, y);
                        int alpha = Color.alpha(c);
                        int gray = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
                        gray = (gray * alpha + 255 * (255 - alpha)) / 255;
                        black = gray < level;
                    }
                    if (reverse) {
                        black = !black;
                    }
                    if (black) {
                        band[r * rowBytes + x / 8] |= (byte) (1 << (7 - x % 8));
                    }
                }
            }
            bands[b] = band;
        }
        return bands;
    }
}
