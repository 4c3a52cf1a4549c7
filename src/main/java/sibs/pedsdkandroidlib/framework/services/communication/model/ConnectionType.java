/*
 * Lists the two transports through which a device can be reached.
 */
package sibs.pedsdkandroidlib.framework.services.communication.model;

public enum  ConnectionType {
    WIFI,
    BLUETOOTH
}
