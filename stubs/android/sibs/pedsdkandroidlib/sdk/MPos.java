// Stand-in for sibs.pedsdkandroidlib.sdk.MPos, the entry class of the SIBS mPOS PED SDK (not served
// by any registry; the terminal is a Bluetooth/TCP PIN pad), written from the calls of mPOS
// (createProviderLive / createProviderTest with the Application) and AbstractPaymentProvider
// (isMOCK). It wires the SDK classes the tree carries: ApplicationLib, the ServiceLocator factories
// and PaymentProviderFactory.
package sibs.pedsdkandroidlib.sdk;

import android.app.Application;

import sibs.pedsdkandroidlib.ApplicationLib;
import sibs.pedsdkandroidlib.framework.payment.PaymentProvider;
import sibs.pedsdkandroidlib.framework.payment.options.ProviderMode;
import sibs.pedsdkandroidlib.framework.ped.PedCommunicator;
import sibs.pedsdkandroidlib.framework.services.ServiceLocator;
import sibs.pedsdkandroidlib.framework.services.communication.BluetoothCommunicator;
import sibs.pedsdkandroidlib.framework.services.communication.DeviceCommunicator;
import sibs.pedsdkandroidlib.framework.services.communication.request.RequestSender;
import sibs.pedsdkandroidlib.sdk.ped.PedFactory;
import sibs.pedsdkandroidlib.sdk.providers.PaymentProviderFactory;
import sibs.pedsdkandroidlib.sdk.services.communication.BluetoothServiceFactory;
import sibs.pedsdkandroidlib.sdk.services.communication.TcpServiceFactory;
import sibs.pedsdkandroidlib.sdk.services.communication.host.HttpProviderFactory;

/**
 * Builds the payment provider. Each create call initialises the SDK with the application, registers
 * the services the providers look up (host requests, Bluetooth and TCP channels, PED sessions) and
 * returns the provider of that mode, which PaymentProviderFactory keeps as a singleton.
 */
@SuppressWarnings("unchecked")
public class MPos {

    /** Mode of the provider built last; null until one is built. */
    private static ProviderMode mode;

    public static PaymentProvider createProviderLive(Application application) {
        return createProvider(application, ProviderMode.LIVE);
    }

    public static PaymentProvider createProviderTest(Application application) {
        return createProvider(application, ProviderMode.TEST);
    }

    /** True when the provider built last is the mock one (simulated transactions). */
    public static boolean isMOCK() {
        return mode == ProviderMode.MOCK;
    }

    private static PaymentProvider createProvider(Application application, ProviderMode providerMode) {
        ApplicationLib.initApplication(application);

        ServiceLocator.registerService(RequestSender.class, new HttpProviderFactory());
        ServiceLocator.registerService(BluetoothCommunicator.class, new BluetoothServiceFactory());
        ServiceLocator.registerService(DeviceCommunicator.class, new TcpServiceFactory());
        ServiceLocator.registerService(PedCommunicator.class, new PedFactory());
        ServiceLocator.registerService(PaymentProvider.class, new PaymentProviderFactory());

        mode = providerMode;
        return (PaymentProvider) ServiceLocator.createService(PaymentProvider.class, providerMode);
    }
}
