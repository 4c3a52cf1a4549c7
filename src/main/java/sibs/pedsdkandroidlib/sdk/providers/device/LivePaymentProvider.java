package sibs.pedsdkandroidlib.sdk.providers.device;

import sibs.pedsdkandroidlib.framework.payment.PaymentListener;
import sibs.pedsdkandroidlib.framework.payment.data.PaymentInfo;
import sibs.pedsdkandroidlib.framework.services.ServiceLocator;
import sibs.pedsdkandroidlib.framework.services.communication.CommunicationChannel;
import sibs.pedsdkandroidlib.framework.services.communication.request.RequestSender;

/**
 * Class responsible to perform live transactions using PEDs
 */
public class LivePaymentProvider extends DevicePaymentProvider {
    /** Stores the Singleton of the Payment Provider */
    private static LivePaymentProvider instance;

    /**
     * Prevents the creation a new instance of LivePaymentProvider.
     * @param option boolean value
     */
    private LivePaymentProvider(boolean option){
        super(option);
        // PRD is a static flag shared by all providers, so whichever provider was built last sets
        // it. Only this live provider sets it true, and it is passed as 1 to processNative.
        PRD=true;
    }

    /**
     * returns the instance of LivePaymentProvider.
     * @param option boolean value
     */
    public static LivePaymentProvider getInstance(boolean option) {
        // This lazy singleton has no synchronisation, so two threads calling it at once could each
        // build an instance.
        LivePaymentProvider paymentProvider = instance;
        if (paymentProvider == null) {
            paymentProvider = new LivePaymentProvider(option);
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
        // Boolean.TRUE here, where the mock and test providers pass FALSE, is the only difference
        // in how their request senders are created.
        return (RequestSender)ServiceLocator.createService(RequestSender.class, Boolean.TRUE);
    }

    /**
     * Asynchronously requests to cancel the payment.
     * @return Task to be executed asynchronously.
     */
    @Override
    public Runnable cancelAsync() { return null; }

    /**
     * Performs the payment request asynchronously.
     * @param listener Object that will receive notifications about these payments events
     * @param info Payment information
     */
    @Override
    public void processAsync(PaymentListener listener, PaymentInfo info) {
        // Despite the name, this runs the same process call as the synchronous path on the
        // caller's thread; listener is ignored.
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
        // channel and listener are ignored; this behaves exactly like the two-argument overload.
        process(info);
    }
}
