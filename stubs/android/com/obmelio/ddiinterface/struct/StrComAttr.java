// Stand-in for the obmelio DDI (device driver interface) SDK struct class, not served by any registry;
// the device is absent. Serial port attributes passed to Ddi.ddi_com_open (com.dorvovan...keypad.NumberKeyboardImpl).
package com.obmelio.ddiinterface.struct;

public class StrComAttr {
    private int baud;
    private int databits;
    private int parity;
    private int stopbits;

    public void setBaud(int baud) {
        this.baud = baud;
    }

    public void setDatabits(int databits) {
        this.databits = databits;
    }

    public void setParity(int parity) {
        this.parity = parity;
    }

    public void setStopbits(int stopbits) {
        this.stopbits = stopbits;
    }
}
