// Stand-in for com.obmelio.ddiinterface.Ddi, the JNI bridge to the terminal's device driver
// interface ("ddi" native library, part of the Smart-POS device SDK the tree carries; not served by
// any registry), written from DeviceEngineImpl's calls. Like android.pt.Cmsr, it only declares the
// native methods; off the terminal they throw UnsatisfiedLinkError, which the callers catch. Only
// the driver layer's init and timeout answer here (0), as DeviceEngineImpl's class initialiser
// calls them uncaught, so that the engine's Java printer (PrinterImpl) can be reached.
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

    /** Opens the driver layer (DeviceEngineImpl's class initialiser); the stand-in's is always ready. */
    public static int ddi_ddi_sys_init() {
        return 0;
    }

    /**
     * The timeout is ignored here; the native call applies it.
     */
    public static int ddi_sys_set_timeout(int timeoutMs) {
        return 0;
    }

    /** Reads the device serial number into buf (ASCII, 0-terminated). */
    public static native int ddi_sys_read_dsn(byte[] buf);

    /** Reads the security chip's version into buf; 0 when the chip (GM support) is there. */
    public static native int ddi_thk88_read_version(byte[] buf, int len);

    // Thermal printer (TestPrint).
    public static native int ddi_thmprn_open();

    /** Printer control: command 1 sets the gray level, 2 feeds paper (value in dots), 3 the line spacing. */
    public static native int ddi_thmprn_ioctl(int cmd, int value, int reserved);

    public static native int ddi_thmprn_print_text(com.obmelio.ddiinterface.struct.StrPrnTextCtrl ctrl, byte[] text);

    public static native int ddi_thmprn_get_status();

    public static native int ddi_thmprn_test();

    // Contactless (RF) reader (card readers, slot monitors, Ultralight C handler).
    public static native int ddi_rf_open();

    public static native int ddi_rf_close();

    public static native int ddi_rf_poweron(int type);

    public static native int ddi_rf_poweroff();

    public static native int ddi_rf_get_status();

    public static native int ddi_rf_remove();

    /** Generic RF ioctl: lParam carries the input bytes, iParam and sParam receive the results. */
    public static native int ddi_rf_ioctl_for_java(int cmd, int len, byte[] lParam, int[] iParam, byte[] sParam);

    public static native int ddi_rf_ioctl_Sak(byte[] sak);

    public static native int ddi_rf_ioctl_picc_info(com.obmelio.ddiinterface.struct.StrPiccAInfo info);

    public static native int ddi_rf_ioctl_picc_info(com.obmelio.ddiinterface.struct.StrPiccBInfo info);

    public static native int ddi_rf_iotrl_felica_set_syscode(byte[] systemCode);

    public static native int ddi_rf_iotrl_felica_set_reqcode(byte requestCode);

    // Contact IC / PSAM slots.
    public static native int ddi_iccpsam_open(int slot);

    public static native int ddi_iccpsam_close(int slot);

    public static native int ddi_iccpsam_poweroff(int slot);

    public static native int ddi_iccpsam_get_status(int slot);

    public static native int ddi_iccpsam_ioctl_etud(byte slot, byte etu);

    // Serial port (external number keyboard).
    public static native int ddi_com_open(int port, com.obmelio.ddiinterface.struct.StrComAttr attr);

    public static native int ddi_com_close(int port);

    public static native int ddi_com_clear(int port);

    public static native int ddi_com_read(int port, byte[] buf, int len);

    public static native int ddi_com_write(int port, byte[] buf, int len);

    // LEDs.
    public static native int ddi_led_open();

    public static native int ddi_led_close();

    public static native int ddi_led_sta_set(int led, int state);
}
