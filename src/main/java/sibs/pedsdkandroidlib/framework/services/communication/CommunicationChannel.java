/*
 * Byte-level channel contract: read and write raw bytes, close, and register a connection
 * callback.
 */
package sibs.pedsdkandroidlib.framework.services.communication;

import sibs.pedsdkandroidlib.sdk.services.communication.ConnectionCallback;

public interface CommunicationChannel {

    byte[] read(int bytes);

    int write(byte[] data);

    void close2();

    void setListener(ConnectionCallback listener);
}
