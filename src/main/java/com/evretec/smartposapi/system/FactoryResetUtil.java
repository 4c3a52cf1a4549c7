/*
 * Resets the device to factory state, but only after the PIN pad key area has been wiped. Whether
 * an external SD card reports a non-zero size picks the path: the external-storage formatter
 * service, or the master-clear broadcast.
 */
package com.evretec.smartposapi.system;

import android.content.Context;
import android.content.Intent;
import android.os.StatFs;

import com.android.internal.os.storage.ExternalStorageFormatter;
import com.evretec.exception.PINPADException;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.ped.Ped;
import com.evretec.utils.SdPath;

import java.io.File;
import java.text.DecimalFormat;

public class FactoryResetUtil {
    /**
     * 机器恢复出厂设置
     *
     * @return 0:恢复出厂设置成功。-2:清除密钥失败，此时机具不会进行恢复出厂设置。
     */
    public static int resetFactory(Context context) {
        // Starts false so that a thrown SDKException or PINPADException counts the same as a
        // failed format.
        boolean deleteKeyResult = false;
        try {
            deleteKeyResult = Ped.getInstance().formatKeyArea();
        } catch (SDKException e) {
            e.printStackTrace();
        } catch (PINPADException e) {
            e.printStackTrace();
        }
        // Returning -2 here means no reset intent is sent at all when the key wipe fails.
        if (!deleteKeyResult) {
            return -2;
        }
        // The method returns 0 once the intent is handed to the system, not once the reset has
        // finished.
        if (isExternalSDexit()) {
            // 有外置SD卡则清除外置Sdcard
            Intent intent = new Intent("com.android.internal.os.storage.FORMAT_AND_FACTORY_RESET");
            intent.putExtra(Intent.EXTRA_REASON, "WipeAllFlash");
            intent.setComponent(ExternalStorageFormatter.COMPONENT_NAME);
            context.startService(intent);
        } else {
            Intent resetIntent = new Intent(Intent.ACTION_MASTER_CLEAR);
            context.sendBroadcast(resetIntent);
        }
        return 0;
    }

    /**
     * 外部SD卡是否存在
     */
    private static boolean isExternalSDexit() {
        try {
            File path = new File(SdPath.getRealExternalSDpath());
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            // The first two divisions are long integer divisions, and only the last one is a
            // double division. For example, 4096-byte blocks × 2097152 blocks gives 8.0, which
            // formats as "8". A size that rounds to "0" at two decimals counts as no card. Any
            // exception, such as a bad path, also gives false.
            double ttl = totalBlocks * blockSize / 1024 / 1024 / 1024.0;
            // 存储卡容量
            DecimalFormat dec = new DecimalFormat("#.##");
            String decShow = dec.format(ttl);
            return !decShow.equals("0");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
