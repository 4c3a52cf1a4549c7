/*
 * Holds a server address, its HTTP port and two integer values, Caixa and Posto, as public fields.
 */
package pt.dorririx.zsrestmobile.activities;

public class ServerAnnounce {
    public String ServerAddress;
    public int HttpPort;
    public int Caixa;
    public int Posto;

    public ServerAnnounce() {
    }
}
