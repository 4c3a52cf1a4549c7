/*
 * Checked exception that always carries a fixed message saying Bluetooth is not available.
 */
package sibs.pedsdkandroidlib.framework.services.communication.exceptions;

public class BluetoothUnavailableException extends Exception {
    public BluetoothUnavailableException() {
        super("Bluetooth is not available!");
    }
}
