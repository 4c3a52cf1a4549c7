/*
 * Wraps an EMV level-2 kernel (EmvApi) as one shared instance that loads AID and CAPK parameters,
 * runs a card transaction and reads back tag data and card logs. The kernel reaches the card
 * through IccDriverCallback, which sends each APDU to Icc on slot 0 for the contact calls and slot
 * 4 for the RF calls. A transaction either runs on the caller's thread and reports through a
 * SyncEmvCallback, or runs on a ProcessThread and reports through an AsyncEmvCallback. In the
 * async case each kernel question goes to the app with a handler, and the kernel thread polls a
 * shared flag every 100 ms until the handler sets it or a 60-second timer sets isTimeout. Calls
 * must come in order: getInstance, then init() returning 0, then parameter loading and
 * startProcess. Until init succeeds, most methods return ERROR_UNINITIALIZED or null. After
 * setDukptParam, getTag returns track-2 equivalent data (tag 57) DUKPT-encrypted.
 */
package com.evretec.smartposapi.emv2;

import android.content.Context;
import android.util.Log;

import com.evretec.command.pinpad.offline.OfflinePinCommand;
import com.evretec.exception.PINPADException;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.emv.emvl2.ICCardLog;
import com.evretec.smartposapi.emv.emvl2.TwiceAuthorResult;
import com.evretec.smartposapi.gmalgorithm.Dukpt;
import com.evretec.smartposapi.icc.Icc;
import com.evretec.utils.ByteUtil;
import com.evretec.utils.CommonUtil;
import com.evretec.utils.DateUtil;
import com.evretec.utils.HexDump;
import com.evretec.utils.HexUtil;
import com.evretec.utils.StringUtil;
import com.evretec.utils.TlvUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import evretec.middleware.emvl2lib.EmvAid;
import evretec.middleware.emvl2lib.EmvAidCandidate;
import evretec.middleware.emvl2lib.EmvApi;
import evretec.middleware.emvl2lib.EmvCallback;
import evretec.middleware.emvl2lib.EmvCallbackGetPinResult;
import evretec.middleware.emvl2lib.EmvCapk;
import evretec.middleware.emvl2lib.EmvDriverCallback;
import evretec.middleware.emvl2lib.EmvRiskManageResult;
import evretec.middleware.emvl2lib.EmvRsaPubkey;
import evretec.middleware.emvl2lib.EmvStartProcessParam;
import evretec.middleware.emvl2lib.EmvTermConfig;
import evretec.middleware.emvl2lib.emvl2convert.AidParamConvert;
import evretec.middleware.emvl2lib.emvl2convert.AidParamPacket;
import evretec.middleware.emvl2lib.emvl2convert.CapkConvert;
import evretec.middleware.emvl2lib.emvl2convert.CapkPacket;
import evretec.middleware.tlv.Tlv;

/**
 * EMV接口<br>
 */
public class EmvL2 {

	/**
	 * 未初始化
	 */
	public static final int ERROR_UNINITIALIZED = -33;
	/**
	 * 等待用户操作的超时时间（秒）
	 */
	public static final int GETPIN_TIMEOUT = 60;

	private static final String TAG = "EmvL2";
	
	/**
	 * Static, so every getInstance call replaces the context and package name, even after the
	 * instance exists. The bridges later call getInstance(mContext, mContext.getPackageName()),
	 * which also resets mPackageName.
	 */
	private static Context mContext;
	private static String mPackageName;
	private static EmvApi mEmvApi;
	private static EmvL2 self = null;
	/**
	 * Static flag set only when init() gets 0 from the kernel. Nothing in this class sets it back
	 * to false except the first creation in getInstance.
	 */
	private static boolean init = false;
	// 异步流程线程
	private ProcessThread mProcessThread = null;
	//同步回调
	private SyncEmvCallback mSyncEmvCallback = null;
	//异步回调
	private AsyncEmvCallback mAsyncEmvCallback = null;
	//异步流程中注册给内核的回调
	private AsyncCallbackBridge mInserAsyncEmvCallback = null;
	//同步流程中注册给内核的回调
	private SyncCallbackBridge mInserSyncEmvCallback = null;
	
	/**
	 * Filled by getIccLogNumber and read by getIccLogWithIndex. logType records which log type the
	 * list was filled for.
	 */
	private List<byte[]> logsList = new ArrayList<byte[]>();
	private int logType = 0;
	/**
	 * Set by the public startProcess overloads and read by the private startProcess(int). It
	 * carries the parameters across to the async ProcessThread.
	 */
	private EmvStartProcessParam processParam = null;
	
	/**
	 * Selects how the private startProcess(int) reports. SYNC_TYPE_SYNC also drives the online
	 * step through mSyncEmvCallback, while SYNC_TYPE_ASYNC only passes the kernel result through.
	 */
	private final int SYNC_TYPE_SYNC = 1;
	private final int SYNC_TYPE_ASYNC = 2;

	/**
	 * EMV内核的读卡驱动回调<br>
	 */
	private static class IccDriverCallback implements EmvDriverCallback {

		/**
		 * 非接卡上电.
		 */
		@Override
		public int RFPowerUp() {
			// Powers up slot 4 and treats any non-null ATR as success. It returns -1 on
			// SDKException and -2 when the ATR is null.
			try {
				byte[] atr = Icc.getInstance().init((byte) 4);
				if (atr != null) {
					return 0;
				}
			} catch (SDKException e) {
				e.printStackTrace();
				return -1;
			}
			return -2;
		}

		/**
		 * 非接卡下电，无操作.
		 */
		@Override
		public int RFPowerDown() {
			return 0;
		}

		/**
		 * 非接卡APDU交换.
		 */
		@Override
		public int RFApduExchange(byte[] sendbuf, byte[] recivebuf) {
			// Null or zero-length buffers are rejected with -2 before the card is touched.
			if (recivebuf == null || sendbuf == null ||sendbuf.length == 0 || recivebuf.length == 0) {
				return -2;
			}
			try {
				byte[] result = Icc.getInstance().IsoCommand((byte) 4, sendbuf);
				if (result == null) {
					return -3;
				} else {
					int recvFrameLength = result.length;
					int rspFrameLength = recivebuf.length;
					// The response must fit the kernel's buffer. For example, a 20-byte response
					// into a 16-byte buffer returns -4. A 12-byte response is copied to the front
					// of the buffer and 12 is returned.
					if (rspFrameLength < recvFrameLength) {
						return -4;
					}
					System.arraycopy(result, 0, recivebuf, 0, recvFrameLength);
					return recvFrameLength;
				}

			} catch (SDKException e) {
				e.printStackTrace();
				return -5;
			}

		}

		/**
		 * 接触卡下电.
		 */
		@Override
		public int ICCPowerDown() {
			try {
				// Closes slot 0. A false result from close falls through to -2.
				boolean close = Icc.getInstance().close((byte) 0);
				if (close) {
					return 0;
				}
			} catch (SDKException e) {
				e.printStackTrace();
				return -1;
			}
			return -2;
		}

		/**
		 * 接触卡上电.
		 */
		@Override
		public int ICCPowerOn() {
			try {
				// Same contract as RFPowerUp, but on slot 0.
				byte[] atr = Icc.getInstance().init((byte) 0);
				if (atr != null) {
					return 0;
				}
			} catch (SDKException e) {
				e.printStackTrace();
				return -1;
			}
			return -2;
		}

