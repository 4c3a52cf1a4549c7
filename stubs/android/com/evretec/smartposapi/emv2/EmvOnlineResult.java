// Stand-in for com.evretec.smartposapi.emv2.EmvOnlineResult, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// What a SyncEmvCallback returns from onOnlineProc: the host's result code (0 approved,
// -1 declined, -2 no answer, -3 referral) and the host's field 55; EmvL2 hands both to the kernel.
package com.evretec.smartposapi.emv2;

public class EmvOnlineResult {
    private final int resultCode;
    private final byte[] field55;

    public EmvOnlineResult(int resultCode, byte[] field55) {
        this.resultCode = resultCode;
        this.field55 = field55;
    }

    public int getResultCode() {
        return resultCode;
    }

    public byte[] getField55() {
        return field55;
    }
}
