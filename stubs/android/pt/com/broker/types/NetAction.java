// Stand-in for the SAPO Broker client, not served by any registry (written from the calls in
// integrations/meowallet/MeoWallet.java; the wire format is described in BrokerClient).
package pt.com.broker.types;

/** Actions of the broker protocol; only the kinds of destination are needed by the app. */
public final class NetAction {

    /**
     * A QUEUE message goes to one subscriber and waits on the broker while nobody is subscribed;
     * a TOPIC message goes to every current subscriber.
     */
    public enum DestinationType {
        TOPIC,
        QUEUE
    }

    private NetAction() {
    }
}
