/*
 * Talks to a magnetic-stripe reading service over Android binder. The constructor looks up the
 * service, and each read or error call forwards to the remote interface, then copies the results
 * into per-track fields that the getters return. Callers therefore call read or dualRead, or the
 * matching error call, before using the getters, which only reflect the most recent such call. The
 * remote proxy is static, so all instances share one connection. A RemoteException triggers one
 * immediate re-lookup, and the call reports ERR_DISCONNECT.
 */
package CTOS;

import android.binder.aidl.IMSRAPI;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Method;

public class CtMSR {

    private static final String SERVICE_NAME="android.binder.msr";  
    private static final int ERR_SUCCESS = 0;
    /**
     * Returned by every forwarding method when no proxy can be obtained or the remote call throws
     * RemoteException.
     */
    private static final int ERR_DISCONNECT = 0x201;

    private static final String TAG = "MSR Class";
    private static final String _VERSION = "0.0.4";
    
    /**
     * Track lengths from the last read (tracks 1 to 3) or dualRead (tracks 1 to 6). Each call
     * zeroes the ones it covers first, so they stay 0 when the service is unreachable.
     */
    private int Tk1Len = 0;
    private int Tk2Len = 0;
    private int Tk3Len = 0;

    private int Tk4Len = 0;
    private int Tk5Len = 0;
    private int Tk6Len = 0;
    
    /**
     * Per-track error bytes, zeroed and refilled by getLastErr (tracks 1 to 3) or dualGetLastErr
     * (tracks 1 to 6) in the same way as the lengths.
     */
    private byte Tk1Err = 0;
    private byte Tk2Err = 0;
    private byte Tk3Err = 0;

    private byte Tk4Err = 0;
    private byte Tk5Err = 0;
    private byte Tk6Err = 0;

    /**
     * Static, so every instance shares it. It is replaced only when getAPIService finds a binder;
     * a failed lookup leaves the previous value in place.
     */
    private static IMSRAPI mService;
        
    public CtMSR(){
        Log.d(TAG, "version : " + _VERSION);
        // With 20, init allows 41 lookups with 40 waits of 500 ms, so the constructor can block
        // for about 20 seconds. On timeout the object is still created, with mService possibly
        // null.
        init(20);
    }

