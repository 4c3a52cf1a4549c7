// Stand-in for com.solralio.payment_sdk.DeviceVitalsInformationEvent of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves), written from the app's calls in integrations/solralio/**.
package com.solralio.payment_sdk;

/** Event: device vitals sent by the terminal. */
public abstract class DeviceVitalsInformationEvent {
    public abstract String getMessage();
    public abstract String getType();
    public abstract int getStatus();
}
