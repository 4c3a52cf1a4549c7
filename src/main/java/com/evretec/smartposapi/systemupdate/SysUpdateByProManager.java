/*
 * Runs a terminal update cycle against a management server in two public phases. upTermInfos sends
 * the terminal's firmware versions as a TLV request and stores the update strategies the server
 * returns. downloadAndUpdate fetches pending packages from a mirror and installs them. Strategies
 * move through a DAO-backed table by their downloaded state: "2" means waiting to download and "0"
 * means downloaded and MD5-verified, so each phase reads the rows the previous one left. Both
 * phases run on a new thread, share the static isRunning flag so only one runs at a time, and
 * report only through the callback passed to them. Installs branch by program id into K21 serial
 * flashing, OEM package install or a ROM recovery package; getInstance must run first, and
 * upTermInfos must be called before downloadAndUpdate because it records the server address.
 */
package com.evretec.smartposapi.systemupdate;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.RecoverySystem;
import android.util.Log;

import com.evretec.command.SerialTransferPort;
import com.evretec.command.Transfer;
import com.evretec.k21gpio.K21GpioController;
import com.evretec.smartposapi.DeviceMaster;
import com.evretec.smartposapi.systemupdate.tlv.Pair;
import com.evretec.smartposapi.systemupdate.tlv.TagBinaryValue;
import com.evretec.smartposapi.systemupdate.tlv.TagHexValue;
import com.evretec.smartposapi.systemupdate.tlv.Tlv;
import com.evretec.smartposapi.systemupdate.tlv.TlvUtil;
import com.evretec.smartposapi.systemupdate.util.AppInfo;
import com.evretec.smartposapi.systemupdate.util.AppInfoDao;
import com.evretec.smartposapi.systemupdate.util.AppInfoDaoImpl;
import com.evretec.smartposapi.systemupdate.util.BytesUtil;
import com.evretec.smartposapi.systemupdate.util.CommonConfig;
import com.evretec.smartposapi.systemupdate.util.CommonConst;
import com.evretec.smartposapi.systemupdate.util.CommonHelper;
import com.evretec.smartposapi.systemupdate.util.CommonUtils;
import com.evretec.smartposapi.systemupdate.util.ComparatorStrategy;
import com.evretec.smartposapi.systemupdate.util.Constant;
import com.evretec.smartposapi.systemupdate.util.DownloadHelper;
import com.evretec.smartposapi.systemupdate.util.FileOptUtil;
import com.evretec.smartposapi.systemupdate.util.PowerManagerUtils;
import com.evretec.smartposapi.systemupdate.util.RandomAccessFileMd5;
import com.evretec.smartposapi.systemupdate.util.ResponseCodeConst;
import com.evretec.smartposapi.systemupdate.util.ResultLog;
import com.evretec.smartposapi.systemupdate.util.ResultLogDao;
import com.evretec.smartposapi.systemupdate.util.ResultLogDaoImpl;
import com.evretec.smartposapi.systemupdate.util.Strategy;
import com.evretec.smartposapi.systemupdate.util.StrategyDao;
import com.evretec.smartposapi.systemupdate.util.StrategyDaoImpl;
import com.evretec.smartposapi.systemupdate.util.oem.OemUpdateUtils;
import com.evretec.smartposapi.terminal.OnUpdateCallback;
import com.evretec.smartposapi.terminal.TerminalManager;
import com.evretec.utils.StringUtil;
import com.evretec.utils.log4j.Level;
import com.evretec.utils.log4j.LogConfigurator;
import com.evretec.utils.log4j.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import evretec.middleware.aidl.ApkVerifyService;

public class SysUpdateByProManager extends BaseThread {
    private static final Logger logger = Logger.getLogger(SysUpdateByProManager.class);
    private static Context mContext;
    private static AppInfoDao appInfoDao;
    private static StrategyDao strategyDao;
    private static ResultLogDao resultLogDao;
    /**
     * Single instance created on the first getInstance call with a non-null context; later calls
     * reuse it and keep the first context.
     */
    private static SysUpdateByProManager self = null;
    /**
     * Guard shared by both worker threads: whichever thread starts while it is set logs and
     * returns without calling any callback, and the finally blocks clear it.
     */
    private static boolean isRunning = false;
    /**
     * Server address recorded by upTermInfos; downloadAndUpdate refuses to start while it is
     * empty, so a report must come first.
     */
    private static String mIp = "";
    private static OnSysUpdateCallback mSysUpdateCallback;
    private static OnUpInfoCallback mOnUpInfoCallback;
    private final String TAG = "SysUpdateByProManager";
    /**
     * Handshake with the K21 update callback: updateK21APPorSys sets it true, then polls once a
     * second until onEndUpdate or onError sets it false.
     */
    private boolean updating = true;
    private boolean updateResult = false;
    /**
     * Set by updateDriver after a successful K21 or OEM install; updateAction reads it in its
     * finally block to decide whether to reboot.
     */
    private boolean needRestart = false;
    /**
     * Program id to installed version, rebuilt by writeAppInfo on every report; it supplies the
     * "old version" for callbacks and the baseline the server's strategies are compared with, and
     * is cleared when a report finishes.
     */
    private Map<String, String> terminalAppInfoMap = new HashMap<String, String>();
    /**
     * Project suffix that changeProId writes over the K21APP, K21SYS, OEM and ROM versions before
     * they are reported; empty means no replacement.
     */
    private String projectID = "";
    /**
     * Filled asynchronously by apkVerifyConnection once bindVerifyService succeeds and passed to
     * the OEM installer; it is null until the binding connects.
     */
    private static ApkVerifyService apkVerifyService = null;
    /**
     * Message appended to the OEM failure progress text; updateOem overwrites it with the text
     * mapped from the installer's return code.
     */
    private String errorStr = "未知更新异常";

    private SysUpdateByProManager() {
    }

