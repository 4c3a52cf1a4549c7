// Stand-in for evretec.middleware.emvl2lib.EmvPubkeyType, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Kind of an EMV public key; EmvPubkey holds it, EmvCapk / EmvSm2Pubkey test and set it.
package evretec.middleware.emvl2lib;

public enum EmvPubkeyType {
    EMV_PK_UNKNOW,
    EMV_PK_RSA,
    EMV_PK_SM2
}
