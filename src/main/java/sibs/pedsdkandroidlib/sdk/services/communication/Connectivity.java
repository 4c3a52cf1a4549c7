/*
 * Static entry points that ask ServiceLocator for a communication service by its interface and
 * cast the result to CommunicationChannel, so a caller picks Bluetooth or TCP without naming a
 * concrete class.
 */
package sibs.pedsdkandroidlib.sdk.services.communication;

import sibs.pedsdkandroidlib.framework.services.ServiceLocator;
import sibs.pedsdkandroidlib.framework.services.communication.BluetoothCommunicator;
import sibs.pedsdkandroidlib.framework.services.communication.CommunicationChannel;
import sibs.pedsdkandroidlib.framework.services.communication.DeviceCommunicator;

/**
 * Entry point to create communication channels
 * For provider reference check {@link BluetoothCommunicator}
 */
@SuppressWarnings("unused")
public class Connectivity {

    /**
     * Private, so the class is used only through its static methods.
     */
    private Connectivity() {
    }

    public static CommunicationChannel bluetooth() {
        return (CommunicationChannel) ServiceLocator.createService(BluetoothCommunicator.class);
    }

    public static CommunicationChannel tcp() {
        // Passes an empty host and port 0 as the service arguments.
        return (CommunicationChannel) ServiceLocator.createService(DeviceCommunicator.class, "", 0);
    }

    public static CommunicationChannel tcp(String host, int Port) {
        return (CommunicationChannel) ServiceLocator.createService(DeviceCommunicator.class, host, Port);
    }


}
