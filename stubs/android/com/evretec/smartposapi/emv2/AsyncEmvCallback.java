// Stand-in for com.evretec.smartposapi.emv2.AsyncEmvCallback, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// App side of an EMV transaction run by EmvL2 in handler form: EmvL2.AsyncCallbackBridge passes
// each kernel request with a handler and waits until the app answers through it. EMVL2 and
// EmvFlow implement it.
package com.evretec.smartposapi.emv2;

import evretec.middleware.emvl2lib.EmvAidCandidate;

public interface AsyncEmvCallback {
    void getPin(int pinType, int leftTimes, EmvL2.GetPinHandler handler);

    void issuerReference(byte[] aid, EmvL2.IssuerReferenceHandler handler);

    void accountTypeSelect(EmvL2.AccountTypeSelectHandler handler);

    void certConfirm(int certType, byte[] certInfo, EmvL2.CertConfirmHandler handler);

    void aidSelect(EmvAidCandidate[] candidateList, int aidNum, EmvL2.AidSelectHandler handler);

    void lcdMsg(byte[] line1, byte[] line2, boolean wait, int lineNum, EmvL2.LcdMsgHandler handler);

    void termRiskManager(byte[] pan, int panSn, EmvL2.TermRiskManageHandler handler);

    void panCofirm(byte[] pan, EmvL2.PanConfirmHandler handler);

    void confirmEC(EmvL2.ConfirmEcHandler handler);

    void confirmTransType(byte[] aid, int defaultTransType, EmvL2.ConfirmTransTypeHandler handler);

    /** 0 lets EmvL2 verify the offline PIN on the PIN pad; any other value goes to the kernel. */
    int onVerifyOfflinePin(byte pinType, int leftTimes);

    void processResult(int result);
}
