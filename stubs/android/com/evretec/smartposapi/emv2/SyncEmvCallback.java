// Stand-in for com.evretec.smartposapi.emv2.SyncEmvCallback, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// App side of an EMV transaction run by EmvL2 in blocking form: EmvL2.SyncCallbackBridge calls
// each method on the kernel thread and hands the return value to the kernel. EMVL2 implements it.
package com.evretec.smartposapi.emv2;

import evretec.middleware.emvl2lib.EmvAidCandidate;
import evretec.middleware.emvl2lib.EmvCallbackGetPinResult;
import evretec.middleware.emvl2lib.EmvRiskManageResult;

public interface SyncEmvCallback {
    EmvCallbackGetPinResult getPin(int pinType, int tryCount);

    int issuerReference(byte[] aid);

    int accountTypeSelect();

    int certConfirm(int certType, byte[] certInfo);

    int aidSelect(EmvAidCandidate[] candidateList, int aidNum);

    int lcdMsg(byte[] line1, byte[] line2, boolean wait, int lineNum);

    EmvRiskManageResult termRiskManager(byte[] pan, int panSn);

    int panCofirm(byte[] pan);

    int confirmEC();

    int onVerifyOfflinePin(byte pinType, int leftTimes);

    EmvOnlineResult onOnlineProc();

    void processResult(int result);
}
