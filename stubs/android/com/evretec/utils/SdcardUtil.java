// Stand-in for com.evretec.utils.SdcardUtil, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// DeviceMaster reads the free space of the external storage through it.
package com.evretec.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/** External storage figures. */
public class SdcardUtil {

    private SdcardUtil() {
    }

    /** Free bytes of the external storage; 0 when it is not mounted. */
    public static long getSDAvailableSizeNumber(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }
}
