/*
 * Wraps an EMV level-2 kernel behind a singleton that manages AID and public-key tables, runs a
 * card transaction and relays kernel prompts to an application callback. init must run first
 * because it creates the shared static EmvL2 that every other method reaches through getEmvApi.
 * beginExecuteProcess starts the kernel with an anonymous AsyncEmvCallback. Each prompt stores the
 * kernel's handler in a field and sends a Bundle to EMVL2Callback. The application then answers
 * through chooseAid, cardNoCheck, inputPin, identityCheck or riskManage, which pass the reply to
 * the stored handler and clear it.
 */
package com.evretec.smartposapi.emv.emvl2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evretec.command.a.a.a;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.emv2.AsyncEmvCallback;
import com.evretec.smartposapi.emv2.EmvL2;
import com.evretec.utils.ByteUtil;
import com.evretec.utils.DateUtil;
import com.evretec.utils.StringUtil;
import com.evretec.utils.TlvUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evretec.middleware.emvl2lib.EmvAid;
import evretec.middleware.emvl2lib.EmvAidCandidate;
import evretec.middleware.emvl2lib.EmvApi;
import evretec.middleware.emvl2lib.EmvCapk;
import evretec.middleware.emvl2lib.EmvStartProcessParam;
import evretec.middleware.emvl2lib.emvl2convert.AidParamConvert;
import evretec.middleware.emvl2lib.emvl2convert.AidParamPacket;
import evretec.middleware.emvl2lib.emvl2convert.CapkConvert;
import evretec.middleware.emvl2lib.emvl2convert.CapkPacket;

public class EmvFlow {

	private static final String TAG = "EMVL2";

	public static final String KEY_RESP_TPYE = "key_resp_type";
	/**
	 * Int keys named CALLBACKRESULT_CODE_* are passed as the first argument of
	 * EMVL2Callback.callback and tell the receiver which KEY_* entry the Bundle carries.
	 */
	public static final int CALLBACKRESULT_CODE_FIRST_RESULT = 0;

	/**
	 * 处理结果返回第一次处理结果，只包含一个DF75
	 */
	public static final String KEY_FIRST_RESULT = "key_first_result";
	/**
	 * Two-character hex codes carried under tag DF75 in the KEY_FIRST_RESULT TLV. processResult
	 * picks one of them from the kernel's integer result.
	 */
	public static final String RESULT_CODE_SUCCESS = "00";
	public static final String RESULT_CODE_ACCEPT = "01";
	public static final String RESULT_CODE_REFUSE = "02";
	public static final String RESULT_CODE_IC_ONLINE = "03";
	public static final String RESULT_CODE_RF_PBOC_ONLINE = "0A";
	public static final String RESULT_CODE_RF_QPBOC_ONLINE = "0F";
	public static final String RESULT_CODE_SUCCESS_IC_BALANCE = "0C";
	public static final String RESULT_CODE_SUCCESS_RF_BALANCE = "11";
	public static final String RESULT_CODE_AAC = "04";
	public static final String RESULT_CODE_SUCCESS_CARDLOG = "09";
	public static final String RESULT_CODE_GPO_FAIL = "F0";
	public static final String RESULT_CODE_SCRIPT_FAIL = "F1";
	public static final String RESULT_CODE_ARPC_FAIL = "F2";
	public static final String RESULT_CODE_CVM_FAIL = "F3";
	public static final String RESULT_CODE_APP_EXPIRED = "F4";
	public static final String RESULT_CODE_APP_INEFFECT = "F5";
	public static final String RESULT_CODE_AUTH_FAIL = "F6";
	public static final String RESULT_CODE_APP_BLOCK = "F7";
	public static final String RESULT_CODE_CANDIDATELIST_EMPTY = "F8";
	public static final String RESULT_CODE_PARA_ERR = "F9";
	public static final String RESULT_CODE_CARD_BLOCK = "FA";
	public static final String RESULT_CODE_COMMAND_FAIL = "FB";
	public static final String RESULT_CODE_CANCEL = "FC";
	public static final String RESULT_CODE_CARD_REMOVED = "FD";
	public static final String RESULT_CODE_OTHER_INTERFACE = "FE";
	public static final String RESULT_CODE_SUCCESS_EC_OFFLINE_ACCEPT = "0D";
	public static final String RESULT_CODE_SUCCESS_EC_OFFLINE_REFUSE = "0E";
	public static final String RESULT_CODE_FAILD = "FF";

