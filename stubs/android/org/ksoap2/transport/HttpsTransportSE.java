// Stand-in for org.ksoap2.transport.HttpsTransportSE (ksoap2-android, which no registry here
// serves), written from its callers in this app: the Seamless binding creates it from the host,
// port (-1 when the URL has none) and path of an https URL.
package org.ksoap2.transport;

/** HttpTransportSE for https://host[:port]/file, with the platform's default TLS settings. */
public class HttpsTransportSE extends HttpTransportSE {

    public HttpsTransportSE(String host, int port, String file, int timeout) {
        // Leaves out a port of 0 or less; ksoap2 always writes ":" and the port.
        super("https://" + host + (port > 0 ? ":" + port : "") + file, timeout);
    }
}