		/**
		 * 接触卡APDU交换.
		 */
		@Override
		public int ICCApduExchange(byte[] sendbuf, byte[] recivebuf) {
			// Same checks and return codes as RFApduExchange, but on slot 0.
			if (recivebuf == null || sendbuf == null ||sendbuf.length == 0 || recivebuf.length == 0) {
				return -2;
			}
			try {
				byte[] result = Icc.getInstance().IsoCommand((byte) 0, sendbuf);
				if (result == null) {
					return -3;
				} else {
					int recvFrameLength = result.length;
					int rspFrameLength = recivebuf.length;
					Log.e("IsoCommand", "recvLen:"+recvFrameLength);
					Log.e("IsoCommand", "rspLen:"+rspFrameLength);
					if (rspFrameLength < recvFrameLength) {
						return -4;
					}
					System.arraycopy(result, 0, recivebuf, 0, recvFrameLength);
					return recvFrameLength;
				}

			} catch (SDKException e) {
				e.printStackTrace();
				return -5;
			}
		}

	}

	/**
	 * Private constructor, so getInstance is the only way to get an instance.
	 */
	private EmvL2() {

	}

	/**
	 * @param context
	 *            上下文
	 * @param pkgname
	 *            当前应用的包名
	 * 
	 * @return 返回EmvL2类的唯一实例
	 */
	public static EmvL2 getInstance(Context context, String pkgname) {

		mContext = context;
		mPackageName = pkgname;

		// Double-checked creation under the class lock. The instance and its EmvApi, wired to a
		// new IccDriverCallback, are built once, and init is reset at that moment.
		if (self == null) {
			synchronized (EmvL2.class) {
				if (self == null) {
					self = new EmvL2();
					init = false;
					mEmvApi = new EmvApi(new IccDriverCallback());
				}
			}
		}
		return self;
	}

	/**
	 * 组件初始化.<br>
	 * 
	 * @return 成功返回0.
	 */
	public int init() {
		Log.d(TAG, "init");
		// The kernel receives the package name as GBK bytes. Several add methods call this again
		// after loading parameters.
		int ret = mEmvApi.init(StringUtil.str2bytesGBK(mPackageName));

		if (ret == 0) {
			init = true;
		}
		return ret;
	}

	/**
	 * 清除应用的AID列表.
	 * 
	 * @return 成功返回 0.
	 */
	public int clearAids() {
		Log.d(TAG, "clearAids()");
		if (!init) {
			return ERROR_UNINITIALIZED;
		}

		return mEmvApi.clearAids();
	}

	/**
	 * 向应用层添加AID列表.
	 * 
	 * @param aids
	 *            String字符串，解包数据.
	 * @return 成功返回 0.
	 */
	public int addAids(String[] aids) {
		Log.d(TAG, "addAids(String[] aids)");
		if (aids != null) {
			Log.d(TAG, "aids.length:" + aids.length + "  aids:" + Arrays.toString(aids));
		}

		// Starts at -1, so an empty array returns -1 without calling the kernel or re-running
		// init().
		int ret = -1;

		if (!init) {
			return ERROR_UNINITIALIZED;
		}

		if (aids == null) {
			return -2;
		}

		// Stops at the first failing AID and returns that kernel code. AIDs added before it stay
		// loaded.
		for (int i = 0; i < aids.length; i++) {
			EmvAid aid = new AidParamConvert(aids[i]).getData();
			ret = getEmvApi().addAid(aid);
			if (ret != 0) {
				break;
			}
		}

		// After every AID is added, init() runs again, and its return value becomes the result of
		// this method.
		if (ret == 0) {
			ret = init();
		}

		return ret;
	}

	/**
	 * 向应用层添加EmvAid列表.
	 * 
	 * @param aids
	 *            EmvAid列表.
	 * @return 成功返回 0.
	 */
	public int addAids(EmvAid[] aids) {
		Log.d(TAG, "addAids(EmvAid[] aids)");
		int ret = -1;

		if (!init) {
			return ERROR_UNINITIALIZED;
		}

		if (aids == null) {
			return -2;
		}

		// Same rule as the String overload: stop at the first failure, then re-run init() only on
		// full success. A null element is passed to the kernel as is.
		for (int i = 0; i < aids.length; i++) {
			ret = getEmvApi().addAid(aids[i]);
			if (ret != 0) {
				break;
			}
		}

		if (ret == 0) {
			ret = init();
		}

		return ret;
	}

	/**
	 * 向应用层添加一项AID.
	 * 
	 * @param aid
	 *            EmvAid.
	 * @return 成功返回 0.
	 */
	public int addAid(EmvAid aid) {
		Log.d(TAG, "addAid(EmvAid aid)");
		if (!init) {
			return ERROR_UNINITIALIZED;
		}

		if (aid == null) {
			return -2;
		}

		// Unlike the array overloads, adding a single AID does not re-run init().
		return getEmvApi().addAid(aid);
	}
	
	/**
	 * 向应用层添加CAPK列表.
	 * 
	 * @param capks
	 *            String字符串.
	 * @return 成功返回 0.
	 */
	public int addCapks(String[] capks) {
		Log.d(TAG, "addCapks(String[] capks)");
		if (capks != null) {
			Log.d(TAG, "capks.length:" + capks.length + "  aids:" + Arrays.toString(capks));
		}

		int ret = -1;

		if (!init) {
			return ERROR_UNINITIALIZED;
		}

		if (capks == null) {
			return -2;
		}

		for (int i = 0; i < capks.length; i++) {
			// Each entry is trimmed before conversion. A null CAPK skips addCapk and leaves ret
			// unchanged. So a null first entry breaks the loop with -1, while a null later entry
			// reuses the previous 0 and is skipped.
			EmvCapk capk = new CapkConvert(capks[i].trim()).getCapk();
			if (capk != null) {
				Log.d(TAG, "EmvCapk :"+capk.toString());
				ret = getEmvApi().addCapk(capk);
			}

			if (ret != 0) {
				break;
			}
		}

		if (ret == 0) {
			ret = init();
		}

		return ret;
	}

	/**
	 * 向应用层添加EmvCapk列表.
	 * 
	 * @param capks
	 *            EmvCapk列表.
	 * @return 成功返回 0.
	 */
	public int addCapks(EmvCapk[] capks) {
		Log.d(TAG, "addCapks(EmvCapk[] capks)");
		int ret = -1;
		if (!init) {
			return ERROR_UNINITIALIZED;
		}

		if (capks == null) {
			return -2;
		}

		for (int i = 0; i < capks.length; i++) {
			// Stops at the first failure, and the re-init only follows when every CAPK was
			// accepted. An empty array returns -1.
			ret = getEmvApi().addCapk(capks[i]);

			if (ret != 0) {
				break;
			}
		}

		if (ret == 0) {
			ret = init();
		}

		return ret;
	}

	/**
	 * 向应用层添加一项CAPK.
	 * 
	 * @param capk
	 *            EmvCapk.
	 * @return 成功返回 0.
	 */
	public int addCapk(EmvCapk capk) {
		Log.d(TAG, "addCapk(EmvCapk capk)");
		if (!init) {
			return ERROR_UNINITIALIZED;
		}

		if (capk == null) {
			return -2;
		}

		// Adding a single CAPK does not re-run init().
		return getEmvApi().addCapk(capk);
	}

	/**
	 * 获取emv api
	 * 
	 * @return EmvApi
	 */
	public EmvApi getEmvApi() {
		return mEmvApi;
	}

	/**
	 * 清除应用的CAPK列表.
	 * 
	 * @return 成功返回 0.
	 */
	public int clearCapks() {
		Log.d(TAG, "clearCapks()");
		if (!init) {
			return ERROR_UNINITIALIZED;
		}

		return mEmvApi.clearCapk();

	}

