/*
 * Drives a terminal's remote update cycle against a management server: it reports installed
 * versions in a TLV message, stores the update tasks the server sends back, downloads their
 * packages and installs them. upTermInfos and downloadAndUpdate each start a worker thread. The
 * first sends the terminal report and passes the pending work to an OnUpInfoCallback. The second
 * downloads packages for tasks marked "2", checks their MD5 and marks them "0", then installs "0"
 * tasks through the ROM, OEM or K21 routines and reports to an OnSysUpdateCallback. upTermInfos
 * must run first, because it stores the server address that downloadAndUpdate requires.
 */
package com.evretec.smartposapi.systemupdate;

import android.content.Context;
import android.net.ConnectivityManager;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton reached through getInstance; almost all state is static, so every caller shares the
 * same DAOs, callbacks, server address and running flag.
 */
public class SysUpdateManager extends BaseThread {
	/**
	 * The strategy table holds the update tasks; its downloaded field moves from "2" (waiting for
	 * download) to "0" (downloaded and verified, ready to install).
	 */
	private static StrategyDao strategyDao;
	private static ResultLogDao resultLogDao;
	private static AppInfoDao appInfoDao;
	/**
	 * The Context from the first getInstance call; later calls pass their context only to the
	 * device initialisation.
	 */
	private static Context mContext;
	private static final Logger logger = Logger
			.getLogger(SysUpdateManager.class);

	private static SysUpdateManager self = null;
	/**
	 * Checked and set at the start of both worker threads and cleared in their finally blocks, so
	 * a thread that finds it set logs and quits without doing any work.
	 */
	private static boolean isRunning = false;

	/**
	 * Set only by upTermInfos; downloadAndUpdate refuses to start while it is empty.
	 */
	private static String mIp = "";

	private static OnUpInfoCallback mOnUpInfoCallback;
	private static OnSysUpdateCallback mSysUpdateCallback;
	private final String TAG = "SysUpdateManager";

	private SysUpdateManager() {
	}

	/**
	 * Returns null for a null context. Every call configures logging again, initialises
	 * DeviceMaster with the given context and rebuilds the three DAOs, while the instance and
	 * mContext are created only once.
	 */
	public static SysUpdateManager getInstance(Context context) {
		if (context == null) {
			return null;
		}
		if (self == null) {
			self = new SysUpdateManager();
			mContext = context;
		}
		String logPath = configLog4j();
		logger.info("日志路径:" + logPath);
		Log.d("MTMS", "=======================MTMS xxx DeviceMaster.getInstance().init:"
				+ DeviceMaster.getInstance().init(context));
		init();
		return self;
	}

	private static void init() {
		appInfoDao = new AppInfoDaoImpl(mContext);
		strategyDao = new StrategyDaoImpl(mContext);
		resultLogDao = new ResultLogDaoImpl(mContext);
	}

	/**
	 * 上送终端信息 和上送升级信息
	 * 
	 * @param onUpInfoCallback
	 *            上送升级信息回调
	 * @param ip
	 *            服务器IP
	 * @return true 成功启动线程 反之为false
	 */
	public boolean upTermInfos(final OnUpInfoCallback onUpInfoCallback,
			String ip) {
		logger.debug("upTermInfos  onUpInfoCallback:" + onUpInfoCallback);
		// The callback and the server address are stored before the thread starts, and
		// CommonConfig is refreshed synchronously, so the worker always sees this call's settings.
		if (mContext == null || onUpInfoCallback == null || StringUtil.isEmpty(ip)) {
			return false;
		}
		mOnUpInfoCallback = onUpInfoCallback;
		mIp = ip;
		// 刷新服务器配置信息
		CommonConfig.refresh(mContext, ip);

		new Thread() {// 起一个新线程上送终端信息

			public void run() {
				logger.debug("isRunning:" + isRunning);
				// Another worker thread is busy, so this one ends without calling the callback at
				// all.
				if (isRunning) {
					logger.error("后台正在运行");
					return;
				}
				isRunning = true;// 开始上送
				// 调用上送终端信息接口及分析上送结果
				try {
					boolean isSuccess = uploadTermInfo();
					// uploadTermInfo has already reported the error to the callback; the map of
					// installed versions is only cleared here.
					if (!isSuccess) {
						terminalAppInfoMap.clear();
						return;
					}
					List<UpdateAppInfo> list = new ArrayList<UpdateAppInfo>();
					UpdateAppInfo updateAppInfo = new UpdateAppInfo();
					// Tasks marked "2" are still waiting for download; each one is reported with
					// the bytes it still needs.
					List<Strategy> urls = strategyDao.getAppTask("2");
					double downSize = 0;
					if (urls != null && urls.size() >= 1) {
						// 统计需要下载的应用信息
						for (int i = 0; i < urls.size(); i++) {
							UpdateAppInfo updateAppInfo1 = new UpdateAppInfo();
							updateAppInfo1.setOldVer(terminalAppInfoMap.get(urls.get(i).getProgramid()));
							updateAppInfo1.setNewVer(urls.get(i).getVersion());
							updateAppInfo1.setProgramid(urls.get(i).getProgramid());
							// 返回应用剩余下载量
							double mediaSize = Double.parseDouble(urls.get(i).getUpMediaVsn());
							File file = new File(CommonConst.getAppPackagePath(urls.get(i)));
							double unDownSize = mediaSize - new Double(file.length());
							if (unDownSize < 0) {
								unDownSize = 0;
							}
							
							updateAppInfo1.setDownloadSize(unDownSize);
							downSize +=  unDownSize;
							list.add(updateAppInfo1);
						}
					} else {
						logger.debug(".........终端信息上送---无应用下载任务");
					}

					// Tasks marked "0" are already downloaded, so they are reported with a
					// download size of zero.
					List<Strategy> upTasks = strategyDao.getAppTask("0");
					if (upTasks != null && upTasks.size() >= 1) {
						// 统计需要更新的应用信息
						for (int i = 0; i < upTasks.size(); i++) {
							UpdateAppInfo updateAppInfo2 = new UpdateAppInfo();
							updateAppInfo2.setOldVer(terminalAppInfoMap.get(upTasks.get(i).getProgramid()));
							updateAppInfo2.setNewVer(upTasks.get(i).getVersion());
							updateAppInfo2.setProgramid(upTasks.get(i).getProgramid());
							updateAppInfo2.setDownloadSize(0);
							list.add(updateAppInfo2);
						}
					} else {
						logger.debug(".........终端信息上送---无应用更新任务");
					}
					boolean flag = true;
					// flag tells the callback whether any download or install work exists.
					if (list.size() <= 0) {
						flag = false;
					} 
					// 计算下载所需的时间
					double downloadTime = (downSize/1024/1024 * 7 + 300);
					
					// 将当前状态和需要下载的应用总数量返回
					terminalAppInfoMap.clear();
					mOnUpInfoCallback.onUpEnd(flag, list, getNetworkType(mContext), (int) downloadTime);
				} catch (Exception e) {
					e.printStackTrace();
					mOnUpInfoCallback.onError("-1", "终端信息上送出现未知异常");
				} finally {
					// Always runs, so a failed or thrown run never leaves the other entry point
					// locked out.
					isRunning = false;
				}
			}
		}.start();
		return true;
	};

