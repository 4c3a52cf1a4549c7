/*
 * Picks the HTTP request sender from a flag: the live host provider when the flag is true, the
 * test host provider when it is false.
 */
package sibs.pedsdkandroidlib.sdk.services.communication.host;

import sibs.pedsdkandroidlib.framework.services.ServiceFactory;
import sibs.pedsdkandroidlib.framework.services.communication.request.RequestSender;

public class HttpProviderFactory implements ServiceFactory<RequestSender> {

    @Override
    public RequestSender create() {
        return null;
    }

    @Override
    public RequestSender create(Object... params) {
        if (params == null || params.length < 1)
            throw new IllegalArgumentException("wrong parameters");

        // params[0] must be a Boolean: a value of another type throws ClassCastException, and null
        // throws NullPointerException. Example: create(true) returns an HttpProviderLive.
        boolean isLive = (boolean) params[0];
        if (isLive) {
            return new HttpProviderLive();
        } else {
            return new HttpProviderTest();
        }
    }


}
