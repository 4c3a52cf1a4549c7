package sibs.pedsdkandroidlib.sdk.services.communication;

/**
 * Implementations may be called from a background connect thread.
 */
public interface ConnectionCallback {
    // triggered on connection
    void onConnected();

    // triggered on connection failed
    void onConnectFailed();
}
