// Stand-in for evretec.middleware.emvl2lib.EmvStartProcessParam, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Parameters of one EMV transaction handed to the native kernel (EmvApi.startProcess); EmvL2,
// EMVL2 and EmvFlow fill them from PBOCData or their own defaults.
package evretec.middleware.emvl2lib;

public class EmvStartProcessParam {
    /** 0 contact, 1 contactless. */
    public int mChannelType;
    public int mProcType;
    public int mTransType;
    /** Value of tag 9C. */
    public byte mTag9CValue;
    public long mTransAmt;
    public long mCashbackAmt;
    public int mSeqNo;
    /** BCD yyyyMMdd / HHmmss. */
    public byte[] mTransDate;
    public byte[] mTransTime;
    public boolean mIsSupportEC;
    public boolean mIsQpbocForceOnline;
    public boolean mIsPbocForceOnline;
    public byte mSupportSM;
    public byte[] mIfdSerialNum;
    /** Terminal values (5F2A, 9F1A, 9F33, 9F40, 9F35) for this transaction only. */
    public byte[] mTransCurrCode;
    public byte[] mTermCountryCode;
    public byte[] mCap;
    public byte[] mAddCap;
    public byte[] mType;
}
