// Stand-in for com.obmelio.ddiinterface.Ddi, the JNI bridge to the terminal's device driver
// interface ("ddi" native library, part of the Smart-POS device SDK the tree carries; not served by
// any registry), written from DeviceEngineImpl's calls. Like android.pt.Cmsr, it only declares the
// native methods; off the terminal they throw UnsatisfiedLinkError, which the callers catch.
package com.obmelio.ddiinterface;

/** Native device driver calls; 0 means success. */
public class Ddi {

    static {
        try {
            System.loadLibrary("ddi");
        } catch (UnsatisfiedLinkError e) {
            android.util.Log.w("Ddi", e);
        }
    }

    private Ddi() {
    }

    public static native int ddi_ddi_sys_init();

    public static native int ddi_sys_set_timeout(int timeoutMs);

    /** Reads the device serial number into buf (ASCII, 0-terminated). */
    public static native int ddi_sys_read_dsn(byte[] buf);

    /** Reads the security chip's version into buf; 0 when the chip (GM support) is there. */
    public static native int ddi_thk88_read_version(byte[] buf, int len);
}
