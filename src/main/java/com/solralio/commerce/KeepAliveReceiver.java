/*
 * Watches for periodic keep-alive broadcasts from one target package and tells a
 * KeepAlive.Listener whether they keep arriving. The broadcast receiver records the uptime of each
 * matching broadcast, while a runnable on a private HandlerThread checks that timestamp every 10
 * seconds. listen must be called to choose the package and start the checks, and stop ends them
 * and releases the thread and the receiver.
 */
package com.solralio.commerce;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

public class KeepAliveReceiver {
    private static final String TAG = "CPKeepAliveReceiver";
    /**
     * Subtracted from the measured gap, so a broadcast arriving slightly late still counts as on
     * time.
     */
    private static final long DELTA_MARGIN_OF_ERROR = 200L;

    private final Context mContext;
    private final Handler mHandler;
    private final HandlerThread mHandlerThread;
    private final KeepAlive.Listener mListener;
    private String mTargetPackageName = "";
    private long mKeepAliveReceivedTime = 0L;

    private final Runnable mKeepAliveRunnable  = new Runnable() {
        @Override
        public void run() {
            // Example: a last receipt 10,100 ms ago gives a delta of 9,900, so the listener gets
            // onKeepAliveReceived and the check is posted again. A receipt 10,300 ms ago gives
            // 10,100 and a timeout, and no further check is posted until listen is called again.
            long delta = SystemClock.uptimeMillis() - mKeepAliveReceivedTime - DELTA_MARGIN_OF_ERROR;
            Log.d(TAG, "KeepAliveTask running, received " + delta + "ms ago");
            if(delta > 10000L) {
                mListener.onKeepAliveTimeout();
            } else {
                mListener.onKeepAliveReceived();
                mHandler.postDelayed(this, 10000L);
            }
        }
    };

    private final BroadcastReceiver mKeepAliveBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction() != null && intent.getAction().equals("com.solralio.action.commerce.KEEP_ALIVE")) {
                String packageName = intent.getStringExtra("app_package_name_key");
                // Broadcasts naming any other package leave the timestamp unchanged, and so does
                // every broadcast while the target is null.
                if(mTargetPackageName != null && mTargetPackageName.equals(packageName)) {
                    mKeepAliveReceivedTime = SystemClock.uptimeMillis();
                    Log.d(TAG, "received package name=" + packageName + " at " + mKeepAliveReceivedTime);
                }
            }
        }
    };

    public KeepAliveReceiver(Context context, KeepAlive.Listener listener) {
        mContext = context;
        mListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solralio.action.commerce.KEEP_ALIVE");
        context.getApplicationContext().registerReceiver(mKeepAliveBroadcastReceiver, filter);
        mHandlerThread = new HandlerThread("KeepAliveReceiverThread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    public void listen(String targetPackageName) {
        Log.d(TAG, "listen for " + targetPackageName);
        mHandler.removeCallbacks(mKeepAliveRunnable);
        mTargetPackageName = targetPackageName;
        // Starting the clock now gives the target a full interval to send its first broadcast.
        mKeepAliveReceivedTime = SystemClock.uptimeMillis();
        mHandler.postDelayed(mKeepAliveRunnable, 10000L);
    }

    public void stop() {
        Log.d(TAG, "stop");
        mHandler.removeCallbacks(mKeepAliveRunnable);
        mHandlerThread.quitSafely();
        mContext.getApplicationContext().unregisterReceiver(mKeepAliveBroadcastReceiver);
    }
}
