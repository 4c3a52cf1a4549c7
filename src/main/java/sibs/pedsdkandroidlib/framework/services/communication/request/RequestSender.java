package sibs.pedsdkandroidlib.framework.services.communication.request;

/**
 * Holds the packaging of a request and reading of a response
 */
public interface RequestSender {

    /**
     * @param url     destination URL
     * @param action  request action
     * @param timeout amount of time
     * @param body    request body
     * @return response received as string.
     */
    String request(String url, String action, int timeout, String body);

}
