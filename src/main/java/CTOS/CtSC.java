/*
 * Talks to a smart-card service over Android binder, forwarding slot status, power-off, resets,
 * APDU exchange and memory-card operations to the remote interface. Extra results come back
 * through small out-arrays and are copied into fields (status, ATR length, card type, response
 * length). The getters read these fields, so each reflects only the most recent call that sets it.
 * The proxy is static and shared by all instances: the constructor waits up to about 20 seconds
 * for it, and each call retries the lookup only while it is still null. A RemoteException triggers
 * one immediate re-lookup, and the call returns ERR_DISCONNECT.
 */
package CTOS;

import android.binder.aidl.ISCAPI;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Method;

public class CtSC {

    private static final String SERVICE_NAME="android.binder.sc";
    private static final int ERR_SUCCESS = 0;  
    /**
     * Returned when no proxy can be obtained or a remote call throws RemoteException.
     */
    private static final int ERR_DISCONNECT = 0x201;
    private static final String TAG = "SC Class";
    private static final String _VERSION = "0.0.5";
    
    /**
     * Results of the last status call, the last reset call (ATR length and card type) and the last
     * sendAPDU call. Each is zeroed by the method that sets it before the remote call is made.
     */
    private int bStatus = 0;
    private int baATRLen = 0;
    private int baCardType = 0;
    private int pusRLen = 0;
    
    //Service
    private static ISCAPI mService;
    
    public CtSC(){
        Log.d(TAG, "version : " + _VERSION);
        // With 20, init allows 41 lookups with 40 waits of 500 ms, so construction can block for
        // about 20 seconds if the service never appears.
        init(20);
    }
    
    // Retries the service lookup every 500 ms, up to totalSecond * 2 extra attempts
    private void init(int totalSecond) {
        int i = 0, j;
        // The shift doubles the count: 20 gives 40 retries and 0 gives none, so init(0) does one
        // lookup and never sleeps.
        j = totalSecond << 1;
        while (getAPIService() != 0) {
            if (i >= j) {
                Log.d(TAG, "init timeout");
                return;
            }
            i++;
            SystemClock.sleep(500);
        }
    }

    public int getStatus(){
        return bStatus;
    }
    
    public int getATRLen(){
        return baATRLen;
    }
    
    public int getCardType(){
        return baCardType;
    }
    
    public int getRLen(){
        return pusRLen;
    }
    
    public int status(int bSlot){
        int nRet;
        bStatus = 0;
        byte bTmp[] = new byte[1];

        // The lookup is retried here only while no proxy exists; once mService is set, remote
        // failures are handled by the catch block instead.
        if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
        try{ 
            nRet = mService.status(bSlot, bTmp);
            // Copied without masking, so a returned byte of 0x80 or above reads back negative,
            // unlike the masked reset fields.
            bStatus = bTmp[0];
        
        }catch(RemoteException ex){
            Log.d(TAG, ex.toString());
            init(0);
            // Returning here skips the normal return, so bStatus keeps the 0 set above.
            return ERR_DISCONNECT;
        }
        return nRet;
    }
    
    public int powerOff(int bSlot){
        if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
        try{  
            return mService.powerOff(bSlot);
    
        }catch(RemoteException ex){
            Log.d(TAG, ex.toString());
            init(0);
            return ERR_DISCONNECT;
        }
    }

    public int enterTIBC(int bSlot){
        if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
        try{  
            return mService.enterTIBC(bSlot);
    
        }catch(RemoteException ex){
            Log.d(TAG, ex.toString());
            init(0);
            return ERR_DISCONNECT;
        }
    }    
    
    /**
     * The two-byte out-array returns the ATR length in slot 0 and the card type in slot 1.
     * pbRATBuf is handed to the service directly.
     */
    public int resetEMV(int bSlot, int bVoltage, byte[] pbRATBuf){
        byte bTmp[] = new byte[2];
        int nRet;
        baATRLen = 0;
        baCardType = 0;

        if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
        try{ 
            nRet = mService.resetEMV(bSlot, bVoltage, pbRATBuf, bTmp);
            // Masking with 0xff reads the byte as unsigned: a returned byte of -112 (0x90) becomes
            // 144, so values up to 255 stay positive.
            baATRLen = 0xff & bTmp[0];
            baCardType = 0xff & bTmp[1];            

        }catch(RemoteException ex){
               Log.d(TAG, ex.toString());
               init(0);
               return ERR_DISCONNECT;
        }
        return nRet;
    }
    
    /**
     * Same out-array layout and unsigned conversion as resetEMV; only the remote call differs.
     */
    public int resetISO(int bSlot,int bVoltage,byte[] pbRATBuf){
        int nRet;
        byte bTmp[] = new byte[2];
        baATRLen = 0;
        baCardType = 0;

        if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
        try{ 
            nRet = mService.resetISO(bSlot,bVoltage,pbRATBuf,bTmp);
            baATRLen = 0xff & bTmp[0];
            baCardType = 0xff & bTmp[1];  
        
        }catch(RemoteException ex){
            Log.d(TAG, ex.toString());
            init(0);
            return ERR_DISCONNECT;
        }
        return nRet;
    }
    
