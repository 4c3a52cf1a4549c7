// Stand-in for the SAPO Broker client, not served by any registry (written from the calls in
// integrations/meowallet/MeoWallet.java; the wire format is described in BrokerClient).
package pt.com.broker.types;

/** Encoding of the messages exchanged with the broker. */
public enum NetProtocolType {
    /** One JSON object per line (see BrokerClient); the only encoding this client speaks. */
    JSON
}
