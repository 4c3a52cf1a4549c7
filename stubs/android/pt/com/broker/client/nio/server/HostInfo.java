// Stand-in for the SAPO Broker client, not served by any registry (written from the calls in
// integrations/meowallet/MeoWallet.java; the wire format is described in BrokerClient).
package pt.com.broker.client.nio.server;

/** Address of a broker: host name (or IP) and TCP port. */
public class HostInfo {

    private final String hostname;
    private final int port;

    public HostInfo(String hostname, int port) {
        this.hostname = hostname;
        this.port = port;
    }

    public String getHostname() {
        return hostname;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return hostname + ":" + port;
    }
}
