/*
 * Backs up and restores app data folders under /data/data as a zip file. Both directions follow
 * the same order. First set persist.sys.root_access to 1. Then chown each package folder to
 * system:system. Then zip or unzip. Then chown each folder back to the app's uid. Finally reset
 * root_access to 0. Packages that are not installed are dropped first, and the uids are looked up
 * before any chown. The result is one of the ERRCODE_ constants or CODE_SUCCESS.
 */
package com.evretec.smartposapi.system;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import com.evretec.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 应用数据备份与还原
 * 
 */
public class SynchronizationUtil {
    private static final String TAG = SynchronizationUtil.class.getSimpleName();
    public static final int ERRCODE_ARGUMENT_ERROR = -1;       // 参数错误

    public static final int ERRCODE_AUTHOR_UID2SYS = -2;      // uid 转 system 权限生成失败

    public static final int ERRCODE_AUTHOR_SYS2UID = -3;       // system 权限转 uid 失败

    public static final int ERRCODE_EXCEPTION = -4;        // 其他异常

    public static final int CODE_SUCCESS = 0;               //成功

    /**
     * Package folders are built as dataPath + package name, so this prefix must keep its trailing
     * '/'.
     */
    private String dataPath = "/data/data/";
    private Context context;

    public SynchronizationUtil(Context context) {
        this.context = context;
    }

    /**
     * 备份数据
     * 
     * @param packnames   为选中的应用程序的包名
     * @param backupPath  本地文件路径
     */
    public int backup(List<String> packnames, String backupPath) {
        if (packnames == null || packnames.size() <= 0) {
            return ERRCODE_ARGUMENT_ERROR;
        }
        //去除不存在于列表的包名
        packnames = deleteNonentityPackname(packnames);
        // This is checked again after filtering, because the list can become empty when none of
        // the given packages is installed.
        if (packnames == null || packnames.size() <= 0 || TextUtils.isEmpty(backupPath)) {
            return ERRCODE_ARGUMENT_ERROR;
        }
        //获取 ApplicationInfo 的uid,用于备份之后转回
        List<Integer> uids = getAppUids(packnames);
        Log.d(TAG,  "备份时:\n路径:" + backupPath + "\n包名:" + packnames.toString() + "Uids：" + uids);

        // The system property is switched on before the chown calls. It is switched back off in
        // the finally block, whatever the zip step does.
        SystemProperties.set("persist.sys.root_access", "1");
        Log.d(TAG, "开启系统授权,将uid改为sys");

        UidsToSys(packnames);

        Log.d(TAG, "将包名转换为文件");

        List<File> files = new ArrayList<>();
        for (int i = 0; i < packnames.size(); i++) {
            String path = dataPath + packnames.get(i);
            Log.d(TAG, path);
            files.add(new File(path));
        }
        Log.d(TAG, "开始备份文件");
        int code = CODE_SUCCESS;
        try {
            ZipUtils.zipFiles(files, new File(backupPath));
            Log.d(TAG, "备份结束");
        } catch (Exception e) {
            code = ERRCODE_EXCEPTION;
            // A zip failure with the message "No entries" still counts as success. Any other
            // exception gives ERRCODE_EXCEPTION.
            if ("No entries".equals(e.getMessage())) {
                code = CODE_SUCCESS;
            }
            e.printStackTrace();
        } finally {
            Log.d(TAG, "还原uid");
            // The folders are given back to their uids even when zipping failed. A failure here
            // overrides any earlier code with ERRCODE_AUTHOR_SYS2UID.
            if (!sysToUids(uids, packnames)) {
                code = ERRCODE_AUTHOR_SYS2UID;
            }
            Log.d(TAG, "还原权限");
            SystemProperties.set("persist.sys.root_access", "0");
        }

        return code;
    }

    /**
     * 将应用的文件夹的属主还原为各自的uid
     */
    private boolean sysToUids(List<Integer> uids, List<String> packnames) {
        // The result reflects only the last chown in the loop. Pairing uids.get(i) with
        // packnames.get(i) assumes both lists line up index by index.
        boolean success = false;
        for (int i = 0; i < uids.size(); i++) {
            int uid = uids.get(i);
            success = ShellMonitor.executeCmd("chown " + uid + ":" + uid + " " + dataPath + packnames.get(i) + " -R");
            Log.d(TAG, "还原uid:" + uid + "packagename" + packnames.get(i) + (success ? "成功" : "失败"));
        }
        return success;
    }

    private boolean UidsToSys(List<String> packnames) {
        boolean s = false;
        for (int i = 0; i < packnames.size(); i++) {
            s = ShellMonitor.executeCmd("chown system:system " + dataPath + packnames.get(i) + " -R");
            Log.d(TAG,  "packagename:" + packnames.get(i) + "开启" + (s ? "成功" : "失败"));
        }
        return s;
    }

