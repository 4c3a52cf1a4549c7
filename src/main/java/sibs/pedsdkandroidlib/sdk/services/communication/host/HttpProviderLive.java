/*
 * Request sender that builds https URLs on the first live host.
 */
package sibs.pedsdkandroidlib.sdk.services.communication.host;

public class HttpProviderLive extends AbstractHttpProvider {
    private static String hostname1;
    private static String hostname2;

    private String getHostByEnvironment() {

        hostname1 = "mpos.site1.pay.example/pos/";
        hostname2 = "mpos.site2.pay.example/pos/";

        return hostname1;
    }


    @Override
    public String getURL(String method) {
        return "https://" + getHostByEnvironment() + method;
    }
}
