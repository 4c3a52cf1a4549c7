/*
 * Runs a touch-screen PIN entry in which the `Ped` layer takes over the touch panel. `initPed`
 * checks the caller's key layout and encodes it as one string. It sends that string to `Ped` and
 * maps the digit the device assigns to each numeric key back to the caller's key ids.
 * `startPinInput` needs that earlier `initPed` call, checks and normalises the key parameters,
 * switches the system into touch-PIN mode and starts a `TouchPedAsynTask`. While the mode is on, a
 * polling thread or a screen on/off receiver gives the panel up and takes it back around screen
 * sleep. `endInputPin` stops the task, leaves the mode and drops the singleton.
 */
package com.evretec.smartposapi.ped;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.Log;

import com.evretec.SoSDKManager;
import com.evretec.exception.PINPADException;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.systemupdate.util.CommonHelper;
import com.evretec.smartposapi.systemupdate.util.CommonUtils;
import com.evretec.smartposapi.terminal.DeviceInfo;
import com.evretec.smartposapi.terminal.TerminalManager;
import com.evretec.utils.HardWareInfoUtil;
import com.evretec.utils.StringUtil;

import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: safety keyboard input.
 */

public class SafetyPed {

	/**
	 * Values for the `pinblockType` parameter; `startPinInput` uses 3 when the key is absent,
	 * which equals `PIN_BLOCK_FORMAT_0`.
	 */
	public final static int PIN_BLOCK_FORMAT_0 = 0x03;
	public final static int PIN_BLOCK_FORMAT_1 = 0x04;
	public final static int PIN_BLOCK_FORMAT_2 = 0x05;
	public final static int PIN_BLOCK_FORMAT_3 = 0x06;
	public final static int PIN_BLOCK_CUSTOM_1 = 0x07;
	public final static int PIN_BLOCK_CUSTOM_2 = 0x08;

	/**
	 * 135-4 evaluates to 131, which is 0x83, so the value matches its trailing comment; the next
	 * three give 132, 133 and 134.
	 */
	public final static int PIN_BLOCK_CUSTOM_3 = 135-4;//0x83
	public final static int PIN_BLOCK_CUSTOM_4 = 136-4;//0x84
	public final static int PIN_BLOCK_CUSTOM_5 = 137-4;//0x85
	public final static int PIN_BLOCK_CUSTOM_6 = 138-4;//0x86
	
	/* 算法 */
	public final static int PIN_ALGO_MKSK_3DES = 0x01;
	/**
	 * Values for `algorithmType`, read only when the bundle has no `keyStorageType` key.
	 */
	public final static int PIN_ALGO_MKSK_AES = 0x02;
	public final static int PIN_ALGO_MKSK_SM4 = 0x03;
	public final static int PIN_ALGO_DUPKPT_3DES = 0x04;

	/* 密钥类型 */
	public final static int PIN_KEYSTOR_MKSK_DES = 0x01;
	/**
	 * Values for `keyStorageType`; they reuse the numbers 1 to 4 of the algorithm codes but are
	 * mapped by a separate switch in `startPinInput`.
	 */
	public final static int PIN_KEYSTOR_MKSK_AES = 0x02;
	public final static int PIN_KEYSTOR_MKSK_SM4 = 0x03;
	public final static int PIN_KEYSTOR_DUKPT_DES = 0x04;

	private static final String TAG = SafetyPed.class.getSimpleName();
	private static final boolean D = false;

	// 按键的坐标集合
	private List<KeyCoorInfo> keyCoorInfoList = null;
	/**
	 * The bundle after `initPed` fills its defaults; `startPinInput` refuses to run while it is
	 * null and takes the `encrypted` flag from it, not from its own parameter.
	 */
	private Bundle tempParam; // 如果调用startPinInput，先会调用初始化方法，所以参数也有保存
	/**
	 * Seconds, passed to `takeoverTouchScreen` by `initPed`.
	 */
	private int timeout = 60;
	/**
	 * Static, so there is at most one PIN task at a time; `startPinInput` interrupts the old one
	 * before creating the next.
	 */
	private static TouchPedAsynTask mTask; // 密码输入多线程

	/**
	 * Cleared by `cancelPinInput`, so after `endInputPin` the next `getInstance` builds a fresh
	 * object without a saved layout.
	 */
	private static SafetyPed self = null; // 本类一个对象
	/**
	 * Cached result of `isSupported`; `startPinInput` calls `isSupported` again only while this is
	 * false.
	 */
	private static boolean mIsSupported = false; // 是否支持动态数字键盘输入
	private static Context mContext = null; // 上下文

