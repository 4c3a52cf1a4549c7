// Stand-in for sunmi.paylib.SunmiPayKernel, the entry point of Sunmi's PayLib (a device SDK for
// Sunmi payment terminals, not served by any registry), written from the app's calls: ZSRestApp
// connects it at start-up when prefEnableSunmiMSR is on and destroys it when that setting goes
// off or the app ends; SunmiP3CardReader connects it and reads cards through mReadCardOptV2.
package sunmi.paylib;

import android.content.Context;

import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2;

/** Connection to the terminal's pay service, which hands out the card reader. */
public class SunmiPayKernel {

    private static SunmiPayKernel instance;

    /** The card reader of the connected pay service; null while not connected. */
    public ReadCardOptV2 mReadCardOptV2;

    private SunmiPayKernel() {
    }

    public static synchronized SunmiPayKernel getInstance() {
        if (instance == null) {
            instance = new SunmiPayKernel();
        }
        return instance;
    }

    /**
     * Connects to the pay service and reports the outcome to {@code callback}. This stand-in has
     * no pay service to bind to, as on a device that is not a Sunmi payment terminal, so the
     * callback hears a disconnect and mReadCardOptV2 stays null.
     */
    public void initPaySDK(Context context, ConnectCallback callback) {
        mReadCardOptV2 = null;
        callback.onDisconnectPaySDK();
    }

    /** Drops the connection to the pay service. */
    public void destroyPaySDK() {
        mReadCardOptV2 = null;
    }

    /** Hears whether the pay service is connected. */
    public interface ConnectCallback {

        void onConnectPaySDK();

        void onDisconnectPaySDK();
    }
}
