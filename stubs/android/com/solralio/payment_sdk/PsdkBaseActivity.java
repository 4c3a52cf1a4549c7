// Stand-in for com.solralio.payment_sdk.PsdkBaseActivity of the Solralio payment-terminal SDK (a
// device SDK that no public registry serves; the terminal it drives is a device). Used by
// PaymentSdkBase (setPaymentSdk before starting an SDK screen), ui/PsdkConfigurationActivity and
// scanner/ScannerActivity.
package com.solralio.payment_sdk;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the SDK's own screens; holds the PaymentSdk the screen works with, set by the caller before the screen starts. */
public class PsdkBaseActivity extends AppCompatActivity {
    private static PaymentSdkBase sPaymentSdk;

    public static void setPaymentSdk(PaymentSdkBase paymentSdk) {
        sPaymentSdk = paymentSdk;
    }

    public static PaymentSdkBase getPaymentSdk() {
        return sPaymentSdk;
    }
}
