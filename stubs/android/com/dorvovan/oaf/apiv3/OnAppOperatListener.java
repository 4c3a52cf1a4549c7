// Stand-in for com.dorvovan.oaf.apiv3.OnAppOperatListener, part of the Smart-POS device SDK the tree carries (com.dorvovan; not served by any registry),
// written from the calls of DeviceEngine/DeviceEngineImpl.
package com.dorvovan.oaf.apiv3;

/** Told how an app install/uninstall went. */
public interface OnAppOperatListener {

    /** @param retCode 0 on success, -1 on failure */
    void onOperatResult(int retCode);
}
