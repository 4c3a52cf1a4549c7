/*
 * Wraps an EMV level-2 kernel behind one shared object. init loads the kernel for a package path,
 * and edits to AIDs, CAPKs or the terminal config each rerun init so the kernel reloads. A
 * transaction starts with beginExecuteProcess. The kernel then calls back step by step: each
 * callback stores its kernel handler in a field and sends a Bundle to the caller's EMVL2Callback.
 * The caller answers through chooseAid, cardNoCheck, inputPin, riskManage and the other answer
 * methods, each of which feeds the stored handler and clears it. The inProcess, resetPboc and
 * temp* fields let a new request abort a running transaction and start once the old one reports
 * its result.
 */
package com.evretec.smartposapi.emv.emvflow;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.evretec.exception.PINPADException;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.card.CardTimerTask;
import com.evretec.smartposapi.emv.emvl2.EMVL2Callback;
import com.evretec.smartposapi.emv.emvl2.ICCardLog;
import com.evretec.smartposapi.emv.emvl2.PBOCData;
import com.evretec.smartposapi.emv.emvl2.TwiceAuthorResult;
import com.evretec.smartposapi.emv2.AsyncEmvCallback;
import com.evretec.smartposapi.emv2.EmvL2;
import com.evretec.smartposapi.emv2.EmvOnlineResult;
import com.evretec.smartposapi.emv2.SyncEmvCallback;
import com.evretec.smartposapi.icc.Icc;
import com.evretec.smartposapi.ped.Ped;
import com.evretec.utils.ByteUtil;
import com.evretec.utils.CommonUtil;
import com.evretec.utils.FileUtils;
import com.evretec.utils.HexUtil;
import com.evretec.utils.StringUtil;
import com.evretec.utils.TlvUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import evretec.middleware.emvl2lib.EmvAid;
import evretec.middleware.emvl2lib.EmvAidCandidate;
import evretec.middleware.emvl2lib.EmvApi;
import evretec.middleware.emvl2lib.EmvCallbackGetPinResult;
import evretec.middleware.emvl2lib.EmvCapk;
import evretec.middleware.emvl2lib.EmvRiskManageResult;
import evretec.middleware.emvl2lib.EmvStartProcessParam;
import evretec.middleware.emvl2lib.EmvTermConfig;
import evretec.middleware.emvl2lib.emvl2convert.AidParamConvert;
import evretec.middleware.emvl2lib.emvl2convert.AidParamPacket;
import evretec.middleware.emvl2lib.emvl2convert.CapkConvert;
import evretec.middleware.emvl2lib.emvl2convert.CapkPacket;
import evretec.middleware.tlv.Tlv;
import evretec.middleware.tlv.TlvUnit;

/**
 * Transaction state lives in instance fields that both the kernel callbacks and the caller's
 * answer methods read and write, so each handler field holds only the most recent request of its
 * kind.
 */
public class EMVL2 {

	private static final String TAG = "EMVL2";
	private String packageName = null;
	private Context context = null;
	/**
	 * Null until init runs; most public methods return false, null or -1 while it is null.
	 */
	private static EmvL2 mEmvL2 = null;
	/**
	 * Set by resetPboc() to mark the running transaction as aborted; processResult then resets the
	 * kernel and closes the card instead of reporting a result, and clears the flag again.
	 */
	private boolean resetPboc =false;
	/**
	 * Handlers the kernel is waiting on: a callback stores its handler here, and the matching
	 * answer method or resetPboc() calls it and sets the field back to null, so a second answer
	 * finds nothing to call.
	 */
	private EmvL2.PanConfirmHandler panConfirmHandler = null;
	private EmvL2.GetPinHandler getPinHandler = null;
	private EmvL2.AidSelectHandler aidSelectHandler = null;
	private EmvL2.TermRiskManageHandler termRiskManageHandler = null;
	private EmvL2.LcdMsgHandler lcdMsgHandler = null;
	private EmvL2.CertConfirmHandler certConfirmHandler = null;
	private EmvL2.AccountTypeSelectHandler accountTypeSelectHandler = null;
	private EmvL2.IssuerReferenceHandler issuerReferenceHandler = null;
	private EmvL2.ConfirmEcHandler confirmEcHandler = null;
	private EmvL2.ConfirmTransTypeHandler confirmTransTypeHandler = null;
	/**
	 * Set when the kernel asks for PIN type 3; it makes inputPin keep an encrypted PIN block in
	 * encryptPin, which processResult reports under tag DF36.
	 */
	private boolean onlinePin = false;
	private String encryptPin = null;
	/**
	 * True from startNewProcess until the kernel's processResult; endPBOC, setParam and
	 * beginExecuteProcess behave differently while it is set.
	 */
	private boolean inProcess = false;
	/**
	 * A transaction requested while another was running; processResult of the old one starts it
	 * when tempProcess is set, and a later request replaces an earlier queued one.
	 */
	private PBOCData tempPbocdata = null;
	private EMVL2Callback tempEmvl2Callback = null;
	private boolean tempProcess = false;
	/**
	 * Automatic answer for the EC prompt when callBackEC is false: 0 when supported, 1 when not.
	 */
	private boolean mIsSupportEC;
	/**
	 * Copied from PBOCData at each start; when true the EC and trans-type prompts go to the caller
	 * instead of being answered automatically.
	 */
	private boolean callBackEC = false;
	private boolean callbackConfirmTransType = false;
	/**
	 * Default transaction type from the last confirmTransType callback, handed back by resetPboc;
	 * -1 means none is pending.
	 */
	private int oldTransType = -1;
	/**
	 * TLV passed to setParam during a transaction, applied at the start of the next one and then
	 * cleared.
	 */
	private byte[] tempParam = null;
	
	////CALLBACK CODE////////
	/**获取第一次结果*/
	public static final int CALLBACKRESULT_CODE_FIRST_RESULT=0;
	/**应用选择*/
	public static final int CALLBACKRESULT_CODE_CHOOSE_AID=1;
	/** 卡号确认 */
	public static final int CALLBACKRESULT_CODE_CARDNO_CHECK = 2;
	/** 输入PIN */
	public static final int CALLBACKRESULT_CODE_INPUT_PIN = 3;
	/** 持卡人证件核对 */
	public static final int CALLBACKRESULT_CODE_ID_CHECK = 4;
	/** 终端风险控制 */
	public static final int CALLBACKRESULT_CODE_RISK_MANAGE = 5;
	/**获取交易日志*/
	public static final int CALLBACKRESULT_CODE_GET_CARDLOG=6;
	/** 是否使用电子现金 */
	public static final int CALLBACKRESULT_CODE_USE_EC = 7;
	/** 执行交易的类型确认 */
	public static final int CALLBACKRESULT_CODE_CONFIRM_TRANS_TYPE = 8;
	
	
	//////PARAM KEY/////////////
	/**EMV L2回调需要的参数*/
	public static final String KEY_FIRST_RESULT = "key_first_result";
	

	/**交易第一个应用选中结果code*/
	public static final String KEY_FIRST_RESULT_NUMBER="key_first_result_number";
	
	/**返回码*/
	public static final String KEY_RESP_TPYE="key_resp_type";
	/**是否是第一个*/
	public static final String KEY_IS_FIRST="key_is_first";
	
	/**应用选择*/
	public static final String KEY_CHOOSE_APP="key_choose_app";
	/**应用选择*/
	public static final String KEY_CHOOSE_APP_AID="key_choose_app_aid";
	/** 卡号确认 */
	public static final String KEY_CARDNO_CHECK = "key_cardno_check";
	/** 输入PIN */
	public static final String KEY_PIN_TYPE = "key_pin_type";
	/** 输入PIN画面等待超时时间,单位为秒 */
	public static final String KEY_PIN_TIMEOUT = "key_pin_timeout";
	/**剩余输入次数*/
	public static final String KEY_LEFT_TIME="key_left_times";
	/** 持卡人证件核对 */
	public static final String KEY_ID_CHECK = "key_id_check";
	/** 终端风险控制 */
	public static final String KEY_RISK_MANAGE = "key_risk_manage";
	/**获取交易日志*/
	public static final String KEY_GET_CARDLOG="key_get_cardlog";
	/** 执行交易的类型确认	 */
	public static final String KEY_DEFAULT_TRANS_TYPE = "key_default_transtype";
	/** AID */
	public static final String KEY_AID = "key_aid";

	//////PIN TYPE/////////////
	public static final String PINTYPE_CODE_OFFLINE = "01";
	/**
	 * The callbacks format the kernel's numeric PIN type with %02d, so type 3 arrives as "03", the
	 * value of PINTYPE_CODE_ONLINE.
	 */
	public static final String PINTYPE_CODE_LASTOFFLINE = "02";
	public static final String PINTYPE_CODE_ONLINE = "03";
	public static final String PINTYPE_CODE_EC_ONLINE = "04";