	/*
	 * 选择应用交易
	 */
	public static final String KEY_CHOOSE_APP = "key_choose_app";
	public static final int CALLBACKRESULT_CODE_CHOOSE_AID = 1;

	/*
	 * 持卡人确认：确认卡号使用
	 */
	public static final String KEY_CARDNO_CHECK = "key_cardno_check";
	public static final int CALLBACKRESULT_CODE_CARDNO_CHECK = 2;

	/*
	 * pin输入
	 */
	public static final String KEY_PIN_TYPE = "key_pin_type";
	public static final String KEY_PIN_TIMEOUT = "key_pin_timeout";
	public static final int CALLBACKRESULT_CODE_INPUT_PIN = 3;
	public static final String PINTYPE_CODE_OFFLINE = "01";
	public static final String PINTYPE_CODE_LASTOFFLINE = "02";
	public static final String PINTYPE_CODE_ONLINE = "03";
	public static final String PINTYPE_CODE_EC_ONLINE = "04";

	/*
	 * 证件识别
	 */
	public static final String KEY_ID_CHECK = "key_id_check";
	public static final int CALLBACKRESULT_CODE_ID_CHECK = 4;

	/*
	 * 风险管理
	 */
	public static final String KEY_RISK_MANAGE = "key_risk_manage";
	public static final int CALLBACKRESULT_CODE_RISK_MANAGE = 5;

	/*
	 * 读取卡片日志
	 */
	public static final String KEY_GET_CARDLOG = "key_get_cardlog";
	public static final int CALLBACKRESULT_CODE_GET_CARDLOG = 6;

	public static final String KEY_LEFT_TIME = "key_left_times";

	/**
	 * 首选标志
	 */
	public static final String KEY_IS_FIRST = "key_is_first";

	/**
	 * Lazily created by getInstance, so every caller shares the same handler fields below.
	 */
	private static EmvFlow self = null;

	/**
	 * Each handler field holds the kernel's pending request from the latest prompt. The matching
	 * answer method uses it once and sets it back to null, so a repeated answer is ignored.
	 */
	private EmvL2.PanConfirmHandler panConfirmHandler = null;
	private EmvL2.GetPinHandler getPinHandler = null;
	private EmvL2.AidSelectHandler aidSelectHandler = null;
	private EmvL2.TermRiskManageHandler termRiskManageHandler = null;
	private EmvL2.LcdMsgHandler lcdMsgHandler = null;
	private EmvL2.CertConfirmHandler certConfirmHandler = null;
	private EmvL2.AccountTypeSelectHandler accountTypeSelectHandler = null;
	private EmvL2.IssuerReferenceHandler issuerReferenceHandler = null;

	/**
	 * Static and replaced on each init call. Every other method dereferences it, so init must come
	 * first.
	 */
	private static EmvL2 mEmvL2;

	private EmvFlow() {
	}

	public static EmvFlow getInstance() {
		if (self == null) {
			self = new EmvFlow();
		}
		return self;

	}

	/**
	 * Builds a new EmvL2 from the context and string and returns its init status unchanged.
	 */
	public int init(Context context, String energyCharging) {
		mEmvL2 = new EmvL2(context, energyCharging);
		return mEmvL2.init();
	}

	public EmvApi getEmvApi() {
		return mEmvL2.getEmvApi();
	}

	/**
	 * 不执行任何操作
	 * 
	 * @return 始终返回true
	 */
	public boolean setParam(byte[] param) throws SDKException {
		return true;
	}

