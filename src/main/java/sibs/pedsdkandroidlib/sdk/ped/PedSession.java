/*
 * Represents an open PED session: open builds one from a device index, name, channel, payment
 * listener and discovery options, and initializing the class loads the native library
 * pedsdk-android-lib. Name, channel and listener are static, so each open replaces them for every
 * session, while the index and options stay with each instance.
 */
package sibs.pedsdkandroidlib.sdk.ped;

import sibs.pedsdkandroidlib.framework.ped.DiscoveryOptions;
import sibs.pedsdkandroidlib.framework.ped.PedCommunicator;
import sibs.pedsdkandroidlib.framework.payment.PaymentListener;
import sibs.pedsdkandroidlib.framework.services.communication.CommunicationChannel;

@SuppressWarnings("JniMissingFunction")
public class PedSession implements PedCommunicator {

    private static String deviceName;
    private static CommunicationChannel connection;
    private static PaymentListener listener;
    private int deviceIndex;

    static {
        System.loadLibrary("pedsdk-android-lib");
    }

    private DiscoveryOptions info;

    private PedSession(int deviceIndex, String deviceName, CommunicationChannel communication, PaymentListener pedCallback, DiscoveryOptions info) {
        PedSession.deviceName = deviceName;
        this.deviceIndex = deviceIndex;
        PedSession.connection = communication;
        PedSession.listener = pedCallback;
        this.info = info;
    }

    public static PedSession open(int index, String deviceName, CommunicationChannel communication, PaymentListener pedCallback, DiscoveryOptions info) {
        return new PedSession(index, deviceName, communication, pedCallback, info);
    }

    @Override
    public CommunicationChannel getCommunication() {
        return connection;
    }

    @Override
    public int getStatus() {
        // Returns the index PedFactory chose, e.g. 2 for a name containing SPIRE, or 0 for any TCP
        // channel.
        return this.deviceIndex;
    }

}
