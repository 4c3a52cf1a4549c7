// Stand-in for com.solralio.platform.AppContext of the Solralio payment-terminal SDK (a device SDK
// that no public registry serves; the terminal it drives is a device). Used by
// connection/ble/ConnectingState to open the GATT connection to the terminal.
package com.solralio.platform;

import android.content.Context;

import com.solralio.payment_sdk.PaymentSdk;

/** The application context the platform layer works with: the one the payment SDK was set up with. */
public final class AppContext {

    private AppContext() {
    }

    public static Context get() {
        return PaymentSdk.getContext();
    }
}
