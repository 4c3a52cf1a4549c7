// Stand-in for sibs.pedsdkandroidlib.framework.utils.utils, part of the SIBS mPOS PED SDK (not
// served by any registry; the terminal is a Bluetooth/TCP PIN pad), written from the calls of
// DeviceInfo and WifiSearch: getIPAddress(true) gives this device's IPv4 address on the network.
package sibs.pedsdkandroidlib.framework.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class utils {

    /**
     * The first non-loopback address of the device's network interfaces, IPv4 when useIPv4 is true,
     * IPv6 (without the zone suffix) otherwise; "" when there is none or the interfaces cannot be
     * read.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (addr.isLoopbackAddress())
                        continue;
                    boolean isIPv4 = addr instanceof Inet4Address;
                    if (useIPv4 && isIPv4)
                        return addr.getHostAddress();
                    if (!useIPv4 && !isIPv4) {
                        String address = addr.getHostAddress();
                        int zone = address.indexOf('%');
                        return zone < 0 ? address : address.substring(0, zone);
                    }
                }
            }
        } catch (Exception e) {
            Logging.logw("Ex getIPAddress", e.getMessage());
        }
        return "";
    }
}
