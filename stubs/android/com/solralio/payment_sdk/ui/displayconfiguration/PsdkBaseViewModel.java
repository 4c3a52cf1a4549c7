// Stand-in for com.solralio.payment_sdk.ui.displayconfiguration.PsdkBaseViewModel of the Solralio
// payment-terminal SDK (a device SDK that no public registry serves; the terminal it drives is a
// device). Used by PsdkDeviceDiscoveryViewModel and PsdkDisplayConfigurationViewModel (and
// PsdkDisplayConfigurationFragment: setPaymentSdk, notifyCommerceListener).
package com.solralio.payment_sdk.ui.displayconfiguration;

import android.app.Application;
import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.solralio.payment_sdk.CommerceListener2;
import com.solralio.payment_sdk.DeviceScannerInterface;
import com.solralio.payment_sdk.PaymentSdkBase;
import com.solralio.payment_sdk.Status;

/**
 * Base of the display configuration view models; they live as long as the application and reach
 * the SDK through the PaymentSdkBase the fragment hands them.
 */
public abstract class PsdkBaseViewModel extends AndroidViewModel {
    private PaymentSdkBase mPaymentSdk;

    public PsdkBaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void setPaymentSdk(PaymentSdkBase paymentSdk) {
        mPaymentSdk = paymentSdk;
    }

    protected PaymentSdkBase getPaymentSdk() {
        return mPaymentSdk;
    }

    protected DeviceScannerInterface getDeviceScanner() {
        return mPaymentSdk.getDeviceScanner();
    }

    /** Passes {@code status} to the SDK's commerce listener, when one is set. */
    public void notifyCommerceListener(Status status) {
        CommerceListener2 listener = mPaymentSdk == null ? null : mPaymentSdk.getCommerceListener();
        if (listener != null) {
            listener.handleStatus(status);
        }
    }
}
