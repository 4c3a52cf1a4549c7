// Stand-in for com.imin.image.ILcdManager, the customer display of the iMin SDK (not served by any
// registry), written from IminLCDWriter's calls: clear/init commands, text size, bitmaps of the
// lines it draws. It keeps what it is sent, so that a run shows what the display showed.
package com.imin.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The device's small customer-facing LCD. */
public class ILcdManager {

    private static final String TAG = "ILcdManager";
    private static ILcdManager instance;

    /** What the display was sent, one entry per call, in order. */
    public final List<String> sent = new ArrayList<>();

    private ILcdManager() {
    }

    public static synchronized ILcdManager getInstance(Context context) {
        if (instance == null) {
            instance = new ILcdManager();
        }
        return instance;
    }

    /** 1: init, 2: wake up, 3: sleep, 4: clear. */
    public void sendLCDCommand(int flag) {
        keep("command " + flag);
    }

    public void setTextSize(int size) {
        keep("text size " + size);
    }

    public void sendLCDBitmap(Bitmap bitmap) {
        keep("bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    private void keep(String entry) {
        sent.add(entry);
        Log.i(TAG, entry);
    }
}