	/**
	 * 调用升级下载(含上送升级日志)接口及分析升级结果
	 * 
	 * @param onSysUpdateCallback
	 *            上送升级信息回调
	 * @return true 成功启动线程 反之为false
	 */
	public boolean downloadAndUpdate(final OnSysUpdateCallback onSysUpdateCallback) {
		logger.debug("downloadAndUpdate  onSysUpdateCallback:" + onSysUpdateCallback);
		if (mContext == null || onSysUpdateCallback == null) {
			return false;
		}
		mSysUpdateCallback = onSysUpdateCallback;
		// The server address comes from an earlier upTermInfos call; without it no thread is
		// started.
		if (StringUtil.isEmpty(mIp)) {
			logger.error("mip: null");
			return false;
		}
		new Thread() {
			public void run() {
				logger.debug("downloadAndUpdate isRunning:" + isRunning);
				if (isRunning) {
					logger.error("后台正在运行");
					return;
				}
				isRunning = true;// 开始下载
				try {
					// A false return means download already sent onError to the callback, so
					// nothing more is reported here.
					boolean down = mtmsDownload();
					if (down) {
						// Runs after downloading, so tasks just verified and marked "0" are
						// included along with ones left from earlier runs.
						List<Strategy> fullUpTasks = strategyDao.getAppTask("0");
						if (fullUpTasks != null && fullUpTasks.size() >= 1) {
							mtmsUpdate();
						} else {
							logger.info("..........没有应用可以更新");
							mSysUpdateCallback.onEndUpdate(false);
						}
					}
				} catch (Exception e) {
					// 未知异常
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
	 * 当前网络是否为移动网络
	 */
	private boolean getNetworkType(Context context) {
		 // Returns true only when the active network is of type TYPE_MOBILE; any other type
		 // returns false.
		 ConnectivityManager connectivity = (ConnectivityManager) context
                 .getSystemService(Context.CONNECTIVITY_SERVICE);
		 int type = connectivity.getActiveNetworkInfo().getType();
		 if (type == ConnectivityManager.TYPE_MOBILE) {
			 return true;
		}
		 return false;
	}

	/**
	 * 终端信息上送
	 * 
	 * @return true 上送成功且应答码为00
	 */
	private boolean uploadTermInfo() {
		try {
			// The "0" passed here becomes the jobid field of the request.
			byte[] res = uploadTermInfoConnect("0");
			// A null reply from the connection is reported with the "NC" code and its message from
			// ResponseCodeConst.
			if (res == null) {
				mOnUpInfoCallback.onError("NC",
						ResponseCodeConst.map.get("NC"));
				return false;
			}
			logger.debug("终端信息上送应答日志:" + BytesUtil.bcdToString(res));
			// 分析上送应答
			String responseCode = uploadTermInfoAnalyze(res);
			// Codes from the analyser include "F1" for an unparsable reply as well as whatever
			// code the server sent.
			if (!("00".equals(responseCode))) {// 00 表示成功，其他值表示失败
				mOnUpInfoCallback.onError(responseCode,
						ResponseCodeConst.map.get(responseCode));
				return false;
			}
			return true;
		} catch (Exception e) {
			e.toString();
			mOnUpInfoCallback.onError("-1", "终端信息上送出现异常");
			return false;
		}
	}

	/**
	 * Handshake with the K21 update callback: updating is polled until a callback clears it, and
	 * updateResult then holds the outcome.
	 */
	private boolean updating = true;
	private boolean updateResult = false;
	/**
	 * Set after a successful OEM install; updateAction reboots the device in its finally block
	 * when it is true.
	 */
	private boolean needRestart = false;
	// 用于存放终端已经安装的应用
	private Map<String, String> terminalAppInfoMap = new HashMap<String, String>();

	/**
	 * Builds the task-query request: task type, serial number, physical card number, jobid, the
	 * installed-app list, a millisecond timestamp and the integer 1000 under 9F18. It sends the
	 * TLV-encoded map through baseConnect and returns the raw reply.
	 */
	public byte[] uploadTermInfoConnect(String jobid) {

		// 设置TLV字段
		Map<String, Pair<Integer, byte[]>> entities = new HashMap<String, Pair<Integer, byte[]>>();
		// 设备序列号
		String tmSerialNum = DevFactory.getIBaseSysDev(mContext).getTmSerialNum(
				mContext);

		// 物理卡号
		String wuliCardNum = DevFactory.getIBaseSysDev(mContext).getBandNum();
		// Tag标签为9F30
		// 表示任务类型（连接类型，与这个报文的含义一样）
		// 十六进制字符串/一组二进制数字：
		// 00：心跳
		// 01：参数下载
		// 02:软件下载
		// 03:任务查询
		Tlv<String, byte[]> strTlv = new TagBinaryValue<String, byte[]>();
		strTlv.setTag("9F30").setValue(BytesUtil.getBytes("03")).put(entities);

		// 设置S/N序列号
		strTlv.setTag("9F3E").setValue(BytesUtil.getBytes(tmSerialNum)).put(entities);
		// 设置物理卡号
		strTlv.setTag("9F07").setValue(BytesUtil.getBytes(wuliCardNum)).put(entities);
		// 设置jobid
		strTlv.setTag("9F1E").setValue(BytesUtil.getBytes(jobid)).put(entities);

		// 获取终端应用信息
		try {
			// If collecting the installed apps fails, the request is still sent, without the app
			// count and array tags.
			writeAppInfo(entities);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("获取终端应用信息异常"+e.toString());
		}

		 //设置时间戳
		strTlv.setTag("9F21").setValue(BytesUtil.getBytes(CommonUtils.getCurrentDate("yyyyMMddHHmmssSSS"))).put(entities);

		Tlv<String, Integer> intTlv = new TagHexValue<String, Integer>();
		// 设备编号
		intTlv.setTag("9F18").setValue(1000).put(entities);
		byte[] requestBytes = TlvUtil.encodingTLV(entities);
		logger.info("终端信息上送请求报文TLV格式:" + TlvUtil.printLogStr(requestBytes));
		return baseConnect(mContext, requestBytes, "终端信息上送");
	}

	/**
	 * 写入终端已安装应用信息
	 * 
	 * @param entities
	 */
	private boolean writeAppInfo(Map<String, Pair<Integer, byte[]>> entities) {
		TagBinaryValue<String, byte[]> binarTlv = new TagBinaryValue<String, byte[]>();

		String[] appInfoList=null;
		int count=0;
		
		Tlv<String, Integer> intTlv1 = new TagHexValue<String, Integer>();
		
	
		// The result of appInfoDao.get() is not used; the installed versions come from
		// CommonHelper.getFixAppVersion() on the next line.
		appInfoDao.get();
		terminalAppInfoMap = CommonHelper.getFixAppVersion();
		
		// 根据rom版本设置 persist.histroy.oem
		String oldOemVer = CommonHelper.getRomVer(terminalAppInfoMap.get("ROM"));
		// cmpVersion compares the fixed value with the ROM version: a result of zero or below
		// stores "0", while an empty ROM version or a result above zero stores "1".
		if (!StringUtil.isEmpty(oldOemVer) && (CommonUtils.cmpVersion("201707140000", oldOemVer)) <= 0) {
			CommonHelper.setprop("persist.histroy.oem", "0");
		} else {
			CommonHelper.setprop("persist.histroy.oem", "1");
		}
		logger.debug("yxz__" + CommonHelper.getprop("persist.histroy.oem", "-1"));
		
		List<Strategy> urls = strategyDao.get();

		if (urls != null && urls.size() > 0) {
			for (int i = 0; i < urls.size(); i++) {
				// 删除服务器存在的相同版本的应用
				if (urls.get(i).getProgramid().equals("ROM") || urls.get(i).getProgramid().equals("OEM")) {
					// A stored ROM or OEM task is removed when either the ROM or the OEM version
					// parts match, along with the files in the folder that holds its package.
					if (CommonHelper.getRomVer(terminalAppInfoMap.get("ROM")).equals(CommonHelper.getRomVer(urls.get(i).getVersion()))
							||
							CommonHelper.getOemVer(terminalAppInfoMap.get("OEM"))
										.equals(CommonHelper.getOemVer(urls.get(i).getVersion()))) {
						strategyDao.delete(urls.get(i));
						FileOptUtil.deleteDirFile(new File(urls.get(i).getSavepath()).getParent(),false);
						logger.warn("版本一致不更新:" + urls.get(i).getVersion()
								+ "  Programid:" + urls.get(i).getProgramid());
					}
				}
			}
		}

		appInfoList=new String[terminalAppInfoMap.size()];
		int i=0;
		
		 for(Object keyObj : terminalAppInfoMap.keySet()){    
			String k = (String)keyObj;
			logger.debug("已存在的终端应用：" + k + "   " +(String) terminalAppInfoMap.get(k));
			// Each installed app becomes one pipe-separated entry; the key ROM with value V gives
			// "3|ROM|1||V||".
			appInfoList[i]= "3" + "|" + k + "|" + "1||"
					+ (String) terminalAppInfoMap.get(k) + "||";
			i++;
			count++;
		 }    
			
		
		// count always ends equal to the map size, because it grows once for each key placed in
		// appInfoList.
		intTlv1.setTag("9F40").setValue(count).put(entities);
		logger.debug("终端应用个数为："+count);
		
		byte[] packData = TlvUtil.packArray(new ArrayList<String>(
				Arrays.asList(appInfoList)));

		// 设置数组
		binarTlv.setTag("BF47").setValue(packData)
				.put(entities);

		return true;

	}

	/**
	 * 解析终端信息上送应答，保存新的更新任务
	 * 
	 * @return 应答码
	 */
	public String uploadTermInfoAnalyze(byte[] responseBytes) throws Exception {
		if (responseBytes == null) {
			// 应答不存在、应答码错误、应答报文格式有误
			return "F2";
		}
		// 解析报文
		Map<String, Object> responseTlvMap = (Map<String, Object>) baseAnalyze(
				responseBytes, "终端信息上送");
		if (responseTlvMap == null) {
			return "F1";
		}
		Tlv<String, byte[]> binarTlv = new TagBinaryValue<String, byte[]>();

		// Tag 9F0F holds the response code as ASCII text, so "00" arrives as the bytes of "00".
		byte[] bytes = binarTlv.setTag("9F0F").getValue(
				responseTlvMap);
		// 将十进制的byte数组转换成字符串
		String responseCode = new String(bytes);
		if (!("00".equals(responseCode))) {// 00 表示成功，其他值表示失败
			logger.error("终端信息上送线程得到应答码：" + responseCode);
			return responseCode;
		}

		bytes = binarTlv.setTag("9F19").getValue(
				responseTlvMap);
		// 9F19 and 9F1A carry the main and backup mirror lists, which are copied into every saved
		// task; getMirror later splits them on '|'.
		String mirrors = new String(bytes).trim();
		logger.debug("mirrors:" + mirrors);

		bytes = binarTlv.setTag("9F1A").getValue(
				responseTlvMap);

		String mirrorsBackup = new String(bytes).trim();
		logger.info("mirrors：" + mirrors + "    mirrorsBackup：" + mirrorsBackup);

		Tlv<String, Integer> hexTlv = new TagHexValue<String, Integer>();
		// 9F41 is the number of tasks offered; only a value above zero leads to reading the BF48
		// array.
		Long updateAppNum = Long.parseLong(hexTlv.setTag("9F41").getValue(responseTlvMap).toString());
		logger.info("可更新应用的个数为：" + updateAppNum);
		logger.info("------------------------------------------------------------------------");
		if (updateAppNum > 0) {// 判断有版本更新和更新任务
			// One Strategy object is reused for every array entry, and all its fields are set
			// again for each one.
			Strategy strategy = new Strategy();
			bytes = binarTlv.setTag("BF48")
					.getValue(responseTlvMap);
			List<Pair<Integer, byte[]>> tunEntityList = TlvUtil
					.unpackArray(bytes);
			for (Pair<Integer, byte[]> tunEntity : tunEntityList) {
				byte[] tunArray = tunEntity.getValue();
				// 打印出后台服务器下发的信息
				String s1 = new String(tunArray);

				logger.debug(s1);
				// Entries are pipe-separated, and fields up to index 13 are read; a shorter entry
				// throws, and uploadTermInfo reports that as error "-1".
				String s[] = s1.split("\\|");
				strategy.setType(s[0]);
				strategy.setProgramid(s[1]);
				strategy.setStatus(s[2]);
				strategy.setUpParamFlag(s[3]);
				strategy.setUpParamVsn(s[4]);
				strategy.setUpVsnFlag(s[5]);
				strategy.setVersion(s[6].trim());
				strategy.setMd5(s[7]);
				strategy.setUpMediaFlag(s[9]);
				strategy.setUpMediaVsn(s[10]);
				strategy.setUpMediaVsn(s[12]);
				strategy.setUpMediaFlag(s[13]);

				strategy.setMirrors(mirrors);
				strategy.setMirrorsBackup(mirrorsBackup);
				// New tasks start as "2", which is what the download step and the upTermInfos
				// report select.
				strategy.setDownloaded("2");

				logger.debug("----------------------------------------");
				logger.debug("-------应用id:" + strategy.getProgramid());
				logger.debug("-------应用版本:" + strategy.getVersion());
				logger.debug("-------增量与否:" + strategy.getUpMediaFlag());
				logger.debug("------------md5:" + strategy.getMd5());
				logger.debug("------------下载文件大小 :" + strategy.getUpMediaVsn());
				logger.debug("----------------------------------------");

				if ("OEM".equals(strategy.getProgramid())) {
					// OEM:当pos当前的oem版本与终端任务的oem版本相同，oem将不会被下载到pos。
					 if (CommonHelper.getOemVer(terminalAppInfoMap.get("OEM")).equals(CommonHelper.getOemVer(strategy.getVersion()))) {
						 logger.debug("oem版本一致不更新:" + strategy.getVersion());
						 logger.warn("oem版本一致不更新:" + strategy.getVersion());
						 continue;
					 }
				} else if ("ROM".equals(strategy.getProgramid())) {
					// ROM:当pos当前的rom版本与终端任务的rom版本相同，rom将不会被下载到pos。
					if (!StringUtil.isEmpty(terminalAppInfoMap.get("ROM"))
							&& CommonHelper.getRomVer(terminalAppInfoMap.get("ROM")).equals(CommonHelper.getRomVer(strategy.getVersion()))) {
						logger.debug("rom版本一致不更新:" + strategy.getVersion());
						logger.warn("rom版本一致不更新:" + strategy.getVersion());
						continue;
					}
				} else {
					logger.error("非ROM或者OEM 应用，不保存终端信息结果  " + " 不更新");
				}
				logger.error("【终端发现新版本应用】:Programid:" + strategy.getProgramid()
						+ "  Version:" + strategy.getVersion());
				// A task with the same programid, version and MD5 already stored is skipped.
				// Otherwise every older task for that programid is deleted first, so at most one
				// task per programid is kept by this path.
				boolean flag = strategyDao.isStrategyExists(strategy.getProgramid(), strategy.getVersion(), strategy.getMd5());
				if (!flag) {
					List<Strategy> list = strategyDao.get();
					if (list != null && list.size() > 0) {
						for (int j = 0; j < list.size(); j++) {
							if (list.get(j).getProgramid().equals(strategy.getProgramid())) {
								strategyDao.delete(list.get(j));
							}
						}
					}

					// 删除上一个安装包所在目录
					if ("1".equals(strategy.getUpMediaFlag())) {
						String fullPath4Rm = CommonConst.getAppPackagePath(strategy);
						File file = new File(fullPath4Rm);
						FileOptUtil.deleteDir(file.getParentFile());
					}
					strategyDao.save(strategy);
				} else {
					logger.debug("该任务已经存在表中，将不再重复插入任务--getProgramid："
									+ strategy.getProgramid() + "    Version:"
									+ strategy.getVersion() + "     md5:"
									+ strategy.getMd5());
				}
			}
			return responseCode;
		} else {
			// 没有可更新的应用
			logger.warn("没有可以更新的应用");
			return responseCode;
		}
	}

	/**
	 * 保存升级线程处理结果
	 * 
	 * @param flag
	 *            true 表示成功；false 表示失败
	 * @param strategy
	 *            策略实体
	 * @return
	 */
	public boolean saveUpdateResult(boolean flag, Strategy strategy) {
		try {
			ResultLogDao dao = new ResultLogDaoImpl(mContext);
			ResultLog log = dao.getFirstLogByProAndType(
					strategy.getProgramid(), strategy.getType(),
					strategy.getVersion());
			// 增加更新结果信息 ,增加入库日志。
			String date = CommonUtils.getCurrentDate("yyyyMMddHHmmss");
			if (log != null) {
				log.setJobid(strategy.getJobid());
				log.setProgramid(strategy.getProgramid());
				log.setType(strategy.getType());
				log.setVersion(strategy.getVersion());
				logger.info("saveUpdateResult:" + strategy.getVersion() + " "
						+ strategy.getSavepath());
				log.setResult(strategy.getDownloaded());
				log.setBegintime(date);
				log.setEndtime(date);
				log.setSavePath(strategy.getSavepath());
				dao.update(log);
			} else {
				log = new ResultLog();
				log.setJobid(strategy.getJobid());
				log.setProgramid(strategy.getProgramid());
				log.setType(strategy.getType());
				log.setVersion(strategy.getVersion());
				logger.info("saveUpdateResult:" + strategy.getVersion() + " "
						+ strategy.getSavepath());
				log.setResult(strategy.getDownloaded());
				log.setBegintime(date);
				log.setEndtime(date);
				log.setSavePath(strategy.getSavepath());
				dao.save(log);
			}
			logger.info("保存或更新结果日志成功");
			return true;
		} catch (Exception e) {
			logger.error("联机更新线程记录更新结果发生异常", e);
			return false;
		}
	}

	// exeMethod_download通讯的主方法
	private boolean mtmsDownload() {
		return download();
	}

	/**
	 * 下载程序包
	 */
	public boolean download() {
		// 最多重试一次下载，每次下载间隔2s
		int downLoadTimes = 1;
		int downLoadInterval = 2000;
		int hasPerformedTimes;
		// Constant.timeout is multiplied by 1000 below, and the log labels the result in
		// milliseconds.
		int timeout = 0;
		try {
			// 下载应用程序包
			List<Strategy> urls = strategyDao.getAppTask("2");
			if (urls == null || urls.size() < 1) {
				logger.debug(".........无应用下载任务");
				mSysUpdateCallback.onProgressMessage("无应用下载任务");
				// Having nothing to download counts as success, so the install step can still
				// handle tasks downloaded earlier.
				return true;
			}

			// 下载之前检测有没有网络
			byte[] res = connectHeart();
			if (res == null) {
				logger.debug("net can not connect!!!");
				mSysUpdateCallback.onError("NC", ResponseCodeConst.map.get("NC"));
				return false;
			}
			mSysUpdateCallback.onProgressMessage("正在下载应用程序......");
			String date;
			Collections.sort(urls, new ComparatorStrategy());
			for (Strategy strategy : urls) {
				try {
					logger.debug("可重新下载的次数：" + downLoadTimes);
					logger.debug("每次下载的时间间隔（毫秒）：" + downLoadInterval);
					timeout = Constant.timeout * 1000;// 超时时间
					logger.debug("连接的超时时限(单位毫秒)：" + timeout);
					// 已执行的重试次数
					hasPerformedTimes = -1;
					ResultLog resultLog;
					String ID;
					boolean result = false;
					date = CommonUtils.getCurrentDate("yyyyMMddHHmmss");

					ID = strategy.getProgramid();
					String fileType = strategy.getType();
					String Version = strategy.getVersion();
					DownloadHelper downloadHelper;
					resultLog = new ResultLog();
					do {
						try {
							String mirrors = strategy.getMirrors();
							if (StringUtil.isEmpty(mirrors)) {
								mSysUpdateCallback.onError("-5", "下载镜像点为空");
								return false;
							}
							// getMirror returns one "ip:port" entry; a missing port makes
							// mirror[1] throw, which is caught and counted as a failed attempt.
							String [] mirror = getMirror(mirrors, mContext).split(":");
							String ip;
							int port;
							ip = mirror[0];
							if (CommonUtils.isEmptyString(ip)) {
								logger.error("ip 地址为空");
								hasPerformedTimes++;
								// In a do-while, continue jumps to the loop test, so the counter
								// is increased by hand just before it.
								continue;
							} else {
								logger.info("应用下载连接ip:" + ip);
							}
							try {
								port = Integer.parseInt(mirror[1]);
							} catch (Exception e1) {
								logger.error("下载端口字符串转换为整型发生异常", e1);
								hasPerformedTimes++;
								continue;
							}
							logger.info("下载镜像点IP地址：" + ip + "    端口：" + port);

							downloadHelper = new DownloadHelper(ip, port, timeout,
									strategy, mContext, mSysUpdateCallback);
							if (!downloadHelper.connect()) {
								logger.error("连接下载服务器失败");
								try {
									Thread.sleep(downLoadInterval);
								} catch (InterruptedException e) {
									// 被打断后直接进入下一次重试
								}
							} else if (!downloadHelper.send()) {// 发送文件断点下载请求
								logger.error("发送文件断点下载请求失败");
								try {
									Thread.sleep(downLoadInterval);
								} catch (InterruptedException e) {
									// 被打断后直接进入下一次重试
								}
							} else {
								resultLog = downloadHelper.receive();
								// 下载成功
								if ("0".equals(resultLog.getResult())) {
									result = true;
									break;
								} else if ("-1".equals(resultLog.getSavePath())) {
									result = true;
									break;
								}
								try {
									logger.debug("sleep  index:" + hasPerformedTimes);
									Thread.sleep(downLoadInterval);
								} catch (InterruptedException e) {
									// 被打断后直接进入下一次重试
								}
							}
						} catch (Exception e) {
							logger.error("下载线程控制下载流程发生异常，应用标示：" + strategy.getProgramid()
									+ "    版本：" + strategy.getVersion(), e);
						}
						hasPerformedTimes++;
					} while (hasPerformedTimes < downLoadTimes);
					logger.info("下载结束：" + result);
					// 重试后仍没有下载成功,下载失败
					if (hasPerformedTimes >= downLoadTimes) {
						mSysUpdateCallback.onError("NC", ResponseCodeConst.map.get("NC"));
						return false;
					}
					
					resultLog.setProgramid(ID);
					resultLog.setType(fileType);
					resultLog.setVersion(Version);
					resultLog.setBegintime(date);
					// A missing result is stored as "1", which saveDownloadResult treats as a
					// failure and passes to downFail.
					if (CommonUtils.isEmptyString(resultLog.getResult())) {// 服务器响应中没有处理结果
						resultLog.setResult("1");
					}
					saveDownloadResult(resultLog, resultLog.getResult(), resultLog.getSavePath(), strategy);
				} catch (Exception e) {
					// An exception while handling one task is only logged, and the loop goes on to
					// the next task.
					logger.error("应用下载异常，应用标识：" + strategy.getProgramid() + "  版本："+ strategy.getVersion());
				} 
			}
		} catch (Exception e) {
			logger.error(e);
			return true;
		} 
		return true;
	}

	/**
	 * Chooses a mirror from the last two digits of the serial number modulo the number of mirrors:
	 * a serial ending in "37" with three mirrors gives 37 % 3 = 1, the second entry. A non-numeric
	 * ending or any other exception falls back to the first entry.
	 */
	private String getMirror(String mirrors, Context context) {
		String[] mirrorArray = mirrors.split("\\|");
		try {
			int mirrorNum = mirrorArray.length;
			String tmSerialNum = DevFactory.getIBaseSysDev(context).getTmSerialNum(context);
			int snSub = Integer.parseInt(tmSerialNum.substring(tmSerialNum.length() - 2));
			int index = snSub % mirrorNum;
			logger.debug("snSub:" + snSub + "  mirrorNum:" + mirrorNum + "  index:" + index  + "   mirrorArr[index]:"+mirrorArray[index]);
			return mirrorArray[index];
		} catch (Exception e) {
			return mirrorArray[0];
		}
	}

	/**
	 * 保存下载结果日志
	 * 
	 * @param log
	 *            应答返回结果日志
	 * @param result
	 *            下载处理结果
	 * @param savePath
	 *            文件保存路径
	 * @param strategy
	 *            下载对应的策略
	 * @return
	 */
	public boolean saveDownloadResult(ResultLog log, String result,
			String savePath, Strategy strategy) {
		try {

			// Only result "0" leads to the MD5 check; every other result goes to downFail, which
			// deletes the task.
			if ("0".equals(result)) {
				File file = new File(savePath);
				String md5 = RandomAccessFileMd5.getFileMd5(file);
				// An empty or different MD5 counts as a mismatch, so a file whose hash cannot be
				// computed is never marked as downloaded.
				if (!CommonUtils.isEmptyString(md5) && md5.equals(strategy.getMd5())) {
					logger.info("MtmsDownloadThread校验下载文件的Md5值通过");
					strategy.setSavepath(savePath);
					strategy.setFilename(log.getFileType());
					// Marking the task "0" moves it from the download list to the install list;
					// the result log is saved only if this update succeeds.
					strategy.setDownloaded("0");
					boolean flag = strategyDao.update(strategy);
					if (flag) {
						resultLogDao.save(log);
					}
					return true;
				} else {// 比对MD5出现异常
					logger.info("MD5校验证错误");
					mSysUpdateCallback.onError("F3", ResponseCodeConst.map.get("F3"));
					File file1 = new File(CommonConst.getAppPackagePath(strategy));
					// A mismatch reports F3 and deletes the package folder, trying once more if
					// the first delete fails. The task itself is kept with its "2" mark, so the
					// next download run tries it again.
					if (!FileOptUtil.deleteDir(file1.getParentFile())) {
						File file2 = new File(CommonConst.getAppPackagePath(strategy));
						FileOptUtil.deleteDir(file2.getParentFile());
					}
					logger.info("下载文件：" + savePath);
					logger.info("更新策略的MD5值：" + strategy.getMd5());
					logger.info("下载文件的MD5值：" + (md5 == null ? "null" : md5));
					logger.info("MtmsDownloadThread校验下载文件失败");
					logger.info("删除策略，ID：" + strategy.getId());
					log.setResult("1");
					return resultLogDao.save(log);
				}
			} else {
				return downFail(log, strategy);
			}
		} catch (Exception e) {
			logger.error("保存下载结果发生异常，删除任务--" + e.toString());
			return downFail(log, strategy);
		}
	}

	/**
	 * Drops the task, trying the delete a second time if the first returns false, then stamps the
	 * end time and saves the log; the returned value is the log save result.
	 */
	private boolean downFail(ResultLog log, Strategy strategy) {
		logger.info("应用下载失败，删除任务");
		boolean result = strategyDao.delete(strategy);
		if (!result) {
			strategyDao.delete(strategy);
		}
		log.setEndtime(CommonUtils.getCurrentDate("yyyyMMddHHmmss"));
		return resultLogDao.save(log);
	}

	/**
	 * 对应mtms升级线程
	 */
	private void mtmsUpdate() {
		updateAction();
	}

	/**
	 * 执行升级
	 */
	public void updateAction() {
		try {
			List<Strategy> updateTasks = strategyDao.getAppTask("0");
			if (updateTasks == null || updateTasks.size() < 1) {
				logger.info("..........没有应用可以更新");
				return;
			}
			// getKeyPowerState is read first, presumably so that the finally block can restore
			// CommonHelper.oldKeyPowerState.
			CommonHelper.getKeyPowerState(mContext);
			CommonHelper.setKeyPowerState(mContext, true);
			CommonHelper.getInstance().acquireWakeLock(mContext);

			Collections.sort(updateTasks, new ComparatorStrategy());
			logger.info("更新任务:" + updateTasks.size());

			CommonUtils.getCurrentDate("yyyyMMddHHmmss");
			mSysUpdateCallback.onProgressMessage("正在更新应用和驱动");
			boolean allSuccess = true;
			for (Strategy strategy : updateTasks) {
				try {
					boolean result = updateApps(strategy);
					if (!result) {
						logger.error("升级失败！！！");
						allSuccess = false;
					}
				} catch (Exception e) {
					logger.error("应用id：" + strategy.getId() + "更新出现异常", e);
				}
			}
			mSysUpdateCallback.onProgressMessage("升级结束");
			mSysUpdateCallback.onEndUpdate(allSuccess);
			 try {// 更新结束后稍作等待
				Thread.sleep(1000);
			} catch (Exception e) {
			}

		} catch (Exception e) {
			logger.error("联机更新线程发生异常", e);
		} finally {
			// Runs after onEndUpdate has been sent; the 30 s sleep keeps this thread waiting while
			// the reboot takes effect.
			if (needRestart) {

				PowerManagerUtils.reboot(mContext);
				try {
					Thread.sleep(30000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			CommonHelper.setKeyPowerState(mContext, CommonHelper.oldKeyPowerState);
			CommonHelper.getInstance().releaseWakeLock();

		}
	}

	/**
	 * Only tasks of type "3" are installed. A log entry is written before updateDriver runs and
	 * written again only if it succeeds, while every other type returns true without any work.
	 */
	public boolean updateApps(Strategy strategy) {
		boolean result = false;
		if (strategy == null) {
			logger.info("策略对象是null");
			return result;
		}
		// 升级
		if ("3".equals(strategy.getType())) {
			String begintime = CommonUtils.getCurrentDate("yyyyMMddHHmmss");
			String downTime = CommonUtils.getCurrentDate("yyyyMMddHHmmss");
			try {
				saveUpdateResult(false, strategy);

				result = updateDriver(strategy);
				String endtime = CommonUtils.getCurrentDate("yyyyMMddHHmmss");
				if (result) {
					result = saveUpdateResult(result, strategy);
				}
			} catch (Exception e) {
				logger.error("UploadResultThread线程出现异常", e);
			}
		} else {
			result = true; // 不是驱动类型
		}
		return result;
	}

	/**
	 * Chooses the installer by programid prefix: K21APP and K21SYS both use the K21 routine, ROM
	 * uses the recovery package, and OEM uses OemUpdateUtils. A K21 or OEM failure, or an unknown
	 * prefix, returns before any records change; otherwise the installed-app record is written and
	 * the task is deleted.
	 */
	public boolean updateDriver(Strategy strategy) {
		boolean result = false;
		if (strategy == null) {
			logger.info("策略对象是null");
			return result;
		}
		try {
			logger.info("strategy.getFilename():" + strategy.getFilename());
			if (strategy.getProgramid().startsWith("K21APP")) {
				logger.error("更新k21应用  驱动-----");
				result = doLoopUpdateK21(strategy.getSavepath());
				if (!result) {
					return result;
				}
			} else if (strategy.getProgramid().startsWith("K21SYS")) {
				logger.error("更新k21系统  驱动-----");
				result = doLoopUpdateK21(strategy.getSavepath());
				if (!result) {
					return result;
				}
			} else if (strategy.getProgramid().startsWith("ROM")) {
				mSysUpdateCallback.onProgressMessage("正在更新ROM驱动");
				logger.error("更新android rom 驱动-----");
				updateOTA(strategy.getSavepath());
			} else if (strategy.getProgramid().startsWith("OEM")) {
				mSysUpdateCallback.onProgressMessage("正在更新OEM驱动");
				logger.debug("更新OEM 驱动-----");
				result = updateOem(strategy.getSavepath());
				if (!result) {
					logger.error("升级OEM失败");
					mSysUpdateCallback.onError("-3", "OEM升级失败");
					return result;
				} else {
					// The OEM install takes effect only after a reboot, which updateAction
					// performs in its finally block.
					needRestart = true;
				}

			} else {
				logger.error("未知驱动类型");
				return result;
			}
			updateOraddDriverInfo(strategy);
			deleteTrash(strategy);
		} catch (Exception e) {
			logger.error("更新中间层驱动出现异常", e);
		}
		logger.error("驱动更新结果-----:" + result);
		return result;
	}

	/**
	 * 更新系统Oem升级
	 * 
	 * @param appName
	 *            升级文件
	 * @return
	 */
	public boolean updateOem(String appName) {
		OemUpdateUtils oemUpdateUtils = new OemUpdateUtils(appName);
		try {
			return oemUpdateUtils.installOem(mContext);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			FileOptUtil.deleteDir("/mnt/sdcard/mtms/files");
			FileOptUtil.deleteFile("/mnt/sdcard/mtms/command.xml");
		}

		logger.debug("---updateOem");
		return false;
	}

	/**
	 * 删除垃圾文件
	 * 
	 * @param strategy
	 */
	public void deleteTrash(Strategy strategy) {
		// Files in the package folder are removed only once the task row has been deleted, so a
		// failed delete keeps the package together with its task.
		boolean deleteResult = strategyDao.delete(strategy);
		if (deleteResult) {
			FileOptUtil.deleteDirFile(
					new File(strategy.getSavepath()).getParent(), false);
		}

	}

	/**
	 * 更新或增加应用信息
	 * 
	 * @param strategy
	 * @return
	 */
	public boolean updateOraddDriverInfo(Strategy strategy) {
		AppInfo appInfo = appInfoDao.getByProgramId(strategy.getProgramid(), strategy.getType());
		if (appInfo != null) {
			appInfo.setPkgname(strategy.getProgramid());
			appInfo.setVersion(strategy.getVersion());
			appInfo.setMediaVersion(strategy.getUpMediaVsn());
			appInfo.setStatus(strategy.getStatus());
			appInfoDao.update(appInfo);
		} else {
			appInfo = new AppInfo();
			appInfo.setPkgname(strategy.getProgramid());
			appInfo.setVersion(strategy.getVersion());
			appInfo.setProgramid(strategy.getProgramid());
			appInfo.setType(strategy.getType());
			appInfo.setStatus(strategy.getStatus());
			appInfoDao.save(appInfo);
		}
		return true;
	}

	/**
	 * 更新ROM
	 * 
	 * @param path
	 * @return
	 */
	private boolean updateOTA(String path) {
		try {
			// Removes every .zip in /cache before the copy; File.list() returns null if /cache
			// cannot be listed, and the resulting exception is caught here.
			String[] files = new File("/cache/").list();
			for (int i = 0; i < files.length; i++) {
				if (files[i].endsWith(".zip")) {
					new File("/cache/" + files[i]).delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		File srcFile = new File(path);
		File destFile = new File("/cache/" + srcFile.getName());
		destFile.delete();
		boolean flag = FileOptUtil.copyFile(srcFile, destFile);
		logger.info("拷贝结果:" + flag + "    desFile:" + destFile);
		if (flag) {
			try {
				Thread.sleep(1000);// 睡眠1s
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			try {
				// RecoverySystem.installPackage writes the recovery command and reboots the device
				// to install the package, so the sleeps below only keep the thread waiting while
				// that happens.
				RecoverySystem.installPackage(mContext, destFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				long length = destFile.length();
				logger.info("length:" + length);
				// Files over 10 × 1024 × 1024 = 10,485,760 bytes get a 100 s wait; smaller ones
				// get 5 s.
				if (length > 10 * 1024 * 1024) {
					Thread.sleep(100000);// 睡眠100s
				} else {
					Thread.sleep(5000);// 睡眠5s
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
		return false;

	}

	/*************************************** k21 的相关处理 ************************************************************/
	/**
	 * k21升级
	 * 
	 * @param appPath
	 * @return
	 */
	private boolean doLoopUpdateK21(String appPath) {
		boolean result = false;
		for (int n = 0; n < 3; n++) {
			boolean bootResult = updateK21APPorSys(appPath);

			if (bootResult) {
				result = true;
				break;
			} else {

				logger.info("update failed--one times  i:" + n);
			}
		}

		logger.info("update result:" + result);
		return result;

	}

	/**
	 * 更新 K21升级应用 系统
	 * 
	 * @param appPath
	 * @return
	 */
	private boolean updateK21APPorSys(String appPath) {
		try {
			// 设置为自定义模式
			Transfer.getInstance().setCustomBaudrateModel();
			logger.info("设置为自定义波特率1.5M");
			// 重启k21并打开通信端口
			K21GpioController ctrl = new K21GpioController();
			ctrl.K21PowerOff();
			try {
				Thread.sleep(1000);// 睡眠1s
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			ctrl.K21PowerOn();
			Transfer.getInstance().connect(1500000);
			for (int i = 0; i < 15; i++) {
				try {
					Transfer.getInstance().write("SUDO".getBytes());// 索权
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					Thread.sleep(20);// 睡眠20ms
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// 等待升级完成
			logger.info("设置为升级模式成功");
			try {
				Thread.sleep(4000);// 睡眠4s
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			FileInputStream fis = null;
			try {
				fis = new FileInputStream(new File(appPath));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// Both flags must be reset before updateApp is called, because its callbacks may clear
			// them and a value left from an earlier attempt would end the wait too early.
			updating = true;
			updateResult = false;
			TerminalManager
					.getInstance()
					.updateApp(fis, new OnUpdateCallback() {

						@Override
						public void onError(String cityNo, String errorCode) {
							logger.error("升级应用出现错误");
							// Both end callbacks first return the port to normal mode and restart
							// the module, and only then publish the result and end the wait.
							resetModel();
							updateResult = false;
							updating = false;
						}

						@Override
						public void onProgress(int progress) {
							logger.error("升级进度:" + progress);

						}

						@Override
						public void onEndUpdate(boolean isSuccess) {
							resetModel();
							updateResult = isSuccess;
							updating = false;
							logger.error("升级结束:" + isSuccess);
						}
					});
			while (updating) {
				try {
					Thread.sleep(1000);// 睡眠1s
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				logger.info("updating。。。。。。。。。。");

			}

			// 升级后读取k21信息，再重启k21
			try {
				Thread.sleep(1000);// 睡眠1s
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			readK21Info();
			ctrl.K21PowerOff();
			try {
				Thread.sleep(1000);// 睡眠1s
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			ctrl.K21PowerOn();
			try {
				Thread.sleep(2000);// 睡眠2s
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			logger.debug("xx:" + updateResult);
			return updateResult;

		} catch (Exception e) {
			logger.error("更新K21发生异常", e);
		}
		return false;

	}

	/**
	 * Tries up to nine times in three rounds of three, sleeping 10 s after each failure and
	 * another 10 s after each round, so the worst case waits about 120 s; the first success
	 * returns at once.
	 */
	private void readK21Info() {
		for (int i = 0; i < 3; i++) {

			for (int j = 0; j < 3; j++) {
				boolean result = getDeviceInfo();
				Log.i("tag", "读取到K21信息:" + result + "   i:" + i + "  j:" + j);
				if (result) {
					Log.i("tag", "成功读取到k21信息");
					return;
				} else {
					try {
						Thread.sleep(10000);// 睡眠10s
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			try {
				Thread.sleep(10000);// 睡眠10s
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 查询设备信息
	 * 
	 * @return
	 */
	private boolean getDeviceInfo() {
		// Reconnects at the module's normal baud rate, since the update left the port at the
		// custom rate.
		Transfer.getInstance().connect(SerialTransferPort.getInstance().getModelBaudRate());

		if (SerialTransferPort.getInstance().isDeviceReady()) {
			return true;
		}

		return false;
	}

	// 重置升级模式
	private void resetModel() {
		Transfer.getInstance().setNormalBaudrateModel();
		// 重启k21
		K21GpioController ctrl = new K21GpioController();
		ctrl.K21PowerOff();
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		ctrl.K21PowerOn();
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/** 配置log4j，返回日志文件路径 */
	private static String configLog4j() {
		final LogConfigurator logConfigurator = new LogConfigurator();
		logConfigurator.setFileName("/mnt/sdcard/mtms_log/mtms.log");// 日志生成路径以及文件名称
		logConfigurator.setRootLevel(Level.DEBUG);
		logConfigurator.setLevel("org.apache", Level.ERROR);
		logConfigurator.setMaxFileSize(1024 * 1024 * 5);
		logConfigurator.setMaxBackupSize(5);
		logConfigurator.setUseFileAppender(true);
		logConfigurator.configure();
		return "/mnt/sdcard/mtms_log/mtms.log";
	}

	/**
	 * Same fields as the task query without the jobid and app list, with task type "00"; download
	 * treats a null reply as no network.
	 */
	public byte[] connectHeart() {

		// 设置TLV字段
		Map<String, Pair<Integer, byte[]>> entities = new HashMap<String, Pair<Integer, byte[]>>();
		// 设备序列号
		String tmSerialNum = DevFactory.getIBaseSysDev(mContext).getTmSerialNum(
				mContext);
		// 物理卡号
		String wuliCardNum = DevFactory.getIBaseSysDev(mContext).getBandNum();
		// Tag标签为9F30
		// 表示任务类型（连接类型，与这个报文的含义一样）
		// 十六进制字符串/一组二进制数字：
		// 00：心跳
		// 01：参数下载
		// 02:软件下载
		// 03:任务查询
		Tlv<String, byte[]> strTlv = new TagBinaryValue<String, byte[]>();
		strTlv.setTag("9F30")
				.setValue(BytesUtil.getBytes("00")).put(entities);

		// 设置S/N序列号
		strTlv.setTag("9F3E").setValue(BytesUtil.getBytes(tmSerialNum))
				.put(entities);
		// 设置物理卡号
		strTlv.setTag("9F07").setValue(BytesUtil.getBytes(wuliCardNum))
				.put(entities);

		strTlv.setTag("9F21")
				.setValue(BytesUtil.getBytes(CommonUtils.getCurrentDate("yyyyMMddHHmmssSSS")))
					.put(entities);

		Tlv<String, Integer> intTlv = new TagHexValue<String, Integer>();
		// 设备编号
		intTlv.setTag("9F18").setValue(1000).put(entities);
		byte[] requestBytes = TlvUtil.encodingTLV(entities);
		logger.debug("testNet:"+BytesUtil.bcdToString(requestBytes));
		return baseConnect(mContext, requestBytes, "testNet");
	}

}
