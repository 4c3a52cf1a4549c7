package sibs.pedsdkandroidlib.framework.status;

/**
 * Status according to the result of a scan
 */
public enum DeviceDiscoveryStatus {

    /**
     * Common problems or access to a Bluetooth device
     */
    BluetoothNotAvailable,

    /**
     * This status indicates that the Bluetooth is turned off
     */
    BluetoothNotEnable,

    /**
     * If no device is found after being canceled operation
     */
    NoDeviceDetected,

    /**
     * Developer error. Is returned if the requested device index
     * greater than device's list.
     */
    InvalidDeviceIndex
}
