/*
 * Exposes a contactless card reader's operations by forwarding calls to a binder service. The
 * service is found by name through reflection on ServiceManager and held in a static ICLAPI proxy
 * shared by every instance. Each operation method calls that proxy. On RemoteException it logs,
 * runs init(0) to look the service up once more, and returns ERR_DISCONNECT. Calls that fill
 * one-element length, status or technology arrays copy that value into an instance field that a
 * matching getter returns, so read the getter after the call and before another call that writes
 * the same field. felicaPollingCards unpacks flat polling buffers into per-card objects kept in a
 * static array.
 */
package CTOS;

import android.binder.aidl.ICLAPI;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Method;

public class CtCL {

	/**
	 * Static, so all instances share one proxy, and any successful lookup replaces it for all of
	 * them. The forwarding methods dereference it without a null check. They rely on the
	 * constructor's init having stored either a real proxy or the throwing placeholder.
	 */
	private static ICLAPI mService;
	private static final String TAG = "CL Class";
	/**
	 * Only written to the log by the constructor.
	 */
	private static final String _VERSION = "0.0.6";

	/**
	 * Null until the first felicaPollingCards call that does not throw. Each such call assigns a
	 * new array, so an array returned earlier by getFelicaPollResp keeps its old contents.
	 */
	private static FelicaPollResp pstResp[] = null;
	/**
	 * Scratch buffers passed to the service by felicaPollingCards. Their flat contents are copied
	 * out into pstResp after every poll. Being static, they are shared by all instances.
	 */
	private static FelicaPollRespMax pstRespMax = new FelicaPollRespMax();

	private int ulVer = 0;
	private int bValue = 0;
	/**
	 * Most of these fields are zeroed just before the remote call that fills them, so after a
	 * RemoteException their getters read 0. tclTransparentRaw, ecpPollingV2, powerStatus,
	 * getTypeBAtqb, getI14443p3bAtqb, getDetectedTech, getPcdFwChecksum and remoteProcedureCall do
	 * not zero first, so after a failure their fields keep the previous value.
	 */
	private int usLen = 0;
	private int bCSNLen = 0;
	private int bATQBLen = 0;
	private int bRep = 0;
	private int bATSLen = 0;
	private int usRLen = 0;
	private int bRLastBits = 0;
	private int RxLen = 0;
	private int ThruRxLen = 0;
	private int bStatus = 0;
	private int RespNum = 0;
	private int ppPollingCSNLen = 0;
	private int ppAPDURxLen = 0;
	private int ulTechn = 0;
	private int ChecksumLen = 0;
	
	private static final String SERVICE_NAME = "android.binder.cl";
	/**
	 * The value every forwarding method returns when the remote call throws RemoteException.
	 */
	private final static int ERR_DISCONNECT = 0x201;
	private final static int ERR_SUCCESS = 0;

	/**
	 * Blocks the calling thread for up to 20 seconds while the service is not yet registered.
	 */
	public CtCL() {
		Log.d(TAG, "version : "+_VERSION);
		init(20);
		return;
	}