	/**
	 * 对EMV AID进行操作
	 * 
	 * @param type AID操作类型：1-清除；2-添加；3-删除
	 * @param data AID数据，添加或删除时有效
	 * @return true/false
	 * @throws SDKException 传参异常
	 */
	public boolean operateAID(byte type, String data) throws SDKException {
		// An add with empty data throws before the switch. A delete with empty data only returns
		// false, and a clear ignores data.
		if (type == 2 && StringUtil.isEmpty(data)) {
			throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
		}
		int ret = -1;
		switch (type) {
		case 1:
			ret = mEmvL2.getEmvApi().clearAids();
			break;
		case 2:
			if (StringUtil.isEmpty(data)) {
				return false;
			}
			// The hex TLV string is converted into an EmvAid by the library converter before it is
			// registered.
			AidParamConvert convert = new AidParamConvert(data);
			EmvAid aid = convert.getData();
			ret = mEmvL2.getEmvApi().addAid(aid);
			break;
		case 3:
			if (StringUtil.isEmpty(data)) {
				return false;
			}
			ret = mEmvL2.getEmvApi().deleteAid(
					StringUtil.hexStr2Bytes(data));
			break;
		default:
			return false;
		}
		// Any non-zero status from the kernel API, including the initial -1 for unknown types,
		// yields false.
		return ret == 0;
	}

	/**
	 * 查询终端支持的EMV AID 的TLV串
	 * 
	 * @return AID，无AID时返回null
	 * @throws SDKException 传参异常
	 */
	public String[] getAID() throws SDKException {
		String[] result = null;
		int aidnum = mEmvL2.getEmvApi().getAidsNum();
		// A count of zero or less leaves result null rather than an empty array.
		if (aidnum > 0) {
			result = new String[aidnum];
			for (int i = 0; i < aidnum; i++) {
				EmvAid aid = mEmvL2.getEmvApi().getAid(i);
				AidParamPacket packet = new AidParamPacket(aid);
				// Each stored AID is repacked into bytes and returned as a hex string, so entries
				// keep the kernel's index order.
				result[i] = StringUtil.byte2HexStr(packet.packet());
			}
		}
		return result;
	}

	/**
	 * 查询终端支持的 EMV 公钥的TLV 串
	 * 
	 * @return RID，无公钥时返回null
	 * @throws SDKException 传参异常
	 */
	public String[] getRID() throws SDKException {
		String[] result = null;
		int ridnum = mEmvL2.getEmvApi().getCapksNum();
		if (ridnum > 0) {
			result = new String[ridnum];
			// Same approach as getAID, but for the public keys held by the kernel.
			for (int i = 0; i < ridnum; i++) {
				EmvCapk capk = mEmvL2.getEmvApi().getCapk(i);
				CapkPacket packet = new CapkPacket(capk);
				result[i] = StringUtil.byte2HexStr(packet.packet());
			}
		}
		return result;
	}

