/*
 * Extends the byte channel with a device list: devices can be added, and listing them may fail
 * with a checked error when Bluetooth is unavailable or communication fails.
 */
package sibs.pedsdkandroidlib.framework.services.communication;

import java.util.List;

import sibs.pedsdkandroidlib.framework.services.communication.exceptions.BluetoothUnavailableException;
import sibs.pedsdkandroidlib.framework.services.communication.exceptions.CommunicationException;
import sibs.pedsdkandroidlib.framework.services.communication.model.Device;

public interface BluetoothCommunicator extends CommunicationChannel {

    void addDevice(Device persistentDevice);

    List<Device> getDevices() throws BluetoothUnavailableException, CommunicationException;
}
