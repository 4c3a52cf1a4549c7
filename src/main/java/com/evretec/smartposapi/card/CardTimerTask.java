/*
 * Closes one card reader after a delay while holding a partial wake lock, so the CPU stays awake
 * until the close runs. start cancels any pending timer, records which reader to close and
 * schedules CardCloseTask; the task or stop releases the lock. All state is static and shared by
 * every caller.
 */
package com.evretec.smartposapi.card;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import com.evretec.exception.SDKException;
import com.evretec.smartposapi.DeviceMaster;
import com.evretec.smartposapi.icc.Icc;

import java.util.Timer;
import java.util.TimerTask;

public class CardTimerTask {


    private static final String TAG = "CardTimerTask";
    /**
     * Non-null from start until stop; firing the task does not clear it, so isStart still reports
     * true after the close has run.
     */
    private static Timer timer;
    private static PowerManager.WakeLock mWakeLock;
    public static int TIME = 3 * 60 * 1000;
    /**
     * 4 closes the contactless reader and 0 the IC reader; any other value closes nothing.
     */
    public static int cardType;

    public static void start(int time,int type) {
        Log.d(TAG, "start timeout=" + time + ",type=" + type);
        // Cancelling the previous timer leaves only the latest close pending.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Does nothing if a lock object already exists or no context is available.
        acquireWakeLock();
        cardType = type;
        timer = new Timer();
        timer.schedule(new CardCloseTask(), (long) time);
    }

    public static boolean isStart(){
        return timer != null;
    }


    public static void stop() {
        Log.d(TAG, "stop");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        releaseWakeLock();
    }
    /**
     * 获取锁
     *
     */
    public static void acquireWakeLock()
    {
        if (null == DeviceMaster.getInstance().getContext())
        {
            return;
        }
        // Only one lock object is kept, so repeated starts do not acquire again.
        if (null == mWakeLock)
        {
            PowerManager pm = (PowerManager) DeviceMaster.getInstance().getContext().getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
            mWakeLock.acquire();
        }
    }

    /**
     * 释放锁
     *
     */
    private static void releaseWakeLock()
    {
        // Checks isHeld before release; resetting the field lets the next acquireWakeLock create a
        // new lock.
        if (null != mWakeLock && mWakeLock.isHeld())
        {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    static class CardCloseTask extends TimerTask {

        @Override
        public void run() {
            try {
                Log.d(TAG, "task run type = " + cardType);
                if (cardType == 4) {
                    Icc.getInstance().close((byte) 4);
                }
                else if (cardType == 0 ){
                    Icc.getInstance().close((byte) 0);
                }
            } catch (SDKException e) {
                e.printStackTrace();
            }
            finally {
                // The lock is released whether or not closing throws.
                releaseWakeLock();
            }
        }
    }


}
