// Stand-in for android.device.ScanManager, the barcode scanner of Urovo's platform SDK (a device
// SDK built into Urovo terminals, not served by any registry), written from the app's calls in
// UrovoScanner. It behaves as a device without that scanner: the scanner is off and cannot be
// turned on, and no decode action is configured.
package android.device;

/** The terminal's built-in barcode scanner. */
public class ScanManager {

    public ScanManager() {
    }

    /** Whether the scanner is powered on. */
    public boolean getScannerState() {
        return false;
    }

    /** Powers the scanner on; false when it cannot be. */
    public boolean openScanner() {
        return false;
    }

    /** 0 sends the results as broadcast intents, 1 types them into the focused view. */
    public boolean switchOutputMode(int mode) {
        return false;
    }

    public boolean stopDecode() {
        return false;
    }

    /** The values of the scanner settings with the given ids; null when they cannot be read. */
    public String[] getParameterString(int[] ids) {
        return null;
    }
}
