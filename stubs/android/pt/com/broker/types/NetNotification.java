// Stand-in for the SAPO Broker client, not served by any registry (written from the calls in
// integrations/meowallet/MeoWallet.java; the wire format is described in BrokerClient).
package pt.com.broker.types;

/** A message the broker delivered for a subscribed destination. */
public class NetNotification {

    private final NetBrokerMessage message;

    public NetNotification(NetBrokerMessage message) {
        this.message = message;
    }

    public NetBrokerMessage getMessage() {
        return message;
    }
}