    // Retries the service lookup every 500 ms, up to totalSecond * 2 extra attempts
    private void init(int totalSecond) {
        int i = 0, j;
        // The shift doubles the count: 20 gives 40 retries and 0 gives none, so init(0) makes
        // exactly one lookup and never sleeps.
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
       
    public int getTk1Len(){
    	return Tk1Len;
    }
    
    public int getTk2Len(){
    	return Tk2Len;
    }
    
    public int getTk3Len(){
    	return Tk3Len;
    }

    public int getTk4Len(){
    	return Tk4Len;
    }
    
    public int getTk5Len(){
    	return Tk5Len;
    }
    
    public int getTk6Len(){
    	return Tk6Len;
    }
    
    public byte getTk1Err(){
    	return Tk1Err;
    }
    
    public byte getTk2Err(){
    	return Tk2Err;
    }
    
    public byte getTk3Err(){
    	return Tk3Err;
    }

    public byte getTk4Err(){
    	return Tk4Err;
    }

    public byte getTk5Err(){
    	return Tk5Err;
    }

    public byte getTk6Err(){
    	return Tk6Err;
    }
    
    public int read(byte[] Tk1Buf, byte[] Tk2Buf, byte[] Tk3Buf){

        int nRet;
        int[] length = new int[3];

        Tk1Len = 0;
        Tk2Len = 0;
        Tk3Len = 0;
        // The lookup is retried here only while no proxy exists; once mService is set it is used
        // as is, and failures surface through the RemoteException branch.
        if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
        try{
            // Each slot is preset to 256 and then replaced by whatever value the service writes
            // back, which becomes that track's length.
            length[0] = 256;
            length[1] = 256;
            length[2] = 256;
            nRet = mService.read(Tk1Buf, Tk2Buf, Tk3Buf, length);
            Tk1Len = length[0];
            Tk2Len = length[1];
            Tk3Len = length[2];
            return nRet;
        }
        catch(RemoteException ex){
            Log.d(TAG, ex.toString());
            // One immediate re-lookup, so a restarted service can be picked up by the next call;
            // this call still returns ERR_DISCONNECT.
            init(0);
        }
        return ERR_DISCONNECT;
    }
    
    public int getLastErr(){
    	byte[] Err = new byte[3];

    	Tk1Err = 0;
    	Tk2Err = 0;
    	Tk3Err = 0;
    	if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
    	try{
    		int nRet = mService.getLastErr(Err);
    		// The service fills the three bytes in track order, with slot 0 holding track 1.
    		Tk1Err = Err[0];
    		Tk2Err = Err[1];
    		Tk3Err = Err[2];
    		return nRet;
    	}
    	catch(RemoteException ex){
    		Log.d(TAG, ex.toString());
    		init(0);
    	}
    	return ERR_DISCONNECT;
    }

    /**
     * Same flow as read, but with six buffers and six length slots; slot n maps to track n+1, so
     * tracks 4 to 6 are also reset and updated.
     */
    public int dualRead(byte[] Tk1Buf, byte[] Tk2Buf, byte[] Tk3Buf, byte[] Tk4Buf, byte[] Tk5Buf, byte[] Tk6Buf){

        int nRet;
        int[] length = new int[6];

        Tk1Len = 0;
        Tk2Len = 0;
        Tk3Len = 0;
        Tk4Len = 0;
        Tk5Len = 0;
        Tk6Len = 0;
        if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
        try{
            length[0] = 256;
            length[1] = 256;
            length[2] = 256;
            length[3] = 256;
            length[4] = 256;
            length[5] = 256;
            nRet = mService.dualRead(Tk1Buf, Tk2Buf, Tk3Buf, Tk4Buf, Tk5Buf, Tk6Buf, length);
            Tk1Len = length[0];
            Tk2Len = length[1];
            Tk3Len = length[2];
            Tk4Len = length[3];
            Tk5Len = length[4];
            Tk6Len = length[5];
            return nRet;
        }
        catch(RemoteException ex){
            Log.d(TAG, ex.toString());
            init(0);
        }
        return ERR_DISCONNECT;
    }

    public int dualGetLastErr(){
    	byte[] Err = new byte[6];

    	Tk1Err = 0;
    	Tk2Err = 0;
    	Tk3Err = 0;
    	Tk4Err = 0;
    	Tk5Err = 0;
    	Tk6Err = 0;
    	if (mService == null && getAPIService() != 0) return ERR_DISCONNECT;
    	try{
    		// Uses the Ex variant of the remote call with a six-byte array; slots 0 to 5 map to
    		// tracks 1 to 6.
    		int nRet = mService.dualGetLastErrEx(Err);
    		Tk1Err = Err[0];
    		Tk2Err = Err[1];
    		Tk3Err = Err[2];
    		Tk4Err = Err[3];
    		Tk5Err = Err[4];
    		Tk6Err = Err[5];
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
            Log.d(TAG, "getMSRAPIService");
            
        try 
        {   
            clazz = Class.forName("android.os.ServiceManager") ;   
            method = clazz.getMethod( "getService" ,   String.class );   
            initContext = new Object ();   
            serviceManager = (IBinder) method.invoke(initContext, "android.binder.msr" );   
        } 
        catch (Exception e) 
        {   
            // Any reflection or lookup exception is logged and leaves serviceManager null, so it
            // falls through to the -1 return.
            Log.d(TAG, e.toString());
        }   

        if (serviceManager != null) 
        {   
            // asInterface wraps the raw binder in the generated proxy. Returning 0 only on this
            // path is what init and the per-call guards test for.
            mService = IMSRAPI.Stub.asInterface(serviceManager);   
            Log.d(TAG, "Find MSR binder");
        } 
        else 
        {   
            Log.d(TAG, "Service is null.");
            return -1;
        }

        return 0;
   }
}