	/**
	 * 启动应用流程.
	 * 
	 * @param processParam
	 *            交易所需要和交易相关的参数.
	 * @param emvCallback
	 *            回调函数.
	 */
	public void startProcess(EmvStartProcessParam processParam, AsyncEmvCallback emvCallback) {
		Log.d(TAG, "startProcess(EmvStartProcessParam processParam, AsyncEmvCallback slEmvCallback) 异步");
		// Before init, the error goes to a non-null callback and the method returns. A null
		// callback falls through: the bridge is installed and then the RuntimeException is thrown.
		if(!init && emvCallback!=null){
			emvCallback.processResult(ERROR_UNINITIALIZED);
			return;
		}
		this.mAsyncEmvCallback = emvCallback;
		
		// A new bridge is registered with the kernel on every start, so callbacks reach whichever
		// AsyncEmvCallback was stored last.
		this.mInserAsyncEmvCallback = new AsyncCallbackBridge();
		getEmvApi().setCallback(mInserAsyncEmvCallback);
		
		if (emvCallback == null) {
			throw new RuntimeException(" SLEmvCallback 回调不能为空");
		}

		// If a previous thread object exists, the kernel is told to reset the process and the
		// reference is dropped. The old thread is not waited for.
		if (mProcessThread != null) {
			mEmvApi.restProcess();
			mProcessThread = null;
		}

		this.processParam = processParam;
		// The new thread runs startProcess(SYNC_TYPE_ASYNC), so this method returns before the
		// kernel flow begins. Results arrive through mAsyncEmvCallback.
		mProcessThread = new ProcessThread();
		mProcessThread.start();
	}

	
	/**
	 * 启动应用流程.
	 * 
	 * @param processParam
	 *            交易所需要和交易相关的参数.
	 * @param emvCallback
	 *            回调函数.
	 */
	public void startProcess(EmvStartProcessParam processParam, SyncEmvCallback emvCallback) {
		Log.d(TAG, "startProcess(EmvStartProcessParam processParam, SyncEmvCallback syncEmvCallback) 同步");
		if(!init && emvCallback!=null){
			emvCallback.processResult(ERROR_UNINITIALIZED);
			return;
		}
		
		this.mSyncEmvCallback = emvCallback;
		this.mInserSyncEmvCallback = new SyncCallbackBridge();
		getEmvApi().setCallback(mInserSyncEmvCallback);
		
		if (emvCallback == null) {
			throw new RuntimeException(" SLEmvCallback 回调不能为空");
		}
		
		if (mProcessThread != null) {
			mEmvApi.restProcess();
			mProcessThread = null;
		}
		
		this.processParam = processParam;
		// Runs on the calling thread, which blocks until the kernel flow and any online step have
		// finished.
		startProcess(SYNC_TYPE_SYNC);

	}
	
	/**
	 * 中止交易.
	 * 
	 */
	public void resetProcess() {
		Log.d(TAG, "resetProcess");
		if(mEmvApi!=null){
			mEmvApi.restProcess();
		}
	}

	/**
	 * 获取交易相关TLV数据.
	 * 
	 * @param df35
	 *            包含DF35标签的TLV数据，DF35的值为要获取的标签列表.
	 * @return 返回交易相关数据
	 */
	public byte[] getTLVData(byte[] df35) {
		Log.d(TAG, "getTLVData(byte[] tlv)");
		if (df35 != null) {
			Log.d(TAG, "tlv:" + StringUtil.byte2HexStr(df35));
		}
		byte[] ret = null;

		if (!init) {
			return ret;
		}

		// Expects a TLV containing DF35, whose hex value is a tag list. For example, DF35 with
		// value 9F269F27 is converted to the bytes 9F 26 9F 27 and read from the kernel with flag
		// 1.
		Map tlvMap = TlvUtil.tlvToMap(df35);
		Log.d(TAG, "DF35:"+(String) tlvMap.get("DF35"));
		ret = getTag(StringUtil.hexStr2Bytes((String) tlvMap.get("DF35")), 1);
		return ret;
	}

