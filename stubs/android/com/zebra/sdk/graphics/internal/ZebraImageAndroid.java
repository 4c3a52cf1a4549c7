// Stand-in for com.zebra.sdk.graphics.internal.ZebraImageAndroid, part of Zebra's Link-OS SDK (not served by any registry), written from the calls of PosPrinter
// (Zebra ZQ220 Plus, line-print mode) and ZebraPrintBuffer (CPCL mode).
package com.zebra.sdk.graphics.internal;

import android.graphics.Bitmap;

/** A bitmap to print. */
public class ZebraImageAndroid {

    private final Bitmap bitmap;

    public ZebraImageAndroid(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
