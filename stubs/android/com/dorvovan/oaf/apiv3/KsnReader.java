// Stand-in for com.dorvovan.oaf.apiv3.KsnReader, part of the Smart-POS device SDK the tree carries (com.dorvovan; not served by any registry),
// written from the calls of DeviceEngine/DeviceEngineImpl
// (getDeviceInfo fills DeviceInfo.ksn with it).
package com.dorvovan.oaf.apiv3;

/** Reads the terminal's key serial number. */
class KsnReader {

    private KsnReader() {
    }

    /** The KSN the secure processor published as a system property; "" when there is none. */
    static String readKsn() {
        return SystemProperties2.get("ro.boot.ksn");
    }
}
