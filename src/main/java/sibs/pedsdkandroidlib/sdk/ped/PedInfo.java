/*
 * Wraps a single device name as a DiscoveryOptions value; the private constructor means instances
 * come only from of.
 */
package sibs.pedsdkandroidlib.sdk.ped;

import sibs.pedsdkandroidlib.framework.ped.DiscoveryOptions;

@SuppressWarnings("WeakerAccess")
public class PedInfo implements DiscoveryOptions {

    private String deviceName;

    private PedInfo(String deviceName) {
        this.deviceName = deviceName;
    }

    public static PedInfo of(String deviceName) {
        return new PedInfo(deviceName);
    }
}
