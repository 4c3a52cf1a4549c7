// Stand-in for com.dorvovan.oaf.apiv3.DeviceInfo, part of the Smart-POS device SDK the tree carries (com.dorvovan; not served by any registry),
// written from the calls of DeviceEngine/DeviceEngineImpl.
package com.dorvovan.oaf.apiv3;

/** What the terminal reports about itself (DeviceEngine.getDeviceInfo()). */
public class DeviceInfo {
    public String sn;
    public String ksn;
    public String osVer;
    public String model;
    public String firmWareVer;
    public String kernelVer;
    public String sdkVer;
    public String vendor;
    public boolean isSupportGM;
}
