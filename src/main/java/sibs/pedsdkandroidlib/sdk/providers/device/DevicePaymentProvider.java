/*
 * Shared payment flow for terminal-backed providers. Card authorisations discover a terminal,
 * report Connecting and register a DeviceCallback, which later continues or fails the payment.
 * Every other payment goes straight to native processing with -1 as the device status. Subclasses
 * decide the PRD flag and the host sender.
 */
package sibs.pedsdkandroidlib.sdk.providers.device;

import android.os.Environment;

import sibs.pedsdkandroidlib.framework.payment.AbstractPaymentProvider;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentInfo;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentMethod;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentResult;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentType;
import sibs.pedsdkandroidlib.framework.ped.PedCommunicator;
import sibs.pedsdkandroidlib.framework.ped.PedDiscovery;
import sibs.pedsdkandroidlib.framework.status.ConnectionStatus;
import sibs.pedsdkandroidlib.framework.status.PaymentStatus;
import sibs.pedsdkandroidlib.sdk.ped.PedInfo;

/**
 * Base class to process payments using PEDs
 */
public abstract class DevicePaymentProvider extends AbstractPaymentProvider {
    /** PED communicator */
    PedCommunicator pedDevice;

    /**
     * Initializes a new instance of the DevicePaymentProvider.
     * @param productionMode flag passed on to the base provider
     */
    DevicePaymentProvider(Boolean productionMode)
    {
        super(productionMode);
    }

    /**
     * Performs the payment request synchronously.
     * @param info Payment information
     */
    @Override
    public void process(final PaymentInfo info) {
        // Cleared first so the flag stays false until the connection callback or the non-card
        // branch sets it to true.
        runProcessNative = false;
        String cardHoldPath = Environment.getDataDirectory().getAbsolutePath();
        PedInfo deviceInfo = PedInfo.of(cardHoldPath);

        // Both plain authorisation and authorisation with capture count. Refunds, reconciliations
        // and other types take the else branch.
        Boolean isAuthorization = (info.type == PaymentType.PT_AUTHORISATION) || (info.type == PaymentType.PT_AUTHORISATION_WITH_CAPTURE);
        if ((info.method == PaymentMethod.CARD) && isAuthorization) {

            // Discovery is given the current shared communication provider, which may still be the
            // one from an earlier payment.
            PedCommunicator device = PedDiscovery.discover(pedCommProvider, paymentListenerHandler, deviceInfo);
            pedDevice = device;
            // With no terminal found, the payment completes as UnknownDevice. Any previous
            // connection is closed, and the method returns before any callback is registered.
            if (pedDevice == null) {
                PaymentResult result = PaymentResult.Error(info, PaymentStatus.UnknownDevice);
                if (pedCommProvider != null) {
                    pedCommProvider.close2();
                    pedCommProvider = null;
                }

                paymentListenerHandler.onComplete(result);
                return;
            }

            // The discovered terminal's communication becomes the shared provider, so
            // DeviceCallback.onConnectFailed can close it later.
            pedCommProvider = device.getCommunication();

            paymentListenerHandler.OnStartDeviceConnectionStateChanged(ConnectionStatus.Connecting);

            // process returns here without a result. Completion arrives only through the
            // callback's onConnected or onConnectFailed.
            pedDevice.getCommunication().setListener(new DeviceCallback(this, info));

        } else {
            runProcessNative = true;
            // -1 stands in the device-status slot because no terminal is used on this path.
            paymentProvider.processNative(PRD ? 1 : 0, -1, info);
        }
    }
}