    public int warmResetEMV(int bSlot, int bVoltage, byte[] pbRATBuf){
        int nRet;
        // Despite its name, pusATRLen carries both the ATR length and the card type, in the same
        // two-slot layout as the cold resets.
        byte pusATRLen[] = new byte[2];
        baATRLen = 0;
        baCardType = 0;
        
        if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
        try{ 
            nRet = mService.warmResetEMV(bSlot,bVoltage,pbRATBuf,pusATRLen);
            baATRLen = 0xff & pusATRLen[0];
            baCardType  = 0xff & pusATRLen[1];     
        }
        catch(RemoteException ex){
            Log.d(TAG, ex.toString());
            init(0);
            return ERR_DISCONNECT;
        }
        return nRet;
    }
    
    /**
     * Identical to warmResetEMV apart from calling the ISO variant of the warm reset.
     */
    public int warmResetISO(int bSlot, int bVoltage, byte[] pbRATBuf){
        int nRet;
        byte pusATRLen[] = new byte[2];
        baATRLen = 0;
        baCardType = 0;
        
        if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
        try{ 
            nRet = mService.warmResetISO(bSlot,bVoltage,pbRATBuf,pusATRLen);
            baATRLen = 0xff & pusATRLen[0];
            baCardType  = 0xff & pusATRLen[1];     
        }
        catch(RemoteException ex){
            Log.d(TAG, ex.toString());
            init(0);
            return ERR_DISCONNECT;
        }
        return nRet;
    } 
    
    public int commonReset(int bSlot,int bVoltage,boolean bEmvOption,boolean bColdReset,boolean bDcvv,boolean bISO,int ms,byte[] ATR){
        int emvOption = 0;
        int coldReset = 0;
        int isoOption = 0;
        int dcvv = 0;        
        int nRet;
        byte bTmp[] = new byte[2];
        baATRLen = 0;
        baCardType = 0;
        
        // The remote call takes ints, so each boolean becomes 1 or 0. They are passed in parameter
        // order, followed by ms and the ATR buffer unchanged.
        if(bEmvOption == true){
            emvOption = 1;
        }
        if(bColdReset == true){
            coldReset = 1;
        }
        if(bISO == true){
            isoOption = 1;  
        }
        if(bDcvv == true){
            dcvv = 1;
        }
        
        if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
        try{ 
            nRet = mService.commonReset(bSlot,bVoltage,emvOption,coldReset,dcvv,isoOption,ms,ATR,bTmp);
            baATRLen = 0xff & bTmp[0];
            baCardType = 0xff & bTmp[1]; 

        }
        catch(RemoteException ex){
            Log.d(TAG, ex.toString());
            init(0);
            return ERR_DISCONNECT;
        }
        return nRet;
    } 

    /**
     * Tries sendAPDUEx first, which reports the response length as a full int through a
     * one-element array.
     */
    public int sendAPDU(int bSlot,byte[] pbSendBuf,byte[] pbRecvBuf){

    	if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
    	try{
            int[] length = new int[1];
            // Zeroed only after the guard passes, so an ERR_DISCONNECT from the guard leaves the
            // previous length in place.
            pusRLen = 0;
            int nRet = mService.sendAPDUEx(bSlot, pbSendBuf, pbRecvBuf, length);
            pusRLen = length[0];
            return nRet;
    	}
    	catch(RemoteException ex){
    		Log.d(TAG, ex.toString());
            // A RemoteException does not reach the fallback below; the method re-looks up once and
            // returns ERR_DISCONNECT at the end.
            init(0);
    	}

        // Falls back to the older sendAPDU call when sendAPDUEx is not available
        catch(RuntimeException re){
            try{
                byte pusRecvLen[] = new byte[1];
                pusRLen = 0;
                // Uses the same mService proxy as the failed attempt. A RemoteException here also
                // ends in ERR_DISCONNECT.
                int nRet = mService.sendAPDU(bSlot, pbSendBuf, pbRecvBuf, pusRecvLen);
                // The older call reports the length in a single byte, masked to 0..255: 0xC8
                // becomes 200.
                pusRLen = 0xff & pusRecvLen[0];
                return nRet;

            }catch(RemoteException ex){
                Log.d(TAG, ex.toString());
                init(0);
            }
            return ERR_DISCONNECT;
        }            
    	return ERR_DISCONNECT;
    }

    public int setPBOC(boolean bPBOC){
        if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
        try {
            // The remote call takes an int flag, so true becomes 1 and false becomes 0.
            int _bPBOC = bPBOC ? 1 : 0;
            int nRet = mService.setPBOC(_bPBOC);
            return nRet;
        }
        catch(RemoteException ex){
            Log.d(TAG, ex.toString());
            init(0);
        }
        return ERR_DISCONNECT;
    }
    
