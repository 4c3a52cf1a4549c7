/*
 * Client for a remote driver-update service reached over AIDL. getInstance keeps one shared
 * instance and the first context it was given. bind starts an asynchronous bind, and only when
 * onServiceConnected obtains a DriveUpdate proxy does connected become true; until then the query
 * methods return null and updateDriver fails. updateDriver lets one update run at a time through
 * the static upgrading flag and relays the service's progress and final result to an
 * UpdateCallback.
 */
package com.evretec.smartposapi.driveupdate;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.evretec.aidl.driveupdate.DriveUpdate;
import com.evretec.aidl.driveupdate.DriveUpdateServiceEngine;
import com.evretec.aidl.driveupdate.UpdateInfo;
import com.evretec.aidl.driveupdate.UpdateListener;
import com.evretec.utils.StringUtil;

import java.util.List;

public class DriveUpdateManager {
    private static final String LOG_TAG="SystemDriveUpdate";
    private static DriveUpdateManager instance;
    private static Context appContext;
    private static boolean upgrading;

    private static final String SERVICE_PACKAGE_NAME = "com.evretec.updateservice";
    private static final String SERVICE_ACTION = "com.evretec.aidlserver.UpdateService";
    private DriveUpdate driveUpdate=null;
    private boolean connected=false;

    private DriveUpdateServiceEngine engine;

    /**
     * A null context returns null; later calls with a different context keep the first one stored.
     */
    public static DriveUpdateManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        DriveUpdateManager instance = DriveUpdateManager.instance;
        if (instance == null) {
            instance = new DriveUpdateManager();
            DriveUpdateManager.instance = instance;
            appContext = context;
        }
        return instance;
    }

    public boolean bind(){
        Intent intent = new Intent(SERVICE_ACTION);
        intent.setPackage(SERVICE_PACKAGE_NAME);
        // True only means the bind was requested; connected stays false until onServiceConnected
        // runs.
        boolean bindRes=appContext.bindService(intent,connection, Context.BIND_AUTO_CREATE);
        Log.d(LOG_TAG,"UpdateService bindRes:"+bindRes);
        return bindRes;
    }

    public boolean updateDriver(final String path,final UpdateCallback callback){
        // These two rejections return false without calling the callback.
        if(StringUtil.isEmpty(path)||callback==null){
            return false;
        }
        if(!connected){
            Log.e(LOG_TAG,"系统驱动更新功能未初始化");
            callback.onEnd(false,"系统驱动更新功能未初始化");
            return false;
        }
        try {
            // A second request while one is running starts nothing: it reports a progress message
            // and returns true.
            if(upgrading){
                Log.d(LOG_TAG,"正在升级驱动中。。。");
                callback.onProgress("正在升级驱动中。。。");
                return true;
            }
            // Set before the remote call so a concurrent request sees it. Only onEndUpdate or a
            // failed remote call clears it again.
            upgrading=true;
            driveUpdate.updatePackage(path, new UpdateListener.Stub() {
                @Override
                public void onProgressMessage(String message) throws RemoteException {
                    callback.onProgress(message);
                }

                @Override
                public void onEndUpdate(boolean bResult, String result_msg) throws RemoteException {
                    callback.onEnd(bResult,result_msg);
                    // onEnd runs before the flag is cleared, so an updateDriver call made from
                    // inside onEnd is still treated as already upgrading.
                    upgrading=false;
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            // Cleared before onEnd so the callback can start a new attempt.
            upgrading=false;
            callback.onEnd(false,"系统驱动更新失败");
            return false;
        }
        return true;
    }

    /**
     * Does nothing unless connected; the same connection object given to bindService must be
     * passed to unbindService.
     */
    private void unbind(){
        if(connected){
            Log.d("tag","unBind-----");
            if (appContext != null) {
                appContext.unbindService(connection);
            }
            driveUpdate=null;
            connected=false;
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Both fields are reset so every public call falls back to its not-initialized branch.
            connected=false;
            driveUpdate=null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            engine=DriveUpdateServiceEngine.Stub.asInterface(service);
            Log.d("TAG","1engine:"+engine);
            try {
                // If this throws, driveUpdate keeps its previous value, which is null on a first
                // connect.
                driveUpdate=engine.getDriveUpdate();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            Log.d("TAG","1driveUpdate:"+driveUpdate);
            // Only set when getDriveUpdate returned a proxy.
            connected=driveUpdate!=null;
            Log.e(LOG_TAG,"-1-1 driveUpdate:"+driveUpdate);
            // Queries for available updates as soon as the proxy is in place, on the thread that
            // delivers onServiceConnected.
            checkUpdate();
            Log.e(LOG_TAG,"-2-2 driveUpdate:"+driveUpdate);
        }
    };

    /**
     * Null covers three cases: not connected, no proxy, or a RemoteException.
     */
    public List<UpdateInfo> checkUpdate(){
        Log.e(LOG_TAG,"0000 driveUpdate:"+driveUpdate);
        if(!connected){
            Log.e(LOG_TAG,"系统驱动更新功能未初始化");
            return null;
        }
        try {
            Log.e(LOG_TAG,"11111 driveUpdate:"+driveUpdate);
            if(driveUpdate!=null){
                Log.e(LOG_TAG,"222 driveUpdate:"+driveUpdate);
                return driveUpdate.checkUpdateResult();
            }else {
                Log.e(LOG_TAG,"333 driveUpdate:"+driveUpdate);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the service's getTmDriveVer string, or null when not connected or the remote call
     * fails.
     */
    public String getDriveVersion(){
        if(!connected){
            Log.e(LOG_TAG,"系统驱动更新功能未初始化");
            return null;
        }
        try {
            return driveUpdate.getTmDriveVer();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the service's getTmDriveVerOri list, or null when not connected or the remote call
     * fails.
     */
    public List<UpdateInfo> getOriginalDriveVersion(){
        if(!connected){
            Log.e(LOG_TAG,"系统驱动更新功能未初始化");
            return null;
        }
        try {
           return driveUpdate.getTmDriveVerOri();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

}
