/*
 * Maps a ProviderMode to one of three singleton device payment providers and exposes this through
 * the generic ServiceFactory create methods. The no-argument path always yields null. The argument
 * path requires the first argument to be a ProviderMode.
 */
package sibs.pedsdkandroidlib.sdk.providers;

import java.security.InvalidParameterException;

import sibs.pedsdkandroidlib.framework.payment.PaymentProvider;
import sibs.pedsdkandroidlib.framework.payment.options.ProviderMode;
import sibs.pedsdkandroidlib.framework.services.ServiceFactory;
import sibs.pedsdkandroidlib.sdk.providers.device.LivePaymentProvider;
import sibs.pedsdkandroidlib.sdk.providers.device.MockPaymentProvider;
import sibs.pedsdkandroidlib.sdk.providers.device.TestPaymentProvider;

/**
 * Payment Processor factory
 */
public class PaymentProviderFactory implements ServiceFactory {
    /**
     * No default Payment Processor is available
     * @return always null
     */
    public PaymentProvider createDefaultProvider() {
        return null;
    }

    /**
     * Create the Payment Processor based on options
     * @param args Provider initialization arguments
     * @return Created PaymentProvider object
     */
    public PaymentProvider createProvider(Object... args) {
        // A null or empty array is rejected before args[0] is read. Any arguments after the first
        // are ignored.
        if (args == null || args.length < 1)
            throw new InvalidParameterException("wrong parameters");

        // A first argument that is not a ProviderMode fails this cast with ClassCastException. A
        // null first argument makes the enum switch throw NullPointerException.
        ProviderMode options = (ProviderMode) args[0];
        switch (options) {
            // Mock gets true while test and live get false. Each getInstance uses the flag only
            // when it first creates its instance, so later calls return the existing object
            // whatever flag is passed.
            case MOCK:  return MockPaymentProvider.getInstance(true);
            case TEST:  return TestPaymentProvider.getInstance(false);
            case LIVE:  return LivePaymentProvider.getInstance(false);
            default:    return null;
        }
    }

    @Override
    public Object create() {
        return createDefaultProvider();
    }

    @Override
    public Object create(Object[] args) {
        // The varargs array is forwarded unchanged, so the same null and empty checks apply.
        return createProvider(args);
    }
}
