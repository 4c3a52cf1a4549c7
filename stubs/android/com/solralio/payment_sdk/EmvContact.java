// Stand-in for com.solralio.payment_sdk.EmvContact of the Solralio payment-terminal SDK (a device
// SDK that no public registry serves; the terminal it drives is a device). Used by
// TerminalPaymentConfig and ui/displayconfiguration/PsdkDeviceDiscoveryViewModel.
package com.solralio.payment_sdk;

/** EMV contact kernel of the terminal. */
public final class EmvContact {
    /*package*/ final String mKernelVersion;
    /*package*/ final String mKernelChecksum;

    public EmvContact(String kernelVersion, String kernelChecksum) {
        this.mKernelVersion = kernelVersion;
        this.mKernelChecksum = kernelChecksum;
    }
}