	//////RESULT CODE/////////////
	public static final String RESULT_CODE_SUCCESS = "00";
	/**
	 * Strings that escape() returns for kernel result numbers, e.g. kernel result 1 becomes "01";
	 * any number escape does not list becomes "FF".
	 */
	public static final String RESULT_CODE_ACCEPT = "01";
	public static final String RESULT_CODE_REFUSE = "02";
	public static final String RESULT_CODE_IC_ONLINE = "03";
	public static final String RESULT_CODE_AAC = "04";
	public static final String RESULT_CODE_SUCCESS_CARDLOG = "09";
	public static final String RESULT_CODE_RF_PBOC_ONLINE = "0A";
	public static final String RESULT_CODE_SUCCESS_IC_BALANCE = "0C";
	public static final String RESULT_CODE_SUCCESS_EC_OFFLINE_ACCEPT = "0D";
	public static final String RESULT_CODE_SUCCESS_EC_OFFLINE_REFUSE = "0E";
	public static final String RESULT_CODE_RF_QPBOC_ONLINE = "0F";
	public static final String RESULT_CODE_SUCCESS_RF_BALANCE = "11";
	public static final String RESULT_INVALID_SEQ = "E1";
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
	public static final String RESULT_CODE_FAILD = "FF";

	
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static EMVL2 self;
	private EMVL2(){
		
	}
	
	public static EMVL2 getInstance(){
		if(self == null){
			self = new EMVL2();
		}
		return self;
	}
	
	/**
	 * 初始化
	 * @param context
	 * @param packageName
	 */
	public int init(Context context ,String packageName){
		// Stored so operateAID, operateRID and setParam can call init again to reload the kernel
		// after each change.
		this.packageName = packageName;
		this.context = context ;
		// Files are moved before the kernel is created so that they are in place when it loads.
		copyAbc(packageName);
		mEmvL2 = EmvL2.getInstance(context, packageName);
		// The kernel's init status is returned as is; the callers here treat 0 as success.
		return mEmvL2.init();
	}
	
	/**
	 * For each of two files, copies the file at packageName joined directly to the file name to
	 * the path with a slash inserted, and deletes the source only when the copy succeeds; an
	 * absent source is skipped. With packageName "/data/x" this moves "/data/xca.pk" to
	 * "/data/x/ca.pk".
	 */
	private void copyAbc(String packageName){
		String caPath = packageName+"ca.pk";
		String desPath = packageName+"/ca.pk";
		if(FileUtils.isFileExists(caPath)){
			if(FileUtils.copyFile(caPath, desPath)){
				FileUtils.deleteFile(caPath);
			}
		}
		
		String c1Path = packageName+"kernel_52.app";
		String desC1Path = packageName+"/kernel_52.app";
		if(FileUtils.isFileExists(c1Path)){
			if(FileUtils.copyFile(c1Path, desC1Path)){
				FileUtils.deleteFile(c1Path);
			}
		}
	}
	
	/**
	 * Null before init, so callers that chain a call onto the result need init to have run.
	 */
	public EmvApi getEmvApi(){
		if(mEmvL2 != null){
			return mEmvL2.getEmvApi();
		} 
		return null;
	}
	
