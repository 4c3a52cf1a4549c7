// Stand-in for com.rt.printerlibrary.bean.SerialPortConfigBean, part of the Rongta printer library (not served by any registry), written
// from PosPrinter's calls (TYPE_AP02: serial-port thermal printer).
package com.rt.printerlibrary.bean;

/** Serial port settings of the printer. */
public class SerialPortConfigBean {

    /** The AP02's built-in printer port and speed. */
    public static final String DEFAULT_PATH = "/dev/ttyS1";
    public static final int DEFAULT_BAUDRATE = 115200;

    public String serialPortPath;
    public int baudrate;

    public SerialPortConfigBean() {
    }

    /** Sets this bean to the built-in printer's port and returns it. */
    public SerialPortConfigBean getDefaultConfig() {
        serialPortPath = DEFAULT_PATH;
        baudrate = DEFAULT_BAUDRATE;
        return this;
    }

    @Override
    public String toString() {
        return serialPortPath + "@" + baudrate;
    }
}
