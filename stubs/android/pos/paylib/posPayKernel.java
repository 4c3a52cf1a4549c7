// Stand-in for the pay kernel of the terminal platform SDK (pos.paylib, a device SDK that no
// registry serves), written from the app's calls: there is no pay service on this machine, so
// initPaySDK reports the service as disconnected and the device options stay null.
package pos.paylib;

import android.content.Context;

import com.cydelix.hardware.aidl.emv.EMVOptV2;
import com.cydelix.hardware.aidl.pinpad.PinpadOpt;
import com.cydelix.hardware.aidl.sysCard.SysCardOpt;
import com.cydelix.hardware.aidl.system.SysBaseOpt;

public class posPayKernel {

    public interface ConnectCallback {
        void onConnectPaySDK();

        void onDisconnectPaySDK();
    }

    private static final posPayKernel INSTANCE = new posPayKernel();

    public SysBaseOpt mBasicOpt;
    public SysCardOpt mSysCardOpt;
    public PinpadOpt mPinpadOpt;
    public EMVOptV2 mEmvOpt;

    public static posPayKernel getInstance() {
        return INSTANCE;
    }

    public void initPaySDK(Context context, ConnectCallback callback) {
        callback.onDisconnectPaySDK();
    }

    public void destroyPaySDK() {
        mBasicOpt = null;
        mSysCardOpt = null;
        mPinpadOpt = null;
        mEmvOpt = null;
    }
}
