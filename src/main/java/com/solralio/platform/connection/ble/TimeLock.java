/*
 * Blocks a caller until another thread releases it or a timeout passes, using a fresh single-count
 * latch for each wait. A release takes effect only while a wait is in progress and is dropped when
 * nobody waits, so callers must check their condition before waiting.
 */
package com.solralio.platform.connection.ble;

import com.solralio.platform.LogLevel;
import com.solralio.platform.logger.Logger;

import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TimeLock {

    public static final String  TAG      = TimeLock.class.getSimpleName();
    private int _id ;
    private String _name;
    /**
     * Non-null only during a wait; volatile so that a release on another thread sees the current
     * latch.
     */
    private volatile CountDownLatch _semafore;
    /**
     * Result of the latest wait: set false when a wait starts and true when a release counts it
     * down.
     */
    boolean res;
    private final Random r =  new Random();


    TimeLock(String name){
        res = false;
        // Random tag from 0 to 999 that tells locks apart in the logs.
        _id     = r.nextInt(1000);
        _name   = name;

    }



    /**
     * Returns true if released within ms milliseconds and false on timeout; 0 means wait
     * indefinitely.
     */
    public boolean lock(int ms){
       return lock(true,ms);
    }

    public void release(){
        lock(false,0);
    }

    private boolean lock(boolean on,int ms){
        String msg =  TAG+" Lock "+_id+" "+_name+" ";
        if(on){
            _semafore = new CountDownLatch(1);
            res = false;
            try {
                Logger.log(LogLevel.LOG_TRACE , msg + "waiting ( "+ms+" msec)."  );

                if (ms != 0) {
                    if (_semafore.await(ms, TimeUnit.MILLISECONDS)) {
                        Logger.log(LogLevel.LOG_TRACE, msg + "released before expiring.");
                    } else {
                        Logger.log(LogLevel.LOG_TRACE, msg + "expired ( " + ms + " msec).");
                    }
                } else {
                    _semafore.await();
                }
            }
            catch(Exception ex) {}
            _semafore = null;
        }else {
            CountDownLatch semafore = _semafore;
            if(semafore != null)	 {
                Logger.log(LogLevel.LOG_TRACE , msg  + "release." );
                res = true;
                semafore.countDown();
            }
        }
        return res;
    }
}