	/**
	 * 获取指定tag值.
	 * 
	 * @param tags
	 *            tag列表.
	 * @param flag
	 *            flag取值为：0,1. 0表示从卡片读取数据, 1表示从内核读取数据
	 * @return 返回flag对应的tag数据
	 */
	public byte[] getTag(byte[] tags, int flag) {
		Log.d(TAG, "getTag(byte[] tag, int type)");
		if (tags != null) {
			Log.d(TAG, "tag:" + StringUtil.byte2HexStr(tags) + "  type:" + flag);
		}
		if (!init) {
			return null;
		}
		if (tags == null) {
			return null;
		}
		byte[] ret = null;
		
		// Splits the concatenated tag bytes into one int per tag, so multi-byte tags such as 9F26
		// count as one entry.
		List<Integer> tagList = Tlv.getAllTag(tags);
		
		// Flag 0 asks the card for each tag separately and appends every response to ret, which
		// starts as null.
		if (flag == 0) {
			for (int i = 0; i < tagList.size(); i++) {
				ret = ByteUtil.append(ret, mEmvApi.getDataFromIcc(tagList.get(i)));
			}
			
		}else {
			
			// mSecFlag becomes true only through setDukptParam. Tags are then fetched one at a
			// time so that tag 57 can be replaced by its encrypted form.
			if (mSecFlag) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				
				for (int i = 0; i < tagList.size(); i++) {
					int[] Tag = new int[1];
					Tag[0] = tagList.get(i);
					byte[] bData = mEmvApi.getKernelData(Tag, 1024);

					// 二磁道等效数据需DUKPT加密后返回
					if (Tag[0] == 0x57) { 
					
						// bData is the whole TLV (tag, length byte, value), and only TLVs longer
						// than 8 bytes are encrypted. The length byte is raised by the pad count
						// before hex conversion, so the encrypted block carries the padded length.
						if ((null != bData) && (bData.length > 8)) {

							if ((bData.length % 8) != 0)     
						    {
						        bData[1] += (byte)(0x08 - (bData.length % 8));
						    }

							String bcdData = HexDump.toHexString(bData, 0, bData.length); //用于加密的数据
							if ((bData.length % 8) != 0) // pad ff
						    {
								// Pad length in hex characters. Example: a 21-byte TLV (57, 13, 19
								// value bytes) gives 21 % 8 = 5. The length byte becomes 0x13 + 3
								// = 0x16, and "FFFFFF" is appended, making 48 hex characters (24
								// bytes), a multiple of 8.
								int padlen = (0x08 - (bData.length % 8)) << 1; 
								String pad = "FFFFFFFFFFFFFFFFFFFF";

								bcdData += pad.substring(0, padlen); 
						    }
							Log.d(TAG, "getTag: encrypt data length="+bcdData.length());
							Dukpt.EncryptDataResult dukpt_result = null;
							try {
									dukpt_result = Dukpt.getInstance().encryptData(mDukptId, mDukptEncryptType, mDUkptAlgorithmModel, bcdData,
											mCBCInitVec);
							} catch (SDKException e1) {
									e1.printStackTrace();
							} catch (PINPADException e1) {
									e1.printStackTrace();
							}
							// When encryption throws or yields no ciphertext, the tag is left out
							// of the output entirely rather than returned in clear.
							if (null == dukpt_result || null == dukpt_result.getCiphertext()) {// 数据加密异常,直接跳过
								continue;
							}
							// Rebuilds the TLV from the ciphertext's byte count. For example, 48
							// hex characters give 24 bytes, so the result is "57" + "18" + the
							// ciphertext.
							String loadString = "57" + Integer.toHexString((byte )(dukpt_result.getCiphertext().length() / 2)) + dukpt_result.getCiphertext();
							bData = StringUtil.hexStr2Bytes(loadString);
						}
					}
					
					// Tags the kernel returns as null are skipped, so the output holds only the
					// tags that were found.
					if (bData != null) {
						try {
							out.write(bData);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				return out.toByteArray();
			}else {
				// Without DUKPT, all tags go to the kernel in one call, and its combined result is
				// returned directly.
				int[] Tag = new int[tagList.size()];
				for (int i = 0; i < tagList.size(); i++) {
					Tag[i] = tagList.get(i);
				}
				return mEmvApi.getKernelData(Tag, 1024);
			}
		}
		
		// Reached only for flag 0. An empty tag list returns null.
		return ret;
	}

	/**
	 * 获取AID数据.
	 * @return 返回AID.
	 */
	public List<byte[]> getAids() {
		Log.d(TAG, "getAids()");
		List<byte[]> aids = null;
		if (!init) {
			return null;
		}
		// No AIDs gives null rather than an empty list. Null entries are skipped, so the list can
		// be shorter than num.
		int num = mEmvApi.getAidsNum();
		if (num <= 0) {
			return null;
		}
		aids = new ArrayList<byte[]>();
		for (int i = 0; i < num; i++) {
			Log.i("", " i ="+i);
			EmvAid aid = mEmvApi.getAid(i);
			Log.i("", "aid ="+aid);
			if (aid != null) {
				// Each kernel AID is serialized back to bytes through AidParamPacket.
				aids.add(new AidParamPacket(aid).packet());
			}
		}
		return aids;
	}

	/**
	 * 获取CAPK.
	 * @return 返回CAPK.
	 */
	public List<byte[]> getCapks() {
		Log.d(TAG, "getCapks()");
		List<byte[]> capks = null;
		if (!init) {
			return null;
		}

		// Same rules as getAids: null when the count is zero or negative, and null CAPKs are
		// skipped.
		int num = mEmvApi.getCapksNum();
		if (num <= 0) {
			return null;
		}
		capks = new ArrayList<byte[]>();
		for (int i = 0; i < num; i++) {
			EmvCapk capk  = mEmvApi.getCapk(i);
			if (capk != null) {
				capks.add(new CapkPacket(capk).packet());
			}
			
		}
		return capks;
	}

	/**
	 * 设置EMV相关参数.
	 * 
	 * @param tag
	 *            对应的tag标签.
	 * @param value
	 *            对应标签的value值.
	 * @return 成功返回 0.
	 */
	public int setTLV(int tag, byte[] value) {
		Log.d(TAG, "setTLV(int tag, byte[] value)");
		if (value != null) {
			Log.d(TAG, "tag:" + tag + "  value:" + StringUtil.byte2HexStr(value));
		}
		if (!init) {
			return ERROR_UNINITIALIZED;
		}

		// The kernel's return code is passed back unchanged.
		return mEmvApi.setKernelData(tag, value);
	}

	
	/**
	 * Ignored before init, with no return value to signal it.
	 */
	public void setDebugFlag(byte flag){
		if(!init){
			return;
		}
		mEmvApi.setDebugFlag(flag);
	}
	/**
	 * 获取EMV内核中的一些配置.
	 * @return 返回EmvTermConfig.
	 */
	public EmvTermConfig getTermConfig() {
		Log.d(TAG, "getTermConfig()");
		if (!init) {
			return null;
		}

		return mEmvApi.getTermConfig();
	}

	/**
	 * 设置终端配置参数.
	 * @param config
	 */
	public void setTermConfig(EmvTermConfig config) {
		Log.d(TAG, "setTermConfig(EmvTermConfig config)");
		if (!init) {
			return;
		}
		mEmvApi.setTermConfig(config);

	}
	
	/**
	 * 获取ic卡日志的个数.
	 * 
	 * @param type
	 *            日志类型.
	 * @return 获取ic卡指定类型日志的个数
	 */
	public int getIccLogNumber(int type) {
		Log.d(TAG, "getIccLogNumber(int type)  type:" + type);
		// The cached list is cleared before the init check, so even a rejected call leaves no
		// cached logs.
		logsList = new ArrayList<byte[]>();
		if (!init) {
			return ERROR_UNINITIALIZED;
		}

		int result = 0;
		// Reads up to num records and stops early at the first null record or one whose bytes are
		// exactly 6A 83. The returned count is the number kept, not num.
		int num = mEmvApi.startGetIccLog(type);

		for(int i=0; i<num; i++) {
			byte[] log = mEmvApi.readIccLog(type, i);
			Log.e(TAG, "log:"+StringUtil.byte2HexStr(log));
			if (log != null && !StringUtil.byte2HexStr(log).equalsIgnoreCase("6A83") ) {
				logsList.add(log);
			} else {
				break;
			}
		}

		// Remembers the type so that getIccLogWithIndex returns null for any other type.
		this.logType = type;
		result = logsList.size();
		return result;
	}

	/**
	 * 获取ic卡日志某一条记录的信息.
	 * 
	 * @param type
	 *            日志类型，须与getIccLogNumber时的类型一致.
	 * @param index
	 *            index为要读取的数据的序号
	 * @return type对应序号对应的日志信息
	 */
	public byte[] getIccLogWithIndex(int type, int index) {
		Log.d(TAG, "getIccLogWithIndex(int type, int index)  type:" + type + "  index:" + index);
		if (!init) {
			return null;
		}

		if (logType != type) {
			return null;
		}

		// Only the upper bound is checked. For example, with 3 cached logs, index 3 returns null.
		if (index > logsList.size() - 1) {
			return null;
		}

		return logsList.get(index);
	}

	public ICCardLog getICCardMedelWithIndex(int type, int index) {
		byte[] value = getIccLogWithIndex(type, index);
		// Looks up the cached record for the type and index and converts it to an ICCardLog.
		ICCardLog iCard = parseBytesToICCardLog(value);
		return iCard;
	}

	private ICCardLog parseBytesToICCardLog(byte[] value) {
		ICCardLog info = new ICCardLog();
		// The record is turned into hex and parsed into a map from tag hex to value hex. Tags that
		// are missing leave the matching setters with null.
		String tlv = StringUtil.bytesToHexString(value);
		Map<String, String> tlvMap = new HashMap<String, String>();
		tlvMap = TlvUtil.tlvToMap(tlv);
		
		// The amount tags 9F02 and 9F03 are converted through CommonUtil.unformatAmount before
		// being stored.
		String transAmount = CommonUtil.unformatAmount(tlvMap.get("9F02"));
		//设置交易金额
		info.setTransAmount(transAmount);
		//设置其他金额
		String otherAmount = CommonUtil.unformatAmount(tlvMap.get("9F03"));
		info.setOtherAmount(otherAmount);
		//设置交易日期
		info.setTransDate(tlvMap.get("9A"));
		//设置交易时间
		info.setTransTime(tlvMap.get("9F21"));
		//设置终端国家代码
		info.setTermCountryCode(tlvMap.get("9F1A"));
		//设置交易货币代码
		info.setTransCurrencyCode(tlvMap.get("5F2A"));
		//设置交易计数器	
		info.setTransCount(tlvMap.get("9F36"));
		//设置交易类型
		String transType = tlvMap.get("9C");
		// The transaction type is the first byte of tag 9C's value.
		if (transType != null) {
			value  = StringUtil.hexStr2Bytes(transType);
			info.setTransTypeInt(value[0]);
		}
		
		String merchantName = tlvMap.get("9F4E");
		// Every "00" is removed from the hex text of 9F4E, and the rest is packed back to bytes
		// and decoded as GBK. A decoding failure leaves the merchant name unset.
		merchantName = merchantName == null ? "" : merchantName.replace("00", "");
		if(!StringUtil.isEmpty(merchantName)){
			try {
				byte[] mer = HexUtil.toBCD(merchantName);
				String transName = new String(mer, "GBK");
				info.setMerchantName(transName);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}else {
			info.setMerchantName("");
		}
		return info;
	}

	/**
	 *启动EMV流程，该接口只用于获取指定类型的日志.
	 * 
	 * @param channelType
	 *            处理通道的类型.
	 * @param transTpye
	 *            交易类型
	 * @param emvCallback
	 *            同步回调.
	 */
	public void startGetIccLogProcess(int channelType, int transTpye, SyncEmvCallback emvCallback) {
		Log.d(TAG, "startGetIccLogProcess(int channelType, int transTpye, SyncEmvCallback syncEmvCallback)");
		if(!init && emvCallback!=null){
			emvCallback.processResult(ERROR_UNINITIALIZED);
			return;
		}
		// Builds a zero-amount request for channelType with a fixed sequence number of 100. The
		// date and time are the current yyyyMMdd and HHmmss digits packed two per byte, giving 4
		// and 3 bytes. mProcType is 0 for channel 0 and 2 for any other channel.
		EmvStartProcessParam processParam = new EmvStartProcessParam();
		processParam.mCashbackAmt = 0L;
		processParam.mChannelType = channelType;
		processParam.mIsQpbocForceOnline = false;
		processParam.mIsSupportEC = false;
		processParam.mProcType = (channelType == 0) ? 0 : 2;
		processParam.mTransAmt = 0L;
		processParam.mTransDate = StringUtil.hexStr2Bytes(DateUtil.getCurDateStr("yyyyMMdd"));
		processParam.mTransTime = StringUtil.hexStr2Bytes(DateUtil.getCurDateStr("HHmmss"));
		processParam.mTransType = transTpye;
		processParam.mSeqNo = 100;

		// Runs the sync overload, so this call blocks until the flow ends.
		startProcess(processParam, emvCallback);
		
	}
	
	/**
	 *启动EMV流程，该接口只用于获取指定类型的日志.
	 * 
	 * @param channelType
	 *            处理通道的类型.
	 * @param transTpye
	 *            交易类型
	 * @param emvCallback
	 *            异步回调.
	 */
	public void startGetIccLogProcess(int channelType, int transTpye, AsyncEmvCallback emvCallback) {
		Log.d(TAG, "startGetIccLogProcess(int channelType, int transTpye, SyncEmvCallback syncEmvCallback)");
		if(!init && emvCallback!=null){
			emvCallback.processResult(ERROR_UNINITIALIZED);
			return;
		}
		// Same parameters as the sync variant. The async overload returns once the thread has
		// started.
		EmvStartProcessParam processParam = new EmvStartProcessParam();
		processParam.mCashbackAmt = 0L;
		processParam.mChannelType = channelType;
		processParam.mIsQpbocForceOnline = false;
		processParam.mIsSupportEC = false;
		processParam.mProcType = (channelType == 0) ? 0 : 2;
		processParam.mTransAmt = 0L;
		processParam.mTransDate = StringUtil.hexStr2Bytes(DateUtil.getCurDateStr("yyyyMMdd"));
		processParam.mTransTime = StringUtil.hexStr2Bytes(DateUtil.getCurDateStr("HHmmss"));
		processParam.mTransType = transTpye;
		processParam.mSeqNo = 100;

		startProcess(processParam, emvCallback);
		
	}

	/**
	 * 获取电子现金余额.
	 * 
	 * @param first
	 * @return 电子现金余额，未初始化时返回ERROR_UNINITIALIZED.
	 */
	public long getECBalance(boolean first) {
		Log.d(TAG, "getECBalance(boolean second)  second:" + first);
		if (!init) {
			return ERROR_UNINITIALIZED;
		}

		// Returns the kernel's value directly. ERROR_UNINITIALIZED (-33) is also a valid long, so
		// callers must check init themselves to tell the two apart.
		return mEmvApi.getECBalance(first);
	}

	/**
	 * 获取电子现金货币代码.
	 * 
	 * @param first
	 * @return 电子现金货币代码，未初始化时返回null.
	 */
	public byte[] getCurrencyCode(boolean first) {
		Log.d(TAG, "getCurrencyCode(boolean second)  second:" + first);
		byte[] ret = null;
		if (!init) {
			return ret;
		}

		return mEmvApi.getCurrencyCode(first);
	}

	/**
	 * 启动查询电子现金余额的交易.
	 * 
	 * @param channelType
	 *            处理通道的类型.
	 * @param syncEmvCallback
	 *            同步回调.
	 */
	public void startQueryECBalanceProcess(int channelType, SyncEmvCallback syncEmvCallback) {
		Log.d(TAG, "startQueryECBalanceProcess(int channelType, SyncEmvCallback syncEmvCallback)");
		if(!init && syncEmvCallback!=null){
			syncEmvCallback.processResult(ERROR_UNINITIALIZED);
			return;
		}
		// Same zero-amount setup as the log process, except that mTransType is fixed at 1.
		EmvStartProcessParam processParam = new EmvStartProcessParam();
		processParam.mCashbackAmt = 0L;
		processParam.mChannelType = channelType;
		processParam.mIsQpbocForceOnline = false;
		processParam.mIsSupportEC = false;
		processParam.mProcType = (channelType == 0) ? 0 : 2;
		processParam.mTransAmt = 0L;
		processParam.mTransDate = StringUtil.hexStr2Bytes(DateUtil.getCurDateStr("yyyyMMdd"));
		processParam.mTransTime = StringUtil.hexStr2Bytes(DateUtil.getCurDateStr("HHmmss"));
		processParam.mTransType = 1;
		processParam.mSeqNo = 100;

		startProcess(processParam, syncEmvCallback);

	}
	
	/**
	 * Shared body of both flows. It powers up the card on slot 4 when the channel is 1, runs the
	 * kernel, and reports through the callback that type selects.
	 */
	private void startProcess(int type) {
		
		// 通道1需先给非接卡上电，失败时返回-7788
		if(processParam.mChannelType==1){
			byte[] init = null;
			try {
				init = Icc.getInstance().init((byte) 4);
			} catch (SDKException e) {
				e.printStackTrace();
			}
			// A null ATR or an SDKException ends the flow with -7788. The kernel is never started
			// in that case.
			if (init == null) {
				if (type == SYNC_TYPE_ASYNC) {
					if (mAsyncEmvCallback != null) {
						mAsyncEmvCallback.processResult(-7788);
					}
				} else if (type == SYNC_TYPE_SYNC) {
					if (mSyncEmvCallback != null) {
						mSyncEmvCallback.processResult(-7788);
					}
				}
				return;
			}
		}
		
		// The kernel drives the whole flow on this thread and calls the registered bridge for
		// every question.
		int startProcess = mEmvApi.startProcess(processParam);
		Log.i("", "startProcess ret ="+startProcess);
		// In async mode the raw kernel result, including 3, goes to the app, and no online step is
		// run here.
		if (type == SYNC_TYPE_ASYNC) {
			if (mAsyncEmvCallback != null) {
				mAsyncEmvCallback.processResult(startProcess);
			}
		} else if (type == SYNC_TYPE_SYNC) {
			if (mSyncEmvCallback != null) {
				switch (startProcess) {
				// 需要联机处理
				case 3:
					EmvOnlineResult onlineResult = mSyncEmvCallback.onOnlineProc();
					int rspcode = onlineResult.getResultCode();
					Log.d(TAG, "mSyncEmvCallback--intput onlineResult.getResultCode():"+rspcode);
					// Maps the app's online result to the kernel code: 0→1, -1→2, -2→0, -3→3, and
					// any other value→2. For example, an app result of -3 is sent as 3.
					if (rspcode == 0) {
						rspcode = 1;
					} else if (rspcode == -1) {
						rspcode = 2;
					} else if (rspcode == -2) {
						rspcode = 0;
					} else if (rspcode == -3) {
						rspcode = 3;
					} else {
						rspcode = 2;
					}

					// Online response field 55 from the app goes to the kernel, and the final
					// kernel result replaces the kernel result from startProcess.
					int procRet = getEmvApi().onlineProcess(rspcode, onlineResult.getField55());
					mSyncEmvCallback.processResult(procRet);
					break;

				default:
					mSyncEmvCallback.processResult(startProcess);
					break;
				}
				
			}
		}
	}

	
	/**
	 * Runs the async flow off the caller's thread. super.run() does nothing because the thread has
	 * no Runnable target.
	 */
	private class ProcessThread extends Thread {

		public ProcessThread() {

		}

		@Override
		public void run() {
			super.run();
			startProcess(SYNC_TYPE_ASYNC);
		}
	}
	
	/**
	 * Passes every kernel question straight to mSyncEmvCallback on the kernel thread, so the app's
	 * reply is returned directly. termRiskManage maps to termRiskManager and panConfirm to
	 * panCofirm.
	 */
	private class SyncCallbackBridge implements EmvCallback {
		
		@Override
		public EmvCallbackGetPinResult getPin(int type, int tryCount) {
			return mSyncEmvCallback.getPin(type, tryCount);
		}
		
		@Override
		public int issuerReference(byte[] aid) {
			return mSyncEmvCallback.issuerReference(aid);
		}
		
		@Override
		public int accountTypeSelect() {
			return mSyncEmvCallback.accountTypeSelect();
		}
		
		@Override
		public int certConfirm(int certType, byte[] certInfo) {
			return mSyncEmvCallback.certConfirm(certType, certInfo);
		}
		
		@Override
		public int aidSelect(EmvAidCandidate[] candidateList, int aidNum) {
			return mSyncEmvCallback.aidSelect(candidateList, aidNum);
		}
		
		@Override
		public int lcdMsg(byte[] line1, byte[] line2, boolean wait, int lineNum) {
			return mSyncEmvCallback.lcdMsg(line1, line2, wait, lineNum);
		}
		
		@Override
		public EmvRiskManageResult termRiskManage(byte[] panData, int panSn) {
			return mSyncEmvCallback.termRiskManager(panData, panSn);
		}
		
		@Override
		public int panConfirm(byte[] pan) {
			return mSyncEmvCallback.panCofirm(pan);
		}
		
		@Override
		public int confirmEC() {
			return mSyncEmvCallback.confirmEC();
		}
		
		@Override
		public int VerifyOfflinePin(byte type, EmvRsaPubkey rsaPubkey, int retry_times) {
			// Logs the public key's exponent and modulus, so rsaPubkey must be non-null.
			Log.d(TAG, "VerifyOfflinePin: type=" + type + ", pubkey=" + StringUtil.byte2HexStr(rsaPubkey.getPubkeyExp()) + ", " + StringUtil.byte2HexStr(rsaPubkey.getPubkeyModulus()) + ", retry_times=" + retry_times);
			// Without a sync callback it returns -4.
			if (mSyncEmvCallback != null) {
				// Reads the PAN (tag 5A) from the kernel as tag, length byte and value. For
				// example, a 10-byte result with length 8 copies the 8 bytes after the header into
				// mPan as hex for getPanOfPinPad.
				EmvL2 emvl2 = EmvL2.getInstance(mContext, mContext.getPackageName());
				byte[] pan = emvl2.getTag(new byte[] { (byte) 0x5A }, 1);
				if (pan != null && pan.length > 2 && (pan[1] & 0xFF) <= pan.length - 2) {
					int len = pan[1] & 0xFF;
					byte[] bytesCardNo = new byte[len];
					System.arraycopy(pan, 2, bytesCardNo, 0, len);
					mPan = StringUtil.byte2HexStr(bytesCardNo);
				}
				// Bit 0x80 of type is reduced to a flag of 1 or 0, and the same flag goes to the
				// app and to the PIN command.
				int onPin = mSyncEmvCallback.onVerifyOfflinePin((byte) ((type & 0x80) != 0 ? 1 : 0), retry_times);
				Log.d(TAG, "VerifyOfflinePin: onPin=" + onPin);
				// Any non-zero app reply is returned to the kernel as is. Only 0 leads to the
				// offline PIN verification.
				if (onPin == 0) {
					try {
						byte[] rsp = OfflinePinCommand.getInstance().verifyOfflinePin((byte) ((type & 0x80) != 0 ? 1 : 0),
								rsaPubkey.getPubkeyExp(), rsaPubkey.getPubkeyModulus());
						String str = StringUtil.bytesToHexString(rsp);
						// The response bytes are read as one hex number, and only 0x9000 is
						// returned. Any other value or an SDKException gives -4.
						int result = Integer.parseInt(str, 16);
						Log.e(TAG, "VerifyOfflinePin: result=" + result);
						if (result == 0x9000) {
							return result;
						}
					} catch (SDKException e) {
						e.printStackTrace();
					}
					
					return -4;
				}
				return onPin;
			}
			return -4;
		}
		
		@Override
		public int ConfirmTransType(byte[] data, int transType) {
			// Confirms the kernel's transaction type unchanged, with no call to the app.
			return transType;
		}
		
		@Override
		public int deleteOfflineFailRec(byte[] data) {
			return 0;
		}

	}//回调接口实现方法
	
	/**
	 * Turns each kernel question into an app call with a handler, then blocks the kernel thread by
	 * polling that step's flag every 100 ms. Each step resets its flag and default result first,
	 * so a timeout returns the default.
	 */
	private class AsyncCallbackBridge implements EmvCallback {
		
		@Override
		public EmvCallbackGetPinResult getPin(int type, int tryCount) {
			Log.d(TAG, "getPin type ="+type);
			// PIN entry sets no timer, so the loop waits until onGetPin is called. Without an
			// async callback the kernel gets tag -1 and a null PIN.
			stepGetPin =false;
			getPinTag = -1;
			getPinResult = null;
			if (mAsyncEmvCallback != null) {
				EmvL2 emvl2 = EmvL2.getInstance(mContext, mContext.getPackageName());
				byte[] pan = emvl2.getTag(new byte[] { (byte) 0x5A }, 1);
				if (pan != null && pan.length > 2 && (pan[1] & 0xFF) <= pan.length - 2) {
					int len = pan[1] & 0xFF;
					byte[] bytesCardNo = new byte[len];
					System.arraycopy(pan, 2, bytesCardNo, 0, len);
					// The PAN is saved before the app is asked for a PIN, so the app can read it
					// through getPanOfPinPad while it handles the request.
					mPan = StringUtil.byte2HexStr(bytesCardNo); //显示pin用
				}
				mAsyncEmvCallback.getPin(type, tryCount, new GetPinHandler() {
					@Override
					public void onGetPin(int pinTag, byte[] pin) {
						getPinTag = pinTag;
						getPinResult = pin;
						stepGetPin= true;
					}
				});
				
				// An interrupt is logged and polling continues, so only the handler can end this
				// wait.
				while (!stepGetPin) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			return new EmvCallbackGetPinResult(getPinTag, getPinResult);
		}
		
		@Override
		public int issuerReference(byte[] aid) {
			Log.d(TAG, "issuerReference");
			stepIssuerReference = false;
			issuerReferenceSelect = -1;
			if (mAsyncEmvCallback != null) {
				// Arms the shared 60-second timer. If the handler has not answered in time,
				// isTimeout ends the loop and -1 is returned.
				setTimeoutTask(GETPIN_TIMEOUT);
				mAsyncEmvCallback.issuerReference(aid, new IssuerReferenceHandler() {
					@Override
					public void onIssuerReference(int select) {
						issuerReferenceSelect = select;
						// The handler cancels and clears the shared timer before setting the flag,
						// so the next step starts with no timer pending.
						timer.cancel();
						timer = null;
						stepIssuerReference = true;
					}
				});
				// If the app answers inside the call itself, the flag is already set and the loop
				// exits on its first pass.
				while (!isTimeout) {
					if (stepIssuerReference) {
						break;
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			return issuerReferenceSelect;
		}
		
		@Override
		public int accountTypeSelect() {
			Log.d(TAG, "accountTypeSelect");
			stepAccountType = false;
			// Default -1 is what the kernel receives if the 60 seconds run out.
			accountTypeSelect = -1;
			if (mAsyncEmvCallback != null) {
				setTimeoutTask(GETPIN_TIMEOUT);
				mAsyncEmvCallback.accountTypeSelect(new AccountTypeSelectHandler() {
					@Override
					public void onAccountType(int select) {
						accountTypeSelect = select;
						timer.cancel();
						timer = null;
						stepAccountType = true;
					}
				});
				while (!isTimeout) {
					if (stepAccountType) {
						break;
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			return accountTypeSelect;
		}
		
		@Override
		public int certConfirm(int certType, byte[] certInfo) {
			Log.d(TAG, "certConfirm");
			stepCertConfirm = false;
			// Same handshake as issuerReference: -1 on timeout, the handler's value otherwise.
			certConfirmSelect = -1;
			if (mAsyncEmvCallback != null) {
				setTimeoutTask(GETPIN_TIMEOUT);
				mAsyncEmvCallback.certConfirm(certType, certInfo, new CertConfirmHandler() {
					@Override
					public void onCertConfirm(int select) {
						certConfirmSelect = select;
						timer.cancel();
						timer = null;
						stepCertConfirm = true;
					}
				});
				while (!isTimeout) {
					if (stepCertConfirm) {
						break;
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			return certConfirmSelect;
		}
		
		@Override
		public int aidSelect(EmvAidCandidate[] candidateList, int aidNum) {
			Log.d(TAG, "aidSelect");
			// The selected candidate index comes from the handler, and -1 means no selection was
			// made before the timeout.
			aidSelect = -1;
			stepAidSelect = false;
			if (mAsyncEmvCallback != null) {
				setTimeoutTask(GETPIN_TIMEOUT);
				mAsyncEmvCallback.aidSelect(candidateList, aidNum, new AidSelectHandler() {
					@Override
					public void onAidSelect(int select) {
						Log.d(TAG, "onAidSelect--select index:"+select);
						timer.cancel();
						timer = null;
						aidSelect = select ;
						stepAidSelect = true;
					}
				});
				while (!isTimeout) {
					if (stepAidSelect) {
						break;
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			return aidSelect;
		}
		
		@Override
		public int lcdMsg(byte[] line1, byte[] line2, boolean wait, int lineNum) {
			Log.d(TAG, "lcdMsg");
			// The app's reply to the display request is returned, with -1 if it did not answer in
			// 60 seconds.
			lcdMsgSelect = -1;
			stepLcdMsg =false;
			if (mAsyncEmvCallback != null) {
				setTimeoutTask(GETPIN_TIMEOUT);
				mAsyncEmvCallback.lcdMsg(line1, line2, wait, lineNum, new LcdMsgHandler() {
					@Override
					public void onLcdMsg(int select) {
						lcdMsgSelect = select;
						timer.cancel();
						timer = null;
						stepLcdMsg = true;
					}
				});
				while (!isTimeout) {
					if (stepLcdMsg) {
						break;
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			return lcdMsgSelect;
		}
		
		@Override
		public EmvRiskManageResult termRiskManage(byte[] panData, int panSn) {
			Log.d(TAG, "termRiskManage panSn ="+panSn);
			// Timeout defaults are an amount of 0 and an inBlack value of -1. Both go to the
			// kernel in one EmvRiskManageResult.
			termRiskManagerAmount = 0;
			termRiskManagerInBlack = -1;
			stepTermRiskManager = false;
			if (mAsyncEmvCallback != null) {
				setTimeoutTask(GETPIN_TIMEOUT);
				Log.e(TAG, "test11 ");
				mAsyncEmvCallback.termRiskManager(panData, panSn, new TermRiskManageHandler() {
					@Override
					public void onTermRiskManager(long amount, int inBlack) {
						Log.e(TAG, "test6 ");
						timer.cancel();
						timer = null;
						termRiskManagerAmount = amount;
						termRiskManagerInBlack = inBlack;
						stepTermRiskManager = true;
					}
				});
				Log.e(TAG, "test22 ");
				while (!isTimeout) {
					if (stepTermRiskManager) {
						break;
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			return new EmvRiskManageResult(termRiskManagerAmount, termRiskManagerInBlack);
		}
		
		@Override
		public int panConfirm(byte[] pan) {
			Log.d(TAG, "panConfirm");
			stepPanConfirm = false;
			// -1 is returned if the app does not confirm the PAN before the timer fires.
			panConfirmSelect = -1;
			if (mAsyncEmvCallback != null) {
				setTimeoutTask(GETPIN_TIMEOUT);
				mAsyncEmvCallback.panCofirm(pan, new PanConfirmHandler() {
					@Override
					public void onPanConfirm(int select) {
						panConfirmSelect = select;
						timer.cancel();
						timer = null;
						stepPanConfirm = true;
					}
				});
				while (!isTimeout) {
					if (stepPanConfirm) {
						break;
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			return panConfirmSelect;
		}
		
		@Override
		public int confirmEC() {
			Log.d(TAG, "confirmEC ");
			stepConfirmEC =false;
			// -1 is returned if the app does not answer the EC confirmation in time.
			confirmSelect = -1;
			if (mAsyncEmvCallback != null) {
				setTimeoutTask(GETPIN_TIMEOUT);
				mAsyncEmvCallback.confirmEC(new ConfirmEcHandler() {
					@Override
					public void onConfirmEc(int select) {
						confirmSelect = select;
						timer.cancel();
						timer = null;
						stepConfirmEC = true;
					}
				});
				while (!isTimeout) {
					if (stepConfirmEC) {
						break;
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			return confirmSelect;
		}
		
		@Override
		public int ConfirmTransType(byte[] data, int transType) {
			Log.d(TAG, "ConfirmTransType ");
			stepConfirmTransType =false;
			// Defaults to the kernel's own transType, so a timeout confirms the type unchanged.
			confirmTransType = transType;
			if (mAsyncEmvCallback != null) {
				setTimeoutTask(GETPIN_TIMEOUT);
				mAsyncEmvCallback.confirmTransType(data, transType, new ConfirmTransTypeHandler() {
					@Override
					public void onConfirmTransType(int select) {
						confirmTransType = select;
						timer.cancel();
						timer = null;
						stepConfirmTransType = true;
					}
				});
				while (!isTimeout) {
					if (stepConfirmTransType) {
						break;
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			return confirmTransType;
		}
		
		@Override
		public int VerifyOfflinePin(byte type, EmvRsaPubkey rsaPubkey, int retry_times) {
			Log.d(TAG, "VerifyOfflinePin: type=" + type + ", pubkey=" + StringUtil.byte2HexStr(rsaPubkey.getPubkeyExp()) + ", " + StringUtil.byte2HexStr(rsaPubkey.getPubkeyModulus()) + ", retry_times=" + retry_times);
			// Same flow as the sync bridge. The app's onVerifyOfflinePin reply is synchronous
			// here, so no timer or polling is used.
			if (mAsyncEmvCallback != null) {
				EmvL2 emvl2 = EmvL2.getInstance(mContext, mContext.getPackageName());
				byte[] pan = emvl2.getTag(new byte[] { (byte) 0x5A }, 1);
				if (pan != null && pan.length > 2 && (pan[1] & 0xFF) <= pan.length - 2) {
					int len = pan[1] & 0xFF;
					byte[] bytesCardNo = new byte[len];
					System.arraycopy(pan, 2, bytesCardNo, 0, len);
					mPan = StringUtil.byte2HexStr(bytesCardNo);
				}
				int onPin = mAsyncEmvCallback.onVerifyOfflinePin((byte) ((type & 0x80) != 0 ? 1 : 0), retry_times);
				Log.d(TAG, "VerifyOfflinePin: onPin=" + onPin);
				if (onPin == 0) {
					try {
						byte[] rsp = OfflinePinCommand.getInstance().verifyOfflinePin((byte) ((type & 0x80) != 0 ? 1 : 0),
								rsaPubkey.getPubkeyExp(), rsaPubkey.getPubkeyModulus());
						String str = StringUtil.bytesToHexString(rsp);
						int result = Integer.parseInt(str, 16);
						Log.e(TAG, "VerifyOfflinePin: result=" + result);
						if (result == 0x9000) {
							return result;
						}
					} catch (SDKException e) {
						e.printStackTrace();
					}
					
					return -4;
				}
				return onPin;
			}
			return -4;
		}
		
		@Override
		public int deleteOfflineFailRec(byte[] data) {
			// Always reports 0 to the kernel without calling the app.
			return 0;
		}
	
	}//回调接口实现方法
	
	/**
	 * Fired by the shared timer, it only sets isTimeout, which ends whichever async polling loop
	 * is running.
	 */
	private class TimeoutTask extends TimerTask{

		@Override
		public void run() {
			isTimeout = true;
		}
		
	}
	/**
	 * One timer is shared by all async steps, and only one step waits at a time because the kernel
	 * asks its questions in sequence.
	 */
	private Timer timer = null;
	private TimeoutTask timeoutTask = null;
	
	/**
	 * Cancels any previous timer and task, then schedules a new one. timeout is in seconds, so
	 * GETPIN_TIMEOUT of 60 schedules 60000 ms.
	 */
	private void setTimeoutTask(int timeout) {
		isTimeout = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timeoutTask != null) {
			timeoutTask.cancel();
			timeoutTask = null;
		}
		timer = new Timer();
		timeoutTask = new TimeoutTask();
		timer.schedule(timeoutTask, timeout*1000);
	}
	
	/**
	 * Each async step has a result field, a flag set by its handler, and a handler interface the
	 * app calls with its answer.
	 */
	private int getPinTag = -1;
	private byte[] getPinResult = null;
	private boolean stepGetPin = false;
	public interface GetPinHandler {
		public void onGetPin(int pinTag, byte[] pin);
	}
	
	private int aidSelect = -1;
	private boolean stepAidSelect = false;
	public interface AidSelectHandler {
		public void onAidSelect(int select);
	}
	
	private long termRiskManagerAmount = 0;
	private int termRiskManagerInBlack = -1;
	private boolean stepTermRiskManager = false;
	public interface TermRiskManageHandler {
		public void onTermRiskManager(long amount, int inBlack);
	}
	
	private int issuerReferenceSelect = -1;
	private boolean stepIssuerReference = false;
	public interface IssuerReferenceHandler {
		public void onIssuerReference(int select);
	}


	private int accountTypeSelect = -1;
	private boolean stepAccountType = false;
	public interface AccountTypeSelectHandler {
		public void onAccountType(int select);
	}

	private int certConfirmSelect = -1;
	private boolean stepCertConfirm = false;
	public interface CertConfirmHandler {
		public void onCertConfirm(int select);
	}

	private int lcdMsgSelect = -1;
	private boolean stepLcdMsg = false;
	public interface LcdMsgHandler {
		public void onLcdMsg(int select);
	}

	
	private int confirmTransType = -1;
	private boolean stepConfirmTransType = false;
	public interface ConfirmTransTypeHandler {
		public void onConfirmTransType(int select);
	}

	private int confirmSelect = -1;
	private boolean stepConfirmEC = false;
	public interface ConfirmEcHandler {
		public void onConfirmEc(int select);
	}

	private int panConfirmSelect = -1;
	private boolean stepPanConfirm = false;
	public interface PanConfirmHandler {
		public void onPanConfirm(int select);
	}
	/**
	 * Cleared by setTimeoutTask and set by TimeoutTask. It is read by every async polling loop
	 * except getPin's.
	 */
	private boolean isTimeout = false;
	
	private boolean isPinInput = false;
	/**
	 * Filled from tag 5A during PIN steps. It stays until clearPanOfPinPad is called or the next
	 * PIN step overwrites it.
	 */
	private String mPan;
	public String getPanOfPinPad() {
		return mPan ;
	}
	public void clearPanOfPinPad() {
		mPan = null;
	}

	/**
	 * 处理二次授权.
	 * @param responseCode 二次授权的响应码
	 * @param tag55 二次授权返回的55域数据，没有可以传null
	 * @return 返回的二次授权交易数据
	 * @throws Exception
	 */
	public TwiceAuthorResult twiceAuthorization(String responseCode, String tag55) throws Exception{
		Log.e(TAG, "twiceAuthorization(String respCode, String tlv)   respCode:"+responseCode+"  tlv:"+tag55);
		
		if (!init) {
			return null;
		}
		
		int rspcode;
		
		// Maps the host response code: "00"→1, "01"→3, "FFFF"→0, and any other code→2. For
		// example, "05" is sent as 2.
		if ("00".equals(responseCode)) {
			
			rspcode = 1;
		}else if ("01".equals(responseCode)) {
			rspcode = 3;
		}else if ("FFFF".equals(responseCode)) {
			rspcode = 0;
		}else {
			rspcode = 2;
		}
		
		// A null tag55 is sent as an empty array rather than null.
		byte[] field55 = new byte[]{};
		
		if (tag55 != null) {
			field55 = StringUtil.hexStr2Bytes(tag55);
		}
		
		int procRet = getEmvApi().onlineProcess(rspcode, field55);
				
		String cardStatus;

		// Kernel results 1 and 13 give status "01", 2 and 14 give "02", and every other result
		// gives "FF". The TLV is always set to an empty string.
		switch (procRet) {
		case 1:
		case 13:
			cardStatus = "01";
			break;

		case 2:
		case 14:
			cardStatus = "02";
			break;

		default:
			cardStatus = "FF";
			break;
		}
		
		TwiceAuthorResult author = new TwiceAuthorResult();
		author.setStatus(cardStatus);
		author.setTlv("");
		
		return author;
	}
	/**
	 * DUKPT settings read by getTag. Once setDukptParam has run, mSecFlag stays true, because
	 * nothing here resets it.
	 */
	boolean mSecFlag;
	byte mDukptId;
	byte mDukptEncryptType;
	byte mDUkptAlgorithmModel;
	byte[] mCBCInitVec;
	/**
	 * Switches getTag's kernel path to per-tag reads with tag 57 encryption, using this key id,
	 * encryption type, algorithm model and CBC initial vector.
	 */
	public void setDukptParam(byte dukptId,byte dukptEncryptType,byte dUkptAlgorithmModel,byte [] cbcInitVec){
		mSecFlag=true;
		this.mDukptId = dukptId;
		 this.mDukptEncryptType = dukptEncryptType;
		 this.mDUkptAlgorithmModel = dUkptAlgorithmModel;
		 mCBCInitVec = cbcInitVec;
	}
}//class
