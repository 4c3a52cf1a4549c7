package sibs.pedsdkandroidlib.framework.status;

/**
 * Possible status of the device connection
 */
public enum  ConnectionStatus {

    /**
     * Paired and not connected device
     */
    NotConnected,

    /**
     * Device in the process of obtaining the status of connection
     */
    Connecting,

    /**
     * Device connected
     */
    Connected
}
