/*
 * Byte channel that also keeps a list of devices, adding and listing them without checked
 * exceptions.
 */
package sibs.pedsdkandroidlib.framework.services.communication;

import java.util.List;

import sibs.pedsdkandroidlib.framework.services.communication.model.Device;

public interface DeviceCommunicator extends CommunicationChannel {

    void addDevice(Device hostDevice);

    List<Device> getDevices();
}
