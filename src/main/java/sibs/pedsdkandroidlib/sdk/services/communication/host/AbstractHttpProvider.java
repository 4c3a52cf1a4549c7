/*
 * Base class for request senders that send a request as an HTTP call through the shared
 * WebServiceClient, to a URL that each subclass builds from the service name.
 */
package sibs.pedsdkandroidlib.sdk.services.communication.host;

import sibs.pedsdkandroidlib.framework.managers.WebServiceClient;
import sibs.pedsdkandroidlib.framework.services.communication.request.RequestSender;

public abstract class AbstractHttpProvider implements RequestSender {

    public abstract String getURL(String method);

    @Override
    public String request(String serviceName, String requestString, int timeout, String httpMethod) {
        return WebServiceClient.getInstance().post(getURL(serviceName), requestString, timeout, httpMethod);
    }

}
