// Stand-in for com.evretec.smartposapi.emv.emvl2.TwiceAuthorResult, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Result of the second authorization (online response handed back to the kernel), built by
// EmvL2, EMVL2 and EmvFlow: the kernel's return value, a status code and the TLV read back.
package com.evretec.smartposapi.emv.emvl2;

public class TwiceAuthorResult {
    private int result;
    private String status;
    private String tlv;

    public void setResult(int result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTlv(String tlv) {
        this.tlv = tlv;
    }
}
