package sibs.pedsdkandroidlib.sdk.providers.device;

import sibs.pedsdkandroidlib.framework.payment.PaymentListener;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentInfo;
import sibs.pedsdkandroidlib.framework.services.ServiceLocator;
import sibs.pedsdkandroidlib.framework.services.communication.CommunicationChannel;
import sibs.pedsdkandroidlib.framework.services.communication.request.RequestSender;

/**
 * Class responsible to perform test transactions using PEDs
 */
public class TestPaymentProvider extends DevicePaymentProvider {
    /** Stores the Singleton of the Payment Provider */
    private static TestPaymentProvider instance;

    /**
     * Prevents the creation a new instance of TestPaymentProvider.
     * @param option boolean value
     */
    private TestPaymentProvider(boolean option) {
        super(option);
        // Test mode clears the shared static PRD, so processNative receives 0.
        PRD=false;
    }

    /**
     * returns the instance of TestPaymentProvider.
     * @param option boolean value
     */
    public static TestPaymentProvider getInstance(boolean option) {
        // This lazy singleton is created unsynchronised, and the option passed on later calls is
        // ignored.
        TestPaymentProvider paymentProvider = instance;
        if (paymentProvider == null) {
            paymentProvider = new TestPaymentProvider(option);
            instance = paymentProvider;
        }
        return paymentProvider;
    }

    /**
     * Creates a new instance of RequestSender
     * @return Instance of RequestSender
     */
    @Override
    protected RequestSender CreateHostProvider() {
        // Uses the same Boolean.FALSE sender configuration as the mock provider.
        return (RequestSender)ServiceLocator.createService(RequestSender.class, Boolean.FALSE);
    }

    /**
     * Asynchronously requests to cancel the payment.
     * @return Task to be executed asynchronously.
     */
    @Override
    public Runnable cancelAsync() { return null;}

    /**
     * Performs the payment request asynchronously.
     * @param listener Object that will receive notifications about these payments events
     * @param info Payment information
     */
    @Override
    public void processAsync(PaymentListener listener, PaymentInfo info) {
        // The listener is unused; events reach callers through the shared paymentListenerHandler
        // instead.
        process(info);
    }

    /**
     * Performs the payment request asynchronously.
     * @param listener Object that will receive notifications about these payments events
     * @param info Payment information
     * @param channel Communication channel for pre and post transaction calls
     */
    @Override
    public void processAsync(PaymentListener listener, PaymentInfo info, CommunicationChannel channel) {
        process(info);
    }
}
