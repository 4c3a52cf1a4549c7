// Stand-in for com.solralio.payment_sdk.EmvContactless of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// TerminalPaymentConfig and ui/displayconfiguration/PsdkDeviceDiscoveryViewModel.
package com.solralio.payment_sdk;

import java.util.ArrayList;

/** EMV contactless setup of the terminal: entry point version and its kernels. */
public final class EmvContactless {
    /*package*/ final String mEntryPointVersion;
    /*package*/ final ArrayList<String> mKernels;

    public EmvContactless(String entryPointVersion, ArrayList<String> kernels) {
        this.mEntryPointVersion = entryPointVersion;
        this.mKernels = kernels;
    }
}
