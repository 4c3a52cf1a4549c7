// Stand-in for evretec.middleware.emvl2lib.EmvRsaPubkey, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// RSA form of an EmvPubkey (modulus and exponent); EmvCapk reads it, EmvCallback.VerifyOfflinePin
// receives it from the EMV kernel.
package evretec.middleware.emvl2lib;

public class EmvRsaPubkey extends EmvPubkey {
    private final byte[] mModulus;
    private final byte[] mExp;

    public EmvRsaPubkey(byte[] modulus, byte[] exp) {
        super(EmvPubkeyType.EMV_PK_RSA);
        mModulus = modulus;
        mExp = exp;
    }

    public byte[] getPubkeyModulus() {
        return mModulus;
    }

    public byte[] getPubkeyExp() {
        return mExp;
    }
}
