/*
 * Simulates a card terminal without hardware, letting the payment amount pick the outcome. For
 * card payments other than refunds, an amount printing as "0.01" completes with UnknownDevice and
 * "0.02" completes with DeviceError. Any other amount reports Connecting, waits 5 s, reports
 * Connected and waits 2 s more. Reconciliations, other methods and the default case then all reach
 * native processing with PRD as 0 and -1 as the device status. The class is a lazily created
 * singleton.
 */
package sibs.pedsdkandroidlib.sdk.providers.device;

import java.util.EmptyStackException;

import sibs.pedsdkandroidlib.framework.payment.PaymentListener;
import sibs.pedsdkandroidlib.framework.payment.PaymentProvider;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentInfo;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentMethod;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentResult;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentTransaction;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentType;
import sibs.pedsdkandroidlib.framework.services.ServiceLocator;
import sibs.pedsdkandroidlib.framework.services.communication.CommunicationChannel;
import sibs.pedsdkandroidlib.framework.services.communication.request.RequestSender;
import sibs.pedsdkandroidlib.framework.status.ConnectionStatus;
import sibs.pedsdkandroidlib.framework.status.PaymentStatus;
import sibs.pedsdkandroidlib.framework.utils.Logging;

/**
 * Class responsible to mock transactions using PEDs
 */
public class MockPaymentProvider extends DevicePaymentProvider {

    private static MockPaymentProvider instance;

    /**
     * The flag goes to the base provider, but PRD is forced to false, so native processing always
     * receives 0 here even though the factory passes true.
     */
    private MockPaymentProvider(boolean option) {
        super(option);
        PRD=false;
    }

    /**
     * The option matters only on the first call, which creates the instance.
     */
    public static PaymentProvider getInstance(boolean option) {
        MockPaymentProvider paymentProvider = instance;
        if (paymentProvider == null) {
            paymentProvider = new MockPaymentProvider(option);
            instance = paymentProvider;
        }
        return paymentProvider;
    }

    @Override
    protected RequestSender CreateHostProvider() {
        // Unlike the live provider, the host sender is requested with FALSE.
        return (RequestSender)ServiceLocator.createService(RequestSender.class, Boolean.FALSE);
    }

    @Override
    public void process(final PaymentInfo info) {

        // Reconciliations skip the transaction lookup entirely, so they need no card, MB WAY or QR
        // data.
        if (info.type != PaymentType.PT_RECONCILIATION) {
            String value = "";

            PaymentTransaction trx = null;
            // The transaction comes from the sub-object matching the method. A method that is not
            // CARD, MBWAY or QRCODE throws EmptyStackException.
            if (info.method == PaymentMethod.CARD)
                trx = info.card.appTx;
            else if (info.method == PaymentMethod.MBWAY)
                trx = info.mbway.appTx;
            else if (info.method == PaymentMethod.QRCODE)
                trx = info.qrCode.appTx;
            else
                throw new EmptyStackException();

            // Matching below compares the exact text of the amount. For example, an amount that
            // prints as "0.01" hits the first case, while one that prints as "0.010" falls to
            // default.
            value = String.valueOf(trx.details.amount);

            // Refunds and MB WAY or QR payments skip the simulated terminal and go straight to
            // native processing.
            if (info.method == PaymentMethod.CARD && (info.type != PaymentType.PT_REFUND)) {

                switch (value) {
                    case "0.01":
                        PaymentResult result = PaymentResult.Error(info, PaymentStatus.UnknownDevice);
                        paymentListenerHandler.onComplete(result);
                        // Returning here means the simulated failures never reach native
                        // processing.
                        return;
                    case "0.02":
                        result = PaymentResult.Error(info, PaymentStatus.DeviceError);
                        paymentListenerHandler.onComplete(result);
                        return;
                    default:
                        paymentListenerHandler.OnStartDeviceConnectionStateChanged(ConnectionStatus.Connecting);

                        try {
                            // The calling thread blocks for 5 s, and the processAsync overloads
                            // also block because they call process directly. An interruption is
                            // only logged, and the flow continues.
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            Logging.logw("Ex process", e.getMessage());
                        }

                        paymentListenerHandler.OnStartDeviceConnectionStateChanged(ConnectionStatus.Connected);

                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // Breaking out of the switch leads on to the native call after the
                        // simulated connection.
                        break;
                }
            }
        }

        // Any path that did not return earlier ends here, with -1 because no real terminal status
        // exists.
        paymentProvider.processNative(PRD ? 1 : 0,-1, info);
    }

    @Override
    public boolean cancel() {
        // Cancellation is never reported as successful.
        return false;
    }

    @Override
    public Runnable cancelAsync() { return null;}

    @Override
    public void processAsync(PaymentListener listener, PaymentInfo info) {
        // The listener and channel are ignored, and the payment runs synchronously on the caller's
        // thread.
        process(info);
    }

    @Override
    public void processAsync(PaymentListener listener, PaymentInfo info, CommunicationChannel channel) {
        process(info);
    }
}