	/**
	 * operated the aid
	 * @param oper:operated option 01:clear all aids 02:add the aid 03:del the aid
	 * @param param will normal to be tlv string 
	 * @return true for success， false for failure
	 * @throws  SDKException
	 */
	public boolean operateAID(byte oper, String param) throws SDKException{
		
		if(mEmvL2==null){
			return false;
		}
		
		// An empty TLV when adding throws a parameter error, while an empty AID when deleting only
		// returns false.
		if(oper==2&&StringUtil.isEmpty(param)){
			throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
		}
		
		int ret = -1;
		if(oper==1){
			ret=mEmvL2.clearAids();
		}else if(oper==2){
			// AidParamConvert parses the TLV string into the kernel's EmvAid structure.
			AidParamConvert apc=new AidParamConvert(param);
			EmvAid data=apc.getData();
			ret=mEmvL2.addAid(data);
		}else if(oper==3){
			if(StringUtil.isEmpty(param)){
				return false;
			}
			// The AID is given as hex text and sent as raw bytes, so a 16-character string becomes
			// 8 bytes.
			ret=mEmvL2.getEmvApi().deleteAid(StringUtil.hexStr2Bytes(param));
		}else{
			return false;
		}
		
		// reload the kernel after a successful change
		if (ret==0) {
			// Without a stored context and package path the reload cannot run, so the change
			// reports false even though the kernel accepted it.
			if(context==null){
				return false;
			}
			if (packageName==null) {
				return false;
			}
			ret = init(context,packageName);
		}
		
		// True needs both the edit and the reload to return 0.
		if(ret==0){
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * get the aid 
	 * @return normal aid info which will be tlv fmt
	 * @throws  SDKException
	 */
	public String[] getAID() throws SDKException{
		// Reads each AID by index and packs it back into TLV bytes, returned as a hex string.
		if (mEmvL2==null) {
			return null;
		}
		String[] aids=null;
		int count=mEmvL2.getEmvApi().getAidsNum();
		// With no AIDs the array stays null, so callers get null rather than an empty array.
		if (count>0) {
			aids=new String[count];
		}
		for (int i = 0; i < count; i++) {
			EmvAid data=mEmvL2.getEmvApi().getAid(i);
			AidParamPacket ap=new AidParamPacket(data);
			byte[] value=ap.packet();
			String packedAid=StringUtil.byte2HexStr(value);
			aids[i]=packedAid;
		}
		return aids;
	}
	
	/**
	 * get CAPK 
	 * @return normal CAPK info which will be tlv fmt
	 * @throws  SDKException
	 */
	public String[] getRID() throws SDKException{
		// Same pattern as getAID for CAPKs: each entry is packed by CapkPacket and hex-encoded;
		// with zero keys the result is null.
		if (mEmvL2==null) {
			return null;
		}
		String[] capks=null;
		int count=mEmvL2.getEmvApi().getCapksNum();
		if (count>0) {
			capks=new String[count];
		}
		for (int i = 0; i < count; i++) {
			EmvCapk data=mEmvL2.getEmvApi().getCapk(i);
			CapkPacket cp=new CapkPacket(data);
			String packedCapk=StringUtil.byte2HexStr(cp.packet());
			capks[i]=packedCapk;
		}
		return capks;
	}
	
	/**
	 * set capk 
	 * @param opt operated opt:01:delete all capk 02 add the capk 03 delete the capk
	 * @param capk:param which is formated tlv
	 * @return true for success， false for failure
	 * @throws  SDKException
	 */
	public boolean operateRID(byte opt, String capk) throws SDKException{
		
		if(mEmvL2==null){
			return false;
		}
		
		// Adding with an empty TLV throws, while deleting with an empty one returns false below.
		if(opt==2&&StringUtil.isEmpty(capk)){
			throw new SDKException(SDKException.SDK_CMD_ERROR_PARAM);
		}
		
		int ret=-1;
		if(opt==1){
			ret=mEmvL2.clearCapks();
		}else if(opt==3){
			if(StringUtil.isEmpty(capk)){
				return false;
			}
			// Deletion needs both 9F06 (RID) and 9F22 (key index); the index is read as a hex
			// string, so "08" becomes 8.
			Map<String, String> map=TlvUtil.tlvToMap(capk);
			String rid=map.get("9F06");
			String key=map.get("9F22");
			if(TextUtils.isEmpty(rid)||TextUtils.isEmpty(key)){
				return false;
			}
			byte[] r_id=StringUtil.hexStr2Bytes(rid);
			int k_id=Integer.valueOf(key, 16);
			ret=mEmvL2.getEmvApi().deleteCapk(r_id,k_id);
		}else if(opt==2){
			// CapkConvert parses the TLV string into the kernel's EmvCapk structure.
			CapkConvert cc=new CapkConvert(capk);
			EmvCapk ec=cc.getCapk();
			ret=mEmvL2.addCapk(ec);
		}else{
			return false;
		}
		
		// reload the kernel after a successful change
		if(ret == 0){
			if(context==null){
				return false;
			}
			if (packageName==null) {
				return false;
			}
			// As in operateAID, success needs the kernel edit and the reload through init both to
			// return 0.
			ret = init(context,packageName);
		}
		
		if(ret==0){
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * set second authorize for execute onlineProc
	 * @param resultCode host result code: 00 agree, 01 reject, FFFF online failed
	 * @param capk extra tlv data for the online process
	 * @return kernel result, its status code and the collected tlv data
	 * @throws  Exception
	 */
	public TwiceAuthorResult twiceAuthorization(String resultCode,String capk)throws Exception{
		if (mEmvL2 == null) {
			return null;
		}
		// Host result "00" selects option 1, "01" selects 3, "FFFF" selects 0, and any other code
		// selects 2.
		int outProcOpt;

		if ("00".equals(resultCode)) {
			outProcOpt = 1;
		} else if("01".equals(resultCode)){
			outProcOpt = 3;
		} else if("FFFF".equals(resultCode)){
			outProcOpt = 0;
		} else {
			outProcOpt = 2;
		}
		Map<String, String> map;
		// Extra TLV from the host is parsed into a map so tag 8A can be added or replaced; an
		// empty string starts a fresh map.
		if (StringUtil.isEmpty(capk)) {
			map = new HashMap<String, String>();
		} else {
			map = TlvUtil.tlvToMap(capk);
		}
		try {
			// 8A holds the hex of the result code's GBK bytes, so "00" is stored as "3030".
			map.put("8A", StringUtil.byte2HexStr(resultCode.getBytes("GBK")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] c = TlvUtil.mapToTlv(map);
		int ret = mEmvL2.getEmvApi().onlineProcess(outProcOpt, c);
		 // A fixed concatenation of tag numbers that getTag splits and reads from the kernel after
		 // the online step; the TLV it returns is what the caller receives.
		 byte[] outIccDataTlv = StringUtil.hexStr2Bytes("9F33959F379F1E9F109F269F3682DF319F1A9A5F344F9B9F79509F129F279C9F025F2A9F039F359F34849F098A9F74917172");
		 byte[] values=getTag(outIccDataTlv,1);
		 TwiceAuthorResult result=new TwiceAuthorResult();
		 result.setResult(ret);
		 // The status uses the same mapping as the first result, e.g. kernel return 1 gives "01".
		 result.setStatus(escape(ret));
		 result.setTlv(StringUtil.byte2HexStr(values));
		return result;
	}
	/**
	 * set close icc for stop this channel
	 * @return true stands for success，false for failure
	 * @throws  SDKException
	 * @description for stop this channel task when user want to close
	 */
	public boolean endPBOC() throws SDKException {
		if (mEmvL2 == null) {
			return false;
		}
		// While a transaction runs, only the pending handlers are refused here; the kernel reset
		// and card close happen later in processResult because resetPboc is now set.
		if(inProcess){
			resetPboc();
		}else{
			// With no transaction running, the kernel is reset and the card channel closed at
			// once.
			inProcess = false;
			mEmvL2.resetProcess();
			Icc.getInstance().close((byte) 4);
		}
		return true;
	}

	private void resetPboc() {
		// Answers each non-null handler field except lcdMsgHandler with a refusal value, -1 for
		// most and -7 with no data for the PIN, so the kernel can move on and end the transaction.
		Log.d(TAG, "resetPboc");
		this.resetPboc=true;
		if(this.panConfirmHandler!=null){
			this.panConfirmHandler.onPanConfirm(-1);
			this.panConfirmHandler=null;
		}
		if(this.getPinHandler!=null){
			this.getPinHandler.onGetPin(-7, (byte[]) null);
			this.getPinHandler=null;
		}
		if(this.aidSelectHandler!=null){
			this.aidSelectHandler.onAidSelect(-1);
			this.aidSelectHandler=null;
		}
		if(this.accountTypeSelectHandler!=null){
			this.accountTypeSelectHandler.onAccountType(-1);
			this.accountTypeSelectHandler=null;
		}
		if(this.issuerReferenceHandler!=null){
			this.issuerReferenceHandler.onIssuerReference(-1);
			this.issuerReferenceHandler=null;
		}
		if(this.confirmEcHandler!=null){
			this.confirmEcHandler.onConfirmEc(-1);
			this.confirmEcHandler=null;
		}
		if(this.termRiskManageHandler!=null){
			// Risk management is answered with amount 0 and result -1.
			this.termRiskManageHandler.onTermRiskManager(0L, (byte) -1);
			this.termRiskManageHandler=null;
		}
		if(this.certConfirmHandler!=null){
			this.certConfirmHandler.onCertConfirm(-1);
			this.certConfirmHandler=null;
		}
		if(this.confirmTransTypeHandler!=null){
			// The trans-type handler is given back the kernel's own default rather than a refusal,
			// and the stored default is then cleared.
			this.confirmTransTypeHandler.onConfirmTransType(oldTransType);
			oldTransType=-1;
			this.confirmTransTypeHandler=null;
		}
	}
	
	public boolean getProcessState() {
		return inProcess;
	}

	/**
	 * set to start pboc process
	 * @throws SDKException
	 * @param emvCallback
	 *            Callback of EMV Processing
	 */
	public void beginExecuteProcess(PBOCData pbocData, EMVL2Callback emvCallback) throws SDKException {
		
		// Before init this only logs and returns, so the callback is never called.
		if (mEmvL2==null) {
			Log.e(TAG, "beginExecuteProcess mEmvL2 not inited");
			return;
		}
		
		if (pbocData==null) {
			// A null PBOCData fails fast, because startNewProcess reads every start parameter from
			// it.
			throw new RuntimeException("pbocData not null");
		}
		Log.d(TAG, "beginExecuteProcess inProcess="+inProcess);
		// A running transaction is not stopped here: the new request is queued, pending handlers
		// are refused, and the old transaction's processResult starts the queued one.
		if(inProcess){
			tempPbocdata = pbocData;
			tempEmvl2Callback = emvCallback;
			tempProcess = true;
			resetPboc();
			return;
		}
		// Clears any leftover abort mark so the result of the new transaction is reported
		// normally.
		resetPboc=false;
		startNewProcess(pbocData,emvCallback);
	}
	private void startNewProcess(final PBOCData pbocData, final EMVL2Callback emvCallback) {
		// Parameters set during the last transaction are applied before the next one starts.
		if (tempParam != null) {
			try {
				setParam(tempParam);
			} catch (SDKException e) {
				e.printStackTrace();
			}
			tempParam = null;
		}
		// The fields outlive transactions, so they are reset here; a stale encryptPin would
		// otherwise be reported again under DF36.
		inProcess =true;
		onlinePin = false;
		encryptPin = null;
		callBackEC = false;
		callbackConfirmTransType=false;
		oldTransType=-1;
		Log.d(TAG, "startNewProcess resetPboc = " +this.resetPboc);
		Log.d(TAG, "startNewProcess");
		Log.d(TAG, "isSupportEC:" + pbocData.isSupportEC());
		Log.d(TAG, "mTransAmt:" + pbocData.getAmount());
		Log.d(TAG, "mTransType:" + pbocData.getProcessType());
		Log.d(TAG, "mTag9CValue:" + pbocData.getTransType());
		EmvStartProcessParam param = new EmvStartProcessParam();
		param.mCashbackAmt = pbocData.getOtherAmount();
		// Input type 2 selects channel 0 and every other type selects 1; the same value 2 also
		// skips the FF68 check in panCofirm.
		param.mChannelType = pbocData.getInputType() == 2 ? 0 : 1;
		param.mIsQpbocForceOnline = pbocData.isMandatoryOnline();
		param.mIsSupportEC = pbocData.isSupportEC();
		param.mProcType = pbocData.getTransFlow();
		param.mTransAmt = pbocData.getAmount();
		// Date and time come as hex text and are sent as raw bytes, so a six-digit string becomes
		// three bytes.
		param.mTransDate = StringUtil.hexStr2Bytes(pbocData.getTradeDate());
		param.mTransTime = StringUtil.hexStr2Bytes(pbocData.getTradeTime());
		param.mTransType = pbocData.getProcessType();
		param.mTag9CValue = pbocData.getTransType();
		param.mSeqNo = pbocData.getSerialNumber();
		param.mSupportSM = (byte) (pbocData.isSupportGM() ? 1 : 0);
		param.mIsPbocForceOnline = pbocData.isPbocForceOnline();
		param.mIfdSerialNum = pbocData.getIfdSerialNum();
		callBackEC = pbocData.isCallbackEC();
		callbackConfirmTransType = pbocData.isCallbackConfirmTransType();
		
		if(keepMap!=null&&!keepMap.isEmpty()){
			// terminal values kept from the last setParam take precedence
			Log.d(TAG, "keepMap no empty");
			// Tags missing from keepMap leave the matching start parameter unset, with no fallback
			// to PBOCData.
			String value;
			value=keepMap.get("5F2A");
			if (!TextUtils.isEmpty(value)) {
				param.mTransCurrCode = StringUtil.hexStr2Bytes(value);
			}
			value=keepMap.get("9F1A");
			if (!TextUtils.isEmpty(value)) {
				param.mTermCountryCode = StringUtil.hexStr2Bytes(value);
			} 
			value=keepMap.get("9F33");
			if (!TextUtils.isEmpty(value)) {
				param.mCap= StringUtil.hexStr2Bytes(value);
			} 
			value=keepMap.get("9F40");
			if (!TextUtils.isEmpty(value)) {
				param.mAddCap= StringUtil.hexStr2Bytes(value);
			} 
			value=keepMap.get("9F35");
			if (!TextUtils.isEmpty(value)) {
				param.mType= StringUtil.hexStr2Bytes(value);
			} 
			// keepMap is used once; after clearing it, later transactions take these values from
			// PBOCData until setParam runs again.
			keepMap=null;
		}else{
			param.mTransCurrCode = pbocData.getmTransCurrCode();
			param.mTermCountryCode = pbocData.getmTermCountryCode();
			param.mCap = pbocData.getmCap();
			param.mAddCap = pbocData.getmAddCap();
			param.mType =pbocData.getmType();
		}
		mIsSupportEC = pbocData.isSupportEC();
		// The callback captures pbocData and emvCallback. Each method either answers the kernel at
		// once or parks its handler until the caller answers.
		mEmvL2.startProcess(param, new AsyncEmvCallback() {

			@Override
			public int onVerifyOfflinePin(byte pinType, int leftTimes) {
				if (emvCallback != null) {
					if (pinType == 3) {
						onlinePin = true;
					}
					Bundle bundle = new Bundle();
					bundle.putString(KEY_PIN_TYPE, String.format(
							Locale.US, "%02d", pinType));
					bundle.putInt(KEY_PIN_TIMEOUT, 60);
					bundle.putInt(KEY_LEFT_TIME, leftTimes);
					emvCallback.callback(CALLBACKRESULT_CODE_INPUT_PIN, bundle);
				}
				return 0;
			}

			@Override
			public void termRiskManager(byte[] pan, int seqNo,
					EmvL2.TermRiskManageHandler handler) {
				// The handler is stored even when no callback is set, and it then waits for
				// riskManage or resetPboc.
				termRiskManageHandler = handler;
				if (emvCallback != null) {
					Bundle bundle = new Bundle();
					Map<String, String> map = new HashMap<String, String>();
					map.put("5A", StringUtil.byte2HexStr(pan));
					// Negative sequence numbers are left out, and sequence number 1 is sent as
					// 5F34 "01".
					if (seqNo >= 0) {
						map.put("5F34", String.format(Locale.US, "%02d", seqNo));
					}
					bundle.putString(KEY_RISK_MANAGE,
							TlvUtil.mapToTlvStr(map));
					emvCallback.callback(CALLBACKRESULT_CODE_RISK_MANAGE, bundle);
				}
			}

			@Override
			public void processResult(int result) {
				Log.d(TAG, "processResult,inProcess：" + inProcess);
				Log.d(TAG, "processResult,tempProcess：" + tempProcess);
				Log.d(TAG, "processResult,resetPboc：" + resetPboc);
				// Cleared first so that startNewProcess below, and any setParam call, see the
				// kernel as idle.
				inProcess =false;
				if (resetPboc) {
					resetPboc=false;
					mEmvL2.resetProcess();
					try {
						Icc.getInstance().close((byte) 4);
					} catch (SDKException e) {
						e.printStackTrace();
					}
					// The queued transaction starts from inside this callback, and tempProcess is
					// cleared only after startNewProcess returns.
					if (tempProcess) {
						startNewProcess(tempPbocdata,
								tempEmvl2Callback);
						tempProcess=false;
					}
				} else {
					Log.d(TAG, "processResult-ret:" + result);
					// DF75 carries the escaped result, e.g. kernel result 3 gives "03".
					String value = escape(result);
					Bundle bundle = new Bundle();
					Map<String, String> map = new HashMap<String, String>();
					map.put("DF75", value);
					if (encryptPin != null) {
						map.put("DF36", encryptPin);
					}
					try {
						// The PAN sequence number is read back from the kernel (source 1) and
						// added only when a non-empty 5F34 comes back.
						byte[] dd = getTag(StringUtil.hexStr2Bytes("5F34"), 1);
						if (dd != null) {
							Map<String, String> dfMap = TlvUtil.tlvToMap(dd);
							String panSeq = dfMap.get("5F34");
							if (!TextUtils.isEmpty(panSeq)) {
								map.put("5F34", panSeq);
							}
						}
					} catch (SDKException e) {
						e.printStackTrace();
					}
					bundle.putString(KEY_FIRST_RESULT,
							TlvUtil.mapToTlvStr(map));
					// The raw kernel number is sent as well, so callers can tell apart results
					// that escape() maps to the same code.
					bundle.putInt(KEY_FIRST_RESULT_NUMBER, result);
					if (emvCallback != null) {
						emvCallback.callback(CALLBACKRESULT_CODE_FIRST_RESULT, bundle);
					}

				}
			}

			@Override
			public void panCofirm(byte[] pan, EmvL2.PanConfirmHandler handler) {
				panConfirmHandler = handler;

				// For input types other than 2, the kernel's FF68 TLV is compared, ignoring case,
				// with one fixed hex value; on a match CardTimerTask starts with 30000 ms and
				// argument 4.
				if (pbocData.getInputType() != 2) {
					try {
						byte[] value = getTag(
								StringUtil.hexStr2Bytes("FF68"), 1);
						Log.d("emv", "value = "+StringUtil.byte2HexStr(value));
						if(value!=null &&  ("FF680402FF0000").equalsIgnoreCase(StringUtil.byte2HexStr(value))){
							CardTimerTask.TIME = 30 * 1000;
							CardTimerTask.start(CardTimerTask.TIME,4);
						}
					} catch (SDKException e) {
						e.printStackTrace();
					}
				}
				if (emvCallback != null) {
					Bundle bundle = new Bundle();
					// The PAN is hex-encoded and every 'F' removed, e.g. bytes 12 34 5F give
					// "12345F" and then "12345"; a null PAN is sent as an empty string.
					bundle.putString(KEY_CARDNO_CHECK, pan == null ? ""
							: StringUtil.byte2HexStr(pan).replace("F", ""));
					emvCallback
							.callback(CALLBACKRESULT_CODE_CARDNO_CHECK, bundle);
				}

			}

			@Override
			public void getPin(int pinType, int leftTimes, EmvL2.GetPinHandler handler) {
				// Same bundle as onVerifyOfflinePin, but the kernel waits until inputPin or
				// resetPboc answers this handler.
				getPinHandler = handler;
				if (emvCallback != null) {
					if (pinType == 3) {
						onlinePin = true;
					}
					Bundle bundle = new Bundle();
					bundle.putString(KEY_PIN_TYPE, String.format(
							Locale.US, "%02d", pinType));
					bundle.putInt(KEY_PIN_TIMEOUT, 60);
					bundle.putInt(KEY_LEFT_TIME, leftTimes);
					emvCallback.callback(CALLBACKRESULT_CODE_INPUT_PIN, bundle);
				}

			}

			@Override
			public void aidSelect(EmvAidCandidate[] candidateList,
					int candidateNumber, EmvL2.AidSelectHandler handler) {
				aidSelectHandler = handler;
				if (emvCallback != null) {
					Bundle bundle = new Bundle();
					StringBuffer sb = new StringBuffer();
					ArrayList<String> arrayList = new ArrayList<String>();
					// Each candidate adds its preferred name, else its label, else its AID bytes
					// as text, followed by '|', e.g. "APP ONE|APP TWO|"; the AID list gets each
					// candidate's AID as hex in the same order.
					for(int i=0;i<candidateList.length;i++){
						if(candidateList[i].mPreferredName!=null){
							sb.append(new String(candidateList[i].mPreferredName)+"|");
						}else if(candidateList[i].mLabel!=null){
							sb.append(new String(candidateList[i].mLabel)+"|");
						}else if(candidateList[i].mAid!=null){
							sb.append(new String(candidateList[i].mAid)+"|");
						}
						String temp = StringUtil.byte2HexStr(candidateList[i].mAid);
						arrayList.add(temp);
					}
					bundle.putStringArrayList(KEY_CHOOSE_APP_AID, arrayList);
					bundle.putString(KEY_CHOOSE_APP,sb.toString() );
					// KEY_IS_FIRST is true only when the kernel passes candidate number 0.
					if (candidateNumber == 0) {
						bundle.putBoolean(KEY_IS_FIRST, true);
					} else {
						bundle.putBoolean(KEY_IS_FIRST, false);
					}
					emvCallback.callback(CALLBACKRESULT_CODE_CHOOSE_AID, bundle);
				}

			}

			@Override
			public void certConfirm(int certType, byte[] certNo,
					EmvL2.CertConfirmHandler handler) {
				certConfirmHandler = handler;
				if (emvCallback != null) {
					Bundle bundle = new Bundle();
					Map<String, String> map = new HashMap<String, String>();
					// The certificate type is sent as decimal text and the certificate number as
					// hex.
					map.put("9F62", String.valueOf(certType));
					map.put("9F61", StringUtil.byte2HexStr(certNo));
					bundle.putString(KEY_ID_CHECK,
							TlvUtil.mapToTlvStr(map));
					emvCallback.callback(CALLBACKRESULT_CODE_ID_CHECK, bundle);
				}
			}

			@Override
			public void lcdMsg(byte[] asciiString1, byte[] asciiString2,
					boolean refresh, int delayMs, EmvL2.LcdMsgHandler handler) {
				lcdMsgHandler = handler;
				// Display requests are answered at once with 1 and never reach the caller.
				lcdMsgHandler.onLcdMsg(1);
			}

			@Override
			public void issuerReference(byte[] tag,
					EmvL2.IssuerReferenceHandler handler) {
				issuerReferenceHandler = handler;
				// Issuer referral is answered at once with 1, without asking the caller.
				issuerReferenceHandler.onIssuerReference(1);
			}

			@Override
			public void accountTypeSelect(EmvL2.AccountTypeSelectHandler handler) {
				accountTypeSelectHandler = handler;
				// Account type selection is answered at once with 1, without asking the caller.
				accountTypeSelectHandler.onAccountType(1);
			}

			@Override
			public void confirmEC(EmvL2.ConfirmEcHandler handler) {
				confirmEcHandler = handler;
				// With callBackEC the caller must answer through confirmEC(boolean); otherwise
				// mIsSupportEC decides, giving 0 when supported and 1 when not.
				if (callBackEC) {
					Bundle bundle = new Bundle();
					emvCallback.callback(CALLBACKRESULT_CODE_USE_EC, bundle);
				} else {
				confirmEcHandler.onConfirmEc(mIsSupportEC ? 0 : 1);
				confirmEcHandler = null;
				}
			}

			@Override
			public void confirmTransType(byte[] aid, int defaultTransType,
					EmvL2.ConfirmTransTypeHandler handler) {
				// The default is kept so resetPboc can hand it back if this transaction is aborted
				// before the caller answers.
				oldTransType=defaultTransType;
				confirmTransTypeHandler=handler;
				if (callbackConfirmTransType) {
					Bundle bundle = new Bundle();
					bundle.putInt(KEY_DEFAULT_TRANS_TYPE, defaultTransType);
					bundle.putByteArray(KEY_AID, aid);
					emvCallback.callback(CALLBACKRESULT_CODE_CONFIRM_TRANS_TYPE, bundle);
				} else {
					confirmTransTypeHandler.onConfirmTransType(defaultTransType);
					confirmTransTypeHandler = null;
				}
				
			}
		});
		
	}
	
	/**
	 * Several kernel values share one code, e.g. -7, -13, -1326, -1703 and -3310 all give "FC",
	 * and any value not listed gives "FF".
	 */
	private String escape(int ret) {
		switch (ret) {

		case -1504:
			return RESULT_CODE_COMMAND_FAIL;
		case 1:
			return RESULT_CODE_ACCEPT;
		case 2:
			return RESULT_CODE_REFUSE;
		case -1444:
			return RESULT_CODE_GPO_FAIL;
		case -1904:
			return RESULT_CODE_SCRIPT_FAIL;
		case -3:
			return RESULT_CODE_PARA_ERR;
		case -1322:
		case -1328:
			return RESULT_CODE_CANDIDATELIST_EMPTY;
		case -1332:
			return RESULT_CODE_CARD_BLOCK;
		case -1:
			return RESULT_CODE_FAILD;
		case -1333:
			return RESULT_CODE_APP_BLOCK;
		case 3:
			return RESULT_CODE_IC_ONLINE;
		case -3312:
			return RESULT_INVALID_SEQ;
		case -7:
		case -13:
		case -1326:
		case -1703:
		case -3310:
			return RESULT_CODE_CANCEL;
		case -14:
		case -2105:
			return RESULT_CODE_OTHER_INTERFACE;
		case -1321:
			return RESULT_CODE_CARD_REMOVED;
		case 0:
			return RESULT_CODE_SUCCESS;
		case 9:
			return RESULT_CODE_SUCCESS_CARDLOG;
		case 12:
			return RESULT_CODE_SUCCESS_IC_BALANCE;
		case 14:
			return RESULT_CODE_SUCCESS_EC_OFFLINE_REFUSE;
		case 13:
			return RESULT_CODE_SUCCESS_EC_OFFLINE_ACCEPT;
		case 17:
			return RESULT_CODE_SUCCESS_RF_BALANCE;
		case 15:
			return RESULT_CODE_RF_QPBOC_ONLINE;
		default:
			return RESULT_CODE_FAILD;

		}

	}

	/**
	 * set some param for the emv trans
	 * @return true for success，false for failure
	 * @throws  SDKException
	 * @param tlv normal formated tlv data
	 */
	public boolean setParam(byte[] tlv) throws SDKException {
		
		if (mEmvL2==null) {
			Log.e(TAG, "setParam mEmvL2 not inined");
			return false;
		}
		
		if (tlv==null) {
			return false;
		}
		// During a transaction the TLV is only stored and true is returned without parsing it;
		// startNewProcess applies it before the next transaction.
		if (inProcess) {
			tempParam = tlv;
			return true;
		}
		// Records five terminal tags that the next startNewProcess uses in place of the PBOCData
		// values.
		keepParam(tlv);
		Map<String, String> map = TlvUtil.tlvToMap(tlv);
		EmvTermConfig config = new EmvTermConfig();
		// 9F1A is applied again further down, after this fixed value.
		config.setCountryCode(StringUtil.hexStr2Bytes("0156"));// 9F1A
		config.setCapability(StringUtil.hexStr2Bytes(map.get("9F33")));
		config.setMerchCateCode(StringUtil.hexStr2Bytes(map.get("9F15")));// 9F15
		String string = map.get("9F16");// 9F16 Merchant Identifier
		if (!TextUtils.isEmpty(string)) {
			config.setMerchId(StringUtil.hexStr2Bytes(string));
		}
		string = map.get("9F4E");// 9F4E Merchant Name
		if (!TextUtils.isEmpty(string)) {
			config.setMerchName(StringUtil.hexStr2Bytes(string));
		}
		string = map.get("9F1C");// 9F1c Terminal Identifier
		if (!TextUtils.isEmpty(string)) {
			config.setTermId(StringUtil.hexStr2Bytes(string));
		}
		string = map.get("9F35");// 9F35 Terminal Type
		// Only the first byte of 9F35 is used as the terminal type.
		byte[] value = StringUtil.hexStr2Bytes(string);
		if (!TextUtils.isEmpty(string)) {
			config.setTermType(value[0]);
		}
		config.setReferCurrCode(StringUtil.hexStr2Bytes(map.get("9F3C")));// 9F3C Terminal Reference Currency Code
		string = map.get("9F3D");// 9F3D Terminal Currency Exponent
		if (!TextUtils.isEmpty(string)) {
			// The exponents 9F3D and 5F36 are parsed as decimal text, so "02" gives 2.
			config.setReferCurrExp(Integer.valueOf(string));
		}
		config.setTransCurrCode(StringUtil.hexStr2Bytes(map.get("5F2A")));
		string = map.get("5F36");// 5F36 Transaction Currency Exponent
		if (!TextUtils.isEmpty(string)) {
			config.setTransCurrExp(Integer.valueOf(string));
		}
		config.setCountryCode(StringUtil.hexStr2Bytes(map.get("9F1A")));
		config.setExtCapability(StringUtil.hexStr2Bytes(map.get("9F40")));
		Log.d("EMVL2", "setTermConfig:" + config.toString());
		mEmvL2.setTermConfig(config);
		int ret = -1;
		// The kernel is reinitialised so the new config takes effect; without a stored context and
		// path ret stays -1 and false is returned.
		if (context != null && packageName != null) {
			ret = init(context, packageName);
		}
		return ret == 0;
	}

	/**
	 * Filled by keepParam from the last setParam and consumed once by startNewProcess.
	 */
	private Map<String, String> keepMap=null;
	/**
	 * Written by the balance query's processResult and returned by getECBalance.
	 */
	private Map<String, String> balanceMap;

	/**
	 * Drops the kept terminal values, so the next transaction takes them from PBOCData.
	 */
	public void cleanTempParam(){
		keepMap=null;
	}
	
	private void keepParam(byte[] tlv){
		Map<String, String> map = TlvUtil.tlvToMap(tlv);
		keepMap=new HashMap<String, String>();
		setMapValue(map, keepMap, "9F35");
		setMapValue(map, keepMap, "9F33");
		setMapValue(map, keepMap, "9F40");
		setMapValue(map, keepMap, "5F2A");
		setMapValue(map, keepMap, "9F1A");
	}
	/**
	 * Copies a tag only when its value is present and non-empty, so missing tags never overwrite
	 * PBOCData values at start.
	 */
	private void setMapValue(Map<String, String> map,Map<String, String> result,String tag){
		String string = map.get(tag);
		if (!TextUtils.isEmpty(string)) {
			result.put(tag, string);
		}
	}
	/**
	 * get tag's value 
	 * @param tlv normal tlv data whose DF35 holds the requested tags
	 * @return tlv data(raw)
	 * @throws SDKException
	 */
	public byte[] getTLVData(byte[] tlv)throws SDKException{
		byte[] rawTLV = null;
		// The DF35 value is a concatenated tag list; every tag in it is read from the kernel
		// (source 1) in one call.
		Map<String, String> map = TlvUtil.tlvToMap(tlv);
		String tags = map.get("DF35");
		rawTLV = getTag(StringUtil.hexStr2Bytes(tags),1);
		return rawTLV;
	}
	
	public boolean chooseAid(byte valid, int pos) throws SDKException {
		// valid 1 forwards pos and any other value refuses with -1; with no pending handler
		// nothing happens, but true is still returned.
		if (aidSelectHandler != null) {
			if (valid == 0x01) {
				aidSelectHandler.onAidSelect(pos);
			} else {
				aidSelectHandler.onAidSelect(-1);
			}
			aidSelectHandler = null;
		}
		return true;
	}

	public boolean cardNoCheck(byte ret) throws SDKException {
		if (panConfirmHandler != null) {
			// The byte is passed to the kernel unchanged, and the handler is dropped so a repeated
			// call does nothing.
			panConfirmHandler.onPanConfirm(ret);
			panConfirmHandler = null;
		}
		return true;
	}
	
	public boolean confirmEC(boolean select) {
		if (confirmEcHandler != null) {
			// true maps to 0 and false to 1, the same encoding as the automatic answer in
			// confirmEC.
			confirmEcHandler.onConfirmEc(select ? 0
					: 1);
			confirmEcHandler = null;
		}
		return true;
	}
	
	public boolean confirmTransType(int transType) {
		if (confirmTransTypeHandler != null) {
			// The caller's type replaces the kernel's default, and the handler is dropped so a
			// repeated call does nothing.
			confirmTransTypeHandler.onConfirmTransType(transType);
			confirmTransTypeHandler = null;
		}
		return true;
	}

	public boolean inputPin(byte pinbypassKey, byte pinkeyIndex,
			byte pinLength, String pan, String pinBlock, byte inputStatus)
			throws SDKException {

		// Lengths 0 to 9 are accepted; 8 and 9 have special handling for online PIN below.
		if (pinLength < 0 || pinLength > 9) {
			return false;
		}
		if (getPinHandler != null) {
			int status = 0;
			// inputStatus 1 means a PIN was entered, 2 gives status -2, and any other value gives
			// -7, the same value resetPboc sends.
			switch (inputStatus) {
			case 1:
				// Status 1 with an empty block is reported as -2.
				if (TextUtils.isEmpty(pinBlock)) {
					status = -2;
					break;
				}
				// For online PIN only, length 8 stores nothing, length 9 stores the block as
				// given, and other lengths encrypt it through Ped with the key index and the PAN's
				// bytes; if encryption throws, encryptPin stays null and no DF36 is reported.
				if (onlinePin && pinLength != 8) {
					if (pinLength == 9) {// 没有输入密码不走加密
						encryptPin = pinBlock;
					} else {
						try {
							encryptPin = Ped
									.getInstance()
									.encryptPIN(pinbypassKey, pinkeyIndex, pinLength, pan.getBytes(),pinBlock);
						} catch (PINPADException e) {
							e.printStackTrace();
						}
					}
				}
				break;
			case 2:
				status = -2;
				break;
			default:
				status = -7;
				break;
			}
			// Whatever the status, the handler receives the block as GBK bytes.
			getPinHandler.onGetPin(status, StringUtil.str2bytesGBK(pinBlock));
			getPinHandler = null;
		}
		return true;
	}

	public boolean identityCheck(byte format) throws SDKException {
		if (certConfirmHandler != null) {
			// Format 0 is answered as 1, and any other value is passed through unchanged.
			if (format == 0) {
				certConfirmHandler
						.onCertConfirm(1);
			} else {
				certConfirmHandler.onCertConfirm(format);
			}
			certConfirmHandler = null;
		}
		return true;
	}

	public boolean riskManage(byte ret, long num) throws SDKException {
		if (termRiskManageHandler != null) {
			// The kernel handler takes the amount first and the result second, the reverse of this
			// method's parameters.
			termRiskManageHandler.onTermRiskManager(num, ret);
			termRiskManageHandler = null;
		}
		return true;
	}

	/**
	 * emv api
	 * @param tags normal tlv data and there is just tags(proxy)
	 * @param tagNumber data source: 0 card, 1 kernel, 2 terminal config
	 * @return return value with tlv
	 * @throws SDKException
	 */
	public byte[] getTag(byte[] tags, int tagNumber) throws SDKException {

		if (mEmvL2 == null) {
			Log.e(TAG, "getTag mEmvL2 not inited");
			return null;
		}
		if (tags == null) {
			return null;
		}
		byte[] rawTLV = null;
		// Tags are split out of the concatenated tag bytes by Tlv.getAllTag.
		List<Integer> listTags = Tlv.getAllTag(tags);

		if(tagNumber == 0){
			// Source 0 reads each tag from the card one by one, skips tags the card lacks, and
			// joins the TLV units; it returns null when none is found.
			for (int i = 0; i < listTags.size(); i++) {
				int tag = listTags.get(i);
				byte[] value = mEmvL2.getEmvApi().getDataFromIcc(tag);
				if(value != null){
					Tlv tlv = new Tlv();
					TlvUnit unit = new TlvUnit(tag, value.length, value);
					tlv.add(unit);
					rawTLV = ByteUtil.append(rawTLV, tlv.packet());
				}
			}
			return rawTLV;
		}else if (tagNumber == 1) {
			int tagList[] = new int[listTags.size()];
			for (int i = 0; i < listTags.size(); i++) {
				tagList[i] = listTags.get(i);
			}
			// Source 1 asks the kernel for all tags at once, passing 1024 as the second argument.
			return mEmvL2.getEmvApi().getKernelData(tagList, 1024);
		} else if (tagNumber == 2) {
			// Source 2 reads the terminal config; any other source value returns null.
			rawTLV = getTermConfig(tags);
			if(rawTLV != null){
				return rawTLV;
			}
		}
		return null;
	}

	private byte[] getTermConfig(byte[] tags) {
		if (mEmvL2 == null) {
			Log.e(TAG, "mEmvL2 not inited");
			return null;
		}
		byte[] returnData = null;
		EmvTermConfig config = mEmvL2.getEmvApi().getTermConfig();
		// The whole tag buffer is hex-encoded and compared with one tag name, so only a single tag
		// is served; "9F339F35" matches nothing and returns null.
		String configTag = StringUtil.byte2HexStr(tags);
		Map<String, String> map = new HashMap<String, String>();
		Log.d("EMVL2", "getTermConfig:" + config);
		Log.d("EMVL2", "configTag:" + configTag);
		if (config != null) {
			if ("9F33".equalsIgnoreCase(configTag)) {
				byte[] value = config.getCapability();
				if (value != null) {
					String returnStr = StringUtil.byte2HexStr(value);
					if (!TextUtils.isEmpty(returnStr)) {
						map.put("9F33", returnStr);
						returnData = TlvUtil.mapToTlv(map);
						return returnData;
					}
				}
			} else if ("9F15".equalsIgnoreCase(configTag)) {// 9F15
				byte[] value = config.getMerchCateCode();
				if (value != null) {
					String returnStr = StringUtil.byte2HexStr(value);
					if (!TextUtils.isEmpty(returnStr)) {
						map.put("9F15", returnStr);
						returnData = TlvUtil.mapToTlv(map);
						return returnData;
					}
				}
			} else if ("9F16".equalsIgnoreCase(configTag)) {// 9F16
				byte[] value = config.getMerchId();
				if (value != null) {
					String returnStr = StringUtil.byte2HexStr(value);
					if (!TextUtils.isEmpty(returnStr)) {
						map.put("9F16", returnStr);
						returnData = TlvUtil.mapToTlv(map);
						return returnData;
					}
				}
			} else if ("9F4E".equalsIgnoreCase(configTag)) {// 9F4E
				byte[] value = config.getMerchName();
				if (value != null) {
					String returnStr = StringUtil.byte2HexStr(value);
					if (!TextUtils.isEmpty(returnStr)) {
						map.put("9F4E", returnStr);
						returnData = TlvUtil.mapToTlv(map);
						return returnData;
					}
				}
			} else if ("9F1C".equalsIgnoreCase(configTag)) {// 9F1c
				byte[] value = config.getTermId();
				if (value != null) {
					String returnStr = StringUtil.byte2HexStr(value);
					if (!TextUtils.isEmpty(returnStr)) {
						map.put("9F1C", returnStr);
						returnData = TlvUtil.mapToTlv(map);
						return returnData;
					}
				}
			} else if ("9F35".equalsIgnoreCase(configTag)) {// 9F35
				// Terminal type and the two exponents are written as decimal text through
				// String.valueOf, unlike the hex byte-array fields; a terminal type byte of 0x22
				// becomes "34".
				byte value = config.getTermType();
				String returnStr = String.valueOf(value);
				if (!TextUtils.isEmpty(returnStr)) {
					map.put("9F35", returnStr);
					returnData = TlvUtil.mapToTlv(map);
					return returnData;
				}
			} else if ("9F3C".equalsIgnoreCase(configTag)) {// 9F3C
				byte[] value = config.getReferCurrCode();
				if (value != null) {
					String returnStr = StringUtil.byte2HexStr(value);
					if (!TextUtils.isEmpty(returnStr)) {
						map.put("9F3C", returnStr);
						returnData = TlvUtil.mapToTlv(map);
						return returnData;
					}
				}
			} else if ("9F3D".equalsIgnoreCase(configTag)) {// 9F3D
				int value = config.getReferCurrExp();
				String returnStr = String.valueOf(value);
				if (!TextUtils.isEmpty(returnStr)) {
					map.put("9F3D", returnStr);
					returnData = TlvUtil.mapToTlv(map);
					return returnData;
				}
			} else if ("5F2A".equalsIgnoreCase(configTag)) {// 5F2A
				byte[] value = config.getTransCurrCode();
				if (value != null) {
					String returnStr = StringUtil.byte2HexStr(value);
					if (!TextUtils.isEmpty(returnStr)) {
						map.put("5F2A", returnStr);
						returnData = TlvUtil.mapToTlv(map);
						return returnData;
					}
				}
			} else if ("5F36".equalsIgnoreCase(configTag)) {// 5F36
				int value = config.getTransCurrExp();
				String returnStr = String.valueOf(value);
				if (!TextUtils.isEmpty(returnStr)) {
					map.put("5F36", returnStr);
					returnData = TlvUtil.mapToTlv(map);
					return returnData;
				}
			} else if ("9F1A".equalsIgnoreCase(configTag)) {// 9F1A
				byte[] value = config.getCountryCode();
				if (value != null) {
					String returnStr = StringUtil.byte2HexStr(value);
					if (!TextUtils.isEmpty(returnStr)) {
						map.put("9F1A", returnStr);
						returnData = TlvUtil.mapToTlv(map);
						return returnData;
					}
				}
			} else if ("9F40".equalsIgnoreCase(configTag)) {// 9F40
				byte[] value = config.getExtCapability();
				if (value != null) {
					String returnStr = StringUtil.byte2HexStr(value);
					if (!TextUtils.isEmpty(returnStr)) {
						map.put("9F40", returnStr);
						returnData = TlvUtil.mapToTlv(map);
						return returnData;
					}
				}
			}
		}
		return returnData;
	}

	/**
	 * emv api
	 * @param tags normal tlv data and there is just tags(proxy)
	 * @param tagData tag's data
	 * @return true for success
	 * @throws SDKException
	 */
	public boolean setTag(byte[] tags , byte[] tagData) throws SDKException{
		
		// Every listed tag is given the same tagData; the loop stops at the first nonzero result,
		// and an empty list leaves ret at -1, which returns false.
		List<Integer> list=Tlv.getAllTag(tags);
		if(list==null){
			return false;
		}
		int ret=-1;
		for (int i = 0; i < list.size(); i++) {
			ret = getEmvApi().setKernelData(list.get(i), tagData);
			if(ret!=0){
				break;
			}
		}
		if(ret==0){
			return true;
		}
		return false;
	}
	
	/**
	 * close or open debug
	 * @param isDebug 00:false for close  01 for open
	 */
	public void setDebugFlag(byte isDebug){
		if (mEmvL2 == null) {
			Log.e(TAG, "mEmvL2 not inited");
			return;
		}
		// The byte goes to the kernel unchanged: 00 turns debug off and 01 turns it on.
		mEmvL2.setDebugFlag(isDebug);
	}
	
	/**
	 * not support now
	 */
	public void setCallback(EMVL2Callback callback){
		
	}
	
	/**
	 * get task number
	 * @param flag log type
	 * @return count, -1 when not initialized
	 */
	public int getIccLogNumber(int flag){
		if (mEmvL2 == null) {
			Log.e(TAG, "mEmvL2 not inited");
			return -1;
		}
		// Passes the log type to the kernel and returns its count unchanged.
		return mEmvL2.getIccLogNumber(flag);
	}
	
	/**
	 * get the special log by index
	 * @param flag log type
	 * @param index log index
	 * @return the log, null when not initialized
	 */
	public ICCardLog getICCardMedelWithIndex(int flag ,int index){
		if (mEmvL2 == null) {
			Log.e(TAG, "mEmvL2 not inited");
			return null;
		}
		// Passes the log type and index to the kernel and returns its log unchanged.
		return mEmvL2.getICCardMedelWithIndex(flag, index);
	}
	
	/**
	 * get ECBalance
	 * @param delayMs
	 */
	public Map<String, String> getECBalance(byte delayMs) throws SDKException{
		// balanceMap is cleared first, then filled by processResult; the method returns whatever
		// it holds when startQueryECBalanceProcess returns.
		balanceMap = null;
		mEmvL2.startQueryECBalanceProcess(delayMs, new SyncEmvCallback() {

			// Every prompt in the balance query is answered with 0 or null, so no user interaction
			// takes place.
			@Override
			public int accountTypeSelect() {
				return 0;
			}

			@Override
			public int aidSelect(EmvAidCandidate[] aidlist,
					int aidListNumber) {
				return 0;
			}

			@Override
			public int certConfirm(int certType, byte[] certNo) {
				return 0;
			}

			@Override
			public int confirmEC() {
				return 0;
			}

			@Override
			public EmvCallbackGetPinResult getPin(int pinSource,
					int remainTimes) {

				return null;
			}

			@Override
			public int issuerReference(byte[] tag) {
				return 0;
			}

			@Override
			public int lcdMsg(byte[] asciiString1, byte[] asciiString2,
					boolean refresh, int delayMs) {
				return 0;
			}

			@Override
			public EmvOnlineResult onOnlineProc() {
				return null;
			}

			@Override
			public int onVerifyOfflinePin(byte pinVerifyType, int triesRemain) {
				return 0;
			}

			@Override
			public int panCofirm(byte[] cardNo) {
				return 0;
			}

			@Override
			public EmvRiskManageResult termRiskManager(byte[] panNo,
					int panSeqNo) {
				return null;
			}

			@Override
			public void processResult(int ret) {
				// Only results 17 and 0x0C (12) fill the map; other results leave it null.
				if (ret == 17 || ret == 0x0C) {
					balanceMap = new HashMap<String, String>();
					long balance = mEmvL2.getECBalance(false);
					if(balance>=0){
						//第一电子现金支持
						byte[] code = mEmvL2.getCurrencyCode(false);
						// Balances are zero-padded to 12 digits, so 1500 becomes "000000001500"; a
						// negative balance leaves that pair of tags out.
						String balValue = String.format(Locale.US, "%012d",
								balance);
						balanceMap.put("9F79", balValue);
						balanceMap.put("9F51", StringUtil.byte2HexStr(code));
					}else{
						//第一电子现金不支持
						Log.d("", "第一电子现金不存在");
					}
					// The second balance and its currency are read with true and stored under DF79
					// and DF71.
					balance = mEmvL2.getECBalance(true);
					if(balance>=0){
						//第二电子现金支持
						String balValue = String.format(Locale.US, "%012d",
								balance);
						byte[] code = mEmvL2.getCurrencyCode(true);
						balanceMap.put("DF79", balValue);
						balanceMap.put("DF71", StringUtil.byte2HexStr(code));
					}
					else{
						Log.d("", "第二电子现金不存在");
					}
				}
				// An empty map becomes null, so callers get null both when no balance exists and
				// when the query did not succeed.
				if (balanceMap != null && balanceMap.isEmpty()) {
					balanceMap = null;
				}
			}
		});
		return balanceMap;
	}
	
	/**
	 * get cardlog
	 * @param logNumber
	 * @param delayMs
	 * @param callback
	 * @return true for success
	 */
	public boolean getTranLog(final int logNumber,
			byte delayMs, final EMVL2Callback callback) {
		if (callback == null) {
			return false;
		}
		// Starts the kernel log process with logNumber and mode 2; the caller hears back only
		// through CALLBACKRESULT_CODE_GET_CARDLOG or an AID choice.
		mEmvL2.startGetIccLogProcess(logNumber, 2,
				new AsyncEmvCallback() {
					
					@Override
					public void accountTypeSelect(EmvL2.AccountTypeSelectHandler handler) {
						
					}
					
					@Override
					public void lcdMsg(byte[] asciiString1, byte[] asciiString2, boolean refresh,
							int delayMs, EmvL2.LcdMsgHandler handler) {
						
					}
					
					@Override
					public int onVerifyOfflinePin(byte pinType, int pinRetryNum) {
						return 0;
					}
					
					@Override
					public void issuerReference(byte[] tag, EmvL2.IssuerReferenceHandler handler) {
						
					}
					
					@Override
					public void processResult(int ret) {
						Bundle bundle = new Bundle();
						bundle.putString(KEY_RESP_TPYE, escape(ret));
						// On result 9, every log of type 10 is read by index and parsed; for other
						// results the bundle carries only the escaped code.
						if (ret == 9) {
							int counts = mEmvL2
									.getIccLogNumber(10);
							List<ICCardLog> list = new ArrayList<ICCardLog>();
							for (int i = 0; i < counts; i++) {
								byte[] data = mEmvL2
										.getIccLogWithIndex(
												10,
												i);
								ICCardLog log = parseLog(data);
								list.add(log);
							}
							bundle.putSerializable(KEY_GET_CARDLOG, (Serializable) list);
						}
						callback.callback(CALLBACKRESULT_CODE_GET_CARDLOG, bundle);
					}
					
					@Override
					public void panCofirm(byte[] cardNo, EmvL2.PanConfirmHandler handler) {
						
					}
					
					@Override
					public void getPin(int pinSource, int pinRetryNum, EmvL2.GetPinHandler handler) {
						
					}
					
					@Override
					public void confirmTransType(byte[] aid, int defaultTransType,
							EmvL2.ConfirmTransTypeHandler handler) {
						// The trans-type and EC prompts are answered at once, with the kernel's
						// default type and with -1.
						handler.onConfirmTransType(defaultTransType);
					}
					
					@Override
					public void confirmEC(EmvL2.ConfirmEcHandler handler) {
						handler.onConfirmEc(-1);
					}
					
					@Override
					public void certConfirm(int type, byte[] num, EmvL2.CertConfirmHandler handler) {
						
					}
					
					@Override
					public void aidSelect(EmvAidCandidate[] aidlist, int aidListNumber,
							EmvL2.AidSelectHandler handler) {
						// AID selection goes to the caller and is answered through chooseAid,
						// because the handler is stored in the shared field.
						aidSelectHandler = handler;
						Bundle bundle = new Bundle();
						StringBuffer sb = new StringBuffer();
						for(int i=0;i<aidlist.length;i++){
							if(aidlist[i].mPreferredName!=null){
								sb.append(new String(aidlist[i].mPreferredName)+"|");
							}else if(aidlist[i].mLabel!=null){
								sb.append(new String(aidlist[i].mLabel)+"|");
							}else if(aidlist[i].mAid!=null){
								sb.append(new String(aidlist[i].mAid)+"|");
							}
						}
						bundle.putString(KEY_CHOOSE_APP, sb.toString());
						if (aidListNumber == 0) {
							bundle.putBoolean(KEY_IS_FIRST, true);
						} else {
							bundle.putBoolean(KEY_IS_FIRST, false);
						}
						callback.callback(CALLBACKRESULT_CODE_CHOOSE_AID,
								bundle);
					}
					
					@Override
					public void termRiskManager(byte[] panNo, int panSeqNo,
							EmvL2.TermRiskManageHandler handler) {
						
					}
				});
		return true;
	}
	
	private ICCardLog parseLog(byte[] data){
		// Amounts pass through CommonUtil.unformatAmount, date, time, country, currency and
		// counter are kept as hex text, and the first byte of 9C becomes the transaction type.
		ICCardLog log = new ICCardLog();
		Map<String, String> map = new HashMap<>();
		map = TlvUtil.tlvToMap(data);
		String value;
		value = map.get("9F02");
		log.setTransAmount(CommonUtil.unformatAmount(value));//交易金额
		value = map.get("9F03");
		log.setOtherAmount(CommonUtil.unformatAmount(value));//其他金额
		value = map.get("9A");
		log.setTransDate(value);//交易日期
		value = map.get("9F21");
		log.setTransTime(value);//交易时间
		value = map.get("9F1A");
		log.setTermCountryCode(value);//交易国家
		value = map.get("5F2A");
		log.setTransCurrencyCode(value);//交易货币
		value = map.get("9F36");
		log.setTransCount(value);
		value = map.get("9C");
		byte[] temp=null;
		if (value!=null) {
			temp = StringUtil.hexStr2Bytes(value);
		}
		log.setTransTypeInt(temp[0]);//交易类型
		// Every "00" in the merchant name's hex text is removed before decoding, so "41420000"
		// becomes "4142"; an empty result gives an empty name.
		String nameUtf8 = map.get("9F4E").replace("00", "");
		if(StringUtil.isEmpty(nameUtf8)){
			log.setMerchantName("");//商家名称
		}else {
			// The remaining hex text goes through HexUtil.toBCD and is decoded as GBK.
			nameUtf8=StringUtil.byteToGBK(HexUtil.toBCD(nameUtf8));
			log.setMerchantName(nameUtf8);
		}
		return log;
	}
	
	/**
	 * get cardlog
	 * @param logNumber
	 * @param delayMs
	 * @param callback
	 * @return true for success
	 * @throws SDKException
	 */
	@SuppressWarnings("unchecked")
	public boolean getTransferenceLog(byte logNumber,
			byte delayMs, final EMVL2Callback callback) throws SDKException {
		if (callback == null) {
			return false;
		}
		// Starts the kernel log process in mode 3; logs of type 39 are read back on result 9.
		mEmvL2.startGetIccLogProcess(logNumber, 3,
				new AsyncEmvCallback() {
					@Override
					public void accountTypeSelect(EmvL2.AccountTypeSelectHandler handler) {
						
					}

					@Override
					public void lcdMsg(byte[] asciiString1, byte[] asciiString2,
							boolean refresh, int delayMs, EmvL2.LcdMsgHandler handler) {
						
					}

					@Override
					public int onVerifyOfflinePin(byte pinType, int pinRetryNum) {
						return 0;
					}

					@Override
					public void issuerReference(byte[] tag,
							EmvL2.IssuerReferenceHandler handler) {

					}

					@Override
					public void aidSelect(EmvAidCandidate[] aidlist,
							int aidListNumber, EmvL2.AidSelectHandler handler) {
						// AID selection is answered automatically with the first candidate, index
						// 0.
						handler.onAidSelect(0);
					}

					@Override
					public void panCofirm(byte[] cardNo, EmvL2.PanConfirmHandler handler) {

					}

					@Override
					public void termRiskManager(byte[] panNo, int panSeqNo,
							EmvL2.TermRiskManageHandler handler) {
					}

					@Override
					public void processResult(int ret) {
						Bundle bundle = new Bundle();
						// Unlike getTranLog, the raw result byte is sent as hex instead of
						// escaping it, so 9 gives "09" and -1 gives "FF".
						bundle.putString("key_resp_type",
								StringUtil.byte2HexStr(new byte[] { (byte) ret }));
						if (ret == 9) {
							int counts = mEmvL2
									.getIccLogNumber(39);
							List<ICCardLog> list = new ArrayList<ICCardLog>();
							for (int i = 0; i < counts; i++) {
								byte[] data = mEmvL2
										.getIccLogWithIndex(
												39,
												i);
								ICCardLog log = parseLog(data);
								list.add(log);
							}
							bundle.putSerializable(KEY_GET_CARDLOG, (Serializable) list);
						}
						callback.callback(CALLBACKRESULT_CODE_GET_CARDLOG, bundle);
					}

					@Override
					public void getPin(int pinSource, int pinRetryNum, EmvL2.GetPinHandler handler) {
						
					}

					@Override
					public void confirmTransType(byte[] aid, int defaultTransType,
							EmvL2.ConfirmTransTypeHandler handler) {
						handler.onConfirmTransType(defaultTransType);
					}

					@Override
					public void confirmEC(EmvL2.ConfirmEcHandler handler) {
						handler.onConfirmEc(-1);
					}

					@Override
					public void certConfirm(int type, byte[] num, EmvL2.CertConfirmHandler handler) {
						
					}
				});
		return true;
	}
	
	/**
	 * clean log
	 * @return true for success
	 * @throws SDKException
	 */
	public boolean clearLog()
			throws SDKException {
		// Returns true without calling the kernel.
		return true;
	}


}