    /**
     * A null context returns null and changes nothing. Every non-null call, not just the first,
     * reconfigures the log file, re-runs the DeviceMaster init and recreates the three DAOs.
     */
    public static SysUpdateByProManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (self == null) {
            self = new SysUpdateByProManager();
            mContext = context;
        }
        String logPath = configLog4j();
        logger.info("日志路径:" + logPath);
        Log.d("MTMS", "=======================MTMS xxx DeviceMaster.getInstance().init:" + DeviceMaster.getInstance().init(context));
        init();
        return self;
    }

    /**
     * Recreates the DAOs over the stored context. getInstance calls it after mContext is set,
     * because a DAO built earlier would receive a null context.
     */
    private static void init() {
        appInfoDao = new AppInfoDaoImpl(mContext);
        strategyDao = new StrategyDaoImpl(mContext);
        resultLogDao = new ResultLogDaoImpl(mContext);
    }


    /**
     * 上送终端信息
     * 返回值： boolean
     * true:返回结果成功
     * false：返回结果失败
     */
    public boolean upTermInfos(String projectID, OnUpInfoCallback onUpInfoCallback, String ip) {
        // Returns false without starting anything when there is no context, no callback or no
        // address. Otherwise it records the address and project id, refreshes CommonConfig with
        // them, and returns true as soon as the worker starts; the real outcome arrives through
        // onUpEnd.
        logger.debug("upTermInfos--projectID:" + this.projectID + "  onUpInfoCallback:" + onUpInfoCallback + "   ip:" + ip);
        if (mContext == null || onUpInfoCallback == null || StringUtil.isEmpty(ip)) {
            return false;
        }
        this.projectID = projectID;
        mOnUpInfoCallback = onUpInfoCallback;
        mIp = ip;
        CommonConfig.refresh(mContext, ip);
        CommonConfig.mtmsInited();
        //开一个线程上报终端信息
        new Thread() {
            // The isRunning check runs inside the new thread, so the caller already has true even
            // when this run is then dropped because another worker is active.
            public void run() {
                logger.debug("isRunning:" + isRunning);
                if (isRunning) {
                    logger.error("后台正在运行");
                    return;
                }
                isRunning = true;
                try {
                    //上送数据有异常,返回false
                    if (!uploadTermInfo()) {
                        // On any reporting failure the callback receives onUpEnd(false, null,
                        // false, 0); the specific error was already sent through onError inside
                        // uploadTermInfo.
                        terminalAppInfoMap.clear();
                        mOnUpInfoCallback.onUpEnd(false, null, false, 0);
                        return;
                    }
                    // Running byte total still to fetch across all pending downloads; it sizes the
                    // time value passed to onUpEnd.
                    double downloadSize = 0;
                    List<UpdateAppInfo> list = new ArrayList<UpdateAppInfo>();
                    UpdateAppInfo updateAppInfo = new UpdateAppInfo();
                    //-----------------get app download task
                    List<Strategy> downloadStratgyList = strategyDao.getAppTask("2");
                    // State "2" rows are strategies saved by uploadTermInfoAnalyze and not yet
                    // downloaded; each becomes an UpdateAppInfo carrying the old version from
                    // terminalAppInfoMap and the new version from the strategy.
                    if (downloadStratgyList == null || downloadStratgyList.size() < 1) {
                        logger.debug(".........终端信息上送---无应用下载任务");
                    } else {
                        for (int j = 0; j < downloadStratgyList.size(); j++) {
                            updateAppInfo = new UpdateAppInfo();
                            updateAppInfo.setOldVer(terminalAppInfoMap.get(downloadStratgyList.get(j).getProgramid()));//旧版本
                            updateAppInfo.setNewVer(downloadStratgyList.get(j).getVersion());
                            updateAppInfo.setProgramid(downloadStratgyList.get(j).getProgramid());
                            // The remaining size is the strategy's declared size minus the length
                            // of any partial file already at its package path, floored at zero.
                            // For example, a declared 5000 with 3000 on disk gives 2000, and a
                            // longer file on disk gives 0.
                            double upMediaVsn = Double.parseDouble(downloadStratgyList.get(j).getUpMediaVsn());//需要下载文件大小
                            File file = new File(CommonConst.getAppPackagePath(downloadStratgyList.get(j)));
                            double downloaded = new Double(file.length());//已经下载的文件大小
                            double val = upMediaVsn - downloaded;
                            if (val < 0) {
                                val = 0;
                            }
                            downloadSize = downloadSize + val;
                            updateAppInfo.setDownloadSize(val);
                            list.add(updateAppInfo);
                        }
                    }
                    //---------------get app update  task
                    List<Strategy> updateStrategyList = strategyDao.getAppTask("0");
                    if (updateStrategyList == null || updateStrategyList.size() < 1) {
                        logger.debug(".........终端信息上送---无应用更新任务");
                    } else {
                        // State "0" rows are already downloaded and verified, so they are listed
                        // with a download size of 0.
                        for (int i = 0; i < updateStrategyList.size(); i++) {
                            updateAppInfo = new UpdateAppInfo();
                            updateAppInfo.setOldVer(terminalAppInfoMap.get(updateStrategyList.get(i).getProgramid()));//旧版本
                            updateAppInfo.setNewVer(updateStrategyList.get(i).getVersion());
                            updateAppInfo.setProgramid(updateStrategyList.get(i).getProgramid());
                            updateAppInfo.setDownloadSize(0);
                            list.add(updateAppInfo);
                        }
                    }
                    // upResult reports whether any update is pending at all; it is false only when
                    // both task lists are empty.
                    boolean upResult = true;
                    if (list.size() <= 0) {
                        upResult = false;
                    }
                    // The time value is 300 plus 7 per whole or partial mebibyte left to download.
                    // For example, 10,485,760 bytes is 10 MiB, giving 300 + 70 = 370, and nothing
                    // pending gives 300.
                    int timeval = (int) ((300 + (((downloadSize) / 1024) / 1024) * 7));
                    // Cleared before the callback so the next report starts from a freshly read
                    // version map.
                    terminalAppInfoMap.clear();
                    mOnUpInfoCallback.onUpEnd(upResult, list, getNetworkType(mContext), timeval);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unexpected errors produce two callbacks in order: onError with code "-1",
                    // then onUpEnd(false, null, false, 0).
                    mOnUpInfoCallback.onError("-1", "终端信息上送出现未知异常");
                    mOnUpInfoCallback.onUpEnd(false, null, false, 0);
                } finally {
                    isRunning = false;
                }
            }
        }.start();
        return true;
    }

    /**
     * 下载并更新
     */
    public boolean downloadAndUpdate(OnSysUpdateCallback onSysUpdateCallback) {
        // Leftover recovery packages are removed first, even when this call then returns false for
        // a missing callback or address.
        delZipInCache();
        delOTA();
        logger.debug("downloadAndUpdate  onSysUpdateCallback:" + onSysUpdateCallback);
        if (mContext == null || onSysUpdateCallback == null) {
            return false;
        }
        mSysUpdateCallback = onSysUpdateCallback;
        if (StringUtil.isEmpty(mIp)) {
            logger.error("mip: null");
            return false;
        }
        // Binding runs only while no verify service is held. It completes asynchronously, so an
        // OEM install in this same run can still receive null.
        if (apkVerifyService == null) {
            bindVerifyService();
        }
        //开一个线程下载并更新
        new Thread() {
            public void run() {
                logger.debug("downloadAndUpdate isRunning:" + isRunning);
                if (isRunning) {
                    logger.error("后台正在运行");
                    return;
                }
                isRunning = true;
                try {
                    // Download always runs first so that freshly verified packages (state "0")
                    // appear in the update query below; the download result itself is not checked
                    // here.
                    mtmsDownload();
                    // With nothing in state "0" the run ends with onEndUpdate(false). Otherwise
                    // mtmsUpdate sends its own end callback.
                    List<Strategy> appList = strategyDao.getAppTask("0");
                    if (appList == null || appList.size() < 1) {
                        logger.info("..........没有应用可以更新");
                        mSysUpdateCallback.onEndUpdate(false);
                    } else {
                        mtmsUpdate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSysUpdateCallback.onEndUpdate(false);
                } finally {
                    isRunning = false;
                }
            }
        }.start();
        return true;
    }

    /**
     * @return boolean 获取网络类型  true：移动网络
     * false：其他网络
     */
    private boolean getNetworkType(Context context) {
        // True only when the active network is of mobile type; the value is forwarded to onUpEnd
        // as the network flag.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo.getType() == connectivityManager.TYPE_MOBILE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 上送终端信息
     * 返回值： boolean
     * true:返回结果成功
     * false：返回结果失败
     */
    private boolean uploadTermInfo() {
        try {
            // File type "0" is placed in tag 9F1E of the request. A null reply is treated as no
            // connection and reported under code "NC".
            byte[] receiveData = uploadTermInfoConnect("0");
            if (receiveData == null) {
                mOnUpInfoCallback.onError("NC", ResponseCodeConst.map.get("NC"));
                return false;
            }
            logger.debug("终端信息上送应答日志:" + BytesUtil.bcdToString(receiveData));
            String responseCode = uploadTermInfoAnalyze(receiveData);
            // Any response code other than "00" is passed to the callback with its text from
            // ResponseCodeConst, and the report counts as failed.
            if (!"00".equals(responseCode)) {
                mOnUpInfoCallback.onError(responseCode, ResponseCodeConst.map.get(responseCode));
                return false;
            }
        } catch (Exception e) {
            e.toString();
            mOnUpInfoCallback.onError("-1", "终端信息上送出现异常");
            return false;
        }
        return true;
    }

    /**
     * 终端信息上送
     */
    private byte[] uploadTermInfoConnect(String type) {
        // Builds the report request as a tag map: protocol, serial number, OS image number, file
        // type, the installed-version list, a timestamp and a timeout. It then encodes the map and
        // sends it through baseConnect.
        Map<String, Pair<Integer, byte[]>> map = new HashMap<String, Pair<Integer, byte[]>>();
        String serialNumber = DevFactory.getIBaseSysDev(mContext).getTmSerialNum(mContext);//设备序列号
        String osImageNum = DevFactory.getIBaseSysDev(mContext).getBandNum();//操作系统镜像序列号
        Tlv tlvHexValue = new TagBinaryValue();
        //9F30：通讯协议号
        tlvHexValue.setTag("9F30").setValue(BytesUtil.getBytes("03")).put(map);
        //9F3E：设备序列号
        tlvHexValue.setTag("9F3E").setValue(BytesUtil.getBytes(serialNumber)).put(map);
        //9F07：操作系统镜像序列号
        tlvHexValue.setTag("9F07").setValue(BytesUtil.getBytes(osImageNum)).put(map);
        //9F1E：文件类型
        tlvHexValue.setTag("9F1E").setValue(BytesUtil.getBytes(type)).put(map);
        //------------put TLV  ap release info
        try {
            // A failure while collecting versions is only logged, so the request is still sent
            // with whatever tags writeAppInfo had already added.
            writeAppInfo(map);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("获取终端应用信息异常" + e.toString());
        }
        //9F21：交易时间
        tlvHexValue.setTag("9F21").setValue(BytesUtil.getBytes(CommonUtils.getCurrentDate("yyyyMMddHHmmssSSS"))).put(map);
        //9F18：通讯超时时间
        Tlv tlvHexInt = new TagHexValue();
        // The timeout goes through TagHexValue as an integer, unlike the other fields, which are
        // written as byte strings through TagBinaryValue.
        tlvHexInt.setTag("9F18").setValue(1000).put(map);

        //TLV多包数据
        byte[] losePacketData = TlvUtil.encodingTLV(map);
        logger.info("终端信息上送请求报文TLV格式:" + TlvUtil.printLogStr(losePacketData));
        // Returns baseConnect's raw reply, or null, which uploadTermInfo treats as no connection.
        return baseConnect(mContext, losePacketData, "终端信息上送");
    }

    //-------按项目号替换终端 K21APP、K21SYS、OEM、ROM 版本的后缀
    private void changeProId() {
        // Rewrites the suffix of the four firmware versions to the configured project id before
        // they are reported; ROM versions use a space as separator, the others an underscore.
        if (StringUtil.isEmpty(projectID)) {
            return;
        }
        String newVer = terminalAppInfoMap.get("K21APP");
        newVer = getChangeVer(newVer, false, projectID);
        terminalAppInfoMap.put("K21APP", newVer);
        newVer = terminalAppInfoMap.get("K21SYS");
        newVer = getChangeVer(newVer, false, projectID);
        terminalAppInfoMap.put("K21SYS", newVer);
        newVer = terminalAppInfoMap.get("OEM");
        newVer = getChangeVer(newVer, false, projectID);
        terminalAppInfoMap.put("OEM", newVer);
        newVer = terminalAppInfoMap.get("ROM");
        newVer = getChangeVer(newVer, true, projectID);
        terminalAppInfoMap.put("ROM", newVer);
    }

    /**
     * Keeps everything up to and including the last separator and appends proId. For example,
     * "V1.2_AB" with proId "CD" becomes "V1.2_CD". A version with no separator has lastIndexOf -1,
     * so it becomes proId alone.
     */
    private String getChangeVer(String dataAreaVer, boolean isROMType, String proId) {
        logger.error("verStr:" + dataAreaVer + "   isROMType:" + isROMType);
        String tempVer;
        if (isROMType) {
            //ROM版本以空格分隔项目号
            tempVer = dataAreaVer.substring(0, dataAreaVer.lastIndexOf(" ") + 1) + proId;
        } else {
            tempVer = dataAreaVer.substring(0, dataAreaVer.lastIndexOf("_") + 1) + proId;
        }
        logger.error("tempVer:" + tempVer);
        return tempVer;
    }

    /**
     * 将终端应用版本信息写入上送报文
     */
    private boolean writeAppInfo(Map<String, Pair<Integer, byte[]>> reBtmap) {
        // Fills terminalAppInfoMap with the installed versions, drops ROM and OEM strategies the
        // terminal already satisfies, then adds the app count under 9F40 and the version list
        // under BF47 to the request map. It always returns true.
        boolean retn = true;
        Tlv tlvHexInt = new TagHexValue();
        int appCount = 0;
        // The DAO read's result is discarded; the version map comes from
        // CommonHelper.getFixAppVersion on the next line.
        appInfoDao.get();
        terminalAppInfoMap = CommonHelper.getFixAppVersion();
        // The suffix replacement must happen before any comparison below, because the ROM
        // threshold check and the strategy cleanup both read the rewritten values.
        changeProId();//按项目号替换终端版本
        String terRom = CommonHelper.getRomVer(terminalAppInfoMap
                .get("ROM"));

        // 终端ROM版本不低于201707140000时 persist.histroy.oem 置为0
        if (StringUtil.isEmpty(terRom)
                || CommonUtils.cmpVersion("201707140000", terRom) > 0) {
            // An empty ROM version, or one that cmpVersion ranks below the fixed threshold, sets
            // the property to "1"; any other version sets it to "0".
            CommonHelper.setprop("persist.histroy.oem", "1");
        } else {
            CommonHelper.setprop("persist.histroy.oem", "0");
        }
        logger.debug("dev__"
                + CommonHelper.getprop("persist.histroy.oem", "-1"));
        // Drops stale ROM and OEM rows before the report, so a package for a version the terminal
        // already runs is neither downloaded nor installed again.
        List<Strategy> objList = strategyDao.get();
        if (objList != null && objList.size() > 0) {
            for (int i = 0; i < objList.size(); i++) {
                // ROM、OEM 策略版本与终端版本一致时删除该策略及其文件
                if (objList.get(i).getProgramid().equals("ROM")
                        || objList.get(i).getProgramid()
                        .equals("OEM")) {
                    // A ROM or OEM strategy is removed when either the terminal's ROM version
                    // matches the strategy version under getRomVer, or its OEM version matches
                    // under getOemVer. Removal also clears the directory holding its saved file.
                    if (CommonHelper.getRomVer(
                            terminalAppInfoMap.get("ROM")).equals(
                            CommonHelper.getRomVer(objList.get(i).getVersion()))
                            || CommonHelper.getOemVer(
                            terminalAppInfoMap.get("OEM"))
                            .equals(CommonHelper.getOemVer(objList.get(i)
                                    .getVersion()))) {
                        strategyDao.delete(objList.get(i));
                        String fileParent = new File(objList.get(i).getSavepath())
                                .getParent();
                        FileOptUtil.deleteDirFile(fileParent, false);
                        logger.warn("版本一致不更新:" + objList.get(i).getVersion()
                                + "  Programid:" + objList.get(i).getProgramid());
                    }
                }
            }
        }
        // The array is sized from the map, so each installed program fills exactly one slot.
        String[] array = new String[terminalAppInfoMap.size()];
        int mapCount = 0;
        for (String mapKey : terminalAppInfoMap.keySet()) {
            logger.debug("已存在的终端应用：" + mapKey + "   "
                    + terminalAppInfoMap.get(mapKey));
            // Each entry has fixed pipe-separated fields with type 3, the program id and a 1 flag.
            // For example, K21APP at "V1_CD" becomes "3|K21APP|1||V1_CD||".
            array[mapCount] = "3|" + mapKey + "|1||" + terminalAppInfoMap.get(mapKey) + "||";
            mapCount++;
            appCount++;
        }
        // appCount always equals the number of map entries written into the array above.
        tlvHexInt.setTag("9F40").setValue(appCount).put(reBtmap);
        logger.debug("终端应用个数为：" + appCount);
        List<String> tempList = new ArrayList<String>(Arrays.asList(array));
        byte[] pack = TlvUtil.packArray(tempList);
        new TagBinaryValue().setTag("BF47").setValue(pack).put(reBtmap);
        return retn;
    }

    /**
     * 解析终端信息上送应答，保存新的更新策略
     */
    private String uploadTermInfoAnalyze(byte[] receiveData) throws Exception {
        // Returns "F2" for a null reply and "F1" when baseAnalyze cannot parse it; on success it
        // returns the server's 9F0F code after saving any new strategies.
        if (receiveData == null) {
            return "F2";
        }
        // baseAnalyze decodes the reply into the same tag map shape the request used.
        Map<String, Pair<Integer, byte[]>> reBtmap = baseAnalyze(receiveData,
                "终端信息上送");
        if (null == reBtmap) {
            return "F1";
        }
        Tlv tlvHexValue = new TagBinaryValue();
        Tlv tlvHexInt = new TagHexValue();
        // 接收终端应答
        String responseCode = (String) new String((byte[]) tlvHexValue.setTag("9F0F").getValue(reBtmap));
        // Only "00" continues to parsing; any other code is returned at once and no strategy is
        // saved.
        if (!"00".equals(responseCode)) {
            logger.error("终端信息上送线程得到应答码：" + responseCode);
            return responseCode;
        }
        // 9F19 and 9F1A hold the primary and backup mirror lists, trimmed; every strategy in this
        // reply is stamped with both.
        String mirrors = (String) new String((byte[]) tlvHexValue.setTag("9F19").getValue(reBtmap)).trim();
        logger.debug("mirrors:" + mirrors);
        String mirrorsBackup = (String) new String((byte[]) tlvHexValue.setTag("9F1A").getValue(reBtmap)).trim();
        logger.info("mirrors：" + mirrors + "    mirrorsBackup：" + mirrorsBackup);
        //策略个数
        Long strategyCount = Long.parseLong(tlvHexInt.setTag("9F41").getValue(reBtmap).toString());
        logger.info("可更新应用的个数为：" + strategyCount);
        logger.info("------------------------------------------------------------------------");
        if (strategyCount > 0) {
            Strategy bo = new Strategy();
            byte[] jobidStrategy = (byte[]) tlvHexValue.setTag("BF48")
                    .getValue(reBtmap);
            // Each array element is one strategy as a pipe-separated string, split below by
            // position.
            List<Pair> list = TlvUtil.unpackArray(jobidStrategy);
            for (Pair pair : list) {
                byte[] bytes = (byte[]) pair.getValue();
                String str = new String(bytes);//应用策略信息
                logger.debug(str);
                // The field at index 8 is not read, and at least 14 fields are indexed, so a
                // shorter entry throws and ends the whole analysis through the caller's exception
                // handler.
                String[] strArr = str.split("\\|");
                bo.setType(strArr[0]);//文件类型
                bo.setProgramid(strArr[1]);//应用标识
                bo.setStatus(strArr[2]);//处理类型
                bo.setUpParamFlag(strArr[3]);//参数差异性升级标识
                bo.setUpParamVsn(strArr[4]);//参数下载文件大小
                bo.setUpVsnFlag(strArr[5]);//文件差异性升级标识
                bo.setVersion(strArr[6].trim());//升级后应用版本
                bo.setMd5(strArr[7]);//文件MD5值
                // Both setters are called twice, so the later calls win: the download size ends as
                // field 12 and the incremental flag as field 13.
                bo.setUpMediaFlag(strArr[9]);
                bo.setUpMediaVsn(strArr[10]);
                bo.setUpMediaVsn(strArr[12]);//下载文件大小
                bo.setUpMediaFlag(strArr[13]);//增量升级标识
                bo.setMirrors(mirrors);//镜像点IP组
                bo.setMirrorsBackup(mirrorsBackup);//镜像备份组
                //设置为待下载状态
                bo.setDownloaded("2");
                logger.debug("----------------------------------------");
                logger.debug("-------应用id:" + bo.getProgramid());
                logger.debug("-------应用版本:" + bo.getVersion());
                logger.debug("-------增量与否:" + bo.getUpMediaFlag());
                logger.debug("------------md5:" + bo.getMd5());
                logger.debug("------------下载文件大小 :" + bo.getUpMediaVsn());
                logger.debug("----------------------------------------");
                // K21APP, K21SYS and OEM strategies are skipped when their version, normalised by
                // the matching CommonHelper helper, equals the terminal's; an entry that differs
                // falls through to be saved.
                if ("K21APP".equals(bo.getProgramid())) {
                    String versionTemp = terminalAppInfoMap.get("K21APP");
                    if (CommonHelper.getK21AppVer(versionTemp).equals(
                            CommonHelper.getK21AppVer(bo.getVersion()))) {// 需要根据项目进行修改
                        logger.debug("k21应用版本一致:" + bo.getVersion());
                        continue;
                    }
                } else if ("K21SYS".equals(bo.getProgramid())) {
                    String versionTemp = terminalAppInfoMap.get("K21SYS");
                    if (CommonHelper.getK21SysVer(versionTemp).equals(
                            CommonHelper.getK21SysVer(bo.getVersion()))) {// 需要根据项目进行修改
                        logger.debug("k21系统版本一致不更新:"
                                + bo.getVersion());
                        continue;
                    }
                } else if ("OEM".equals(bo.getProgramid())) {
                    String versionTemp = terminalAppInfoMap.get("OEM");
                    if (CommonHelper.getOemVer(versionTemp).equals(
                            CommonHelper.getOemVer(bo.getVersion()))) {// 需要根据项目进行修改
                        logger.debug("oem版本一致不更新:" + bo.getVersion());
                        continue;
                    }
                } else if ("ROM".equals(bo.getProgramid())) {
                    // A ROM strategy is checked only when the terminal reports a ROM version. It
                    // is skipped when the versions are equal, or when cmpVersion ranks the
                    // platform's version below the terminal's, which also sends a progress message
                    // if a download callback is registered.
                    if (!StringUtil.isEmpty(terminalAppInfoMap.get("ROM"))) {
                        if (CommonHelper.getRomVer(
                                terminalAppInfoMap.get("ROM"))
                                .equals(CommonHelper.getRomVer(bo.getVersion()))) {
                            logger.debug("rom版本一致不更新:" + bo.getVersion());
                            logger.warn("rom版本一致不更新:" + bo.getVersion());
                            continue;
                        } else if (CommonUtils.cmpVersion(CommonHelper.getRomVer(bo.getVersion()), CommonHelper.getRomVer(terminalAppInfoMap.get("ROM"))) < 0) {
                            logger.debug("平台rom版本较低不更新:平台版本" + bo.getVersion() + "  终端版本:" + terminalAppInfoMap.get("ROM"));
                            if (mSysUpdateCallback != null) {
                                mSysUpdateCallback.onProgressMessage("平台rom版本较低不更新");
                            }
                            continue;
                        }
                    }
                } else {
                    // Program ids outside the four known types are only logged here, and they
                    // still reach the save step below.
                    logger.error("非ROM或者OEM 应用，不保存终端信息结果  " + " 不更新");
                }
                logger.error("【终端发现新版本应用】:Programid:" + bo.getProgramid()
                        + "  Version:" + bo.getVersion());
                // 如果该任务不存在，保存任务到表中，等待选择下载
                boolean isExists = strategyDao.isStrategyExists(
                        bo.getProgramid(), bo.getVersion(), bo.getMd5());
                // A strategy is new when no row matches its program id, version and MD5 together.
                // Before it is saved, every older row with the same program id is deleted, so at
                // most one pending strategy per program survives.
                if (!isExists) {
                    // 把相同应用，不同版本的旧策略删除掉
                    List<Strategy> olds = strategyDao.get();
                    if (olds != null && olds.size() > 0) {
                        for (int j = 0; j < olds.size(); j++) {
                            if (olds.get(j).getProgramid()
                                    .equals(bo.getProgramid())) {
                                strategyDao.delete(olds.get(j));
                                continue;
                            }
                        }
                    }
                    // 老的zip文件删除
                    if ("1".equals(bo.getUpMediaFlag())) {
                        // For incremental packages (flag "1") the directory of any earlier partial
                        // file is deleted, so the download starts fresh rather than resuming stale
                        // bytes.
                        String zipTempPath = CommonConst
                                .getAppPackagePath(bo);

                        FileOptUtil.deleteDir(new File(zipTempPath)
                                .getParentFile());
                    }
                    strategyDao.save(bo);
                } else {
                    logger.debug("该任务已经存在表中，将不再重复插入任务--getProgramid："
                            + bo.getProgramid() + "    Version:"
                            + bo.getVersion() + "     md5:" + bo.getMd5());
                }
            }
        } else {
            logger.warn("没有可以更新的应用");
        }
        return responseCode;
    }

    /**
     * Writes one result-log row per program, type and version, updating the first existing match
     * or creating a new row. Both times are set to now and the path is taken from the strategy. It
     * returns false only if an exception is thrown.
     */
    private boolean saveUpdateResult(boolean isSuccess, Strategy bo) {
        try {
            ResultLogDao resultlogdao = new ResultLogDaoImpl(mContext);
            ResultLog rlBo = resultlogdao.getFirstLogByProAndType(bo.getProgramid(), bo.getType(), bo.getVersion());
            String currTime = CommonUtils.getCurrentDate("yyyyMMddHHmmss");
            // The stored result is the strategy's downloaded state at call time, so the calls
            // before and after an install record the same state.
            if (rlBo != null) {// update log
                rlBo.setJobid(bo.getJobid());
                rlBo.setProgramid(bo.getProgramid());
                rlBo.setType(bo.getType());
                rlBo.setVersion(bo.getVersion());
                logger.info("saveUpdateResult:" + bo.getVersion() + " "
                        + bo.getSavepath());
                // 结果取策略的下载状态
                rlBo.setResult(bo.getDownloaded());
                rlBo.setBegintime(currTime);
                rlBo.setEndtime(currTime);
                rlBo.setSavePath(bo.getSavepath());
                resultlogdao.update(rlBo);
            } else {// create log

                // 策略执行结果日志
                ResultLog rlog = new ResultLog();
                rlog.setJobid(bo.getJobid());
                rlog.setProgramid(bo.getProgramid());
                rlog.setType(bo.getType());
                rlog.setVersion(bo.getVersion());
                logger.info("saveUpdateResult:" + bo.getVersion() + " "
                        + bo.getSavepath());
                rlog.setResult(bo.getDownloaded());
                rlog.setBegintime(currTime);
                rlog.setEndtime(currTime);
                rlog.setSavePath(bo.getSavepath());
                resultlogdao.save(rlog);
            }
            logger.info("保存或更新结果日志成功");
            return true;
        } catch (Exception e) {
            logger.error("联机更新线程记录更新结果发生异常", e);
            return false;
        }
    }

    /**
     * 策略下载线程
     *
     * @return
     */
    private boolean mtmsDownload() {

        // Returns download()'s result, which the only caller ignores.
        boolean retn = true;
        retn = download();
        return retn;
    }

    /**
     * 下载流程
     *
     * @return 是否返回成功
     */
    private boolean download() {
        // Downloads every state "2" strategy in ComparatorStrategy order, one at a time. It checks
        // the MD5 of each finished file and records per-file results. It returns false only for an
        // unreachable server or an empty mirror list; per-file failures are logged and recorded
        // instead.
        boolean retn = true;
        try {
            // 获取待下载任务列表 待下载状态为2
            List<Strategy> objList = strategyDao.getAppTask("2");
            // With nothing pending it reports through onProgressMessage and returns true, so the
            // caller still goes on to the update check.
            if (objList == null || objList.size() < 1) {
                logger.debug(".........无应用下载任务");
                mSysUpdateCallback.onProgressMessage("无应用下载任务");
                return retn;
            }

            // 先测试 网络连接是否可用
            if (connectHeart() == null) {
                logger.debug("net can not connect!!!");
                mSysUpdateCallback.onProgressMessage("无法连接网络");
                return false;
            }
            // connectHeart has already answered at this point, so the server accepted the probe.
            mSysUpdateCallback.onProgressMessage("正在下载应用程序......");
            Collections.sort(objList, new ComparatorStrategy());

            // Each strategy has its own try block, so an exception while handling one file is
            // logged and the loop goes on to the next.
            for (Iterator tIterator = objList.iterator(); tIterator.hasNext(); ) {
                Strategy bo = (Strategy) tIterator.next();
                try {
                    // The retry limit interacts with index starting at -1: index becomes 0 after
                    // the first failed attempt and 1 after the second, which ends the loop. So
                    // each file gets at most two attempts.
                    final int downloadRetryTimes = 1;
                    logger.debug("可重新下载的次数：" + downloadRetryTimes);

                    int sTime = 2000;
                    logger.debug("每次下载的时间间隔（毫秒）：" + sTime);

                    // 获取超时时间，并进行转换
                    int timeOut = Constant.timeout * 1000;
                    // Constant.timeout is multiplied by 1000 before being handed to
                    // DownloadHelper.
                    logger.debug("连接的超时时限(单位毫秒)：" + timeOut);

                    String currDate = CommonUtils.getCurrentDate("yyyyMMddHHmmss");
                    String programid = bo.getProgramid();
                    String type = bo.getType();
                    String version = bo.getVersion();

                    // 文件下载结果的判断
                    boolean isSucess = false;
                    // Stays -1 when the first attempt succeeds, because the success break skips
                    // the increment; the check after the loop uses that to tell success from
                    // exhausted retries.
                    int index = -1;
                    ResultLog rlog = new ResultLog();
                    while (true) {
                        try {
                            String ip = null;
                            int port = -1;
                            // 镜像点格式：ip:端口，多个镜像点以“|”分隔
                            String mirrors = bo.getMirrors();
                            if (StringUtil.isEmpty(mirrors)) {
                                mSysUpdateCallback.onProgressMessage("下载镜像点为空");
                                return false;
                            }
                            // Picks one mirror from the list by serial number. The chosen entry is
                            // expected to be "ip:port"; an empty ip or a non-numeric port ends the
                            // loop at once without counting a retry.
                            String ipAndPort = getMirror(mirrors, mContext);
                            // 转入实际的ip和端口
                            String[] ipS = ipAndPort.split(":");
                            ip = ipS[0];
                            if (CommonUtils.isEmptyString(ip)) {
                                logger.error("ip 地址为空");
                                break;
                            }
                            logger.info("应用下载连接ip:" + ip);
                            try {
                                port = Integer.parseInt(ipS[1]);
                            } catch (Exception e) {
                                logger.error("下载端口字符串转换为整型发生异常", e);
                                break;
                            }
                            // 实例化下载对象，并设置下载的相关参数
                            logger.info("下载镜像点IP地址：" + ip + "    端口：" + port);
                            DownloadHelper downHelper = new DownloadHelper(ip, port, timeOut, bo, mContext,
                                    mSysUpdateCallback);
                            // connect, then send, then receive must run in this order on the same
                            // DownloadHelper. A failure at either of the first two steps waits
                            // sTime and counts as one attempt.
                            if (!downHelper.connect()) {
                                // 连接失败，休眠后重试
                                logger.error("连接下载服务器失败");
                                try {
                                    Thread.sleep(sTime);
                                } catch (InterruptedException e) {
                                }
                            } else if (!downHelper.send()) {
                                // 发送获取文件服务失败，休眠后重试
                                logger.error("发送文件断点下载请求失败");
                                try {
                                    Thread.sleep(sTime);
                                } catch (InterruptedException e) {
                                }
                            } else {
                                // 接收服务器数据，返回下载结果
                                rlog = downHelper.receive();
                                // Result "0" from receive means the file is complete. A save path
                                // of "-1" also ends the loop as a success, and saveDownloadResult
                                // then sorts out which case applies.
                                String fileResult = rlog.getResult();

                                if ("0".equals(fileResult)) {
                                    isSucess = true;
                                    break;
                                }

                                String filePath = rlog.getSavePath();
                                // Any other outcome waits 2000 ms and counts as one failed
                                // attempt.
                                if ("-1".equals(filePath)) {
                                    isSucess = true;
                                    break;
                                }
                                logger.debug("sleep  index:" + index);
                                // 休眠sTime
                                try {
                                    Thread.sleep(sTime);
                                } catch (InterruptedException e) {
                                }
                            }
                        } catch (Exception e) {
                            logger.error("下载线程控制下载流程发生异常，应用标示："
                                    + bo.getProgramid() + "    版本："
                                    + bo.getVersion(), e);
                        }
                        // 如果下载服务开启的超时次数超过最大重试次数
                        index++;
                        // Reaching the limit breaks the loop; an attempt that ends through a
                        // thrown exception is counted the same way.
                        if (index >= downloadRetryTimes) {
                            break;
                        }
                    }
                    logger.info("下载结束：" + isSucess);
                    // 显示下载失败的程序
                    if (index >= downloadRetryTimes) {
                        // Shown only when retries ran out. The early breaks for a bad mirror entry
                        // leave index below the limit, so they produce no message.
                        mSysUpdateCallback.onProgressMessage(bo.getProgramid()
                                + "任务下载异常");
                    }
                    rlog.setProgramid(programid);
                    rlog.setType(type);
                    rlog.setVersion(version);
                    rlog.setBegintime(currDate);

                    // An empty result, as after a break before any receive, is recorded as failure
                    // "1", so saveDownloadResult takes its failure path.
                    if (CommonUtils.isEmptyString(rlog.getResult())) {
                        rlog.setResult("1");
                    }
                    // The strategy's identity and start time are copied into the log first,
                    // because a log from receive or from the constructor has no link to this
                    // strategy.
                    saveDownloadResult(rlog, rlog.getResult(), rlog.getSavePath(), bo);
                } catch (Exception e) {
                    logger.error("应用下载异常，应用标识："
                            + bo.getProgramid() + "  版本：" + bo.getVersion());
                }
            }
        } catch (Exception e) {
            logger.error(e);
        }
        return retn;
    }

    // 获取镜像点
    private String getMirror(String serverIp, Context context) {
        /**
         * 以终端序列号后两位对镜像点个数取模选取镜像点，出现异常时取第一个地址
         * 参数：serverIp：多个地址字符串（用“|”隔开，单个为ip:端口）
         */
        String newServerIp = "";
        // Splits on "|" and picks the entry at the last two serial digits modulo the mirror count.
        // For example, a serial ending "37" with three mirrors gives 37 % 3 = 1, the second
        // mirror.
        String[] ipArr = serverIp.split("\\|");// ip数组
        try {
            // 获取终端后二位序列号，并转换为数字，对于ip个数进行取模
            int num = ipArr.length;
            String serailNo = DevFactory.getIBaseSysDev(context).getTmSerialNum(context);// 获取到终端序列号
            // A serial shorter than two characters, non-numeric digits, or any other exception
            // sends the method to the catch below, which uses the first mirror.
            String snSub = serailNo.substring(serailNo.length() - 2);// 获取终端序列号后两位数字
            int sn = Integer.parseInt(snSub);// 将后两位字符转化成数字
            int remainder = sn % num;// 取模后的余数
            logger.debug("snSub:" + sn + "  mirrorNum:" + num + "  index:" + remainder + "   mirrorArr[index]:"
                    + ipArr[remainder]);
            newServerIp = ipArr[remainder];// 取模结果对应的镜像点

        } catch (Exception e1) {
            // 其他异常则取第一个地址
            newServerIp = ipArr[0];
        }
        // The result is one "ip:port" entry, or the whole input when it has no "|".
        return newServerIp;
    }

    /**
     * 策略下载结果保存
     *
     * @param isSuccess
     * @param bo
     */
    private boolean saveDownloadResult(ResultLog rlog, String isSuccess,
                                       String path, Strategy bo) {
        // Any result other than "0" goes to downFail, which removes the strategy so the next
        // server report can recreate it. An exception during the MD5 check takes the same path.
        boolean retn = true;
        try {
            // A completed file is accepted only if its MD5, computed over the file at path, is
            // non-empty and equals the strategy's MD5.
            if ("0".equals(isSuccess)) {
                // 下载完成文件进行完整性校验
                String downloadMd5 = RandomAccessFileMd5.getFileMd5(new File(path));
                // 校验被下载的文件的md5值是否匹配
                if (!CommonUtils.isEmptyString(downloadMd5)
                        && downloadMd5.equals(bo.getMd5())) {
                    // 更新策略
                    logger.info("MtmsDownloadThread校验下载文件的Md5值通过");
                    // Accepting a file stores its path and file type and moves the strategy to
                    // state "0", where the update phase picks it up. The result log is saved only
                    // if that strategy update succeeds.
                    bo.setSavepath(path);
                    bo.setFilename(rlog.getFileType());
                    bo.setDownloaded("0");
                    if (strategyDao.update(bo)) {
                        resultLogDao.save(rlog);
                    }
                } else {
                    // On a mismatch the package directory is deleted, tried a second time if the
                    // first deleteDir returns false, and the log is saved as failure "1". The
                    // strategy row is not changed, so it stays in state "2".
                    logger.info("MD5校验证错误");
                    mSysUpdateCallback.onProgressMessage("应用" + bo.getProgramid() + "md5检验错");
                    // md5 检查失败，删除已下载文件
                    if (!FileOptUtil.deleteDir(new File(CommonConst.getAppPackagePath(bo)).getParentFile())) {
                        FileOptUtil.deleteDir(new File(CommonConst.getAppPackagePath(bo)).getParentFile());
                    }
                    logger.info("下载文件：" + path);
                    logger.info("更新策略的MD5值：" + bo.getMd5());
                    logger.info("下载文件的MD5值："
                            + (downloadMd5 == null ? "null" : downloadMd5));
                    logger.info("MtmsDownloadThread校验下载文件失败");
                    logger.info("删除策略，ID：" + bo.getId());
                    isSuccess = "1";
                    rlog.setResult(isSuccess);
                    retn = resultLogDao.save(rlog);
                }
            } else {
                retn = downFail(rlog, bo);
            }
        } catch (Exception e) {
            logger.error("保存下载结果发生异常，删除任务--" + e.toString());
            retn = downFail(rlog, bo);
        }
        return retn;
    }

    /**
     * Deletes the strategy, retrying the DAO delete once if it reports false, stamps the end time
     * and saves the log. It returns the log save result.
     */
    private boolean downFail(ResultLog rlog, Strategy bo) {
        boolean retn;
        // 则删除任务，下次等待后台重新上送更新请求，重新下载
        logger.info("应用下载失败，删除任务");
        if (!strategyDao.delete(bo)) {
            strategyDao.delete(bo);
        }
        rlog.setEndtime(CommonUtils.getCurrentDate("yyyyMMddHHmmss"));
        retn = resultLogDao.save(rlog);
        return retn;
    }

    /**
     * 策略更新线程
     *
     * @return
     */
    private void mtmsUpdate() {
        // Wrapper kept as the update-phase entry point; all the work is in updateAction.
        updateAction();
    }

    /**
     * 更新动作
     */
    private void updateAction() {
        // Installs every state "0" strategy in ComparatorStrategy order with the power key
        // disabled and a wake lock held. It stops at the first install that reports failure, and
        // reboots in the finally block if any install asked for it.
        try {
            List<Strategy> objList = strategyDao.getAppTask("0");// 待更新任务列表
            if (objList == null || objList.size() < 1) {
                logger.info("..........没有应用可以更新");
                return;
            }

            // 控制中间层休眠唤醒功能 为禁用
            CommonHelper.getKeyPowerState(mContext);
            CommonHelper.setKeyPowerState(mContext, true);
            // 点亮屏幕，加锁防止在重启手机过程中休眠
            CommonHelper.getInstance().acquireWakeLock(mContext);

            logger.info("更新任务:" + objList.size());
            // Same ordering as the download phase, so packages are installed in the order they
            // were fetched.
            Collections.sort(objList, new ComparatorStrategy());

            CommonUtils.getCurrentDate("yyyyMMddHHmmss");
            // 更新界面
            mSysUpdateCallback.onProgressMessage("正在更新应用和驱动");
            // Stays true unless an install returns false. An exception from one strategy is only
            // logged and the loop moves on, so that strategy does not count as a failure.
            boolean allSuccess = true;
            for (Iterator tIterator = objList.iterator(); tIterator.hasNext(); ) {
                Strategy bo = (Strategy) tIterator.next();
                try {
                    // The first false result sends onError "F5" and onEndUpdate(false) and stops
                    // the loop, so later strategies wait for the next run.
                    boolean result = updateApps(bo);
                    if (!result) {
                        logger.error("升级失败！！！:" + bo.getProgramid());
                        mSysUpdateCallback.onError("F5", ResponseCodeConst.map.get("F5"));
                        mSysUpdateCallback.onEndUpdate(false);
                        allSuccess = false;
                        break;
                    }
                } catch (Exception e) {
                    logger.error("应用id：" + bo.getId() + "更新出现异常", e);
                }
            }
            // onEndUpdate(true) is sent only when no install returned false, so the callback sees
            // exactly one end event from this method.
            if (allSuccess) {
                mSysUpdateCallback.onEndUpdate(true);
            }
            try {
                Thread.sleep(1000);
            } catch (Exception ate) {
            }
        } catch (Exception e) {
            logger.error("联机更新线程发生异常", e);
        } finally {
            // 重启OS
            if (needRestart) {
                // The 30-second sleep after requesting the reboot keeps the restore steps below
                // from running while the device shuts down.
                PowerManagerUtils.reboot(mContext);
                try {
                    Thread.sleep(30 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // 恢复控制中间层休眠唤醒功能
            CommonHelper.setKeyPowerState(mContext, CommonHelper.oldKeyPowerState);
            // 关闭屏幕锁
            CommonHelper.getInstance().releaseWakeLock();
        }
    }

    /**
     * 升级应用
     */
    private boolean updateApps(Strategy bo) {
        // Only type "3" strategies are installed; any other type returns true untouched, so it
        // never stops the update loop.
        boolean retn = true;
        if (bo == null) {
            logger.info("策略对象是null");
            return false;
        }
        // 只处理类型为3的驱动更新策略
        if ("3".equals(bo.getType())) {
            // These timestamp calls discard their values, so they have no effect on the install.
            CommonUtils.getCurrentDate("yyyyMMddHHmmss");
            CommonUtils.getCurrentDate("yyyyMMddHHmmss");
            try {
                // Records the result before the install and again after a successful one; an
                // exception thrown here or during the install is logged, and retn keeps its last
                // value.
                saveUpdateResult(false, bo);
                retn = updateDriver(bo);
                CommonUtils.getCurrentDate("yyyyMMddHHmmss");
                if (retn) {
                    // 【升级结果上送】驱动更新日志记录
                    retn = saveUpdateResult(true, bo);
                }
            } catch (Exception e) {
                logger.error("UploadResultThread线程出现异常", e);
            }
        }
        // For type "3" this is updateDriver's result, or the second save's result when the install
        // succeeded.
        return retn;
    }

    /**
     * 根据策略更新驱动
     *
     * @param bo
     * @return true更新成功，false更新失败
     */
    private boolean updateDriver(Strategy bo) {
        // Chooses the installer by program id prefix in a fixed order: K21APP, K21SYS, ROM, OEM.
        // An unknown prefix returns false before any bookkeeping; the other branches record the
        // new version and delete the strategy and its files even when the install failed, except
        // the two K21 branches, which return early on failure.
        boolean isSucess = false;
        if (bo == null) {
            logger.info("策略对象是null");
            return isSucess;
        }
        try {
            logger.info("strategy.getFilename():" + bo.getFilename());

            // K21APP and K21SYS flash the same way through doLoopUpdateK21, and only a successful
            // flash sets needRestart.
            if (bo.getProgramid().startsWith("K21APP")) {// K21_APP
                mSysUpdateCallback.onProgressMessage("正在更新K21应用");
                logger.error("更新k21应用  驱动-----");
                isSucess = doLoopUpdateK21(bo.getSavepath());
                if (!isSucess) {
                    logger.error("升级K21应用失败");
                    mSysUpdateCallback.onProgressMessage("升级K21应用失败");
                    return isSucess;
                } else {
                    needRestart = true;
                }
            } else if (bo.getProgramid().startsWith("K21SYS")) {// K21_系统
                mSysUpdateCallback.onProgressMessage("正在更新K21系统");
                logger.error("更新k21系统  驱动-----");
                isSucess = doLoopUpdateK21(bo.getSavepath());
                if (!isSucess) {
                    logger.error("升级K21系统失败");
                    mSysUpdateCallback.onProgressMessage("升级K21系统失败");
                    return isSucess;
                } else {
                    needRestart = true;
                }
            } else if (bo.getProgramid().startsWith("ROM")) {// 升级ROM驱动
                mSysUpdateCallback.onProgressMessage("正在更新ROM驱动");
                logger.error("更新android rom 驱动-----");
                // The ROM branch leaves isSucess false, so if updateOTA returns before the
                // recovery reboot takes the device down, this method returns false and
                // updateAction reports "F5".
                updateOTA(bo.getSavepath());

            } else if (bo.getProgramid().startsWith("OEM")) {// 升级OEM驱动
                mSysUpdateCallback.onProgressMessage("正在更新OEM驱动");
                logger.debug("更新OEM 驱动-----");
                // A failed OEM install is reported with errorStr but does not return early, so the
                // version record and cleanup below still run and the method then returns false.
                isSucess = updateOem(bo.getSavepath(), apkVerifyService);
                if (!isSucess) {
                    logger.error("升级OEM失败");
                    mSysUpdateCallback.onProgressMessage("OEM升级失败," + errorStr);
                } else {
                    needRestart = true;
                }
            } else {
                logger.error("未知驱动类型");
                return false;
            }
            // 保存或更新中间层驱动信息,已更新终端信息列表
            updateOraddDriverInfo(bo);
            // 清空更新成功的bo和目录
            deleteTrash(bo);
        } catch (Exception e) {
            logger.error("更新中间层驱动出现异常", e);
        }
        logger.error("驱动更新结果-----:" + isSucess);
        // Returns false whenever an exception was thrown, even after a successful install.
        return isSucess;
    }

    /**
     * Runs the OEM installer with the verify service and maps its return code to errorStr through
     * oemInstallErrCode; only 0 counts as success. A code missing from that table leaves errorStr
     * null.
     */
    private boolean updateOem(String path, ApkVerifyService apkVerifyService) {
        OemUpdateUtils oemUpdateUtils = new OemUpdateUtils(path);
        try {
            int returnCode = oemUpdateUtils.installOem(mContext, apkVerifyService);
            // The map lookup runs for every code, so errorStr is replaced even on success.
            errorStr = oemInstallErrCode.get("" + returnCode);
            return 0 == returnCode ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
            errorStr = "升级OEM出现未知异常";
            return false;
        } finally {
            //结束后删除文件夹下所有文件及命令文件
            FileOptUtil.deleteDirFile("/mnt/sdcard/mtms//files/", false);
            // The working files and command file are deleted in finally, so they are removed
            // whether the install succeeds, fails or throws.
            FileOptUtil.deleteFile("/mnt/sdcard/mtms//command.xml");
        }
    }

    /**
     * 删除无用目录及文件
     */
    private void deleteTrash(Strategy bo) {
        // The saved package's directory is removed only when the strategy row was actually
        // deleted, so files never outlive their row.
        if (strategyDao.delete(bo)) {
            File deleteFile = new File(bo.getSavepath());
            FileOptUtil.deleteDirFile(deleteFile.getParent(), false);
        }
    }

    /**
     * Updates the stored record for this program id and type, or creates one, so later reports
     * read the newly installed version. It always returns true.
     */
    private boolean updateOraddDriverInfo(Strategy bo) {
        boolean isSucess = true;
        // The update branch also copies the media version, which the create branch leaves unset.
        AppInfo firstInfo = appInfoDao.getByProgramId(bo.getProgramid(), bo.getType());
        if (firstInfo != null) { // 更新
            // 更新中间层status版本信息
            firstInfo.setPkgname(bo.getProgramid());
            firstInfo.setVersion(bo.getVersion());
            firstInfo.setMediaVersion(bo.getUpMediaVsn());
            firstInfo.setStatus(bo.getStatus());
            appInfoDao.update(firstInfo);
        } else {//存储
            AppInfo appInfo = new AppInfo();
            appInfo.setPkgname(bo.getProgramid());
            appInfo.setVersion(bo.getVersion());
            appInfo.setProgramid(bo.getProgramid());
            appInfo.setType(bo.getType());
            appInfo.setStatus(bo.getStatus());
            appInfoDao.save(appInfo);
        }
        return isSucess;
    }

    /**
     * 升级操作系统
     */
    private boolean updateOTA(String path) {
        // Copies the package to a fixed external-storage path and asks RecoverySystem to install
        // it, which reboots into recovery. The return value is false on every path.
        logger.debug("begin to updateOTA() path:" + path);
        try {
            // Any earlier copy is removed first so the copy below does not leave stale content at
            // the same path.
            File rmFile = new File("/storage/emulated/0/updateOTA.zip");
            rmFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        File srcFile = new File(path);
        File desFile = new File("/storage/emulated/0/updateOTA.zip");
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");//设置日期格式
        logger.debug("copy start:" + df.format(new Date()));// new Date()为获取当前系统时间

        // Nothing is installed when the copy fails; the method simply returns false.
        boolean copyRt = FileOptUtil.copyFile(srcFile, desFile);
        logger.debug("copy end:" + df.format(new Date()));// new Date()为获取当前系统时间
        logger.debug("拷贝结果" + copyRt + "    desFile:" + desFile);
        if (copyRt) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                logger.debug("start install:" + df.format(new Date()));
                if (desFile.exists()) {
                    logger.debug("desFile.exists():" + desFile.getAbsolutePath());
                } else {
                    logger.error("xxxx  not esFile.exists()");
                }
                // installPackage reboots the device when it succeeds. An IOException from it is
                // only printed, and the 60-second wait still follows.
                RecoverySystem.installPackage(mContext, desFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // The long wait gives the recovery reboot time to happen before control returns to
                // updateDriver.
                Thread.sleep(60 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    //-------------------------------------------------------

    /**
     * 升级K21，最多尝试3次
     */
    private boolean doLoopUpdateK21(String path) {
        // Makes up to three full flash attempts and stops at the first success; each attempt
        // power-cycles the module again.
        boolean isSuccess = false;
        for (int i = 0; i < 3; i++) {
            if (updateK21APPorSys(path)) {
                isSuccess = true;
                break;
            }
            logger.info("update failed--one times  i:" + i);
        }
        logger.info("update result:" + isSuccess);
        return isSuccess;
    }

    /**
     * 升级K21平台
     */
    private boolean updateK21APPorSys(String path) {
        // Flashes one K21 image over the serial link. The steps are: set the custom baud rate,
        // power-cycle, connect at 1,500,000, send "SUDO" 15 times, wait 4 s, stream the file to
        // TerminalManager, and block until its callback fires. Afterwards it re-reads the device
        // and power-cycles again.
        try {
            // 设置升级器为自定义波特率 1.5M
            Transfer.getInstance().setCustomBaudrateModel();
            logger.info("设置为自定义波特率1.5M");
            K21GpioController k21GpioController = new K21GpioController();
            // Power-cycling before connecting lets the module start up on the new link, where the
            // burst of "SUDO" writes below is sent.
            k21GpioController.K21PowerOff();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            k21GpioController.K21PowerOn();
            Transfer.getInstance().connect(1500000);
            //发送15次SUDO进入升级模式
            for (int k = 0; k < 15; k++) {
                // 15 writes spaced 20 ms apart take about 300 ms; a failed write is printed and
                // the burst continues.
                byte[] bt = "SUDO".getBytes();
                try {
                    Transfer.getInstance().write(bt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            logger.info("设置为升级模式成功");
            try {
                // The 4-second pause gives the module time to switch into its upgrade mode before
                // data is sent.
                Thread.sleep(4 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            FileInputStream is = null;
            try {
                is = new FileInputStream(new File(path));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Both flags are reset before each attempt so a result from an earlier attempt cannot
            // be read as this one's.
            updating = true;
            updateResult = false;
            // Both terminal callbacks call resetModel, which restores the normal baud rate and
            // power-cycles the module, before they clear updating; the polling loop below depends
            // on that.
            TerminalManager.getInstance().updateApp(is, new OnUpdateCallback() {
                @Override
                public void onEndUpdate(boolean isSuccess) {
                    resetModel();
                    updateResult = isSuccess;
                    updating = false;
                    logger.error("升级结束:" + isSuccess);
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    logger.error("升级应用出现错误");
                    resetModel();
                    updateResult = false;
                    updating = false;
                }

                @Override
                public void onProgress(int process) {
                    logger.error("升级进度:" + process);
                }

            });
            // Polls once a second with no time limit, so this thread waits until TerminalManager
            // calls onEndUpdate or onError.
            while (updating) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                logger.info("updating。。。。。。。。。。");
            }
            //升级完成后睡眠1秒
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // 升级完成后同步信息
            readK21Info();
            // A final power cycle after the re-read leaves the module restarted on the new image;
            // the value returned is only what the callback reported.
            k21GpioController.K21PowerOff();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            k21GpioController.K21PowerOn();
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            logger.debug("xx:" + updateResult);
            // Any exception in the sequence returns false, which doLoopUpdateK21 counts as one
            // failed attempt.
            return updateResult;
        } catch (Exception e1) {
            logger.error("更新K21发生异常", e1);
            return false;
        }
    }

    /***
     * 读取k21信息 最多读取9次
     */
    private void readK21Info() {
        // Tries up to 9 times in three rounds of three. It waits 10 s after each failure plus
        // another 10 s after each round, so a module that never answers costs about 120 s. The
        // result is not returned.
        boolean isSuccess = false;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                isSuccess = getDeviceInfo();
                Log.i("tag", "读取到K21信息:" + isSuccess + "   i:" + i + "  j:" + j);
                if (isSuccess) {
                    Log.i("tag", "成功读取到k21信息");
                    return;
                } else {
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取并存储升级后的K21版本号
     */
    private boolean getDeviceInfo() {
        //连接中间层和K21升级器
        Transfer.getInstance().connect(SerialTransferPort.getInstance().getModelBaudRate());
        // Reconnects at the module's normal baud rate and reports whether the serial port sees the
        // device as ready.
        if (SerialTransferPort.getInstance().isDeviceReady()) {
            return true;
        }
        return false;
    }

    /**
     * 重置升级器状态并断电开机
     */
    private void resetModel() {
        // Leaves upgrade mode by switching back to the normal baud rate and power-cycling, then
        // waits 500 ms for the module to start.
        Transfer.getInstance().setNormalBaudrateModel();
        K21GpioController k21GpioController = new K21GpioController();
        k21GpioController.K21PowerOff();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        k21GpioController.K21PowerOn();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置日志文件
     */
    private static String configLog4j() {
        // Sets up a rolling log file at a fixed external-storage path, with everything at DEBUG
        // except org.apache classes, which log at ERROR only.
        LogConfigurator logConfigurator = new LogConfigurator();
        // 日志文件：/mnt/sdcard/mtms_log/mtms.log
        String savePath = "/mnt/sdcard/mtms_log/mtms.log";
        logConfigurator.setFileName(savePath);
        logConfigurator.setRootLevel(Level.DEBUG);
        logConfigurator.setLevel("org.apache", Level.ERROR);
        // 5 MiB per file with 5 backups caps the log at about 30 MiB in total.
        logConfigurator.setMaxFileSize(1024 * 1024 * 5);
        logConfigurator.setMaxBackupSize(5);
        logConfigurator.setUseFileAppender(true);
        logConfigurator.configure();
        return savePath;
    }

    /**
     * 连接测试，只是测试联机交易是否成功，不写入数据库
     */
    private byte[] connectHeart() {
        // Connectivity probe: the same identity tags as the report but with protocol "00", no file
        // type and no version list; callers treat a null reply as no network.
        Map<String, Pair<Integer, byte[]>> map = new HashMap<String, Pair<Integer, byte[]>>();
        String serialNumber = DevFactory.getIBaseSysDev(mContext)
                .getTmSerialNum(mContext);// 设备序列号
        String osImageNum = DevFactory.getIBaseSysDev(mContext).getBandNum();// 操作系统镜像序列号
        Tlv tlvHexValue = new TagBinaryValue();
        // 9F30：通讯协议号
        tlvHexValue.setTag("9F30").setValue(BytesUtil.getBytes("00"))
                .put(map);
        // 9F3E：设备序列号
        tlvHexValue.setTag("9F3E").setValue(BytesUtil.getBytes(serialNumber))
                .put(map);
        // 9F07：操作系统镜像序列号
        tlvHexValue.setTag("9F07").setValue(BytesUtil.getBytes(osImageNum))
                .put(map);
        // 9F21：交易时间
        tlvHexValue.setTag("9F21")
                .setValue(BytesUtil.getBytes(CommonUtils.getCurrentDate("yyyyMMddHHmmssSSS")))
                .put(map);
        // 9F18：通讯超时时间
        Tlv tlvHexInt = new TagHexValue();
        tlvHexInt.setTag("9F18").setValue(1000).put(map);
        // TLV多包数据
        byte[] aa = TlvUtil.encodingTLV(map);
        logger.debug("testNet:" + BytesUtil.bcdToString(aa));
        // Returns baseConnect's raw reply without parsing it or writing to the database.
        return baseConnect(mContext, aa, "testNet");
    }


    //verifyService
    private void bindVerifyService() {
        // Binds by explicit package and class name with BIND_AUTO_CREATE; the result logged is
        // only whether the bind request was accepted, and the service arrives later through
        // apkVerifyConnection.
        Intent ap = new Intent();
        ComponentName cn = new ComponentName(
                "evretec.middleware.apkverifyservice",
                "evretec.middleware.apkverifyservice.ApkVerifyService");// 包名 主类
        ap.setComponent(cn);
        boolean vr = mContext.bindService(ap, apkVerifyConnection, Context.BIND_AUTO_CREATE);
        logger.debug("验签服务bind:" + vr);
    }

    /**
     * Stores the binder proxy in the static apkVerifyService when the service connects; a
     * disconnect leaves the old reference in place.
     */
    ServiceConnection apkVerifyConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            apkVerifyService = ApkVerifyService.Stub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * Unbinding with a connection that was never bound makes Android throw
     * IllegalArgumentException, so this belongs after a successful bindVerifyService.
     */
    public void unbindVerifyService() {
        mContext.unbindService(apkVerifyConnection);
        apkVerifyService = null;
    }

    /**
     * Maps OEM installer return codes, as strings, to the failure text shown in progress messages;
     * updateOem looks codes up by their decimal string.
     */
    public final Map<String, String> oemInstallErrCode = new HashMap<String, String>() {{
        put("-1", "解析配置文件失败");
        put("-2", "无法操作文件");
        put("-3", "验签服务安装失败");
        put("-4", "OEM文件拷贝失败");
        put("-5", "app验签失败");
        put("-6", "系统app验签失败");
        put("-7", "so安装失败");
        put("-8", "无验签服务");
        put("-99", "更新OEM出现异常");
    }};

    /**
     * Removes the recovery package copy that updateOTA leaves behind; downloadAndUpdate calls it
     * before each run.
     */
    private void delOTA() {
        File file = new File("/storage/emulated/0/updateOTA.zip");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Deletes every file ending in ".zip" directly under /cache/, without descending into
     * subdirectories.
     */
    private void delZipInCache() {
        String path = "/cache/";
        File root = new File(path);
        // listFiles returns null when the directory cannot be listed, and the loop below reads the
        // array's length.
        File[] zipFiles = root.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(".zip");
            }
        });
        String zipFilesName = "";
        for (int i = 0; i < zipFiles.length; i++) {
            zipFilesName = zipFiles[i].getName();
            new File(path + zipFilesName).delete();
        }
    }

}
