/*
 * Builds Bluetooth channels: create with no arguments returns a new BluetoothConnection2, and
 * create with arguments returns null whatever is passed.
 */
package sibs.pedsdkandroidlib.sdk.services.communication;

import sibs.pedsdkandroidlib.framework.services.ServiceFactory;
import sibs.pedsdkandroidlib.framework.services.communication.BluetoothCommunicator;

public class BluetoothServiceFactory implements ServiceFactory {
    @SuppressWarnings("WeakerAccess")
    public BluetoothCommunicator newConnection() {
        return new BluetoothConnection2();
    }
    public BluetoothCommunicator createWithArgs(Object ... args) {
        return null;
    }


    @Override
    public Object create() {
        return newConnection();
    }

    @Override
    public Object create(Object[] args) {
        return createWithArgs(args);
    }
}
