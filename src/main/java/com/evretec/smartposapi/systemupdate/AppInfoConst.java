/*
 * Holds shared constants for the update client: log file locations, task status values, type
 * values, string codes for each hardware driver and component category, package names of the main
 * app and the client, and a map from those codes to Chinese display names. Every code is a String,
 * so lookups compare text; a driver code is "01", not the number 1.
 */
package com.evretec.smartposapi.systemupdate;

import java.util.HashMap;
import java.util.Map;

public class AppInfoConst {


    /**
     * 日志
     */
    public static final String LOG_PATH_DIR = "/mnt/sdcard/mtms_log/";
    public static final String LOG_PATH_DIR_BAK = "/mnt/sdcard/mtms_log_bak/";
    /**
     * Resolves to /mnt/sdcard/mtms_log/mtms.log, so the file sits directly inside LOG_PATH_DIR and
     * moves with it if the directory changes.
     */
    public static final String LOG_PATH = LOG_PATH_DIR + "mtms.log";

    /**
     * 任务状态
     */
    public static final String STATUS_NOMOR = "1";
    public static final String STATUS_FORBI = "2";
    public static final String STATUS_DELETE = "3";

    /**
     * 类型定义
     */
    public static final String TYPE_MTMS = "0";
    public static final String TYPE_CONTRL = "1";
    public static final String TYPE_GENE = "2";
    public static final String TYPE_DRIVE = "3";


    /**
     * 硬件驱动
     */
    public static final String PRINTER_DRIVER = "01";
    public static final String MAG_CARD_READER_DRIVER = "02";
    public static final String PINPAD_DRIVER = "03";
    public static final String IC_CARD_READER_DRIVER = "04";
    public static final String CPU_CARD_DRIVER = "05";
    public static final String RF_CARD_READER_DRIVER = "06";
    public static final String PSAM_READER_DRIVER = "07";
    public static final String MODULE_3G_DRIVER = "08";
    public static final String CAMERA_DRIVER = "09";
    public static final String SCANNER_DRIVER = "10";
    public static final String WIRELESS_DRIVER = "11";
    public static final String GPS_DRIVER = "12";
    public static final String BLUETOOTH_DRIVER = "13";
    public static final String NG_ID_CARD_DRIVER = "14";
    /**
     * Unlike the two-digit driver codes around it this value is "DR20"; it is still a key of map
     * below.
     */
    public static final String INPUT_METHOD_DRIVER = "DR20";
    public static final String SIGNATURE_DRIVER = "16";
    public static final String SCREEN_DRIVER = "17";
    public static final String WATCH_DOG_DRIVER = "18";
    public static final String UPDATEMID2_DRIVER = "21";
    public static final String MIDDLE_WIRE_DRIVER = "99";
    public static final String K21SYS_DRIVER = "K21SYS";      // K21系统驱动分类
    public static final String K21APP_DRIVER = "K21APP";

    /**
     * 主应用
     */
    public static final String MASTERAPP = "MAIN";
    /**
     * Not final, so the main-app package and activity names can be reassigned at run time; the
     * activity value is one comma-separated string.
     */
    public static String MASTERAPP_PKGNAME = "com.centerm.zjrc";
    public static String MASTERAPP_ACTIVITYS_COMMON = "com.centerm.zjrc.activity.AdActivity,com.centerm.zjrc.activity.MainActivity";
    public static final String LAUNCHER_PKGNAME = "com.android.launcher3";
    public static final String SETTINGS_PKGNAME = "com.android.settings";

    public static String MASTERAPP_PKGNAME_COMMON = "com.centerm.zjrc";

    /**
     * MTMS客户端
     */
    public static final String MTMS = "MTMS";
    public static final String MTMS_PKGNAME = "com.evretec.mtms";
    public static final String MTMS_DAEMON = "com.evretec.mtms.daemon";
    public static final String MTMS_DAEMON_PKGNAME = "com.evretec.mtms.daemon";

    /**
     * 其他
     */
    public static final String OEM_DRIVER = "OEM";
    public static final String ROM_DRIVER = "ROM";

    /**
     * Built by an anonymous HashMap subclass whose instance initializer fills it, which is why it
     * carries its own serialVersionUID. The map is public and not wrapped, so any code can change
     * it. Codes not put here, such as the TYPE_ and STATUS_ values, give null from get.
     */
    public static final Map<String, String> map = new HashMap<String, String>() {
        private static final long serialVersionUID = 2532617323748845335L;

        {
            put(MASTERAPP, "主应用");
            put(MTMS, "MTMS客户端应用");
            put(PRINTER_DRIVER, "打印机驱动");
            put(MAG_CARD_READER_DRIVER, "磁条卡刷卡器驱动");
            put(PINPAD_DRIVER, "密码键盘驱动");
            put(IC_CARD_READER_DRIVER, "IC卡驱动");
            put(CPU_CARD_DRIVER, "CPU卡驱动");
            put(RF_CARD_READER_DRIVER, "RF射频卡驱动");
            put(PSAM_READER_DRIVER, "PSAM卡驱动");
            put(MODULE_3G_DRIVER, "3G模块驱动");
            put(CAMERA_DRIVER, "摄像头驱动");
            put(SCANNER_DRIVER, "扫描头驱动");
            put(WIRELESS_DRIVER, "无线网络驱动");
            put(GPS_DRIVER, "GPS驱动");
            put(BLUETOOTH_DRIVER, "蓝牙驱动");
            put(NG_ID_CARD_DRIVER, "二代身份证驱动");
            put(INPUT_METHOD_DRIVER, "输入法驱动");
            put(SIGNATURE_DRIVER, "签名驱动");
            put(SCREEN_DRIVER, "液晶屏驱动");
            put(WATCH_DOG_DRIVER, "系统监控驱动");
            put(UPDATEMID2_DRIVER, "二次开发平台驱动");
            put(MIDDLE_WIRE_DRIVER, "中间层组件驱动");
            // A second put with the same key replaces the value with identical text, so the map
            // still holds one entry for this code.
            put(MIDDLE_WIRE_DRIVER, "中间层组件驱动");
            put(K21APP_DRIVER, "K21应用驱动");
            put(K21SYS_DRIVER, "K21系统驱动");
            put(ROM_DRIVER, "Android\u3000ROM");
        }
    };

}
