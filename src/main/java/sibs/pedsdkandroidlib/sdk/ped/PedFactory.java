package sibs.pedsdkandroidlib.sdk.ped;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sibs.pedsdkandroidlib.framework.ped.DiscoveryOptions;
import sibs.pedsdkandroidlib.framework.ped.PedCommunicator;
import sibs.pedsdkandroidlib.framework.payment.PaymentListener;
import sibs.pedsdkandroidlib.framework.services.ServiceFactory;
import sibs.pedsdkandroidlib.framework.services.communication.CommunicationChannel;
import sibs.pedsdkandroidlib.sdk.services.communication.TcpConnection;

/**
 * Builds a PedCommunicator from a device name and channel; unmatched non-TCP names yield null.
 */
public class PedFactory implements ServiceFactory<PedCommunicator> {

    // types of device we support
    public final static List<String> knownDevices = new ArrayList<>(Arrays.asList("MIURA", "SOLRALIO", "SPIRE"));

    private static PedCommunicator getDevice(String deviceName, CommunicationChannel communication, PaymentListener pedCallback, DiscoveryOptions opt) {
        // default index
        int index = 0;
        // if we have a tcp communication, its a mpos
        if (!(communication instanceof TcpConnection)) {
            // try to match the device type, check selected device from list and use its index
            for (int i = 0; i < knownDevices.size(); i++) {
                // Matching is a substring test on the upper-cased name, so "Miura 123" matches
                // "MIURA"; the first match in list order wins. A null name throws here.
                if (deviceName.toUpperCase().contains(knownDevices.get(i))) {
                    // set an index to know what "serial number/name" to use
                    index = i;
                    // The index passed on is the device's position in knownDevices, which
                    // PedSession reports back through getStatus.
                    return PedSession.open(index, deviceName, communication, pedCallback, opt);
                }
            }
            // unknown device type
            return null;
        } else {
            // assuming mpos
            return PedSession.open(index, deviceName, communication, pedCallback, opt);
        }
    }

    @Override
    public PedCommunicator create() {
        // not implemented
        return null;
    }

    @Override
    public PedCommunicator create(Object... args) {
        // Needs at least four args in order: name, channel, listener, options. Extra args are
        // ignored, and wrong types fail with ClassCastException.
        if (args == null || args.length < 4)
            throw new InvalidParameterException("wrong parameters");
        return getDevice((String) args[0], (CommunicationChannel) args[1], (PaymentListener) args[2], (DiscoveryOptions) args[3]);
    }
}
