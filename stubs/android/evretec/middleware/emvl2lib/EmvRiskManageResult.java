// Stand-in for evretec.middleware.emvl2lib.EmvRiskManageResult, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Answer to the kernel's EmvCallback.termRiskManage: the amount already spent on the card and
// whether the card is on the black list (built by EmvL2 from the app's TermRiskManageHandler).
package evretec.middleware.emvl2lib;

public class EmvRiskManageResult {
    public long mAmount;
    public int mInBlack;

    public EmvRiskManageResult(long amount, int inBlack) {
        mAmount = amount;
        mInBlack = inBlack;
    }
}
