// Stand-in for com.dorvovan.oaf.apiv3.APIProxy, the entry point of the Smart-POS device SDK whose
// engine the tree carries (DeviceEngine, DeviceEngineImpl); not served by any registry. Written
// from the app's calls: PosPrinter (SIBS Smart POS printer) calls getDeviceEngine(context).getPrinter().
package com.dorvovan.oaf.apiv3;

import android.content.Context;

/** Hands out the device engine. */
public class APIProxy {

    private static DeviceEngine deviceEngine;

    private APIProxy() {
    }

    /** The device engine, created once with the application context. */
    public static synchronized DeviceEngine getDeviceEngine(Context context) {
        if (deviceEngine == null) {
            deviceEngine = new DeviceEngineImpl(context);
        }
        return deviceEngine;
    }
}