    // Looks up the binder through the hidden ServiceManager API via reflection
    private int getAPIService() 
    {
            Class<?> clazz = null ;   
            Method method = null ;   
            Object initContext = null ;   
            IBinder serviceManager = null ;   
            Log.d(TAG, "getSCAPIService");
            
        try 
        {   
            clazz = Class.forName("android.os.ServiceManager") ;   
            method = clazz.getMethod( "getService" ,  String.class );   
            initContext = new Object ();   
            serviceManager = (IBinder) method.invoke(initContext, "android.binder.sc" );   
        } 
        catch (Exception e) 
        {   
            // Any reflection or lookup exception is logged and leaves serviceManager null, which
            // leads to the -1 return.
            Log.d(TAG, e.toString());
        }   

        if (serviceManager != null) 
        {   
            // asInterface wraps the raw binder in the generated proxy. The 0 returned only on this
            // path is what init and the guards check.
            mService = ISCAPI.Stub.asInterface(serviceManager);   
            Log.d(TAG, "Find SC binder");
        } 
        else 
        {   
            Log.d(TAG, "Service is null.");
            return -1;
        }

        return 0;
   }

   	/**
   	 * Unlike the other resets, this updates no field; results are only what the service leaves in
   	 * the caller's psRatBuf and piLen arrays.
   	 */
   	public int SyncICCReset(byte[] psRatBuf, int[] piLen){
   		if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
   		try {
			int nRet = mService.SyncICCReset(psRatBuf, piLen);
			return nRet;
		} 
		catch(RemoteException ex){
			Log.d(TAG, ex.toString());
			init(0);
		}
		return ERR_DISCONNECT;
	}
   	
   	/**
   	 * The sc44x2 methods forward their arguments unchanged and return the service's code directly.
   	 * None of them touches the instance fields, so the getters are unaffected.
   	 */
   	public int sc44x2ReadMainMemory(int iAddress, byte[] psRatBuf, int[] psRatLen){
   		if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
   		try {
			int nRet = mService.sc44x2ReadMainMemory(iAddress, psRatBuf, psRatLen);
			return nRet;
		}
   		catch(RemoteException ex){
			Log.d(TAG, ex.toString());
			init(0);
		}
		return ERR_DISCONNECT;
	}
   	
   	/**
   	 * iAddress and psDatBuf go to the service as given; no range or length check is made on this
   	 * side.
   	 */
   	public int sc44x2WriteMainMemory(int iAddress, byte[] psDatBuf){
   		if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
   		try {
			int nRet = mService.sc44x2WriteMainMemory(iAddress, psDatBuf);
			return nRet;
		}
   		catch(RemoteException ex){
			Log.d(TAG, ex.toString());
			init(0);
		}
		return ERR_DISCONNECT;
	}
   	
   	/**
   	 * The caller must supply psRatBuf, which is handed straight to the service to fill.
   	 */
   	public int sc44x2ReadProtectionMemory(byte[] psRatBuf){
   		if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
   		try {
			int nRet = mService.sc44x2ReadProtectionMemory(psRatBuf);
			return nRet;
		}
   		catch(RemoteException ex){
			Log.d(TAG, ex.toString());
			init(0);
		}
		return ERR_DISCONNECT;
	}
   	
   	/**
   	 * iAddress is forwarded without validation; the service's return code is the only result.
   	 */
   	public int sc44x2SetProtectionBit(int iAddress){
   		if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
   		try {
			int nRet = mService.sc44x2SetProtectionBit(iAddress);
			return nRet;
		}
   		catch(RemoteException ex){
			Log.d(TAG, ex.toString());
			init(0);
		}
		return ERR_DISCONNECT;
	}
   	
   	/**
   	 * Same pattern as sc44x2ReadProtectionMemory: the caller's buffer is handed to the service,
   	 * and only the return code comes back here.
   	 */
   	public int sc44x2ReadSecurityMemory(byte[] psRatBuf){
   		if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
   		try {
			int nRet = mService.sc44x2ReadSecurityMemory(psRatBuf);
			return nRet;
		}
   		catch(RemoteException ex){
			Log.d(TAG, ex.toString());
			init(0);
		}
		return ERR_DISCONNECT;
	}
   	
   	/**
   	 * The new value in psDatBuf is forwarded as is; no instance state changes, whatever the
   	 * outcome.
   	 */
   	public int sc44x2ChangePSC(byte[] psDatBuf){
   		if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
   		try {
			int nRet = mService.sc44x2ChangePSC(psDatBuf);
			return nRet;
		}
   		catch(RemoteException ex){
			Log.d(TAG, ex.toString());
			init(0);
		}
		return ERR_DISCONNECT;
	}
   	
   	/**
   	 * Verification happens entirely in the service; the returned code is the only indication of
   	 * success.
   	 */
   	public int sc44x2VerifyPSC(byte[] psDatBuf){
   		if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
   		try {
			int nRet = mService.sc44x2VerifyPSC(psDatBuf);
			return nRet;
		}
   		catch(RemoteException ex){
			Log.d(TAG, ex.toString());
			init(0);
		}
		return ERR_DISCONNECT;
	}
}