	/**
	 * Loops on getAPIService, which stores the proxy itself on success.
	 */
	private void init(int nTimeout) {
		int n = 0;
		// retries every 500 ms, so nTimeout is in seconds
		nTimeout <<= 1;
		// On timeout mService keeps its last value; if no lookup has ever succeeded, it gets a
		// placeholder whose calls throw RemoteException, so later calls reach the catch.
		while(getAPIService()!=ERR_SUCCESS){
			// With nTimeout 20 (doubled to 40), the check first passes on the 41st failed lookup.
			// That gives 41 attempts with 40 sleeps, about 20 s. With nTimeout 0 the first failure
			// already passes it, so init(0) makes exactly one attempt and never sleeps.
			if(n++ >= nTimeout){
				Log.d(TAG, "init timeout");
				if(mService == null){
					// A local Binder's transact runs onTransact in the same process, so each proxy
					// call fails at once without blocking.
					mService = ICLAPI.Stub.asInterface(new Binder(){
						@Override
						protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
							throw new RemoteException();
						}
					});
				}
				// Whichever path reaches here, mService is non-null afterwards.
				return;
			}
			SystemClock.sleep(500);
		}
	}

	/**
	 * Returns the shared static array itself, or null if no poll has yet returned without
	 * throwing.
	 */
	public FelicaPollResp[] getFelicaPollResp(){
		return pstResp;
	}

	public int getVer(){
		return ulVer;
	}

	public int getValue(){
		return bValue;
	}

	public int getLen(){
		return usLen;
	}

	public int getCSNLen(){
		return bCSNLen;
	}

	public int getATQBLen(){
		return bATQBLen;
	}

	public int getRep(){
		return bRep;
	}

	public int getATSLen(){
		return bATSLen;
	}

	public int getRLen(){
		return usRLen;
	}

	public int getRLastBits(){
		return bRLastBits;
	}

	public int getRxLen(){
		return RxLen;
	}

	public int getStatus(){
		return bStatus;
	}
	
	public int getRespNum(){
		return RespNum;
	}
	
	public int getThruRxLen(){
		return ThruRxLen;
	}
	
	public int getPPPollingCSNLen(){
		return ppPollingCSNLen;
	}
	
	public int getPPAPDURxLen(){
		return ppAPDURxLen;
	}
	
	public int getTechn(){
		return ulTechn;
	}
	
	public int getChecksumLen(){
		return ChecksumLen;
	}

	/**
	 * Shows the pattern most wrappers follow. The failed call is not repeated after the re-lookup,
	 * so the caller gets ERR_DISCONNECT and must issue the call again. If that one lookup also
	 * fails, mService keeps the old proxy.
	 */
	public int initComm(int ulCommMode){
		try {
			return mService.initComm(ulCommMode);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	/**
	 * Returns ERR_SUCCESS whenever the remote call does not throw; nothing the service reports is
	 * passed back.
	 */
	public int closeComm(){
		try {
			mService.closeComm();
			return ERR_SUCCESS;
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	/**
	 * Unlike private init(int), this forwards the service's own init and does not touch the binder
	 * lookup.
	 */
	public int init(){
		try {
			return mService.init();
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	public int powerOn(){
		try {
			return mService.powerOn();
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	public int powerOff(){
		try {
			return mService.powerOff();
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	public int reset(){
		try {
			return mService.reset();
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	public int setBaudrate(int Divisor, int Option, int reserved){
		try {
			return mService.setBaudrate(Divisor, Option, reserved);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	/**
	 * usLen, read by getLen, receives the parameter length the service writes into anLen. It stays
	 * 0 if the call throws.
	 */
	public int getAntennaParam(int nType, int nVolt, byte[] bbuf){
		int [] anLen = new int[1];
		int ret;
		usLen = 0;
		try {
			ret = mService.getAntennaParam(nType, nVolt, bbuf, (int[])anLen);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		usLen = anLen[0];
		return ret;
	}

	public int setAntennaParam(int nType, int nTune){
		try {
			return mService.setAntennaParam(nType, nTune);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	public int tuneAntennaParam(int nType, int nTune, byte[] bbuf){
		try {
			return mService.tuneAntennaParam(nType, nTune, bbuf);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	/**
	 * On success bStatus, read by getStatus, takes the service's value.
	 */
	public int powerStatus(){
		int [] anVal = new int[1];
		int ret;
		try {
			ret = mService.powerStatus(anVal);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		bStatus = anVal[0];
		return ret;
	}

	/**
	 * The interface takes ints, so each flag is passed as 1 for true and 0 for false.
	 */
	public int setPowerModeParm(boolean blOnOff, int nMode, boolean blTDMA){
		int nOn;
		
		if(blOnOff){
			nOn = 1;
		}else{
			nOn = 0;
		}
		
		int mTDMA;
		if(blTDMA){
			mTDMA = 1;
		}else{
			mTDMA = 0;
		}

		try {
			return mService.setPowerModeParm(nOn, nMode, mTDMA);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	/**
	 * Each caller array needs at least one element, and only index 0 is written. Any nonzero flag
	 * from the service becomes true. The out arrays are filled only when the remote call does not
	 * throw.
	 */
	public int getPowerModeParm(boolean[] nOn, int[] nMode, boolean[] nTDMA){
		int nOnOff[] = new int[1];
		int ntmMode[] = new int[1];
		int ntmTDMA[] = new int[1];
		int ret;
		try {
			ret = mService.getPowerModeParm(nOnOff, ntmMode, ntmTDMA);
			if(nOnOff[0] == 0){
				nOn[0] = false;
			}else{
				nOn[0] = true;
			}
			nMode[0] = ntmMode[0];
			if(ntmTDMA[0] == 0){
				nTDMA[0] = false;
			}else{
				nTDMA[0] = true;
			}
			return ret;
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	public int setLED(int nNumber, int nVal){
		try {
			return mService.LEDSet(nNumber, nVal);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	public int mifareREADE2(byte bSector, byte bBlock, byte bKType, byte[] bDataBuf){
		try {
			return mService.mifareREADE2(bSector, bBlock, bKType, bDataBuf);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	public int mifareWRITEE2(byte bSector, byte bBlock, byte bKType, byte[] bDataBuf){
		try {
			return mService.mifareWRITEE2(bSector, bBlock, bKType, bDataBuf);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	public int mifareLOADKEY(byte[] bKey){
		try {
			return mService.mifareLOADKEY(bKey);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	public int mifareLOADKEYE2(byte bSlot, byte bKType){
		try {
			return mService.mifareLOADKEYE2(bSlot, bKType);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	/**
	 * Returns from inside the catch, but ends the same way as the other wrappers.
	 */
	public int mifareAUTHEx(int nSector, int nKeyType, byte[] bKey){
		try {
			return mService.mifareAUTHEx(nSector, nKeyType, bKey);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
	}

	public int mifareAUTH2Ex(int nSector, int nKeyType, byte[] bKey, byte[] anUid, int nSlot){
		try {
			return mService.mifareAUTH2Ex(nSector, nKeyType, bKey, anUid, nSlot);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
	}

	public int mifareREADBLOCK(int nSector, byte[] bDataBuff){
		try {
			return mService.mifareREADBLOCK(nSector, bDataBuff);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	public int mifareWRITEBLOCK(int nSector, byte[] bDataBuff){
		try {
			return mService.mifareWRITEBLOCK(nSector, bDataBuff);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	public int mifareINCREASE(int nSector, byte[] bDataBuff){
		try {
			return mService.mifareINCREASE(nSector, bDataBuff);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	public int mifareDECREASE(int nSector, byte[] bDataBuff){
		try {
			return mService.mifareDECREASE(nSector, bDataBuff);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	public int mifareRESTORE(int nSector){
		try {
			return mService.mifareRESTORE(nSector);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	public int mifareTRANSFER(int nSector){
		try {
			return mService.mifareTRANSFER(nSector);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	public int REQA(byte[] abReqA){
		try {
			return mService.REQA(abReqA);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	public int WUPA(byte[] abWupA){
		try {
			return mService.WUPA(abWupA);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	public int antia(int nLevel, byte[] abNUID, int bNVB){
		try {
			return mService.antia(nLevel, abNUID, bNVB);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	public int selecta(int nLen, byte[] uid, byte[] bSAK){
		try {
			return mService.selecta(nLen, uid, bSAK);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	public int typeAHalt(){
		try {
			return mService.typeAHalt();
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	/**
	 * The CSN length arrives as a byte and is widened with its sign. A length byte of 0x0A reads
	 * as 10 through getCSNLen, while one above 0x7F would read as negative.
	 */
	public int typeAActiveFromIdle(int nLevel, byte[] bATQA, byte[] abCSN, byte[] bSAK){
		byte[] bLen = new byte[1];
		int ret;
		bCSNLen = 0;
		try {
			ret = mService.typeAActiveFromIdle(nLevel, bATQA, abCSN, bSAK, bLen);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		bCSNLen = bLen[0];
		return ret;
	}
	
	public int typeAActiveFromHalt(int nLevel, byte[] bATQA, byte[] abCSN, byte[] bsak){
		try {
			return mService.typeAActiveFromHalt(nLevel, bATQA, abCSN, bsak);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	/**
	 * REQB, WUPB, getTypeBAtqb and getI14443p3bAtqb all write bATQBLen, so getATQBLen reflects
	 * whichever of them ran last.
	 */
	public int REQB(int nCardType, byte[] bATQB){
		byte bLen[] = new byte[1];
		int ret;
		bATQBLen = 0;
		try {
			ret = mService.REQB(nCardType, bATQB, bLen);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		bATQBLen = bLen[0];
		return ret;
	}
	
	public int WUPB(int nCardType, byte[] bATQB){
		byte bLen[] = new byte[1];
		int ret;
		bATQBLen = 0;
		try {
			ret = mService.WUPB(nCardType, bATQB, bLen);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		bATQBLen = bLen[0];
		return ret;
	}
	
	/**
	 * bRep, read by getRep, takes the length the service reports for the ATTRIB answer.
	 */
	public int attrib(byte[] abReq){
		byte bLen[] = new byte[1];
		int ret;
		bRep = 0;
		try {
			ret = mService.attrib(abReq, bLen);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		bRep = bLen[0];
		return ret;
	}
	
	public int haltb(byte[] bPUPI){
		try {
			return mService.haltb(bPUPI);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	public int typeBActive(byte[] abData){
		try {
			return mService.typeBActive(abData);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;		
	}
	
	/**
	 * bCIDUse becomes 1 or 0 because the interface takes an int.
	 */
	public int typeBActiveEx(byte[] abData, int nCardType, boolean bCIDUse, int bCID, int bNFCIDLen, int bCIDHigher){
		int mCIDUse = 0;
		if(bCIDUse){
			mCIDUse = 1;
		}else{
			mCIDUse = 0;
		}
		try {
			return mService.typeBActiveEx(abData, nCardType, mCIDUse, bCID, bNFCIDLen, bCIDHigher);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;		
	}
	
	/**
	 * RATS and RATSEx both write bATSLen, read through getATSLen.
	 */
	public int RATS(int nTimes, byte[] abData){
		int [] anLen = new int[1];
		int ret;
		bATSLen = 0;		
		try {
			ret = mService.RATS(nTimes, abData, (int[])anLen);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}	
		bATSLen = anLen[0];
		return ret;
	}
	
	public int RATSEx(int nTimes, byte[] abData, int Len, int nCID){
		int [] anLen = new int[1];
		int ret;
		bATSLen = 0;		
		try {
			ret = mService.RATSEx(nTimes, abData , Len, nCID, (int[])anLen);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		bATSLen = anLen[0];
		return ret;
	}
	
	/**
	 * APDU, tclTransparent, tclTransparentEx, tclTransparentRaw and remoteProcedureCall all write
	 * usRLen, so getRLen reports the response length of the latest of them.
	 */
	public int APDU(byte[] aStr, byte[] aResp){
		int [] anLen = new int[1];
		int ret;
		usRLen = 0;
		try {
			ret = mService.APDU(aStr, aResp, (int[])anLen);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		usRLen = anLen[0];
		return ret;
	}
	
	public int deselect(){
		try {
			return mService.deselect();
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	public int nakPoll(){
		try {
			return mService.nakPoll();
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}

	public int tclTransparent(byte[] abInputData, byte[] abOutputData){
		int [] anLen = new int[1];
		int ret;
		usRLen = 0;
		try {
			ret = mService.tclTransparent(abInputData, abOutputData, (int[])anLen);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		usRLen = anLen[0];
		return ret;
	}
	
	/**
	 * Both CRC flags are sent to the service as 1 or 0.
	 */
	public int tclTransparentEx(byte[] abInputData, byte[] abOutputData, boolean blTxCrc, boolean blRxCrc){
		int mTxCrc = 0;
		int mRxCrc = 0;
		if(blTxCrc){
			mTxCrc = 1;
		}else{
			mTxCrc = 0;
		}
		if(blRxCrc){
			mRxCrc = 1;
		}else{
			mRxCrc = 0;
		}
		int [] anLen = new int[1];
		int ret;
		usRLen = 0;
		try {
			ret = mService.tclTransparentEx(abInputData, abOutputData, mTxCrc, mRxCrc, (int[])anLen);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		usRLen = anLen[0];
		return ret;
	}
	
	/**
	 * Unlike its siblings, this leaves usRLen and bRLastBits untouched when the call throws. On
	 * success it also stores the service's last-bits count for getRLastBits.
	 */
	public int tclTransparentRaw(byte[] abInputFrame, int nTxLen, byte[] abOutFrame, boolean  blTxCrc, boolean blTxPar, boolean blRxCrc){
		int mTxCrc = 0;
		int mTxPar = 0;
		int mRxCrc = 0;
		if(blTxCrc){
			mTxCrc = 1;
		}else{
			mTxCrc = 0;
		}
		if(blTxPar){
			mTxPar = 1;
		}else{
			mTxPar = 0;
		}
		if(blRxCrc){
			mRxCrc = 1;
		}else{
			mRxCrc = 0;
		}
		int [] anLen = new int[1];
		int  [] pnLstBit = new int[1];
		int ret;
		try {
			ret = mService.tclTransparentRaw(abInputFrame, nTxLen, abOutFrame, anLen, pnLstBit, mTxCrc, mTxPar, mRxCrc);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		usRLen = anLen[0];
		bRLastBits = pnLstBit[0];
		return ret;
	}
	
	public int tclSetTimeout(int nTimeout){
		try {
			return mService.tclSetTimeout(nTimeout);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	public int felicaPolling(byte[] abReq, byte[] abResp){
		try {
			return mService.felicaPolling(abReq, abResp);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	public int felicaPollingEx(byte[] abReq, byte[] abResp, byte[] abIDm){
		try {
			return mService.felicaPollingEx(abReq, abResp, abIDm);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	/**
	 * RxLen, read by getRxLen, is the response length from the service; it stays 0 when the call
	 * throws.
	 */
	public int felicaReadWrite(byte[] abReq, byte[] abResp, int nRespTimeOut){
		int [] anLen = new int[1];
		int ret;
		RxLen = 0;
		try {
			ret = mService.felicaReadWrite(abReq, abResp, nRespTimeOut, (int[])anLen);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		RxLen = anLen[0];
		return ret;
	}
	
	/**
	 * The service fills pstRespMax with flat per-card data and writes the card count to anLen. The
	 * method then rebuilds pstResp regardless of the returned status code. For card i, IDm and PMm
	 * are copied from offsets i*8 through i*8+7, and ReqDataEn from index i. For example, with
	 * RespNum 3, card 2 takes IDm and PMm bytes 16..23.
	 */
	public int felicaPollingCards(int nWait, byte mode, int nSlot){
		int [] anLen = new int[1];
		int ret;
		RespNum = 0;
		try {
			ret = mService.felicaPollingCards(nWait, mode, nSlot, pstRespMax.IDm, pstRespMax.PMm, pstRespMax.ReqDataEn, pstRespMax.ReqData, (int[])anLen);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}

		RespNum = anLen[0];
		
		// A count of 0 yields an empty array, not null, and it still replaces the previous result.
		pstResp = (FelicaPollResp[]) new FelicaPollResp[RespNum];
		int i, j;
		int k = RespNum;
		// IDm and PMm are packed as 8 bytes per card
		for(i=0;i<k;i++){
			pstResp[i] = new FelicaPollResp();
			
			pstResp[i].ReqDataEn = pstRespMax.ReqDataEn[i];
			
			for(j=0;j<8;j++){
				pstResp[i].IDm[j] = pstRespMax.IDm[i*8+j];
				pstResp[i].PMm[j] = pstRespMax.PMm[i*8+j];
			}
		}
		
		// ReqData is packed two bytes per card, and l stays equal to 2*i. With RespNum 3, card 2
		// reads bytes 4 and 5.
		int l=0;
		for(i=0;i<k;i++){
			pstResp[i].ReqData[0] = pstRespMax.ReqData[l];
			pstResp[i].ReqData[1] = pstRespMax.ReqData[l+1];
			l += 2;
		}
		
		return ret;
	}
	/**
	 * ThruRxLen, read by getThruRxLen, holds the response length; it is zeroed first so a failure
	 * leaves 0.
	 */
	public int felicaCommunicateThru(byte[] abReq, byte[] abResp, int nRespTimeOut){
		int [] anLen = new int[1];
		int ret;
		ThruRxLen = 0;
		try {
			ret = mService.felicaCommunicateThru(abReq, abResp, nRespTimeOut, (int[])anLen);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		ThruRxLen = anLen[0];
		return ret;
	}
	
	/**
	 * ppPollingCSNLen, read by getPPPollingCSNLen, is the CSN length the service wrote into anLen.
	 */
	public int ppPolling(byte[] abCSN, int nTimeout){
		int [] anLen = new int[1];
		int ret;
		ppPollingCSNLen = 0;
		try {
			ret = mService.ppPolling(abCSN, nTimeout, (int[])anLen);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		ppPollingCSNLen = anLen[0];
		return ret;
	}
	
	public int ppActivation(byte[] abCSN){
		try{
			return mService.ppActivation(abCSN);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	/**
	 * ppAPDURxLen, read by getPPAPDURxLen, is the received length for this exchange.
	 */
	public int ppAPDU(byte[] abInFrame, byte[] abOutFrame, int nTimeout){
		int [] anLen = new int[1];
		int ret;
		ppAPDURxLen = 0;
		try {
			ret = mService.ppAPDU(abInFrame, abOutFrame, nTimeout, (int[])anLen);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		ppAPDURxLen = anLen[0];
		return ret;
	}
	
	public int ppRemoval(int nTimeout){
		try{
			return mService.ppRemoval(nTimeout);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	/**
	 * Writes two shared fields. ulTechn is also written by getDetectedTech, and bCSNLen by
	 * typeAActiveFromIdle. Neither is reset before the call, so a failure leaves the earlier
	 * values.
	 */
	public int ecpPollingV2(byte[] abEcp, byte[] abCSN){
		int [] anTechn = new int[1];
		byte [] abCSNLen = new byte[1];
		int ret;
		try{
			ret = mService.ecpPollingV2(abEcp, anTechn , abCSN , abCSNLen);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		ulTechn = anTechn[0];
		bCSNLen = abCSNLen[0];
		return ret;
	}	
	
	public int getTypeAAtqa(byte[] atqa){
		try {
			return mService.getTypeAAtqa(atqa);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	public int getTypeASak(byte[] sak){
		try {
			return mService.getTypeASak(sak);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	/**
	 * The local array is named abCSNLen but feeds bATQBLen, read by getATQBLen.
	 */
	public int getTypeBAtqb(byte[] atqb){
		byte [] abCSNLen = new byte[1];
		int ret;
		try{
			ret = mService.getTypeBAtqb(atqb, abCSNLen);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		bATQBLen = abCSNLen[0];
		return ret;
	}
	
	/**
	 * tech needs at least one element. Its first value is read only after the call succeeds and is
	 * mirrored into ulTechn for getTechn.
	 */
	public int getDetectedTech(int[] tech){
		int ret;
		try{
			ret = mService.getDetectedTech(tech);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		ulTechn = tech[0];
		return ret;
	}
	
	public int getI14443p3aAtqa(byte[] bbuf){
		try{
			return mService.getI14443p3aAtqa(bbuf);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	public int getI14443p3aSak(byte[] bbuf){
		try{
			return mService.getI14443p3aSak(bbuf);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	public int getI14443p3bAtqb(byte[] bbuf){
		byte bLen[] = new byte[1];
		int ret;
		try{
			ret = mService.getI14443p3bAtqb(bbuf, bLen);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		bATQBLen = bLen[0];
		return ret;
	}
	
	/**
	 * ChecksumLen, read by getChecksumLen, is the checksum length the service writes.
	 */
	public int getPcdFwChecksum(byte[] intel_chksum){
		int [] anLen = new int[1];
		int ret;
		try{
			ret = mService.getPcdFwChecksum(intel_chksum, anLen);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		ChecksumLen = anLen[0];
		return ret;
	}
	
	public int setConfiguration(int nEdcId, int nEdcValue){
		try {
			return mService.setConfiguration(nEdcId, nEdcValue);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	public int getConfiguration(int nEdcId, int[] nEdcValue){
		try {
			return mService.getConfiguration(nEdcId, nEdcValue);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	/**
	 * Shares usRLen with APDU and the transparent calls, but does not zero it first.
	 */
	public int remoteProcedureCall(byte[] abInputData, byte[] abOutputData){
		int [] anLen = new int[1];
		int ret;
		try {
			ret = mService.remoteProcedureCall(abInputData, abOutputData, (int[])anLen);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
			return ERR_DISCONNECT;
		}
		usRLen = anLen[0];
		return ret;			
	}

	public int getModuleInformation(byte[] bbuf){
		try {
			return mService.getModuleInformation(bbuf);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	public int cts512bReqt(byte[] cardinf){
		try {
			return mService.cts512bReqt(cardinf);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	public int cts512bIdentify(byte[] AFI, byte[] Mic){
		try {
			return mService.cts512bIdentify(AFI, Mic);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	public int cts512bSelect(byte[] UID, byte[] Mic){
		try {
			return mService.cts512bSelect(UID, Mic);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	public int cts512bRead(int cmd_code, byte[] data){
		try {
			return mService.cts512bRead(cmd_code, data);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}	
	
	public int cts512bWrite(int cmd_code, byte[] data, byte[] CT){
		try {
			return mService.cts512bWrite(cmd_code, data, CT);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}	
	
	public int cts512bUpdate(int cmd_code, byte[] data){
		try {
			return mService.cts512bUpdate(cmd_code, data);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}	
	
	public int cts512bDesactivate(byte[] CT){
		try {
			return mService.cts512bDesactivate(CT);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	public int cts512bMultiRead(int cmd_code, byte[] data){
		try {
			return mService.cts512bMultiRead(cmd_code, data);
		} catch (RemoteException e) {
			Log.d(TAG, e.toString());
			// re-init
			init(0);
		}
		return ERR_DISCONNECT;
	}
	
	/**
	 * Returns ERR_SUCCESS and replaces mService when the lookup yields a binder. Returns -1 when
	 * ServiceManager.getService returns null or any reflection step throws, since those exceptions
	 * are only logged. ServiceManager is reached through reflection because it is not part of the
	 * public SDK.
	 */
	private int getAPIService()
	{
		Log.d(TAG, "getCLAPIService");
		IBinder mBinder = null;

		try {
			// Method.invoke ignores the receiver for a static method such as getService, so this
			// object is never used as one.
			Object obj = new Object();
			Class cls = Class.forName("android.os.ServiceManager");
			Method method = cls.getMethod("getService", String.class);
			Object binder = method.invoke(obj, new String(SERVICE_NAME));
			mBinder = (IBinder) binder;
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}

		if (mBinder != null) {
			// asInterface wraps the remote binder in a proxy, replacing any earlier proxy or
			// placeholder for all instances.
			mService = ICLAPI.Stub.asInterface(mBinder);
			Log.d(TAG, "Find CL binder");
		} else {
			Log.d(TAG, "Service is null.");
			return -1;
		}

		return ERR_SUCCESS;
	}
}