	/**
	 * 对EMV RID 进行操作
	 * 
	 * @param type EMV RID 操作类型：1-清除；2-添加；3-删除
	 * @param data RID 数据，删除时需含9F06和9F22
	 * @return true/false
	 * @throws SDKException 传参异常
	 */
	public boolean operateRID(byte type, String data) throws SDKException {
		// Mirrors operateAID: only add rejects empty data with an exception.
		if (type == 2 && StringUtil.isEmpty(data)) {
			throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
		}
		int ret = -1;
		switch (type) {
		case 1:
			ret = mEmvL2.getEmvApi().clearCapk();
			break;
		case 2:
			if (StringUtil.isEmpty(data)) {
				return false;
			}
			CapkConvert rid = new CapkConvert(data);
			ret = mEmvL2.getEmvApi().addCapk(rid.getCapk());
			break;
		case 3:
			if (StringUtil.isEmpty(data)) {
				return false;
			}
			// Delete needs both the 9F06 value and the 9F22 index from the TLV. If either is
			// missing, the method returns false without calling the kernel.
			Map<String, String> cap = TlvUtil.tlvToMap(data);
			String key = cap.get("9F06");
			String value = cap.get("9F22");
			if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
				return false;
			}
			// 9F22 is read as base-16, so "0A" becomes 10. A non-hex value makes Integer.valueOf
			// throw NumberFormatException.
			ret = mEmvL2.getEmvApi().deleteCapk(
					StringUtil.hexStr2Bytes(key),
					Integer.valueOf(value, 16));
			break;
		default:
			return false;
		}
		return ret == 0;
	}

	/**
	 * 交易二次授权
	 * 
	 * @param status 联机状态 00,表示联机成功 01,表示联机失败
	 * @param data 联机数据域
	 * @return 二次授权结果，状态 01 批准，02 拒绝
	 * @throws Exception
	 */
	public TwiceAuthorResult twiceAuthorization(String status, String data)
			throws Exception {
		// "00" maps to operation 1 and "01" to 3. Any other status, including null, maps to 2.
		int optType = "00".equals(status) ? 1 : ("01".equals(status) ? 3 : 2);
		// Null data is sent to the kernel as an empty TLV array instead of null.
		byte[] tlv = new byte[0];
		if (data != null) {
			tlv = StringUtil.hexStr2Bytes(data);
		}
		int ret = mEmvL2.getEmvApi().onlineProcess(optType, tlv);
		TwiceAuthorResult res = new TwiceAuthorResult();
		// Only kernel returns 1 and 13 count as approved ("01"), the same values processResult
		// maps to accept codes. The TLV in the result is always empty.
		res.setStatus(ret == 1 || ret == 13 ? "01" : "02");
		res.setTlv("");
		return res;
	}

	/**
	 * 结束PBOC
	 * 
	 * @return true
	 * @throws SDKException 传参异常
	 */
	public boolean endPBOC() throws SDKException {
		mEmvL2.getEmvApi().restProcess();
		return true;
	}

	/**
	 * 开始执行PBOC 处理流程
	 * 
	 * @param pbocData pboc参数
	 * @param callback 回调监听
	 * @throws SDKException 传参异常
	 */
	public void beginExecuteProcess(final PBOCData pbocData,
			final EMVL2Callback callback) throws SDKException {

		if (pbocData == null) {
			// A null argument raises RuntimeException, not the declared SDKException.
			throw new RuntimeException("pbocData not null");
		}

		EmvStartProcessParam param = new EmvStartProcessParam();
		param.mCashbackAmt = pbocData.getOtherAmount();
		// Input type 2 selects channel 0, and every other input type selects 1. getECBalance
		// relies on this by passing 2 for contact and 4 for contactless.
		param.mChannelType = pbocData.getInputType() == 2 ? 0 : 1;
		param.mIsQpbocForceOnline = pbocData.isMandatoryOnline();
		param.mIsSupportEC = pbocData.isSupportEC();
		// The getters cross over here: transFlow feeds mProcType, processType feeds mTransType,
		// and transType feeds tag 9C. Keep this pairing when changing PBOCData.
		param.mProcType = pbocData.getTransFlow();
		param.mTransAmt = pbocData.getAmount();
		// Date and time strings are packed from hex text, so "123045" becomes the bytes 0x12 0x30
		// 0x45.
		param.mTransDate = StringUtil.hexStr2Bytes(pbocData.getTradeDate());
		param.mTransTime = StringUtil.hexStr2Bytes(pbocData.getTradeTime());
		param.mTransType = pbocData.getProcessType();
		param.mTag9CValue = pbocData.getTransType();
		param.mSeqNo = pbocData.getSerialNumber();

		mEmvL2.startProcess(param, new AsyncEmvCallback() {
			@Override
			public void panCofirm(byte[] pan, EmvL2.PanConfirmHandler handler) {
				// The handler is stored even with a null callback, so the kernel can still be
				// answered later through cardNoCheck.
				panConfirmHandler = handler;
				if (callback != null) {
					Bundle result = new Bundle();
					result.putString(KEY_CARDNO_CHECK,
							StringUtil.byte2HexStr(pan));
					callback.callback(CALLBACKRESULT_CODE_CARDNO_CHECK, result);
				}
			}

			@Override
			public void getPin(int type, EmvL2.GetPinHandler handler) {
				getPinHandler = handler;
				if (callback != null) {
					Bundle result = new Bundle();
					// The kernel's PIN type is formatted as two decimal digits, so 3 becomes "03",
					// which is PINTYPE_CODE_ONLINE. The timeout is fixed at 60.
					result.putString(KEY_PIN_TYPE,
							String.format("%02d", type));
					result.putInt(KEY_PIN_TIMEOUT, 60);
					callback.callback(CALLBACKRESULT_CODE_INPUT_PIN, result);
				}
			}

			@Override
			public void aidSelect(EmvAidCandidate[] aids, int index,
					EmvL2.AidSelectHandler handler) {
				aidSelectHandler = handler;
				if (callback != null) {
					Bundle result = new Bundle();
					StringBuffer buffer = new StringBuffer();
					// Each candidate contributes its preferred name, else its label, else its AID
					// bytes, followed by "|". A candidate with all three null adds nothing, so the
					// list can hold fewer entries than aids.length. The bytes are decoded with the
					// platform default charset.
					for (int i = 0; i < aids.length; i++) {
						if (aids[i].mPreferredName != null) {
							buffer.append(new String(aids[i].mPreferredName)
									+ "|");
						} else if (aids[i].mLabel != null) {
							buffer.append(new String(aids[i].mLabel) + "|");
						} else if (aids[i].mAid != null) {
							buffer.append(new String(aids[i].mAid) + "|");
						}
					}
					result.putString(KEY_CHOOSE_APP, buffer.toString());
					// KEY_IS_FIRST is true only when the kernel's suggested index is 0.
					if (index == 0) {
						result.putBoolean(KEY_IS_FIRST, true);
					} else {
						result.putBoolean(KEY_IS_FIRST, false);
					}
					callback.callback(CALLBACKRESULT_CODE_CHOOSE_AID, result);
				}

			}

			@Override
			public void termRiskManager(byte[] pan, int panSeqNo,
					EmvL2.TermRiskManageHandler handler) {
				termRiskManageHandler = handler;
				if (callback != null) {
					Bundle result = new Bundle();
					Map<String, String> data = new HashMap<String, String>();
					data.put("5A", StringUtil.byte2HexStr(pan));
					// The sequence number is written as two decimal digits, so 1 becomes "01". The
					// TLV holds 5A with the PAN in hex plus 5F34. riskManage later completes this
					// request.
					data.put("5F34", String.format("%02d", panSeqNo));
					result.putString(KEY_RISK_MANAGE, TlvUtil.mapToTlvStr(data));
					callback.callback(CALLBACKRESULT_CODE_RISK_MANAGE, result);
				}
			}

			@Override
			public void issuerReference(byte[] pan,
					EmvL2.IssuerReferenceHandler handler) {
				// Stored only. No Bundle is sent, so the application is not notified of this
				// prompt.
				issuerReferenceHandler = handler;

			}

			@Override
			public void accountTypeSelect(EmvL2.AccountTypeSelectHandler handler) {
				accountTypeSelectHandler = handler;

			}

			@Override
			public void certConfirm(int type, byte[] num,
					EmvL2.CertConfirmHandler handler) {
				certConfirmHandler = handler;
				if (callback != null) {
					Bundle result = new Bundle();
					Map<String, String> data = new HashMap<String, String>();
					// The certificate type goes into 9F62 as plain decimal text without padding,
					// so 1 becomes "1". The certificate number goes into 9F61 as hex.
					data.put("9F62", "" + type);
					data.put("9F61", StringUtil.byte2HexStr(num));
					result.putString(KEY_ID_CHECK, TlvUtil.mapToTlvStr(data));
					callback.callback(CALLBACKRESULT_CODE_ID_CHECK, result);
				}
			}

			@Override
			public void lcdMsg(byte[] firstMsg, byte[] secondMsg, boolean flag, int value,
					EmvL2.LcdMsgHandler handler) {
				lcdMsgHandler = handler;

			}

			@Override
			public void processResult(int result) {
				// Unmapped results, including -1, fall back to the low byte in hex, so -1 becomes
				// byte 0xFF. -14 is the only negative value with its own code.
				String code = "";
				switch (result) {

				case 1:
					code = RESULT_CODE_ACCEPT;
					break;

				case 2:
					code = RESULT_CODE_REFUSE;
					break;

				case 3:
					code = RESULT_CODE_IC_ONLINE;
					break;

				case 12:
					code = RESULT_CODE_SUCCESS_IC_BALANCE;
					break;

				case 13:
					code = RESULT_CODE_SUCCESS_EC_OFFLINE_ACCEPT;
					break;
				case 14:
					code = RESULT_CODE_SUCCESS_EC_OFFLINE_REFUSE;
					break;
				case 15:
					code = RESULT_CODE_RF_QPBOC_ONLINE;
					break;
				case 17:
					code = RESULT_CODE_SUCCESS_RF_BALANCE;
					break;

				case -1:
					code = StringUtil.byte2HexStr(new byte[] { (byte) result });
					break;

				case -14:
					code = RESULT_CODE_OTHER_INTERFACE;
					break;

				default:
					code = StringUtil.byte2HexStr(new byte[] { (byte) result });
					break;
				}

				// The Bundle is built before the null check, but it is delivered only when a
				// callback exists.
				Bundle resultBnd = new Bundle();
				Map<String, String> data = new HashMap<String, String>();
				data.put("DF75", code);
				resultBnd.putString(KEY_FIRST_RESULT,
						TlvUtil.mapToTlvStr(data));

				if (callback != null) {
					callback.callback(CALLBACKRESULT_CODE_FIRST_RESULT,
							resultBnd);
				}

			}

			@Override
			public void confirmEC(EmvL2.ConfirmEcHandler handler) {
			}
		});
	}

	/**
	 * 获取 TAG 的数据
	 * 
	 * @param data 数据，DF35 中为要读取的TAG
	 * @return 返回TLV格式的数据
	 * @throws SDKException 传参异常
	 */
	public byte[] getTLVData(byte[] data) throws SDKException {
		byte[] ret = null;
		// Only tag DF35 is read from the input. Its hex value becomes the tag list, which getTag
		// then reads from the kernel (type 1).
		Map<String, String> tlv = TlvUtil.tlvToMap(data);
		String val = tlv.get("DF35");
		ret = StringUtil.hexStr2Bytes(val);
		return getTag(ret, 1);
	}

	/**
	 * 查询电子现金余额
	 *
	 * @param flag 0 接触式余额查询
	 *            1 非接触式余额查询
	 * @return 余额结果的TLV映射（含DF75、9F51、9F79），无法取得时返回null
	 * @throws SDKException 传参异常
	 */
	public Map<String, String> getECBalance(final byte flag)
			throws SDKException {
		PBOCData pbocData = new PBOCData();
		// Builds a zero-amount transaction with fixed merchant fields. Flag 1 selects contactless
		// input type 4 and flow 2, and any other flag selects contact input type 2 and flow 0.
		pbocData.setAmount(0L);
		pbocData.setOtherAmount(0L);
		pbocData.setInputType(flag == 1 ? 4 : 2);
		pbocData.setSupportEC(true);
		pbocData.setMandatoryOnline(false);
		pbocData.setTransFlow(flag == 1 ? 2 : 0);
		pbocData.setProcessType((byte) 1);
		pbocData.setMerchantId("123456789012345");
		pbocData.setMerchantName("电子现金余额");
		pbocData.setTerminalId("000001");
		pbocData.setTradeDate(DateUtil.getCurDateStr("yyyyMMdd"));
		pbocData.setTradeTime(DateUtil.getCurDateStr("HHmmss"));
		// The callback reads the first result but stores nothing, so the returned map comes only
		// from the bytes fetched below.
		beginExecuteProcess(pbocData, new EMVL2Callback() {
			@Override
			public void callback(int key, Bundle result) {
				if (key == CALLBACKRESULT_CODE_FIRST_RESULT) {
					String firsRsp = result.getString(KEY_FIRST_RESULT);
					Map<String, String> tlv = TlvUtil.tlvToMap(firsRsp);
					String code = tlv.get("DF75");
					if (RESULT_CODE_SUCCESS_RF_BALANCE.equals(code)) {

					} else if ("0c".equals(code)) {

					}

				}
			}
		});

		// The bytes returned here are turned into hex and parsed as TLV. A flag other than 0 or 1
		// can never pass the code check, so it always yields null.
		byte[] dataFromSDK = a.a().a(flag);
		if (dataFromSDK != null) {
			Map<String, String> tlv = TlvUtil.tlvToMap(
					StringUtil.byte2HexStr(dataFromSDK));
			String code = tlv.get("DF75");
			if (("0C".equals(code) && flag == 0)
					|| ("11".equals(code) && flag == 1)) {
				// 当流程结果值为0x0C且卡片接触方式为接触式或当流程结果值为0x11且卡片接触方式为非接触式时
				// -- 可判定为需要提取电子现金余额
				if (!StringUtil.isEmpty(tlv.get("9F51"))
						&& !StringUtil.isEmpty(tlv.get("9F79"))) {
					// 结果中含有9F51和9F79
					return tlv;
				}
			}
		}

		return null;
	}

	/**
	 * 获取IC 交易日志
	 * 
	 * @param flag 标志
	 * @param logType 查询日志类型
	 * @param callback 回调监听
	 * @return 底层处理结果
	 * @throws SDKException 传参异常
	 */
	public boolean getTranLog(final byte flag, final byte logType,
			final EMVL2Callback callback) throws SDKException {

		// Calls startGetIccLog with 10 before the retrieval call, whose boolean is returned as the
		// result.
		mEmvL2.getEmvApi().startGetIccLog(10);

		return a.a().a(flag, logType, callback);
	}

	/**
	 * 不执行任何操作
	 * 
	 * @return 始终返回true
	 * @throws SDKException 传参异常
	 */
	public boolean clearLog() throws SDKException {
		return true;
	}

	/**
	 * 获取TAG
	 * 
	 * @param tags TAG
	 * @param type 0: 逐个从卡片读取 其他: 从内核读取
	 * @return TAG 数据，tags 为null时返回null
	 * @throws SDKException 传参异常
	 */
	public byte[] getTag(byte[] tags, int type) throws SDKException {
		byte[] result = null;
		// A null tag list returns null before anything reaches the kernel.
		if (tags == null) {
			return null;
		}
		List<Integer> tagList = evretec.middleware.b.a.a(tags);
		// Type 0 queries the card once per tag and concatenates the values in list order. Any
		// other type asks the kernel for all tags in one call, with 1024 as the buffer argument.
		if (type == 0) {
			for (int i = 0; i < tagList.size(); i++) {
				int tag = tagList.get(i);
				byte[] value = mEmvL2.getEmvApi().getDataFromIcc(tag);
				result = ByteUtil.append(result, value);
			}

		} else {
			int[] tagss = new int[tagList.size()];
			for (int i = 0; i < tagList.size(); i++) {
				tagss[i] = tagList.get(i);
			}

			result = mEmvL2.getEmvApi().getKernelData(tagss, 1024);

		}

		return result;
	}

	/**
	 * 不执行任何操作
	 * 
	 * @return 始终返回true
	 * @throws SDKException 传参异常
	 */
	public boolean setTag(byte[] type, byte[] tags) throws SDKException {
		return true;
	}

	/**
	 * 不执行任何操作
	 * 
	 * @param callback 回调监听
	 */
	public void setCallback(EMVL2Callback callback) {
	}

	/**
	 * 选择AID
	 * 
	 * @param flag 01：选择 index 对应的AID，其他：取消
	 * @param index 所选AID 候选列表中的序号，从 0 开始
	 * @return true
	 * @throws SDKException 传参异常
	 */
	public boolean chooseAid(byte flag, int index) throws SDKException {
		if (aidSelectHandler != null) {
			// Only flag 1 forwards the index. Any other flag sends -1 to the kernel, and the
			// handler is cleared either way.
			if (flag == 1) {
				aidSelectHandler.onAidSelect(index);
			} else {
				aidSelectHandler.onAidSelect(-1);
			}
			aidSelectHandler = null;
		}
		return true;
	}

	/**
	 * 卡号校验结果
	 * 
	 * @param flag 确认结果，直接交给内核
	 * @return true
	 * @throws SDKException 传参异常
	 */
	public boolean cardNoCheck(byte flag) throws SDKException {
		if (panConfirmHandler != null) {
			// The flag byte goes straight to the kernel. Without a pending prompt the call does
			// nothing but still returns true.
			panConfirmHandler.onPanConfirm(flag);
			panConfirmHandler = null;
		}
		return true;
	}

	/**
	 * 密码输入结果
	 * 
	 * @param flag 标志
	 * @param check 批示
	 * @param digit 密码位数，0-8
	 * @param data 密码数据
	 * @param data1 交给内核的密码数据
	 * @param data2 输入结果 1：完成 2：对应内核结果-2 其他：对应内核结果-7
	 * @return 密码位数不在0-8时返回false，否则返回true
	 * @throws SDKException 传参异常
	 */
	public boolean inputPin(byte flag, byte check, byte digit, String data, String data1, byte data2)
			throws SDKException {
		// The digit check runs first, so an out-of-range count returns false and leaves a pending
		// PIN request unanswered.
		if (digit < 0 || digit > 8) {
			return false;
		}
		if (getPinHandler != null) {
			int type = 0;
			// Result 1 maps to 0, 2 maps to -2, and everything else, including 0, maps to -7.
			switch (data2) {
			case 1:
				type = 0;
				break;
			case 2:
				type = -2;
				break;
			default:
				type = -7;
				break;
			}
			// data1 is handed to the kernel as GBK-encoded bytes.
			getPinHandler.onGetPin(type, StringUtil.str2bytesGBK(data1));
			getPinHandler = null;
		}
		return true;

	}

	/**
	 * 证件检查
	 * 
	 * @param cardType 检查结果，00 按 01 处理
	 * @return true
	 * @throws SDKException 传参异常
	 */
	public boolean identityCheck(byte cardType) throws SDKException {
		if (certConfirmHandler != null) {
			// 0 is sent as 1. Other bytes are widened with their sign, so 0x80 arrives as -128.
			if (cardType == 0) {
				certConfirmHandler.onCertConfirm(1);
			} else {
				certConfirmHandler.onCertConfirm(cardType);

			}
			certConfirmHandler = null;
		}
		return true;
	}

	/**
	 * 风控结果处理
	 * 
	 * @param result 批示
	 * @param threshold 阀值
	 * @return true
	 * @throws SDKException 传参异常
	 */
	public boolean riskManage(byte result, long threshold) throws SDKException {
		if (termRiskManageHandler != null) {
			// The kernel receives threshold first and the result byte second, the reverse of this
			// method's parameter order.
			termRiskManageHandler.onTermRiskManager(threshold, result);
			termRiskManageHandler = null;
		}
		return true;
	}

}
