// Stand-in for com.solralio.payment_sdk.DeviceScanListenerInterface of the Solralio payment-
// terminal SDK (a device SDK that no public registry serves; the terminal it drives is a device).
// Used by ui/displayconfiguration/PsdkDeviceDiscoveryViewModel (NetworkListener).
package com.solralio.payment_sdk;

/** Progress of a network scan for payment devices. */
public abstract class DeviceScanListenerInterface {
    public abstract void scanStarted();
    
    public abstract void deviceFound(String name, PsdkDeviceInformation deviceInformation);
    
    public abstract void deviceLost(String name);
    
    public abstract void scanEnded(int status, String error);
}
