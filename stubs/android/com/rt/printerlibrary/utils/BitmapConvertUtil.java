// Stand-in for com.rt.printerlibrary.utils.BitmapConvertUtil, part of the Rongta printer library (not served by any registry), written
// from PosPrinter's calls (TYPE_AP02: serial-port thermal printer).
// PosPrinter.printBitmapToAP02 scales a bitmap to the paper and sends its raster (GS v 0) in bands.
package com.rt.printerlibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Bitmap helpers for raster printing. */
public class BitmapConvertUtil {

    /** The bitmap scaled down (keeping its aspect) to fit maxWidth x maxHeight; as is if it fits. */
    public static Bitmap decodeSampledBitmapFromBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= maxWidth && h <= maxHeight) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / w, (float) maxHeight / h);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
    }

    /**
     * The bitmap as 1-bit raster rows, (width + 7) / 8 bytes a row, most significant bit first,
     * a set bit for a dark pixel (luminance below half, transparent counts as white).
     */
    public static byte[] convert(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int rowBytes = (w + 7) / 8;
        byte[] out = new byte[rowBytes * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = bitmap.getPixel(x, y);
                int lum = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                if (Color.alpha(c) > 127 && lum < 128) {
                    out[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }
}