    /**
     * 还原数据
     *
     * @param backupPath  zip文件
     */
    public int restore(String backupPath) {
        if (TextUtils.isEmpty(backupPath)) {
            return ERRCODE_ARGUMENT_ERROR;
        }
        // Root access is switched on before the archive is read. Every later path resets it,
        // either in finally or just before the early return below.
        SystemProperties.set("persist.sys.root_access", "1");
        Log.d(TAG, "开启系统权限,通过压缩文件取包名");
        List<String> packNames = null;
        try {
            packNames = getPacknames(new File(backupPath), dataPath);
            // If any entry would unpack outside dataPath, the package list is dropped, so the
            // request ends at the empty-list return below.
            if (!entriesStayInside(new File(backupPath), dataPath)) {
                packNames = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Also reached when the zip cannot be read, because the IOException leaves packNames null.
        if (packNames == null || packNames.size() <= 0) {
            Log.d(TAG, "通过压缩文件取包名出现错误");
            SystemProperties.set("persist.sys.root_access", "0");
            return ERRCODE_AUTHOR_UID2SYS;
        }
        Log.d(TAG, "包名为" + packNames.toString());

        Log.d(TAG, "删除不存在应用包名备份");
        packNames = deleteNonentityPackname(packNames);
        Log.d(TAG, "删除后包名为" + packNames.toString());

        Log.d(TAG, "将包名转为uids");
        List<Integer> uids = getAppUids(packNames);
        Log.d(TAG,  "Uids:" + uids.toString() + "\n将uid转为sys");

        // How the code settles: it starts at ERRCODE_ARGUMENT_ERROR. A failed chown to system
        // moves it to ERRCODE_AUTHOR_SYS2UID. A successful unzip then sets CODE_SUCCESS over
        // either value. A failed chown back in finally sets ERRCODE_EXCEPTION. If the unzip
        // throws, the earlier value is kept.
        int code = ERRCODE_ARGUMENT_ERROR;
        if (!UidsToSys(packNames)) {
            code = ERRCODE_AUTHOR_SYS2UID;
        }

        Log.d(TAG, "开始还原文件");
        try {
            ZipUtils.upZipFile(new File(backupPath), dataPath, context);
            code = CODE_SUCCESS;
            Log.d(TAG, "还原完成");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            Log.d(TAG, "还原uid");
            if (!sysToUids(uids, packNames)) {
                code = ERRCODE_EXCEPTION;
            }
            Log.d(TAG, "还原权限");
            SystemProperties.set("persist.sys.root_access", "0");
        }
        return code;
    }

    /**
     * 去除没有安装的应用包名
     */
    private List<String> deleteNonentityPackname(List<String> packnames) {
        // Keeps the input order, and keeps only names that checkApkExist reports as present.
        List<String> allPacknames = new ArrayList<>();
        for (int i = 0; i < packnames.size(); i++) {
            String packname = packnames.get(i);
            boolean b = checkApkExist(context, packname);
            if (b) {
                allPacknames.add(packname);
            }
        }
        return allPacknames;
    }

    /**
     * Creates the target directory if it is missing. It skips directory entries and collects the
     * distinct package names from each file entry's path, in first-seen order.
     */
    private List<String> getPacknames(File zipFile, String path) throws IOException {
        ArrayList<String> packnames = new ArrayList<>();
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        Enumeration<?> entries = (new ZipFile(zipFile)).entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = ((ZipEntry) entries.nextElement());
            if (entry.isDirectory()) {
                continue;
            }
            String str = path + entry.getName();
            //解决中文路径乱码问题
            str = new String(str.getBytes(), "utf-8");
            String packname = pathToPackagenames(str);
            if (!packnames.contains(packname)) {
                packnames.add(packname);
            }
        }
        return packnames;
    }

    /**
     * 检查压缩文件中的每个条目解压后都位于指定目录之下
     */
    private boolean entriesStayInside(File zipFile, String path) throws IOException {
        // The trailing separator stops a sibling folder whose name merely starts with the base
        // from passing. Canonical paths resolve "..". For example, the entry "../x" becomes
        // "/data/x", which does not start with "/data/data/" and so fails.
        String base = new File(path).getCanonicalPath() + File.separator;
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String target = new File(path, entry.getName()).getCanonicalPath();
                if (!target.startsWith(base)) {
                    return false;
                }
            }
        } finally {
            zip.close();
        }
        return true;
    }

    //将文件路径转换为包名
    private String pathToPackagenames(String file) {
        // Takes the text from the first "com." up to the next '/'. For example,
        // "/data/data/com.a.b/files/x" gives "com.a.b". Without "com.", the name starts right
        // after dataPath.
        int lastIndex = file.indexOf("com.");
        if (lastIndex < 0) {
            lastIndex = dataPath.length();
        }
        int endIndex = lastIndex;
        while (endIndex < file.length() && file.charAt(endIndex) != '/') {
            endIndex++;
        }
        return file.substring(lastIndex, endIndex);
    }

    /**
     * A package that PackageManager cannot find is logged and skipped, so the returned list can be
     * shorter than packnames.
     */
    private List<Integer> getAppUids(List<String> packnames) {
        List<Integer> uids = new ArrayList<>(packnames.size());
        PackageManager pm = context.getPackageManager();
        if (packnames != null) {
            for (int i = 0; i < packnames.size(); i++) {
                try {
                    uids.add(pm.getApplicationInfo(packnames.get(i), PackageManager.GET_ACTIVITIES).uid);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.d(TAG,  "");
                    e.printStackTrace();
                }
            }
        }
        return uids;
    }

    /**
     * 检查应用是否存在
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
            // data. An empty name returns false without any lookup.
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
