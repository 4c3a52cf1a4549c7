// Stand-in for the obmelio DDI (device driver interface) SDK struct class, not served by any registry;
// the device is absent. Type A card information that Ddi.ddi_rf_ioctl_picc_info fills (com.dorvovan...reader.CardReaderImpl).
package com.obmelio.ddiinterface.struct;

/** Filled by the driver: uid and ats with their valid lengths, sak and atqa. */
public class StrPiccAInfo {
    private byte[] uid = new byte[10];
    private int uid_len;
    private byte[] sak = new byte[1];
    private byte[] atqa = new byte[2];
    private byte[] ats = new byte[256];
    private int ats_len;

    public byte[] getUid() {
        return uid;
    }

    public int getUid_len() {
        return uid_len;
    }

    public byte[] getSak() {
        return sak;
    }

    public byte[] getAtqa() {
        return atqa;
    }

    public byte[] getAts() {
        return ats;
    }

    public int getAts_len() {
        return ats_len;
    }
}
