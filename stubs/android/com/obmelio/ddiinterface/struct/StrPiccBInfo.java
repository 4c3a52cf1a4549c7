// Stand-in for the obmelio DDI (device driver interface) SDK struct class, not served by any registry;
// the device is absent. Type B card information that Ddi.ddi_rf_ioctl_picc_info fills (com.dorvovan...reader.CardReaderImpl).
package com.obmelio.ddiinterface.struct;

/** Filled by the driver: ATQB and ATTRIB response with their valid lengths. */
public class StrPiccBInfo {
    private byte[] atqb = new byte[16];
    private int atqb_len;
    private byte[] attr_rsp = new byte[256];
    private int attr_rsp_len;

    public byte[] getAtqb() {
        return atqb;
    }

    public int getAtqb_len() {
        return atqb_len;
    }

    public byte[] getAttr_rsp() {
        return attr_rsp;
    }

    public int getAttr_rsp_len() {
        return attr_rsp_len;
    }
}
