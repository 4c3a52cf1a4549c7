// Stand-in for evretec.middleware.emvl2lib.EmvAidCandidate, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// One application the EMV kernel offers for selection (EmvCallback.aidSelect); EMVL2, EmvFlow and
// EmvL2 read its AID, label and preferred name to show the choice.
package evretec.middleware.emvl2lib;

public class EmvAidCandidate {
    public byte[] mAid;
    public byte[] mLabel;
    public byte[] mPreferredName;
}
