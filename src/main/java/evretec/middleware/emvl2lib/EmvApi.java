/*
 * Java binding to a native EMV level-2 kernel. A static initializer loads the shared library
 * before any instance exists. Native methods cover kernel configuration, the transaction flow
 * (init, startProcess, onlineProcess, qPBOC exception handling), raw tag access, and the AID, CAPK
 * and card-log stores. Each instance keeps an application callback and a driver callback in
 * fields. The EMV_TRANS constants are result codes of the transaction calls.
 */
package evretec.middleware.emvl2lib;

import java.io.File;

public class EmvApi
{
   
    public static final int EMV_TRANS_EC_LOADLOG                                = 39; /* EC圈存交易日志 */    

    /* QPBOC交易异常 */
 	public static final int EMV_TRANS_QPBOC_EXCEPTION_RECOVER_SUCCESS = 22;    // QPBOC异常恢复-成功
 	public static final int EMV_TRANS_QPBOC_EXCEPTION_RECOVER_SUCCESS_GO_ONLINE = 23; // QPBOC异常恢复-成功-需要联机
 	public static final int EMV_TRANS_QPBOC_EXCEPTION_RECOVER_SUCCESS_DENIAL = -36;    // QPBOC异常恢复-成功-拒绝
 	public static final int EMV_TRANS_QPBOC_EXCPTION_FAIL_EXIT = -37;   
 	
    public static final int EMV_TRANS_ACCEPT                = 1;  /* 交易被批准 */
    public static final int EMV_TRANS_DENIAL                = 2;  /* 交易被拒绝 */
    public static final int EMV_TRANS_GOONLINE              = 3;  /* 后台处理 */

    public static final int EMV_TRANS_TERMINATE             = -1;
    public static final int EMV_TRANS_PARA_ERR              = -3;
    /**
     * Signs do not separate success from failure cleanly. For example, -36 reports a recovery that
     * ended in denial, while 9, 10 and 12 ask the caller to continue.
     */
    public static final int EMV_TRANS_SUCCESS               = 0;
    public static final int EMV_TRANS_GOON_PBOC2LOG                             = 9;    /* 继续处理,待OFFLINE_PROCESS时打印PBOC2.0日志 */
    public static final int EMV_TRANS_PBOCLOG                               = 10;
    
    public static final int EMV_TRANS_MORECARD             = -11;
    public static final int EMV_TRANS_NOCARD               = -12;
    public static final int EMV_TRANS_CANCEL               = -13;
    public static final int EMV_TRANS_FALLBACK             = -14;
    public static final int EMV_TRANS_CANCEL_INPUT_PIN     = -7;

    public static final int EMV_TRANS_EC_GOON_AMOUNT        = 12;   /* 中止日志发送,应用从新设置金额 */    
    
    public static final int EMV_TRANS_QPBOC_ACCEPT         = 13;   /* 中止日志发送,交易被批准. Quick Pboc Accept */
    public static final int EMV_TRANS_QPBOC_DENIAL         = 14;   /* 中止日志发送,交易被拒绝. Quick Pboc Denial */    
    public static final int EMV_TRANS_QPBOC_GOONLINE       = 15;
    public static final int EMV_TRANS_RF_GOON_AMOUNT                            = 17;   /* 小额免密场景，qPboc非接交易 */
    public static final int EMV_TRANS_QPBOC_EXCPTION_AGAIN			= -34;
    public static final int EMV_TRANS_QPBOC_EXCPTION_FAIL			= -35;
    
    /**
     * These values are a separate set from the EMV_TRANS results. 1 and 2 match EMV_TRANS_ACCEPT
     * and EMV_TRANS_DENIAL in value, so a code should only be compared with constants from its own
     * set.
     */
    public final static int EMV_API_ONLINE_RESULT_FAIL    = 0;
    public final static int EMV_API_ONLINE_RESULT_ACCEPT  = 1;
    public final static int EMV_API_ONLINE_RESULT_DENIAL  = 2;
    public final static int EMV_API_ONLINE_RESULT_ISSREF  = 3;
    
    public static final int EMV_TRANS_QPBOC_EXCPTION	= -33;
    
    // prefer an externally deployed kernel library over the bundled one
    static {
    	// The file check runs once at class load. If neither the absolute path nor the library
    	// path yields the library, class initialization fails with UnsatisfiedLinkError and no
    	// method here can be used.
    	if(new File("/data/cloudpossdk/libemvL2.so").exists())
    	{
    		System.load("/data/cloudpossdk/libemvL2.so");
    	}
    	else
    	{
    		System.loadLibrary("emvL2");
    	}
    }

    private EmvCallback mCallBack;
    private EmvDriverCallback mDriverCallBack;

    public EmvApi (EmvCallback cb, EmvDriverCallback dcb)
    {
        mCallBack = cb;
        mDriverCallBack = dcb;
    }

    /**
     * The application callback starts as null; setCallback supplies it later.
     */
    public EmvApi (EmvDriverCallback dcb)
    {
        mCallBack = null;
        mDriverCallBack = dcb;
    }

    public void setCallback(EmvCallback cb)
    {
        mCallBack = cb;
    }

    public native void setDebugFlag(byte bEnable);

    public native String getKernelVersion();

    public native EmvTermConfig getTermConfig();

    public native void setTermConfig(EmvTermConfig config);

    public native void restProcess();

    public native int init(byte [] aphlicationSelectionFlag);

    public native int startProcess(EmvStartProcessParam param);

    public native int onlineProcess(int onlineResult, byte[] microResCode);

    public native long getECBalance(boolean bECTerminal);

    public native int qPBOCExceptionDeal(EmvStartProcessParam param);

    public native int qPBOCExceptionRecClear();

    public native int setKernelData(int tag, byte[] data);

    public native byte[] getKernelData(int[] tagArr, int lenTag);

    public native byte[] getDataFromIcc(int tag);

    public native int addAid(EmvAid aid);

    public native int deleteAid(byte[] aid);

    public native EmvAid getAid(int index);

    public native int getAidsNum();

    public native int clearAids();

    public native EmvAid readFirstAid();

    public native EmvAid readNextAid();

    public native int addCapk(EmvCapk capk);

    public native int deleteCapk(byte[] rid, int index);

    public native EmvCapk getCapk(int index);

    public native int getCapksNum();

    public native int clearCapk();

    public native EmvCapk readFirstCapk();

    public native EmvCapk readNextCapk();

    public native int startGetIccLog(int logIndex);

    public native byte[] readIccLog(int logIndex, int logType);

    public native byte[] getCurrencyCode(boolean cash);

}