	private static final String SEPARATOR_VERTICAL_LINE = "|"; // 竖线
	/**
	 * `String.split` takes a regular expression, in which a bare `|` means alternation, so
	 * splitting uses this escaped form.
	 */
	private static final String SEPARATOR_VERTICAL_LINE_DE = "\\|"; // 竖线
	private static final String SEPARATOR_HORIZONTAL_LINE = "-"; // 横线

	/**
	 * constant - the number category
	 */
	private final static String TAG_NUM = "N";

	/**
	 * constant - deleting a category
	 */
	private final static String TAG_DEL = "B";

	/**
	 * constant - remove all categories
	 */
	private final static String TAG_DEL_ALL = "R";

	/**
	 * constant - the default category
	 */
	private final static String TAG_DEF = "Z";

	/**
	 * constant - confirm category
	 */
	private final static String TAG_CONF = "E";

	/**
	 * constant - Cancel Category
	 */
	private final static String TAG_CANCEL = "C";

	/**
	 * Holds the PIN length list written by `setPinLength` and read by `getPinLength`.
	 */
	private static SharedPreferences mPreferences;

	//是否使用休眠广播
	private static boolean isSleepUseBroadcast = false;

	private static boolean isSupportProcFile = true;//判断加载顶层屏驱文件是否成功，不成功使用其他方法取屏幕状态

	/**
	 * The context and preferences are taken only when the singleton is created; later calls ignore
	 * their argument until `cancelPinInput` resets it.
	 */
	public static SafetyPed getInstance(Context context) {

		if (self == null) {
			self = new SafetyPed();
			mContext = context;
			if (mPreferences == null) {
				mPreferences = context.getSharedPreferences("PinPadConfig", Context.MODE_PRIVATE);
			}
		}
		return self;
	}

