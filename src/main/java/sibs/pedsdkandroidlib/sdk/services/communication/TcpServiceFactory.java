/*
 * Builds TCP channels: create without arguments gives a TcpConnection with no host or port, and
 * create with arguments passes them to createWithArgs.
 */
package sibs.pedsdkandroidlib.sdk.services.communication;

import java.security.InvalidParameterException;

import sibs.pedsdkandroidlib.framework.services.ServiceFactory;
import sibs.pedsdkandroidlib.framework.services.communication.DeviceCommunicator;

public class TcpServiceFactory implements ServiceFactory {


    @SuppressWarnings("WeakerAccess")
    public DeviceCommunicator newConnection() {
        return new TcpConnection();
    }

    public DeviceCommunicator createWithArgs(Object... args) {
        // Needs a host string and a port, e.g. ("host", 9100); null or fewer than two arguments
        // throw, and a port that is not an Integer fails the cast.
        if (args == null || args.length < 2)
            throw new InvalidParameterException("wrong parameters");
        return new TcpConnection((String) args[0], (int) args[1]);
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
