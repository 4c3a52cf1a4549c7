// Stand-in for the SAPO Broker client, not served by any registry (written from the calls in
// integrations/meowallet/MeoWallet.java; the wire format is described in BrokerClient).
package pt.com.broker.types;

/** The body of a notification. */
public class NetBrokerMessage {

    private final byte[] payload;

    public NetBrokerMessage(byte[] payload) {
        this.payload = payload;
    }

    /** The payload as published (UTF-8 bytes of the text sent on the wire). */
    public byte[] getPayload() {
        return payload;
    }
}
