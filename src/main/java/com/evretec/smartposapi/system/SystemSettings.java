/*
 * Wraps a system service looked up by name to read and toggle whether the back, recent, home and
 * power keys and the status bar are enabled, and turns every result into an int code instead of
 * throwing. A caller takes the shared instance from getInstance, calls init with a Context once so
 * the service handle is stored, then calls the getters and setters. Getters return CODE_STATE_TRUE
 * or CODE_STATE_FALSE, setters return CODE_SET_STATE_TRUE, and any exception becomes
 * CODE_ERROR_EXCEPTION. Only the back-key pair first checks the service API version, returning
 * CODE_ERROR_NOSUPPORT when it is below 1.0.1.
 */
package com.evretec.smartposapi.system;

import android.content.Context;

import com.evretec.SoSDKManager;
import com.evretec.command.Transfer;

public class SystemSettings {

    /**
     * Negative values are errors and 0 or 1 are states, so a caller can test a getter result with
     * < 0 before reading it as a boolean. CODE_SET_STATE_TRUE shares the value 1 with
     * CODE_STATE_TRUE.
     */
    public static final int CODE_ERROR_NOSUPPORT = -2;
    public static final int CODE_ERROR_EXCEPTION = -3;
    public static final int CODE_STATE_FALSE = 0;
    public static final int CODE_STATE_TRUE = 1;
    public static final int CODE_SET_STATE_TRUE = 1;

    public static final int CODE_ERROR_BASE = -1;

    private final String TAG = "SystemSettings";

    /**
     * Created lazily by getInstance and holding the handle set by init, so every caller shares one
     * service handle.
     */
    private static SystemSettings self = null;
    private static final String SERVICE_NAME = "SoSDKService";

    private SoSDKManager sdkManager = null;
    private Context mContext = null;
    private SystemSettings() {

    }

    private final int VERSION_101[] = {1, 0, 1};
    private final int VERSION_095[] = {0, 9, 5};

    /**
     * Double-checked lazy creation; the lock is taken on the Transfer class object, and only calls
     * that find self still null reach it.
     */
    public static SystemSettings getInstance() {
        if (self == null) {
            synchronized (Transfer.class) {
                if (self == null) {
                    self = new SystemSettings();
                }
            }
        }
        return self;
    }

    /**
     * Returns true whenever getSystemService does not throw, even if it returns null; a null
     * handle later makes supportVersion return false and the other calls return
     * CODE_ERROR_EXCEPTION through a caught NullPointerException.
     */
    public boolean init(Context context) {
        mContext = context;
        try {
            sdkManager = (SoSDKManager) mContext.getSystemService(SERVICE_NAME);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // True when the service API version is at least the given version.
    private boolean supportVersion(int[] version) {
        // Compares dotted parts left to right: the first higher part accepts, a lower part
        // rejects, and equal parts move on. With {1,0,1}, "1.1.0" passes at the second part,
        // "1.0.1" passes once all parts match, "0.9.9" fails at once, and "1.0" fails because the
        // part counts differ. A non-numeric part throws NumberFormatException, which is caught and
        // gives false.
        try {
            if (sdkManager == null) {
                return false;
            }
            String currentApi = sdkManager.getSoSDKApiVersion();
            String[] currentApiList = currentApi.split("\\.");
            if (currentApiList.length != version.length) {
                return false;
            }
            for (int i = 0; i < currentApiList.length; i++) {
                int currentLevel = Integer.valueOf(currentApiList[i]);
                int cmpLevel = version[i];
                if (currentLevel > cmpLevel) {
                    break;
                } else if (currentLevel == cmpLevel) {
                    continue;
                } else {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public
    int getKeyBackState() {
        // A service older than 1.0.1 gives CODE_ERROR_NOSUPPORT without being called; a call that
        // throws gives CODE_ERROR_EXCEPTION.
        if (supportVersion(VERSION_101)) {
            try {
                return sdkManager.getKeyBackState() ? CODE_STATE_TRUE : CODE_STATE_FALSE;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return CODE_ERROR_EXCEPTION;
        }
        return CODE_ERROR_NOSUPPORT;
    }

    public
    int setKeyBackState(boolean state) {
        if (supportVersion(VERSION_101)) {
            try {
                sdkManager.setKeyBackState(state);
                return CODE_SET_STATE_TRUE;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return CODE_ERROR_EXCEPTION;
        }
        return CODE_ERROR_NOSUPPORT;
    }

    public
    int getKeyRecentState() {
        // This accessor and the ones after it call the service with no version check, so an
        // unsupported service shows up as CODE_ERROR_EXCEPTION rather than CODE_ERROR_NOSUPPORT.
        try {
            return sdkManager.getKeyRecentState() ? CODE_STATE_TRUE : CODE_STATE_FALSE;
        } catch (Exception e) {
            e.printStackTrace();
            return CODE_ERROR_EXCEPTION;
        }
    }

    public
    int setKeyRecentState(boolean state) {
        try {
            sdkManager.setKeyRecentState(state);
            return CODE_SET_STATE_TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            return CODE_ERROR_EXCEPTION;
        }
    }

    public
    int getKeyHomeState() {
        try {
            return sdkManager.getKeyHomeState() ? CODE_STATE_TRUE : CODE_STATE_FALSE;
        } catch (Exception e) {
            e.printStackTrace();
            return CODE_ERROR_EXCEPTION;
        }
    }

    public
    int setKeyHomeState(boolean state) {
        try {
            sdkManager.setKeyHomeState(state);
            return CODE_SET_STATE_TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            return CODE_ERROR_EXCEPTION;
        }
    }

    public
    int getKeyPowerState() {
        try {
            return sdkManager.getKeyPowerState() ? CODE_STATE_TRUE : CODE_STATE_FALSE;
        } catch (Exception e) {
            e.printStackTrace();
            return CODE_ERROR_EXCEPTION;
        }
    }

    public
    int setKeyPowerState(boolean state) {
        try {
            sdkManager.setKeyPowerState(state);
            return CODE_SET_STATE_TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            return CODE_ERROR_EXCEPTION;
        }
    }

    public
    int getStatusbarState() {
        try {
            return sdkManager.getStatusbarState() ? CODE_STATE_TRUE : CODE_STATE_FALSE;
        } catch (Exception e) {
            e.printStackTrace();
            return CODE_ERROR_EXCEPTION;
        }
    }

    public
    int setStatusbarState(boolean state) {
        try {
            sdkManager.setStatusbarState(state);
            return CODE_SET_STATE_TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            return CODE_ERROR_EXCEPTION;
        }
    }


}
