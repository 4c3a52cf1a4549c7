/*
 * Receives the connection outcome for a card authorisation started by
 * DevicePaymentProvider.process. On success it sets the native-run flag, reports Connected and
 * hands the payment to native processing with the terminal's status. On failure it closes the
 * shared communication provider and completes with DeviceError. Apart from pedDevice it works only
 * through static fields of the provider classes, so it acts on whatever those statics hold when
 * the callback fires.
 */
package sibs.pedsdkandroidlib.sdk.providers.device;

import sibs.pedsdkandroidlib.framework.payment.AbstractPaymentProvider;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentInfo;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentResult;
import sibs.pedsdkandroidlib.framework.status.ConnectionStatus;
import sibs.pedsdkandroidlib.framework.status.PaymentStatus;
import sibs.pedsdkandroidlib.framework.utils.Logging;
import sibs.pedsdkandroidlib.sdk.services.communication.ConnectionCallback;

/**
 * Callback for device connection
 */
class DeviceCallback implements ConnectionCallback {
    /**
     * Used only to read the status of the discovered terminal when the connection succeeds.
     */
    final DevicePaymentProvider outer;
    final PaymentInfo info;

    DeviceCallback(DevicePaymentProvider provider, PaymentInfo info) {
        this.outer = provider;
        this.info = info;
    }

    @Override
    public void onConnected() {
        AbstractPaymentProvider.runProcessNative=true;
        Logging.logw("RUN PROCESS NATIVE","------" + AbstractPaymentProvider.runProcessNative);
        DevicePaymentProvider.paymentListenerHandler.OnStartDeviceConnectionStateChanged(ConnectionStatus.Connected);
        // PRD becomes 1 or 0, and the real device status is passed, unlike the -1 used when no
        // terminal is involved.
        DevicePaymentProvider.paymentProvider.processNative(AbstractPaymentProvider.PRD ? 1 : 0, outer.pedDevice.getStatus(), info);
    }

    @Override
    public void onConnectFailed() {
        // Closing and clearing the shared provider means the next payment starts discovery without
        // a stale connection. The null check covers the case where it was already cleared.
        if (DevicePaymentProvider.pedCommProvider != null) {
            DevicePaymentProvider.pedCommProvider.close2();
            DevicePaymentProvider.pedCommProvider = null;
        }
        // The original payment info is attached so the listener can tell which payment failed.
        PaymentResult result = PaymentResult.Error(info, PaymentStatus.DeviceError);
        DevicePaymentProvider.paymentListenerHandler.onComplete(result);
    }
}
