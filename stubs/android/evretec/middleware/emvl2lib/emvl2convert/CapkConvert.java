// Stand-in for evretec.middleware.emvl2lib.emvl2convert.CapkConvert, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Reads a CA public key given as hex TLV (PBOC parameter tags: 9F06 RID, 9F22 index, DF05 expiry,
// DF07 key algorithm (04 = SM2, otherwise RSA), DF02 modulus or SM2 key, DF04 exponent or SM2
// curve flag, DF03 hash) into the kernel's EmvCapk. Used by EmvL2, EMVL2 and EmvFlow to add CAPKs;
// CapkPacket writes the same tags back.
package evretec.middleware.emvl2lib.emvl2convert;

import com.evretec.utils.StringUtil;
import com.evretec.utils.TlvUtil;

import java.util.Map;

import evretec.middleware.emvl2lib.EmvCapk;
import evretec.middleware.emvl2lib.EmvPubkey;
import evretec.middleware.emvl2lib.EmvRsaPubkey;
import evretec.middleware.emvl2lib.EmvSm2Pubkey;

public class CapkConvert {

    private final Map<String, String> mTlv;

    public CapkConvert(String tlv) {
        mTlv = TlvUtil.tlvToMap(tlv);
    }

    public EmvCapk getCapk() {
        byte[] algorithm = bytes("DF07");
        EmvPubkey key;
        if (algorithm != null && algorithm.length > 0 && algorithm[0] == EmvCapk.CAPK_PK_ALGORITHM_SM2) {
            key = new EmvSm2Pubkey(bytes("DF02"), bytes("DF04"));
        } else {
            key = new EmvRsaPubkey(bytes("DF02"), bytes("DF04"));
        }
        byte[] index = bytes("9F22");
        return new EmvCapk(bytes("DF05"), bytes("9F06"), index == null || index.length == 0 ? 0 : index[0], key,
                bytes("DF03"));
    }

    /** Value of the tag, null when absent. */
    private byte[] bytes(String tag) {
        String value = mTlv.get(tag);
        return value == null ? null : StringUtil.hexStr2Bytes(value);
    }
}
