// Stand-in for the SAPO Broker client, not served by any registry (written from the calls in
// integrations/meowallet/MeoWallet.java; the wire format is described in BrokerClient).
package pt.com.broker.client.nio.events;

import pt.com.broker.client.nio.server.HostInfo;
import pt.com.broker.types.NetNotification;

/**
 * Receives the notifications of one subscription. It is called on the client's reading thread,
 * one notification at a time.
 */
public abstract class NotificationListenerAdapter {

    /**
     * @return true when the message was handled: the client then acknowledges it to the broker;
     * false leaves it unacknowledged.
     */
    public abstract boolean onMessage(NetNotification notification, HostInfo hostInfo);
}