	/**
	 * Returns null if the layout is null, has an empty or repeated key id, the panel takeover
	 * fails, or an exception is thrown. Otherwise it returns a map from key id to the digit the
	 * device assigned. The list is stored before it is checked, so a rejected layout still
	 * replaces the saved one.
	 */
	public Map<String,String> initPed(Bundle paramInit , List<KeyCoorInfo> keyCoorInfos) {

		Log.d(TAG, "initPed---paramInit:" + paramInit);
		if(keyCoorInfos == null) {//保存按键信息,不做二次解析
			Log.e(TAG, "keyCoorInfos is null");
			return null;
		}
		keyCoorInfoList = keyCoorInfos;//保存
		//检查按键布局坐标键值不能为空，也不能重复
		Map<String, String> keyMap = new HashMap<String, String>();
		// A layout with ids "1", "2", "1" fails on the third entry, because the map already holds
		// "1".
		for (int i = 0; i < keyCoorInfos.size(); i++) {
			String key = keyCoorInfos.get(i).getKeyId();
			if(StringUtil.isEmpty(key)) {
				Log.e(TAG, "keyCoorInfos have key is empty");
				return null;
			}
			if(keyMap.containsKey(key)){
				Log.e(TAG, "keyCoorInfos have more than one of the same key:"+key);
				return null;
			}
			keyMap.put(key, "");
		}

		//初始化
		if (paramInit != null) {
			Log.d(TAG, "lenLimit:" + paramInit.getIntArray("lenLimit"));
			Log.d(TAG, "timeout:" + paramInit.getInt("timeout"));
			if (paramInit.containsKey("encrypted")) {
				Log.d(TAG, "encrypted:" + paramInit.getBoolean("encrypted"));
			}

			// Missing settings are written into the caller's bundle, and that bundle is kept as
			// `tempParam`.
			if (!paramInit.containsKey("lenLimit")) {
				paramInit.putIntArray("lenLimit",new int[] { 0, 6 });
			}
			if (!paramInit.containsKey("timeout")) {
				paramInit.putInt("timeout", 60);
			}
			if (!paramInit.containsKey("encrypted")) {
				paramInit.putBoolean("encrypted", true);
			}

		} else {
		    paramInit = new Bundle();
		    paramInit.putIntArray("lenLimit",new int[] { 0, 6 });
		    paramInit.putInt("timeout", 60);
		    paramInit.putBoolean("encrypted", true);
		}
		//将密码长度解析成底层需要的格式
		this.tempParam = paramInit;
		// Sorting makes the lengths ascending: {6, 4} becomes {4, 6} and is encoded as "4|6" after
		// the trailing separator is cut.
		int[] pinDigitsLengthArr = paramInit.getIntArray("lenLimit");
		Arrays.sort(pinDigitsLengthArr);//按照从小到大重新排序
		String pinDigitsLength = "";
		for (int i = 0; i < pinDigitsLengthArr.length; i++) {
			pinDigitsLength += pinDigitsLengthArr[i] + SEPARATOR_VERTICAL_LINE;
	    }
		// The string is empty only for an empty array; then an empty byte array is sent.
		if(!StringUtil.isEmpty(pinDigitsLength)) {
			pinDigitsLength = pinDigitsLength.substring(0,pinDigitsLength.length()-1);//去掉 |
		}
		timeout = paramInit.getInt("timeout");//保存秒级超时
		// true is sent as (byte)-1, that is 0xFF, and false as 0.
		int encrypted = paramInit.getBoolean("encrypted",true) ? -1:0; //密码加密-1 or 不加密0
		Log.v(TAG, "pinLength="+pinDigitsLength);
		try {
			// The layout is sent only after the takeover succeeds; a false result falls through to
			// return null.
			boolean ret = Ped.getInstance().takeoverTouchScreen(pinDigitsLength.getBytes(), timeout, (byte)encrypted);
			Log.d(TAG, "takeoverTouchScreen="+ret);
			if(ret){
				//按键布局坐标，顺序和键值一一对应到keyCoorInfos
				String keyCoorStr = getAllBtnCoordStr(keyCoorInfos);
				if(!StringUtil.isEmpty(keyCoorStr)) {
					// The reply lists each key as `tag|value|x1|y1|x2|y2`, which
					// `parseRandomKeyBoard` matches back by coordinates.
					byte[] orderByte = Ped.getInstance().touchScreenPinpad((byte)1, keyCoorInfoList.size(), keyCoorStr.getBytes());
					//返回数据格式 下标|值
					return parseRandomKeyBoard(new String(orderByte));
				}else {
				    Log.e(TAG, "k21 return The password order is empty");
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return null;
    }

	/**
	 * 是否支持触屏动态键盘输入
	 * 根据硬件信息判断是否为触屏机型
	 * @return
	 */
	public boolean  isSupported() {
		// Returns false when the product string taken from the app version equals the model string
		// checked here and that version compares below 1.4.2. Otherwise it returns true only if
		// the hardware info parses and reports a touch-screen model. An `SDKException` leaves the
		// result false, and every path stores the result in `mIsSupported`.
		Log.d(TAG, "isSupported()");
		boolean ret = false;

		try {
			DeviceInfo deviceInfo = TerminalManager.getInstance().getDeviceInfo();

			if(deviceInfo != null && !StringUtil.isEmpty(deviceInfo.getAppVersion())){
				String app_ver = CommonHelper.getK21Pro(deviceInfo.getAppVersion());
				Log.v(TAG, "k21 app pro:"+app_ver);
				if("X990".equalsIgnoreCase(app_ver)){
					if(CommonUtils.cmpVersion(CommonHelper.getK21AppVer(deviceInfo.getAppVersion()),"1.4.2")<0){
						Log.v(TAG,"k21 app is lower than 1.4.2");
						mIsSupported = false;
						return false;
					}
				}
			}
			byte[]  config = TerminalManager.getInstance().getHardwareInfo();
			boolean init = HardWareInfoUtil.getInstance().init(config);
			if (init) {
				if (HardWareInfoUtil.getInstance().isTouchScreenModel()) {
					ret = true;
				}else {
					ret = false;
				}

			}
		}catch (SDKException e) {
			e.printStackTrace();
		}
		Log.d(TAG, "isSupported:"+ret);
        mIsSupported = ret;
		return ret;
	}

	/**
	 * Requires a non-null bundle and listener, plus an earlier successful `initPed` on this
	 * instance. Invalid input throws a `PINPADException` whose code names the failing field.
	 */
	public void startPinInput(Bundle param, OperationPedListener pedListener) throws PINPADException {

			int desType = -1; // des密钥类型(顶层适配用)
			int keysType = 0;//新接口密钥类型（顶层适配用）
		Log.d(TAG, "startPinInput-------");

		if (param == null || pedListener == null) {
			throw new PINPADException(PINPADException.PINPAD_CODE_ERR_PARAM_ERROR);
		}
		if (keyCoorInfoList == null || tempParam == null) {
			throw new PINPADException(PINPADException.PINPAD_CODE_ERR_PARAM_NO_INIT);
		}

		// Lazily checks support, so callers may skip `isSupported`; a device that is not supported
		// always throws here.
		if (!mIsSupported) {
			mIsSupported = isSupported();
			if (!mIsSupported) {
				Log.e(TAG, "please call isSupported() first， or not support-------");
				throw new PINPADException(PINPADException.PINPAD_CODE_ERR_OTHER);
			}
		}
		Log.d(TAG, "keyIndex:" + param.getInt("keyIndex"));
		Log.d(TAG, "pan:" + param.getString("pan"));
		Log.d(TAG, "algorithmType:" + param.getInt("algorithmType"));
		Log.d(TAG, "pinblockType:" + param.getInt("pinblockType"));
		if (param.containsKey("random")) {
			Log.d(TAG, "random:" + StringUtil.byte2HexStr(param.getByteArray("random")));
		}
		Log.d(TAG, "keyStorType:" + param.getInt("keyStorageType"));

		if (!param.containsKey("keyIndex")) {
			throw new PINPADException(PINPADException.PINPAD_CODE_ERR_KEYIDX_INVALID);
		}

		int tempKeyIndex = param.getInt("keyIndex", 1);
		// Accepts indexes 1 to 100 inclusive.
		if (tempKeyIndex > 100 || tempKeyIndex < 1) { // index range（1,100）
			throw new PINPADException(PINPADException.PINPAD_CODE_ERR_KEYIDX_INVALID);
		}

		if (!param.containsKey("pan")) {
			throw new PINPADException(PINPADException.PINPAD_CODE_ERR_PAN_ERROR);
		}
		String pan = param.getString("pan");
		// Accepts PANs of 13 to 20 characters.
		if (pan.length() > 20 || pan.length() < 13) {
			throw new PINPADException(PINPADException.PINPAD_CODE_ERR_PAN_ERROR);
		}

		// Defaults: algorithm 1 (MKSK 3DES) and PIN block 3.
		if(!param.containsKey("algorithmType")) {
			param.putInt("algorithmType", 1); //算法
		}
		if(!param.containsKey("pinblockType")) {
			param.putInt("pinblockType", 3); //块格式
		}

		// Legacy path. The algorithm code picks `desType` and an intermediate key code, for
		// example AES (2) gives `desType` 3 and code 6, which later becomes 7.
		if(!param.containsKey("keyStorageType")){//兼容老的接口,将旧的密钥算法类型换成密钥类型
			int type = param.getInt("algorithmType");
			switch (type) {
				case PIN_ALGO_MKSK_3DES:
					desType = 1;
					keysType = 0;
					break;

				case PIN_ALGO_MKSK_AES:
					desType = 3;
					keysType = 6;
					break;

				case PIN_ALGO_DUPKPT_3DES:
					desType = 1;
					keysType = 1;
					break;

				case PIN_ALGO_MKSK_SM4:
					desType = 2;
					keysType = 3;//PIN_KEYSTOR_MKSK_SM4
					break;

				default:
					desType = 1;
					keysType = 0;
					break;
			}
		}else {//这里是新的密钥类型
			// New path: `desType` is always -1 and only the key code varies.
			int type = param.getInt("keyStorageType");
			switch (type) {
				case PIN_KEYSTOR_MKSK_DES:
					desType = -1;
					keysType = 0;
					break;

				case PIN_KEYSTOR_MKSK_AES:
					desType = -1;
					keysType = 6;
					break;

				case PIN_KEYSTOR_DUKPT_DES:
					desType = -1;
					keysType = 8;
					break;

				case PIN_KEYSTOR_MKSK_SM4:
					desType = -1;
					keysType = 3;//PIN_KEYSTOR_MKSK_SM4
					break;

				default:
					desType = -1;
					keysType = 0;
					break;
			}
		}

		//如果设置了密钥类型，则忽略算法参数(顶层接口兼容)
		if(keysType == 3){//PIN_KEYSTOR_MKSK_SM4
			keysType = 5;
		}else if(keysType == 6) {//PIN_KEYSTOR_MKSK_AES
			keysType = 7;
		}else if(keysType == 1) {//PIN_KEYSTOR_DUKPT_DES
			keysType = 8;
		}else if(keysType == 0) {//PIN_KEYSTOR_MKSK_DES
			keysType = 4;
		}
		//保存计算后的密钥类型
		param.putInt("keyStorageType", keysType);
		Log.d(TAG, "after desType:" + desType);
		Log.d(TAG, "after keysType:" + param.getInt("keyStorageType"));
		try {
			// Must be read before `setTouchPinModel2`, which uses it to pick the broadcast
			// receiver or the polling thread. The same value decides what is torn down later.
			isSleepUseBroadcast = param.getBoolean("sleepBroadcast", false);
			Log.v(TAG, "sleepBroadcast:"+isSleepUseBroadcast);

			setTouchPinModel2(mContext, true);

			if (mTask != null) {
				mTask.interrupt(); //强制终止线程
			}
			mTask = null;

			// `desType` is narrowed to a byte, so -1 is passed as 0xFF.
			mTask = new TouchPedAsynTask(mContext, tempKeyIndex, param.getInt("pinblockType",3), keysType,
					(byte)desType, pan, param.getByteArray("random"), tempParam.getBoolean("encrypted",true), pedListener);
			mTask.start(); //开启线程


		} catch (Exception e) {
			e.printStackTrace();
			// On failure the touch mode is left and the singleton dropped before the error is
			// rethrown.
			endInputPin();
			throw new PINPADException(PINPADException.PINPAD_CODE_ERR_OTHER);
		}


	}

	/**
	 * Returns false only if `cancelPinInput` throws.
	 */
	public boolean endInputPin() {
		Log.d(TAG, "endInputPin()---");
		try {
			cancelPinInput();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Stops the task, restores the touch and status-bar state, and clears the task and singleton.
	 * After this, `initPed` must run again before `startPinInput`.
	 */
	private void cancelPinInput() {
		Log.d(TAG, "cancelPinInput()----");
		if(mTask!=null) {
			mTask.cancel();
			mTask.interrupted();
		}
		setTouchPinModel2(mContext, false);
        mTask = null;
        self = null;
	}

	/**
	 * Type 1 maps to E (confirm), 2 to C (cancel), 3 to B (delete), 4 to R (clear all), and any
	 * other type to N (numeric). Every entry, the last included, ends with "-".
	 */
	private String getAllBtnCoordStr(List<KeyCoorInfo> coorInfos) {
		StringBuffer sb = new StringBuffer();
		String tag = TAG_NUM;
		for (int i = 0; i < coorInfos.size(); i++) {
			int keyType = coorInfos.get(i).getType();
			if(keyType == 1){
				tag = TAG_CONF;
			}else if(keyType == 2){
				tag = TAG_CANCEL;
			}else if(keyType == 3){
				tag = TAG_DEL;
			}else if(keyType == 4){
				tag = TAG_DEL_ALL;
			}else {
				tag = TAG_NUM;
			}
			sb.append(getBtnCoordString(tag,coorInfos.get(i))
					+ SEPARATOR_HORIZONTAL_LINE);
		}
		return sb.toString();
	}


	/**
	 * get all button information
	 *
	 * @param tag
	 *            the button category - 0:numeric, 1:confirm, 2:cancel,
	 *            3:delete 4清除全部
	 * @param button
	 *            button information
	 *
	 */
	private String getBtnCoordString(String tag, KeyCoorInfo button) {
		// Builds "tag|Z|x1|y1|x2|y2"; the second field is always the default tag.
		StringBuffer str = new StringBuffer();
		str.append(tag + SEPARATOR_VERTICAL_LINE + TAG_DEF
				 + SEPARATOR_VERTICAL_LINE + getBtnCoordinate(button));
		return str.toString();
	}

	/**
	 * get all button information
	 *
	 * @param button
	 *            button information
	 * @return the button information
	 */
	private String getBtnCoordinate(KeyCoorInfo button) {
		StringBuffer str = new StringBuffer();
		str.append(button.getX1() + SEPARATOR_VERTICAL_LINE + button.getY1()
				+ SEPARATOR_VERTICAL_LINE + button.getX2()
				+ SEPARATOR_VERTICAL_LINE + button.getY2());
		return str.toString();
	}

	/**
	 * @param data
	 *            "N|0|0|1|160|349 "
	 * @return
	 */
	private Map<String,String> parseRandomKeyBoard(String data) {
		// Splits the reply on "-" and each entry on "|". Only numeric entries whose four
		// coordinates equal a stored key are kept, so confirm and cancel keys never appear in the
		// map. For example, "N|7|0|0|160|349" with key "k1" at those coordinates gives k1 -> "7".
		// An entry with fewer than six fields throws inside the try, and the entries parsed so far
		// are returned.
		Map<String,String> ret = new HashMap<String,String>();
		try {
			String[] array_list = data.split(SEPARATOR_HORIZONTAL_LINE);

			for(int i=0;i<array_list.length;i++){
				String[] array_val = array_list[i].split(SEPARATOR_VERTICAL_LINE_DE);

				for (int j = 0; j < keyCoorInfoList.size(); j++) {
					KeyCoorInfo tempKeyCoorInfo = keyCoorInfoList.get(j);
					if (tempKeyCoorInfo != null) {
						if ((tempKeyCoorInfo.getX1() + "").equals(array_val[2])
								&& (tempKeyCoorInfo.getY1() + "").equals(array_val[3])
								&& (tempKeyCoorInfo.getX2() + "").equals(array_val[4])
								&& (tempKeyCoorInfo.getY2() + "").equals(array_val[5])
								&& TAG_NUM.equals(array_val[0])) {//只区分，数字键值TAG_NUM
							ret.put(tempKeyCoorInfo.getKeyId(), array_val[1]);
							break;
						}
					}
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Set the password length
	 *
	 * @param len
	 *            the password length
	 */
	private  void setPinLength(byte[] len) {
		// Stores the count under "KeyLength" and each value under "Length0", "Length1" and so on.
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putInt("KeyLength", len.length);
		for (int index = 0; index < len.length; index++) {
			editor.putInt("Length" + index, len[index]);
		}
		editor.commit();
	}

	/**
	 * get the password length
	 *
	 * @return the password length
	 */
	private byte[] getPinLength() {
		byte[] len = null;
		if (mPreferences != null) {
			// -1 means nothing was saved, and the method returns null. It also returns null when
			// the preferences were never loaded.
			int keyLength = mPreferences.getInt("KeyLength", -1);
			if (keyLength == -1) { //没有
				return len;
			}
			len = new byte[keyLength];
			for (int index = 0; index < len.length; index++) {
				len[index] = (byte) mPreferences.getInt("Length" + index, -1);
			}
		}

		return len;
	}

	/**
	 * develop control setting interface
	 *
	 * @param flag
	 *           true :enable
	 * false :disable
	 */
	protected static void setTouchPinModel2(Context context,boolean flag){
		// true starts screen monitoring, saves the status-bar state, then forces the status bar,
		// home key and touch-use flags on. false releases the panel, stops monitoring, and
		// restores the saved status-bar state.
		Log.v(TAG, "setTouchPinModel("+flag+")");
		SoSDKManager k21Manager = (SoSDKManager) context.getSystemService("SoSDKService");
		try {
			if (flag == false){//如果不使用当前界面输入，则释放Ped资源

				Ped.getInstance().releaseTouchScreen();

				if(isSleepUseBroadcast){
					//使用休眠广播时，退出时需要释放广播
					context.unregisterReceiver(mPowerReceiver);
				}else {
					if (mPowerThread != null) {
						mPowerThread.stopRequested = true;
						mPowerThread.interrupt();
						mPowerThread = null;
					}
				}
			} else {
				if(isSleepUseBroadcast){
					//使用休眠广播时，注册广播
					context.registerReceiver(mPowerReceiver,getFilter());
				}else{
					// A thread can start only once. A stopped thread is dropped to null, so the
					// next enable builds a new one, and the NEW check avoids starting a running
					// thread again.
					if(mPowerThread == null){
						mPowerThread = new PowerMonitorThread();
					}
					if(mPowerThread.getState() == Thread.State.NEW){
						mPowerThread.start();
					}
				}
			}


			// The state is saved before it is overwritten, so disabling can restore it.
			if (flag) {
				getStatusBarState();//获取当前状态
			}
			Log.v(TAG, "set control to :"+flag);
			// true when enabling; when disabling, the state saved at the last enable.
			k21Manager.setStatusbarState(flag?flag:mStatusBarState);
			k21Manager.setKeyHomeState(flag);

			k21Manager.setK21UsingTP(flag); //Ped依赖
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (SDKException sdkException) {
			sdkException.printStackTrace();
		}
	}

	/**
	* \brief 解除系统自动锁屏
	* \details
	* 获取WakeLock，保持屏幕常亮
	* \return 无返回值
	*/
	private static PowerManager.WakeLock mWakeLock;
	/**
	 * Each call creates and acquires a new full wake lock and replaces the stored reference.
	 */
	private static void unlockSystemScreen() {
		// 用power service 获取锁
		PowerManager pManager = (PowerManager) mContext
				.getSystemService(Context.POWER_SERVICE);
		// 保持屏幕常亮
		mWakeLock = pManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK, "DPA");
		mWakeLock.acquire();

	}

	/**
	 * \brief 释放系统自动锁屏
	 * \details
	 * 释放已持有的WakeLock
	 * \return 无返回值
	 */
	private static void releaseScreenLock() {
		// Releases only a lock that is still held.
		if (mWakeLock != null && mWakeLock.isHeld()) { // 如果持有锁
				mWakeLock.release(); // 释放锁
				mWakeLock = null;
		}
	}

	// 获取状态栏当前状态
	private static boolean mStatusBarState = false;
	private static void getStatusBarState(){
		SoSDKManager k21Manager = (SoSDKManager) mContext.getSystemService("SoSDKService");
		try {
			mStatusBarState = k21Manager.getStatusbarState();
			Log.d(TAG, "status bar state="+mStatusBarState);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}


	/**
	 * compare the (pin) length
	 *
	 * @param pinLength1
	 * @param pinLength2
	 * @return
	 */
	private boolean comparePinLength(byte[] pinLength1, byte[] pinLength2) {
		// True only when both arrays are non-null, equal in length and equal element by element,
		// so {4,6} against {4,6} is true and against null is false.
		boolean ret = false;
		if (pinLength1 != null && pinLength2 != null) {
			if (pinLength1.length != pinLength2.length) {
				return false;
			}
			ret = true;
			for (int index = 0; index < pinLength1.length; index++) {
				if (pinLength1[index] != pinLength2[index]) {
					ret = false;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * display password length
	 *
	 * @param len
	 * @return
	 */
	private String showLength(byte[] len) {
		// Each value is followed by a space, so {4,6} gives "4 6 ".
		String info = "";
		for (int index = 0; index < len.length; index++) {
			info += len[index] + " ";
		}
		return info;
	}

	/**
	 * K21-Pro uses TP on/off screen settings
	 * Complete screen off-screen switch upon request
	 *            true :K21-Pro uses TP
	 * false :K21-Pro not use TP
	 */
	private static void switchTouchScreen(boolean isK21Screen) {
		// Sets the touch-use flag and waits 100 ms. It then calls `switchInterruptTouchScreen`
		// with 0 for true and 1 for false, and tells the running task to stop status reads while
		// the panel is released.
		Log.d(TAG, "switchTouchScreen: isK21Screen="+isK21Screen);
		try {
			setK21UsingTP(isK21Screen);
			Thread.sleep(100);
			Ped.getInstance().switchInterruptTouchScreen(isK21Screen?0:1);
			if(mTask!=null){
				mTask.setStopGetStatus(isK21Screen?false:true);
			}
		} catch (SDKException sdkException) {
			sdkException.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private static void setK21UsingTP(boolean isK21Screen){
		SoSDKManager k21Manager = (SoSDKManager) mContext.getSystemService("SoSDKService");
		try {
			// The current state is read only for logging.
			boolean k21UsingTPState = k21Manager.getK21UsingTPState();
			Log.d(TAG, "setK21UsingTP: isK21Screen="+isK21Screen+" state="+k21UsingTPState);
			k21Manager.setK21UsingTP(isK21Screen);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Screen states on off detection
	 * @return    Screen on/off states
	 */
	private static boolean getScreenPrepareStatus(){

		// Reads the driver file in 512-char chunks and looks for the state marker. "0" after the
		// marker means ready and returns true; any other character returns false. A missing marker
		// or an I/O error falls back to `PowerManager.isScreenOn`.
		String state = "0";
		char[] szBuf = new char[512];
		FileReader in = null;
		try
		{
			in = new FileReader("/proc/gt1x_debug");
			int len = 0;
			String filter = "EvretecTpState=";
			int status_addr = 0;
			String match = "";
			boolean found = false;
			while((len = in.read(szBuf)) != -1){
				match = new String(szBuf,0, len);
				if(match.contains(filter)) {
					status_addr = filter.length();
					// Only the single character after "EvretecTpState=" is read, so a state of more
					// than one digit is cut to its first digit. A marker split across two 512-char
					// reads is not found, and the PowerManager fallback is used.
					state = match.substring(match.indexOf(filter)+status_addr, match.indexOf(filter)+status_addr+1);
					Log.d(TAG, "getScreenStatus: state={" + state+ "}");
					found = true;
					break;
				}
			}
			if(!found){
				// 驱动文件中没有状态，改用PowerManager判断
				Log.e(TAG, "getScreenPrepareStatus: unsupport proc gt1x_debug, use PowerManager.isScreenOn");
				PowerManager pm = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
				in.close();
				isSupportProcFile = false;
				return pm.isScreenOn();
			}
			in.close();
			if(state.equalsIgnoreCase("0")){
				return true;
			}else{
				return false;
			}
		}
		catch (IOException e) {
			Log.e(TAG, "getScreenPrepareStatus: get state error, use PowerManager.isScreenOn");
			PowerManager pm = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
			try {
				in.close();
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}finally {
				in = null;
				// Because this return sits in finally, this path returns the `PowerManager` result
				// even if closing the reader throws.
				return pm.isScreenOn();
			}
		}
	}


	/**
	 * Used only when broadcasts are chosen; the receiver reacts to these two actions.
	 */
	private final static IntentFilter getFilter(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		return intentFilter;
	}


	private static PowerMonitorThread mPowerThread = null;
	/**
	 * Polls every 320 ms. The first screen-off turns panel use off once. After the screen comes
	 * on, each poll sets the touch-use flag, and each ready poll calls `switchTouchScreen(true)`.
	 * On the second ready poll `count` reaches 2, so the thread marks the panel active and rearms
	 * the screen-off handling; `count++>=0` is always true.
	 */
	private static class PowerMonitorThread extends Thread{

        private boolean touchActive = true;
		private boolean screenOffHandled = false;
		/**
		 * Set by `setTouchPinModel2(false)` together with an interrupt; the exception from an
		 * interrupted sleep is ignored, and the flag ends the loop.
		 */
		private boolean stopRequested = false;

		@Override
		public void run() {
			PowerManager pm = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
			int count = 0;
			while (!stopRequested) {
				boolean isScreenOn = pm.isScreenOn();

				if (!isScreenOn && !screenOffHandled) {
					screenOffHandled = true;
					touchActive = false;
					switchTouchScreen(false);
					count = 0;
				}
				if(stopRequested) break;

				if(isScreenOn && !touchActive){
					boolean isTopRefashEnd = getScreenPrepareStatus();
					setK21UsingTP(true);

					if (isTopRefashEnd && count++>=0) {
						switchTouchScreen(true);
						if (count==2){
							touchActive = true;
							screenOffHandled=false;
							count = 0;

						}
					}
				}

				if(stopRequested) break;
				try {
					Thread.sleep(320);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Runs each reaction on a new thread, because the screen-on path sleeps in a loop. That thread
	 * sets the touch-use flag at once, then polls every 280 ms and calls `switchTouchScreen(true)`
	 * on each ready result, stopping after the second.
	 */
	private static BroadcastReceiver mPowerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent) {
			String value = paramAnonymousIntent.getAction();
			Log.d(TAG, "onReceive: action="+value);
			if(Intent.ACTION_SCREEN_OFF.equals(value)){
				Log.e(TAG, "onReceive: screen off");
				Thread b = new Thread(new Runnable() {
					@Override
					public void run() {
						switchTouchScreen(false);
					}
				});
				b.start();

			}else if(Intent.ACTION_SCREEN_ON.equals(value)){
				Log.e(TAG, "onReceive: screen on");
				Thread tr = new Thread(new Runnable() {
					int count = 0;
					@Override
					public void run() {
						//立即设置tp
						setK21UsingTP(true);

						while(true) {
							boolean isTopRefashEnd = getScreenPrepareStatus();
							if (isTopRefashEnd && count++>=0) {
								switchTouchScreen(true);

								if (count==2){
									break;
								}
							}

							try {
								Thread.sleep(280);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}



					}
				});

				tr.start();
			}
		}
	};

	class KeyCoordRect {
		private String x1;
		private String y1;
		private String x2;
		private String y2;

		private byte type = 0; // normal button

		/**
		 * constructor
		 *
		 * @param coordRectStr
		 */
		public KeyCoordRect(String coordRectStr) {
			// Keeps fields 2 to 5 of a "tag|value|x1|y1|x2|y2" entry; fewer than six fields throws
			// `ArrayIndexOutOfBoundsException`.
			String[] arrBut = coordRectStr.split(SEPARATOR_VERTICAL_LINE_DE);
			this.x1 = arrBut[2];
			this.y1 = arrBut[3];
			this.x2 = arrBut[4];
			this.y2 = arrBut[5];
		}

		public String getX1() {
			return x1;
		}

		public void setX1(String x1) {
			this.x1 = x1;
		}

		public String getY1() {
			return y1;
		}

		public void setY1(String y1) {
			this.y1 = y1;
		}

		public String getX2() {
			return x2;
		}

		public void setX2(String x2) {
			this.x2 = x2;
		}

		public String getY2() {
			return y2;
		}

		public void setY2(String y2) {
			this.y2 = y2;
		}

		public void setType(byte type) {
			this.type = type;
		}

		public byte getType() {
			return type;
		}
	}

	
}
